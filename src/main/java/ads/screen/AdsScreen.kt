/*
 * AdsScreen lets a screen place banner, native and interstitial ads into a FrameLayout, gated by
 * remote config flags and by AdAnalytics screen-fit checks. showAds first applies a global disable
 * flag and a per-format, per-screen flag, then tags the layout with the screen name. Banner
 * formats go to showBanner, and native formats go to applyNativeAds with a default style for each
 * size. applyNativeAds picks a display path by AdPlacement and registers cleanup through
 * listenWhenDestroy. Interstitials pass through runAction, which throttles actions using
 * lastShownTime, shared by onActionExecuted and isScreenActive.
 */
package ads.screen

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import ads.screen2.AdAnalytics
import ads.screen2.AdEvents
import ads.screen2.AdTypeMapper
import ads.style.AdSize2
import ads.style.AdStyle
import app.ads.common.getNativeBanner2
import app.ads.common.listenWhenDestroy
import ads.placement.AdPlacement
import app.config.AdManager
import app.config.AppConfig
import app.eventlog.EventSender
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

interface AdsScreen : EventSender {
  val placementName: String
  var lastShownTime: Long
  val activity2: FragmentActivity?
  val viewModelStoreOwner: ViewModelStoreOwner
  val lifecycleOwner: LifecycleOwner
  val screen: String
    get() = eventName

  fun initAds() {}

  fun showAds(
      layout: FrameLayout,
      type: AdFormat,
      nativeCacheType: AdPlacement = AdPlacement.Default,
      adStyle: AdStyle? = null,
      anchorViews: List<View> = emptyList(),
  ) {
    if (AppConfig.getInstance().getBoolean("base_ads_disable_all_view_ads")) return
    // The key is built from the lowercased format name plus the screen name; for example,
    // NATIVE_SMALL on screen "home" reads base_ads_disable_native_small_home.
    if (AppConfig.getInstance().getBoolean("base_ads_disable_${type.name.lowercase()}_${screen}")) {
      return
    }
    // The tag is set before any ad path runs, so it is set even when a fit check later shows
    // nothing.
    layout.tag = screen
    when (type) {
      AdFormat.BANNER -> {
        // A plain banner is shown when banner checks are off or the banner fits this screen;
        // otherwise nothing is shown.
        if (!AdTypeMapper.bannerChecksEnabled() ||
            AdAnalytics.fitsScreen(
                AdEvents.ViewEvent(AdTypeMapper.bannerType(), layout.id),
                screen,
            )
        ) {
          showBanner(layout, false)
        }
      }
      AdFormat.BANNER_COLLAPSE -> {
        // Tries the collapsible banner type first and falls back to a plain banner if only that
        // fits; if neither fits, nothing is shown.
        if (!AdTypeMapper.bannerChecksEnabled() ||
            AdAnalytics.fitsScreen(
                AdEvents.ViewEvent(AdTypeMapper.collapseBannerType(), layout.id),
                screen,
            )
        ) {
          showBanner(layout, true)
        } else if (AdAnalytics.fitsScreen(
            AdEvents.ViewEvent(AdTypeMapper.bannerType(), layout.id),
            screen,
        )) {
          showBanner(layout, false)
        }
      }
      AdFormat.NATIVE_LARGE -> applyNativeAds(layout, adStyle ?: AdConfigs.INSTANCE.getLargeConfig(), nativeCacheType, anchorViews)
      AdFormat.NATIVE_MEDIUM -> applyNativeAds(layout, adStyle ?: AdConfigs.INSTANCE.getMediumConfig(), nativeCacheType, anchorViews)
      AdFormat.NATIVE_SMALL -> applyNativeAds(layout, adStyle ?: AdConfigs.INSTANCE.getSmallConfig(), nativeCacheType, anchorViews)
      AdFormat.NATIVE_COLLAPSE -> applyNativeAds(layout, adStyle ?: AdConfigs.INSTANCE.getCollapsibleConfig(), nativeCacheType, anchorViews)
      AdFormat.NATIVE_COLLAPSE_SMALL -> {
        // The given or default collapsible style is reused with only its size forced to
        // COLLAPSIBLE_COLLAPSED, which later turns collapsing off in the Collapse path.
        val configBuilder = (adStyle ?: AdConfigs.INSTANCE.getCollapsibleConfig()).toBuilder()
        applyNativeAds(
            layout,
            configBuilder.setAdSize(AdSize2.COLLAPSIBLE_COLLAPSED).build(),
            nativeCacheType,
            anchorViews,
        )
      }
    }
  }

