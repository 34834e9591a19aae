/*
 * Loads Google Mobile Ads native ads for one screen and reports load, click, impression and paid
 * events for them. loadNativeAd calls load directly when there is one ad unit id, or load3Floor to
 * try several ids in order. Each load builds an AdLoader off the main thread, then suspends until
 * either forNativeAd or onAdFailedToLoad resumes it. The listeners keep firing after the coroutine
 * returns, so impressionTime, the loaded NativeAdData and the click and impression callbacks are
 * shared between a finished load and later ad events. trackReloadNative links a "load_success"
 * call to that ad's next paid event through trackedAds.
 */
package ads.nativead

import ads.screen.AdsLoadCallback
import ads.style.AdChoicePosition
import ads.style.Orientation
import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import app.ads.common.ValueHolder
import app.ads.common.resumeSafely
import app.config.AdManager
import app.config.AppConfig
import app.config.DebugLog
import com.norravo.common.launcher.ads.common.AdRevenueTracker
import com.norravo.common.launcher.ads.common.AdsUtil
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine

class NativeAdModel(private val context: Context, var screen: String, var ids: List<String>) {

    companion object {
    }

    /**
     * Set to Long.MAX_VALUE when a load starts, back to 0 if loading fails, and to the wall-clock
     * time when an impression is recorded.
     */
    var impressionTime = 0L
        private set

    var clickCallback: AdsLoadCallback? = null

    var impressionCallback: AdsLoadCallback? = null

    /**
     * Hash codes of ads passed to trackReloadNative with "load_success". Each is removed by that
     * ad's first "impressed" call, so a paid event is reported there at most once per recorded ad.
     */
    private val trackedAds = hashSetOf<Int>()

    private suspend fun getBuilder(id: String): AdLoader.Builder? {
        return try {
            withContext(Dispatchers.IO) {
                // The builder is created on the IO dispatcher within 5 seconds. Any exception,
                // including the timeout, returns null, which makes load return null so load3Floor
                // moves on to the next id.
                withTimeout(5000L) {
                    AdLoader.Builder(context, id)
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun load(
        orientation: Orientation,
        adChoicePosition: AdChoicePosition,
        id: String,
    ): NativeAdData? {
        val builder = getBuilder(id) ?: return null
        var nativeData: NativeAdData? = null
        // Captures nativeData so that onAdImpression, which can fire long after this coroutine has
        // returned, still reaches the same NativeAdData instance.
        return suspendCancellableCoroutine {
            val valueHolder = ValueHolder(it)
            impressionTime = Long.MAX_VALUE
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(
                    when (adChoicePosition) {
                        AdChoicePosition.RIGHT -> NativeAdOptions.ADCHOICES_TOP_RIGHT
                        AdChoicePosition.LEFT -> NativeAdOptions.ADCHOICES_TOP_LEFT
                    }
                )

            // Media aspect ratio is applied only when this remote config flag is on; otherwise the
            // loader keeps its default.
            if (AppConfig.getInstance().getBoolean("enable_media_aspect_ratio")) {
                Log.i("NativeAdModel", "load: ${NativeAdUtilsKt.getOrientationCode(orientation)}")
                adOptions.setMediaAspectRatio(NativeAdUtilsKt.getOrientationCode(orientation))
            }

            val loader = builder.withNativeAdOptions(adOptions.build()).forNativeAd { nativeAd ->
                logEvent("ad_load_success", id)
                val adapterName = AdRevenueTracker.getAdapterNameFromNativeAd(nativeAd)
                val responseInfo = nativeAd.responseInfo
                nativeData = NativeAdData(nativeAd, System.currentTimeMillis())
                // Each paid event is logged both as an ads event and through AdRevenueTracker.
                // adapterName and responseInfo are read once at load time and reused here.
                nativeAd.setOnPaidEventListener { adValue ->
                    logEvent("ad_paid", id, adValue.valueMicros.toDouble(), adValue.currencyCode)
                    AdRevenueTracker.logPaidAdImpression(
                        context,
                        adValue.valueMicros.toDouble(),
                        adValue.precisionType,
                        id,
                        adapterName,
                        "native",
                        screen,
                        AdRevenueTracker.getAdSourceName(responseInfo)
                    )

                    trackReloadNative("impressed", nativeAd)
                    DebugLog.log("NativeAdModel", "paid")
                }

                // If the waiting coroutine is no longer active, for example after cancellation,
                // the ad is destroyed and nativeData is dropped instead of being returned.
                if (valueHolder.value?.isActive == true) {
                    valueHolder.value?.resumeSafely(nativeData)
                } else {
                    nativeData = null
                    nativeAd.destroy()
                }

                valueHolder.clear()
            }.withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    clickCallback?.onCallback()
                    logEvent("ad_click", id)
                    AdManager.getInstance().rewardAd.onAdClicked()
                }

                // Resumes with null when the coroutine is still waiting, so load3Floor can try the
                // next id.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    impressionTime = 0L
                    logEvent("ad_load_failed", id)
                    Log.d("NativeAdModel", "onAdFailedToLoad: ${error.message}")
                    if (valueHolder.value?.isActive == true) {
                        valueHolder.value?.resumeSafely(null)
                    }
                    valueHolder.clear()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    impressionTime = System.currentTimeMillis()
                    logEvent("ad_show", id)
                    Log.d("NativeAdModel", "onAdImpression: impressed")
                    // Stamps the impression time on the delivered data and removes it through
                    // NativeRepository. Clearing nativeData means a repeated impression callback
                    // will not stamp or remove it again.
                    nativeData?.impressedTime = impressionTime
                    nativeData?.let { NativeRepository.INSTANCE.remove(it) }
                    nativeData = null
                    impressionCallback?.onCallback()
                }
            }).build()
            logEvent("ad_start_load", id)
            loader.loadAd(AdRequest.Builder().build())
        }
    }

