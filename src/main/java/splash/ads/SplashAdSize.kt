package splash.ads

import app.config.AppConfig

/**
 * Size of the extra ad the splash may show in its layout: a banner or a native ad of one of the
 * three native sizes.
 */
enum class SplashAdSize(val isNative: Boolean) {
    BANNER(false),
    NATIVE_SMALL(true),
    NATIVE_MEDIUM(true),
    NATIVE_LARGE(true),
}

/**
 * The extra splash ad's size from remote config "splash_additional_ads_size" (the entry's index);
 * an unknown index gives a banner.
 */
fun AppConfig.getSplashAdditionalAdSize(): SplashAdSize =
    SplashAdSize.entries.getOrElse(getLong("splash_additional_ads_size", 0L).toInt()) { SplashAdSize.BANNER }
