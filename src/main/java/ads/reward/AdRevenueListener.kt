/*
 * Declares load, show and an observable HomeType state for the rewarded ad, plus shorthands: a
 * load whose listener drops both results, and loadAd and adState as other names for load and
 * getState.
 */
package ads.reward

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.StateFlow

/**
 * The rewarded ad, capped per day.
 */
interface AdRevenueListener {
    fun initialize(context: Context, id: String, idConfigKey: String)

    fun setScreenName(screen: String)

    fun load(activity: Activity, callback: LoadListener)

    fun show(activity: Activity, callback: ShowListener, loadNext: Boolean)

    fun isShowing(): Boolean

    fun getState(): StateFlow<HomeType>

    /**
     * Both results are dropped here, so the caller learns the outcome only through getState.
     */
    fun load(activity: Activity) = load(activity, object : LoadListener {
        override fun onSuccess() {}

        override fun onError(reason: String) {}
    })

    fun loadAd(activity: Activity, callback: LoadListener) = load(activity, callback)

    /** Shows the ad and loads the next one after it. */
    fun showAd(activity: Activity, callback: ShowListener) = show(activity, callback, true)

    fun adState(): StateFlow<HomeType> = getState()
}
