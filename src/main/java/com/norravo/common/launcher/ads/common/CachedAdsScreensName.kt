package com.norravo.common.launcher.ads.common

/** The screen (placement) names the splash and start-page ads are registered under. */
data class CachedAdsScreensName @JvmOverloads constructor(
    val startPageAfter: String = "start_page_after",
    val splashScreen: String = "splash",
    val startPageNativeScreen: String = "start_page",
    val startPageNativeScreen2: String = "start_page_2",
    val startLanguageScreen: String = "start_language",
    val startLanguageScreen2: String = "start_language_2",
)
