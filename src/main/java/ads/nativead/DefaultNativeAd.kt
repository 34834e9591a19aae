package ads.nativead

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ads.screen.AdsLoadCallback
import ads.style.AdStyle

/** The native banner while ads are off or none is registered: nothing shows, loads complete at once. */
class DefaultNativeAd : AdPoller {
    override fun setAdConfig(context: Context, adId: String, configKey: String) {}

    override fun setPlacementId(placementId: String?) {}

    override fun setCollapsible(isCollapsible: Boolean) {}

    override fun loadAd(onLoadDone: AdsLoadCallback) = onLoadDone.onComplete()

    override fun pollNextAd() {}

    override fun show(viewId: Long, activity: Activity, appContainer: ViewGroup, adStyle: AdStyle?, anchorViews: List<View>) = false

    override fun destroyView(viewId: Long) {}
}
