/*
 * Loads one app-open ad by walking an ordered list of ad unit ids and falling back to the next id
 * whenever a load fails. loadAd takes the ids from getAdIds inside a lazily created main-thread
 * coroutine scope, or from getDefaultIds directly if that scope is no longer active. loadAdAt
 * starts a load for one id, logs start, success and failure events under the current placement,
 * and hands a wrapped ad to the receiver on success. When every id has failed, the receiver gets
 * null.
 */
package app.ads

import android.content.Context
import app.ads.common.AdIdProvider
import app.ads.common.ValueHolder
import com.norravo.common.launcher.ads.common.AppOpenLoadCallback
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OpenFloorsAdLoader(private val mContext: Context, mIdList: List<String>, mConfigIdKey: String) :
    AdIdProvider(),
    AdSource {
    /**
     * Built on first access; SupervisorJob keeps a failing child coroutine from cancelling the
     * whole scope.
     */
    private val scope: CoroutineScope by lazy {
        createScope()
    }

    private var placement = ""

    init {
        setConfig(mConfigIdKey, mIdList)
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    // Loads the ad ids in order, falling back to the next one when a load fails.
    private fun loadAdAt(index: Int, adIds: List<String>, listener: AdReceiver) {
        // Reached when the list is empty or every id has failed; for example, three failures over
        // [a, b, c] end here at index 3.
        if (index >= adIds.size) {
            listener.setAd(null)
            return
        }
        val id = adIds.getOrNull(index)
        if (id == null) {
            loadAdAt(index + 1, adIds, listener)
            listener.setAd(null)
            return
        }
        logEvent("ad_start_load", id)
        listener.let { ref ->
            val recallFun = Runnable { this.loadAdAt(index + 1, adIds, ref) }
            val recall = ValueHolder(recallFun)
            val listenerRef = ValueHolder(ref)
            // A success stops the chain, because the retry holder is cleared without being run.
            AppOpenAd.load(
                mContext,
                id,
                AdRequest.Builder().build(),
                AppOpenLoadCallback(
                    { ad ->
                        logEvent("ad_load_success", id)
                        listenerRef.getValue()?.setAd(AppOpenAdWrapper(ad))
                        listenerRef.clear()
                        recall.clear()
                    },
                    {
                        // The failure path runs the stored retry, which moves to the next index,
                        // and then clears the holder.
                        logEvent("ad_load_failed", id)
                        recall.getValue()?.run()
                        recall.clear()
                    }
                )
            )
        }
    }

    /**
     * Events are typed as app-open events and carry whatever placement setPlacement last stored.
     */
    private fun logEvent(event: String, adId: String) {
        EventFactory.createAdsEvent()
            .setAdPlace(placement)
            .setAdEvent(event)
            .setAdUnitId(adId)
            .setAdType("openAd")
            .send(mContext)
    }

    override fun setPlacement(placement: String) {
        this.placement = placement
    }

    override fun loadAd(listener: AdReceiver) {
        // Both branches start at index 0; they differ only in where the ids come from and on which
        // thread the first load begins.
        if (scope.isActive) {
            scope.launch {
                val adIds = getAdIds()
                loadAdAt(0, adIds, listener)
            }
        } else {
            val adIds = getDefaultIds()
            loadAdAt(0, adIds, listener)
        }
    }
}
