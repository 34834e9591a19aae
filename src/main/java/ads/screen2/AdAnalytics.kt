package ads.screen2

import android.app.Application
import app.config.AppConfig
import app.config.DebugLog

/**
 * Keeps, per screen, the ads shown on it (AdScreen records) and tells whether one more fits: the
 * records of a screen and of its parent screen may cover at most "ads_record_max_ratio" (default 1)
 * of it. A screen starts empty each time it is tracked. Full-screen ads are recorded on a screen
 * named after them, so the same check caps them too.
 */
object AdAnalytics {
    private val screens = HashMap<String, AdScreen>()

    fun init(app: Application) {
        screens.clear()
    }

    @JvmOverloads
    fun trackScreen(screen: String, parentScreen: String = "") {
        screens[screen] = AdScreen(screen, screens[parentScreen])
        DebugLog.log("AdAnalytics", "trackScreen: ${screens[screen]}")
    }

    fun trackScreenView(screen: String) = trackScreen(screen)

    fun logScreen(screen: String) = trackScreen(screen)

    fun logPageEvent(screen: String) = trackScreen(screen)

    /** Records an ad on a screen; a full-screen ad without a screen goes on the screen named after it. */
    @JvmOverloads
    fun track(event: AdEvents, screen: String = event.name) {
        val adScreen = screens[screen]
        if (adScreen == null) {
            screens[screen] = if (screen == event.name) AdScreenFactory.createScreen(event)
            else AdScreen(screen, null).also { it.addAd(event) }
        } else {
            adScreen.addAd(event)
        }
    }

    fun trackScreen(event: AdEvents, screen: String) = track(event, screen)

    fun record(event: AdEvents, screen: String) = track(event, screen)

    fun trackShown(event: AdEvents, screen: String) = track(event, screen)

    fun post(event: AdEvents, screen: String) = track(event, screen)

    fun logImpression(event: AdEvents, screen: String) = track(event, screen)

    fun logShown(event: AdEvents) = track(event)

    fun webFullAdShow(event: AdEvents) = track(event)

    fun basicResult(event: AdEvents) = track(event)

    fun trackAdImpression(name: String) = track(AdEvents.FullScreen(name))

    /** True when the ad fits the screen; a record with the same key is replaced, so it is left out. */
    fun fitsScreen(event: AdEvents, screen: String): Boolean = fits(screen, event.ratio, event.key)

    fun isShowable(event: AdEvents, type: String, screen: String): Boolean = fits(screen, event.ratio, null)

    fun canShowAd(ratio: Float, type: String, screen: String): Boolean = fits(screen, ratio, null)

    private fun fits(screen: String, ratio: Float, replacedKey: String?): Boolean {
        val adScreen = screens[screen]
        val used = listOfNotNull(adScreen, adScreen?.parent)
            .flatMap { it.ads }
            .filter { replacedKey == null || it.key != replacedKey }
            .sumOf { it.ratio.toDouble() }
        return used + ratio <= AppConfig.getInstance().getFloat("ads_record_max_ratio", 1f) + 1e-4
    }
}