  /**
   * Routed through runAction, so a call within the throttle window of the last action is dropped
   * without calling the listener.
   */
  fun showInter(force: Boolean = false, listener: AdsLoadCallback) {
    runAction { showInterNow(force, listener) }
  }

  fun setLoading(loading: Boolean)

  fun onActionExecuted() {
    lastShownTime = System.currentTimeMillis()
  }

  /**
   * lastShownTime is stamped only when the action actually ran, so dropped calls do not extend the
   * window.
   */
  fun runAction(action: () -> Unit) {
    if (isScreenActive()) {
      action()
      onActionExecuted()
    }
  }

  // False while less than about a second has passed since the last action.
  fun isScreenActive(): Boolean {
    val elapsed = System.currentTimeMillis() - lastShownTime
    // The range is inclusive, so 500 ms or 1000 ms after the last action gives false and 1001 ms
    // gives true; a negative elapsed time, from a clock moved backwards, counts as active.
    return !(elapsed in 0..1000)
  }

  /**
   * Returns silently without an activity. Each branch uses a different loader and registers its
   * own matching detach on destroy.
   */
  private fun showBanner(layout: FrameLayout, isCollapse: Boolean) {
    val activity = activity2 ?: return
    if (isCollapse) {
      AdManager.getInstance().splashLoader.loadBanner(activity, layout, "", "bottom")
      lifecycleOwner.listenWhenDestroy { hideCollapsibleBanner(layout) }
    } else {
      AdManager.getInstance().appOpenLoader.loadBannerDefault(activity, layout)
      lifecycleOwner.listenWhenDestroy { hideBanner(layout) }
    }
  }

