/*
 * Binds native ads to a FrameLayout for the life of a LifecycleOwner. applyNativeAd picks the ad
 * unit ids, builds a NativeAdViewModel and an AdTracker, and routes the view model's config, ad
 * and state LiveData into the tracker. It then follows the lifecycle state flow: listeners are
 * attached on RESUMED and cleared on DESTROYED, and a finally block tears everything down when
 * collection stops. displayNativeAd only creates the view model and starts a load, attaching no
 * view.
 */
package ads.nativead

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.ads.common.AdIdProvider
import app.config.AdManager
import app.config.AppConfig
import ads.screen.AdsLoadCallback
import ads.screen2.AdAnalytics
import ads.screen2.AdEvents
import ads.screen2.AdTypeMapper
import ads.style.AdProvider
import ads.style.AdStyle
import ads.style.AdVisibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NativeAdPresenter : AdIdProvider(), AdProvider {

    companion object {
        private const val TAG = "ActivityNativeAdManager"
    }

    /**
     * The context is not used; the single id is stored under configIdKey through setConfig.
     */
    override fun setupAdConfig(context: Context, id: String, configIdKey: String) {
        setConfig(configIdKey, listOf(id))
    }

    override fun getNativeIds(): List<String> {
        return getCachedAdIds()
    }

    override fun applyNativeAd(storeOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, frameLayout: FrameLayout, config: AdStyle, adsCallback: AdsLoadCallback?, completeCallback: AdsLoadCallback?) {
        // Runs on Main because the LiveData observers and the changes to the view below must
        // happen on the main thread.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // A title of "unit-A" gives the list ["unit-A"]; an empty title falls back to
            // getAdIds().
            val list = if (!TextUtils.isEmpty(config.title)) {
                listOf(config.title)
            } else {
                getAdIds()
            }

            // Binds only the first usable ad unit; the loop body always leaves the coroutine
            for (itemId in list) {
                // Empty ids are skipped; if every id is empty, the loop ends without binding and
                // the container is hidden below.
                if (itemId.isEmpty()) continue
                if (list.isEmpty()) break
                // The layout's tag names the screen for analytics and the view model; a layout
                // without a tag gives "".
                val screen = frameLayout.tag?.toString() ?: ""

                val context = frameLayout.context.applicationContext
                // The whole list is passed, not itemId, so the view model receives every candidate
                // id.
                val adViewModel = NativeAdViewModel.create(storeOwner, context, screen, list, config)
                val adTracker = AdTracker(frameLayout, config, context)

                adViewModel.configState.observe(lifecycleOwner) {
                    applyConfig(adTracker, it)
                }

                // In debug builds, error() throws IllegalStateException when the current ad is
                // already destroyed.
                if (adViewModel.ads.value?.isDestroyed() == true) {
                    if (AdManager.getInstance().isDebug) {
                        error("Apply with destroyed ads")
                    }
                }
                // An ad that has already been impressed is not shown again; the next one is
                // requested before the observers bind.
                if (adViewModel.ads.value?.isImpressed() == true) {
                    adViewModel.loadNextNative()
                }

                adViewModel.ads.observe(lifecycleOwner) {
                    handleLoadState(adTracker, adViewModel, it)
                }
                adViewModel.states.observe(lifecycleOwner) {
                    handleAdVisibility(adTracker, config, frameLayout, screen, it)
                }

                try {
                    // collectLatest suspends until lifecycleScope is cancelled, so the finally
                    // block runs on cancellation as well as on normal completion.
                    lifecycleOwner.lifecycle.currentStateFlow.collectLatest { state ->
                        when (state) {
                            Lifecycle.State.RESUMED -> {
                                adViewModel.setScreen(screen)
                                Log.d(TAG, "applyNativeAd: resume $lifecycleOwner")
                                // The completion listener loads the next native ad and then
                                // notifies completeCallback.
                                adViewModel.setListeners(adsCallback) { releaseAd(adViewModel, completeCallback) }
                            }

                            Lifecycle.State.DESTROYED -> {
                                adTracker.destroy()
                                Log.d(TAG, "applyNativeAd: destroy $lifecycleOwner")
                                adViewModel.setListeners(null, null)
                            }

                            else -> {}
                        }
                    }
                } finally {
                    Log.d(TAG, "applyNativeAd: complete $lifecycleOwner")
                    adTracker.destroy()
                    adViewModel.setListeners(null, null)
                }
                // Leaves the coroutine after the first non-empty id, which also skips the hiding
                // code below.
                return@launch
            }

            // This is reached only when no usable id exists. With INVISIBLE and minWidth 120, the
            // space is kept and the height is set to 120; in every other case the layout is GONE.
            if (config.visibility == AdVisibility.INVISIBLE && config.minWidth != -1) {
                frameLayout.visibility = View.INVISIBLE
                frameLayout.layoutParams.height = config.minWidth
            } else {
                frameLayout.visibility = View.GONE
            }
        }
    }

    override fun displayNativeAd(storeOwner: ViewModelStoreOwner, applicationContext: Context, config: AdStyle, screen: String) {
        val adUnitList = if (!config.title.isNullOrEmpty()) listOf(config.title) else getNativeIds()
        val viewModel: NativeAdViewModel = NativeAdViewModel.create(storeOwner, applicationContext, screen, adUnitList, config)
        // Only starts a load in the view model created for storeOwner; no observer or view is
        // attached here.
        viewModel.reloadNative(true)
    }

    private fun applyConfig(adTracker: AdTracker, config: AdStyle?) {
        // A null config is ignored, so the tracker keeps the last non-null style.
        if (config != null) {
            adTracker.trackConfig(config)
        }
    }

    private fun handleLoadState(adTracker: AdTracker, viewModel: NativeAdViewModel, ad: NativeAdData?) {
        adTracker.setNativeAd(ad)
        // The tracker receives the ad even when it is null. A reload happens only when this flag
        // is on and a non-null ad reports that it is destroyed.
        if (NativeAdUtilsKt.isForceReloadIfDestroyed(AppConfig.getInstance())) {
            val ad = ad ?: return
            if (ad.isDestroyed()) {
                viewModel.reloadNative()
            }
        }
    }


    private fun handleAdVisibility(adTracker: AdTracker, config: AdStyle, layout: FrameLayout, screen: String, state: NativeAdState?) {
        adTracker.setState(state)
        // SHOW always logs an impression, and HIDE logs one only with SHOW_CROSS visibility. Any
        // other state only updates the tracker.
        when (state) {
            NativeAdState.SHOW -> {
                AdAnalytics.track(
                    AdEvents.AdImpression(
                        AdTypeMapper.mapAdSize(config.adSize),
                        layout.id
                    ), screen
                )
            }

            NativeAdState.HIDE -> {
                if (config.visibility == AdVisibility.SHOW_CROSS) {
                    AdAnalytics.track(
                        AdEvents.AdImpression(
                            AdTypeMapper.mapAdSize(config.adSize),
                            layout.id
                        ), screen
                    )
                }
            }

            else -> {}
        }
    }

    private fun releaseAd(viewModel: NativeAdViewModel, context: AdsLoadCallback?) {
        // The next ad is requested before onComplete is called, so the callback runs after the
        // reload has started.
        viewModel.loadNextNative()
        context?.onComplete()
    }
}
