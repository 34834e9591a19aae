/*
 * Fixed defaults for AdsScreen: ads enabled, reload on resume, constant extra tag.
 */
package ads.screen

internal fun AdsScreen.isAdsDisabledByDefault(): Boolean = false

internal fun AdsScreen.shouldReloadOnResume(): Boolean = true

internal fun AdsScreen.getExtraTag(): String = ""