  private fun applyNativeAds(
      layout: FrameLayout,
      adStyle: AdStyle,
      cacheType: AdPlacement,
      anchorViews: List<View>,
  ) {
    // If the fit check fails for a size other than small, this recurses once with SMALL; that call
    // either fits or returns, so recursion stops after one retry.
    if (AdTypeMapper.nativeChecksEnabled() &&
        !AdAnalytics.fitsScreen(
            AdEvents.AdImpression(AdTypeMapper.sizeValue(adStyle.adSize), layout.id),
            screen,
        )
    ) {
      // Fall back to the small size once before giving up.
      if (AdTypeMapper.sizeValue(adStyle.adSize) != AdTypeMapper.sizeValue(AdSize2.SMALL)) {
        applyNativeAds(layout, adStyle.toBuilder().setAdSize(AdSize2.SMALL).build(), cacheType, anchorViews)
      }
      return
    }
    when (cacheType) {
      AdPlacement.Default -> {
        AdManager.getInstance()
            .adProvider
            .showNativeAd(viewModelStoreOwner, lifecycleOwner, layout, adStyle)
        if (AppConfig.getInstance().getBoolean("native_ads_reload_when_resume")) {
          // The first RESUMED state only arms the reload; later ones reload the ad.
          var skipFirstTime = true
          lifecycleOwner.lifecycleScope
              .launch {
                // The coroutine lives in lifecycleScope, so collection ends when the lifecycle is
                // destroyed, and invokeOnCompletion then logs.
                lifecycleOwner.lifecycle.currentStateFlow.collectLatest { state ->
                  Log.d("BaseAdsScreen", "applyNativeAds: $state")
                  if (state == Lifecycle.State.RESUMED) {
                    if (!skipFirstTime) {
                      AdManager.getInstance()
                          .adProvider
                          .reloadNativeAd(
                              viewModelStoreOwner,
                              context.applicationContext,
                              adStyle,
                              screen,
                          )
                    }
                    skipFirstTime = false
                  }
                }
              }
              .invokeOnCompletion { error ->
                Log.d("BaseAdsScreen", "applyNativeAds: destroy listen resume $error")
              }
        }
      }
      AdPlacement.Collapse -> {
        // With no activity, nothing is loaded and setLoading is not called.
        val activity = activity2
        if (activity != null) {
          setLoading(true)
          // The banner load is requested before attachToHost is called on the same instance.
          AdManager.getInstance().getNativeBanner2().loadBanner(screen)
          val nativeBanner = AdManager.getInstance().getNativeBanner2()
          // Collapsing is turned off only for the collapsed size and stays on for every other
          // size.
          adStyle.adSize.let {
            nativeBanner.setCollapsible(
                if (it == AdSize2.COLLAPSIBLE_COLLAPSED) {
                  false
                } else {
                  true
                })
          }
          // attachToHost reports whether an ad was placed, and an impression is tracked only in
          // that case.
          val adDisplayed =
              nativeBanner.attachToHost(activity, layout, lifecycleOwner, adStyle, anchorViews)
          if (adDisplayed) {
            AdAnalytics.trackShown(
                AdEvents.AdImpression(AdTypeMapper.sizeValue(adStyle.adSize), layout.id),
                screen,
            )
          }
        }
      }
      is AdPlacement.Banner -> {
        // Unlike the Collapse path, the impression here is tracked right after show without
        // checking a result.
        AdManager.getInstance().getBannerAd(cacheType.id).show(layout, adStyle)
        lifecycleOwner.listenWhenDestroy { releaseBannerCache(cacheType) }
        AdAnalytics.trackShown(
            AdEvents.AdImpression(AdTypeMapper.sizeValue(adStyle.adSize), layout.id),
            screen,
        )
      }
      is AdPlacement.Native -> {
        AdManager.getInstance().getNativeBanner(cacheType.id).showNative(layout, adStyle)
        lifecycleOwner.listenWhenDestroy { releaseNativeCache(cacheType) }
        AdAnalytics.trackShown(
            AdEvents.AdImpression(AdTypeMapper.sizeValue(adStyle.adSize), layout.id),
            screen,
        )
      }
    }
  }

  /**
   * activity2 is passed as is and may be null; handling that is left to AdTypeMapper.showInterAd.
   */
  private fun showInterNow(force: Boolean, listener: AdsLoadCallback) {
    AdTypeMapper.showInterAd(
        AdManager.getInstance().interLoadManager,
        activity2,
        screen,
        placementName,
        force,
        listener,
    )
  }
}

/**
 * Runs from the destroy listener of a collapsible banner and hands the layout to
 * splashLoader.attachAdView.
 */
private fun hideCollapsibleBanner(layout: FrameLayout) {
  AdManager.getInstance().splashLoader.attachAdView(layout)
}

private fun hideBanner(layout: FrameLayout) {
  AdManager.getInstance().appOpenLoader.attachAdView(layout)
}

private fun releaseNativeCache(cacheType: AdPlacement) {
  // The cast throws ClassCastException for any other placement kind; it is only registered from
  // the Native branch.
  AdManager.getInstance().getNativeBanner((cacheType as AdPlacement.Native).id).destroy()
}

private fun releaseBannerCache(cacheType: AdPlacement) {
  // Only registered from the Banner branch, so the cast to AdPlacement.Banner matches.
  AdManager.getInstance().getBannerAd((cacheType as AdPlacement.Banner).id).destroy()
}
