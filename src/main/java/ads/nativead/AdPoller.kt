package ads.nativead

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import ads.screen.AdsLoadCallback
import ads.screen.LoadTogetherHelper
import ads.style.AdStyle
import app.ads.common.listenWhenDestroy
import java.util.concurrent.atomic.AtomicLong

/**
 * A queue of native ads shown in banner slots: every attached view shows the head of the queue, and
 * polling moves all of them on to the next ad.
 */
interface AdPoller : LoadTogetherHelper.Loader {
    fun setAdConfig(context: Context, adId: String, configKey: String)

    fun setPlacementId(placementId: String?)

    fun setCollapsible(isCollapsible: Boolean)

    fun loadAd(onLoadDone: AdsLoadCallback)

    fun pollNextAd()

    fun show(viewId: Long, activity: Activity, appContainer: ViewGroup, adStyle: AdStyle?, anchorViews: List<View>): Boolean

    fun destroyView(viewId: Long)

    override fun load(callback: AdsLoadCallback) = loadAd(callback)

    fun poll() = pollNextAd()

    fun loadBanner(screen: String) {
        setPlacementId(screen)
        loadAd {}
    }

    /** Shows the queue in a new view of the container, which goes away when the host is destroyed. */
    fun attachToHost(
        holder: ComponentActivity,
        layoutContainer: ViewGroup,
        collapseHost: LifecycleOwner?,
        adStyle: AdStyle?,
        overlayViews: List<View>,
    ): Boolean {
        val viewId = nextViewId.incrementAndGet()
        (collapseHost ?: holder).listenWhenDestroy { destroyView(viewId) }
        return show(viewId, holder, layoutContainer, adStyle, overlayViews)
    }

    // The start language screen's names: the large (collapsible) layout, and a show into its bottom
    // container that reports whether an ad is shown.
    fun setLarge(isLarge: Boolean) = setCollapsible(isLarge)

    fun load(activity: ComponentActivity, containerView: ViewGroup, config: AdStyle?): Boolean =
        attachToHost(activity, containerView, null, config, emptyList())

    companion object {
        private val nextViewId = AtomicLong()
    }
}
