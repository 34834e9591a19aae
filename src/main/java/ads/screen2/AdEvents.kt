package ads.screen2

/**
 * An ad record for AdAnalytics: the share of a screen (ratio, 1 for a full-screen ad) an ad takes.
 * View ads are keyed by their container, so an ad shown again in the same container replaces its
 * record; full-screen ads have no key and add up.
 */
sealed class AdEvents(val key: String?, val name: String, val ratio: Float) {
    class ViewEvent(ratio: Float, viewId: Int?) : AdEvents("view_$viewId", "view", ratio)

    class AdImpression(ratio: Float, viewId: Int?) : AdEvents("view_$viewId", "native", ratio)

    open class FullScreen(name: String) : AdEvents(null, name, 1f)

    object Shown : FullScreen(Interstitial.name)

    object AdShown : FullScreen(AppOpen.name)

    object NativeFullShow : FullScreen("native_full")

    object RewardShown : FullScreen("reward")

    object Interstitial {
        const val name = "interstitial"
    }

    object AppOpen {
        const val name = "app_open"
    }

    object Resume {
        const val name = "resume"
    }

    /** The record a full-screen native ad would add. */
    object Provider {
        fun current(): AdEvents = NativeFullShow
    }
}
