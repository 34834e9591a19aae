/*
 * Fails every load and show with the ads_not_ready string, and records failed loads in its state.
 */
package ads.reward

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The rewarded ad while no reward unit is set: there is none to load or show. */
class DefaultAdRevenueListener : AdRevenueListener {
    /**
     * Starts at INIT and becomes ERROR on the first load; nothing sets it back.
     */
    private val state = MutableStateFlow(HomeType.INIT)

    override fun initialize(context: Context, id: String, idConfigKey: String) {}

    override fun setScreenName(screen: String) {}

    override fun load(activity: Activity, callback: LoadListener) {
        // Set before the callback, so a listener reading getState already sees ERROR.
        state.value = HomeType.ERROR
        callback.onError(activity.getString(R.string.ads_not_ready))
    }

    override fun show(activity: Activity, callback: ShowListener, loadNext: Boolean) =
        callback.onError(activity.getString(R.string.ads_not_ready))

    override fun isShowing() = false

    override fun getState(): StateFlow<HomeType> = state
}