    // Tries each ad unit id in order and returns the first ad that loads.
    private suspend fun load3Floor(
        orientation: Orientation,
        adChoicePosition: AdChoicePosition,
        ids: List<String>,
    ): NativeAdData? {
        // Loads run one after another, because each call waits for its result. For example, with
        // ids [a, b, c], if a fails and b loads, b's ad is returned and c is never requested.
        for (id in ids) {
            val nativeAdData = load(orientation, adChoicePosition, id)
            if (nativeAdData != null) {
                return nativeAdData
            }
        }
        return null
    }

    private fun logEvent(
        event: String,
        id: String,
        revenueMicros: Double = 0.0,
        currencyCode: String = "",
    ) {
        // Revenue and currency are passed only by the paid listener; every other event uses the
        // defaults.
        EventFactory.createAdsEvent().setAdEvent(event).setAdPlace(screen).setRevenue(revenueMicros).setCurrency(currencyCode).setAdType("native").setAdUnitId(id)
            .send(context)
    }

    /**
     * Only checks network connectivity; it does not look at any ad configuration.
     */
    val isAdsEnabled: Boolean
        get() = AdsUtil.isNetworkConnected(context)

    suspend fun loadNativeAd(
        orientation: Orientation,
        adChoicePosition: AdChoicePosition,
    ): NativeAdData? {
        // An empty list takes the else branch, and load3Floor returns null, so first() is never
        // called on an empty list.
        return if (ids.size == 1) {
            load(orientation, adChoicePosition, ids.first())
        } else {
            load3Floor(orientation, adChoicePosition, ids)
        }
    }

    /**
     * Does nothing unless the remote flag is on. An "impressed" event is logged only for an ad
     * recorded earlier by "load_success", and its entry is removed first.
     */
    fun trackReloadNative(event: String, nativeAd: NativeAd? = null) {
        if (!AppConfig.getInstance().getBoolean("track_reload_native_resume")) {
            return
        }

        if (event == "impressed") {
            if (nativeAd == null || !trackedAds.contains(nativeAd.hashCode()))
                return else trackedAds.remove(nativeAd.hashCode())
        }

        try {
            val bundle = bundleOf(
                "action_name" to event
            )
            FirebaseAnalytics.getInstance(context)
                .logEvent("track_reload_native_resume", bundle)

            // The ad is recorded only after the Firebase log call succeeds. If logging throws, the
            // ad is not tracked, and its later paid events log nothing here.
            if (event == "load_success" && nativeAd != null) {
                trackedAds.add(nativeAd.hashCode())
            }

            DebugLog.logMessage("NativeAdModel") { "trackReloadNative: ${trackedAds.size} ${bundle}" }
        } catch (e: Exception) {
            Log.w("NativeAdModel", "trackReloadNative: ", e)
        }

    }
}
