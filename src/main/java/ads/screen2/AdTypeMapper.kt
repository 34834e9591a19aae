package ads.screen2

import android.app.Activity
import ads.manager.InterLoadManager
import ads.screen.AdsLoadCallback
import ads.style.AdSize2
import app.config.AppConfig

/**
 * The share of a screen each ad takes (the ratio of its AdAnalytics record), the remote switches of
 * the AdAnalytics checks, and the interstitial step between screens.
 */
object AdTypeMapper {
    private const val BANNER = 0.1f
    private const val COLLAPSIBLE_BANNER = 0.4f

    /** The banner checks run only while "ads_record_banner_enable" is on. */
    @JvmStatic
    fun bannerChecksEnabled(): Boolean = AppConfig.getInstance().getBoolean("ads_record_banner_enable")

    @JvmStatic
    fun nativeChecksEnabled(): Boolean = AppConfig.getInstance().getBoolean("ads_record_native_enable")

    /** Resume ads are capped by their record only while "ads_record_resume_enable" is on. */
    @JvmStatic
    fun isResumeRestricted(): Boolean = AppConfig.getInstance().getBoolean("ads_record_resume_enable")

    @JvmStatic
    fun bannerType(): Float = BANNER

    @JvmStatic
    fun banner(): Float = BANNER

    @JvmStatic
    fun defaultBannerHeight(): Float = BANNER

    @JvmStatic
    fun collapseBannerType(): Float = COLLAPSIBLE_BANNER

    @JvmStatic
    fun collapsibleBanner(): Float = COLLAPSIBLE_BANNER

    @JvmStatic
    fun sizeValue(size: AdSize2?): Float = when (size) {
        AdSize2.SMALL, AdSize2.SMALL_FULL_CLICK, AdSize2.COLLAPSIBLE_COLLAPSED -> 0.1f
        AdSize2.MEDIUM, AdSize2.MEDIUM_NO_MEDIA, AdSize2.MEDIUM_FULL_CLICK -> 0.2f
        AdSize2.COLLAPSIBLE -> COLLAPSIBLE_BANNER
        AdSize2.FULL_SCREEN, AdSize2.START_PAGE_2 -> 1f
        null -> 0f
        else -> 0.35f
    }

    @JvmStatic
    fun mapAdSize(size: AdSize2?): Float = sizeValue(size)

    @JvmStatic
    fun toAdType(size: AdSize2?): Float = sizeValue(size)

    @JvmStatic
    fun weightFor(size: AdSize2?): Float = sizeValue(size)

    @JvmStatic
    fun bannerHeightOf(size: AdSize2?): Float = sizeValue(size)

    /** A screen preloads an interstitial unless "base_ads_disable_inter_<screen>" is on. */
    @JvmStatic
    fun matchesType(placement: String?, screen: String?): Boolean =
        !AppConfig.getInstance().getBoolean("base_ads_disable_inter_$screen")

    /** Shows the in-app interstitial (forced: past its skip counter), then calls the callback. */
    @JvmStatic
    fun showInterAd(
        manager: InterLoadManager,
        activity: Activity?,
        screen: String,
        placement: String,
        force: Boolean,
        callback: AdsLoadCallback,
    ) {
        if (activity == null) {
            callback.onComplete()
            return
        }
        manager.showInter(activity, screen, placement, force, callback)
    }

    /** Goes on with next, behind an interstitial when show is set. */
    @JvmStatic
    fun showInterstitialAd(
        manager: InterLoadManager,
        activity: Activity?,
        screen: String,
        placement: String,
        show: Boolean,
        next: () -> Unit,
    ) {
        if (!show) {
            next()
            return
        }
        showInterAd(manager, activity, screen, placement, false) { next() }
    }

    @JvmStatic
    fun showInterstitial(
        manager: InterLoadManager,
        activity: Activity?,
        screen: String,
        placement: String,
        force: Boolean,
        next: () -> Unit,
    ) = showInterAd(manager, activity, screen, placement, force) { next() }
}
