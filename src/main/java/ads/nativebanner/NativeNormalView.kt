/*
 * Shows a native ad banner through an AdTracker and lifts anchor views above it by growing their
 * bottom margins. Display work runs as coroutines on the main dispatcher, and destroy cancels that
 * scope before releasing the tracker.
 */
package ads.nativebanner

import ads.nativead.AdTracker
import ads.nativead.NativeAdData
import ads.nativead.NativeAdState
import ads.style.AdStyle
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alretra.lockscreen.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NativeNormalView(
    activity: Activity,
    appContainer: FrameLayout,
    config: AdStyle,
    private val anchorViews: List<View>
) : NativeBannerController {

    companion object

    private val scope = CoroutineScope(Dispatchers.Main)
    private val nativeController: AdTracker = AdTracker(appContainer, config, activity)

    override fun setMuted(muted: Boolean) = Unit

    override fun pause() = Unit

    override fun destroy(restoreMargins: Boolean) {
        Log.d("NativeNormalView", "destroy: ")
        // Cancelling first stops any pending showWithLoading coroutine before the tracker is
        // destroyed.
        scope.coroutineContext.cancel()
        nativeController.destroy()
        // Passing false leaves the anchors lifted.
        if (restoreMargins) setBottomMargins(false)
    }

    override fun showWithLoading(
        loading: Job?,
        loadedAd: () -> NativeBannerData?
    ) {
        Log.d("NativeNormalView", "showWithLoading: $loading")
        scope.launch {
            var loadingShown = false
            if (loading != null) {
                nativeController.setState(NativeAdState.LOADING)
                setBottomMargins(true)
                loadingShown = true
                // join returns once the job ends for any reason, so loadedAd is still called if
                // loading failed or was cancelled.
                loading.join()
            }
            val data = loadedAd()
            if (data != null) {
                nativeController.setNativeAd(NativeAdData(data.nativeAd, data.loadedTime))
                nativeController.setState(NativeAdState.SHOW)
                // When the loading state was shown, the margins were already lifted before the
                // wait and are not set again.
                if (!loadingShown) setBottomMargins(true)
            } else {
                nativeController.setState(NativeAdState.HIDE)
                // No data hides the banner and puts each anchor back at its stored base margin.
                setBottomMargins(false)
            }
        }
    }

    override fun onBannerReady(data: NativeBannerData) {
        Log.d("NativeNormalView", "show: $data")
        // No job is passed, so the ad is shown directly without a loading state.
        showWithLoading(null) { data }
    }

    // Lifts the anchor views by the banner height; each view's original bottom margin is kept in a view tag.
    private fun setBottomMargins(enabled: Boolean) {
        val addition = if (enabled) nativeController.bannerHeight() else 0
        anchorViews.forEach { anchor ->
            val lp = anchor.layoutParams as ViewGroup.MarginLayoutParams
            // The base margin is recorded only on the first call, so enabling again does not
            // stack: for example, base 16 with banner height 120 gives 136, and disabling returns
            // it to 16.
            val base = anchor.getTag(R.id.bottomMarginTag) as? Int
                ?: lp.bottomMargin.also { anchor.setTag(R.id.bottomMarginTag, it) }
            lp.bottomMargin = base + addition
            anchor.layoutParams = lp
        }
    }
}
