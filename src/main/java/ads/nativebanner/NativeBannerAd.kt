/*
 * Keeps a small queue of loaded Google Mobile Ads native ads and gives its head to banner
 * controllers, each keyed by a view id. loadAd and loadAdWithUnit fill the queue through
 * loadNativeAdSuspend, which turns the AdLoader callbacks into a suspending call. show, pollNextAd
 * and destroyView read the queue, advance it and destroy ads that have been replaced. The queue,
 * the controller map and the loading flags and jobs are shared by all these paths, and queue
 * additions are made on the main dispatcher. When show finds the queue empty while a load is
 * running, the controller gets a job that joins both load jobs and a lambda that reads the queue
 * head.
 */
package ads.nativebanner

import ads.screen.AdsLoadCallback
import ads.style.AdSize2
import ads.style.AdStyle
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import app.ads.common.ValueHolder
import app.ads.common.resumeSafely
import app.config.AdManager
import app.config.AppConfig
import app.config.DebugLog
import com.norravo.common.launcher.ads.common.AdRevenueTracker
import com.norravo.common.launcher.ads.common.blurBitmap
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.withContext
import java.util.LinkedList
import kotlin.coroutines.suspendCoroutine
import ads.nativead.AdPoller

/**
 * singleShot stops this instance from loading once the queue holds an ad, and from reloading after
 * impressions, polls or view removals; gravity is passed only to NativeBannerView.
 */
class NativeBannerAd(private val context: Context, private val gravity: String, private val singleShot: Boolean = false) : AdPoller {
    /**
     * FIFO of loaded ads whose head is what controllers display; loadAdWithUnit stops early while
     * it holds two or more unexpired entries.
     */
    private var adQueue = LinkedList<NativeBannerData>()
    /**
     * One controller per view id given to show; when the queue advances, every controller receives
     * the same new head.
     */
    private val bannerViews: MutableMap<Long, NativeBannerController> = hashMapOf()
    /**
     * True from the start of a load until its job, including any child second load, completes;
     * with secondLoading it blocks new loads and marks a load as pending for show.
     */
    private var isLoading = false
    private var secondLoading = false
    /**
     * Jobs that the waiting branch of loadAdWithUnit and startTotalLoadJob join.
     */
    private var loadDeferred: Job? = null
    private var loadSecond: Job? = null
    private var isCollapsible = true
    private var adUnitId: String = ""
    private var adNetworkKey: String = ""
    private var adNextSmallId: String = ""
    /**
     * Appended to "native_banner_" to form the place name of every event; setPlacementId stores an
     * empty string for null.
     */
    private var placement: String = ""

    override fun setCollapsible(isCollapsible: Boolean) {
        this.isCollapsible = isCollapsible
    }

    /**
     * Runs onNativeLoaded once the first ad has loaded or failed, without waiting for an optional
     * second ad. Early returns (empty id, full queue, singleShot with an ad) call it
     * synchronously, while the waiting and loading branches call it on an IO thread.
     */
    fun loadAdWithUnit(adUnitId: String, isLoadSecondAd: Boolean, onNativeLoaded: Runnable) {
        // An empty id means there is nothing to load, but the callback still runs so callers are
        // not left waiting.
        if (TextUtils.isEmpty(adUnitId)) {
            onNativeLoaded.run()
            return
        }
        Log.d(TAG, "loadAd: start load $isLoading ${adQueue.size} $singleShot")
        if (isLoading || secondLoading) {
            // A load is already running: notify once it has finished
            CoroutineScope(Dispatchers.IO).launch {
                loadDeferred?.join()
                loadSecond?.join()
                onNativeLoaded.run()
            }
            return
        }
        // With two or more queued, the queue counts as full unless its oldest entries have
        // expired.
        if (adQueue.size >= 2) {
            var destroyAll = false
            // Drop queued ads older than 4 hours
            while (!adQueue.isEmpty()) {
                val firstItem = adQueue.getFirst()
                Log.d(TAG, "loadAd: time ${System.currentTimeMillis() - (firstItem?.loadedTime ?: 0L)}")
                // The limit is 14,400,000 ms. A null head falls back to time 0, so it always
                // counts as expired and is removed.
                if (System.currentTimeMillis() - (firstItem?.loadedTime ?: 0L) > 1000 * 60 * 60 * 4) {
                    // Before the first expired ad is destroyed, every controller gets
                    // destroy(true), once per call.
                    if (!destroyAll) {
                        destroyAll = true
                        for (item in bannerViews.values) {
                            item.destroy(true)
                        }
                    }
                    adQueue.removeFirst()
                    firstItem?.nativeAd?.destroy()
                    Log.d(TAG, "loadAd: destroy ${firstItem?.nativeAd?.hashCode()}")
                } else {
                    break
                }
            }
            // Two fresh ads remain after pruning, so no load is started.
            if (adQueue.size >= 2) {
                onNativeLoaded.run()
                return
            }
        }
        // A singleShot instance loads only while its queue is empty.
        if (singleShot && !adQueue.isEmpty()) {
            onNativeLoaded.run()
            return
        }

        // The holder lets the job run the callback once and then drop the reference with clear.
        val onLoadedRef = ValueHolder(onNativeLoaded)
        // Stored so that resolveAdUnitId falls back to this id on later reloads.
        this.adUnitId = adUnitId
        // Set before launching, so a call arriving meanwhile takes the waiting branch instead of
        // starting a parallel load.
        isLoading = true
        EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adUnitId).setAdPlace("native_banner_$placement").setAdEvent("ad_start_load").send(context)

        val loadJob = CoroutineScope(Dispatchers.IO).launch {
            DebugLog.log(TAG, "loadAd: start load $isLoadSecondAd")
            val data = loadNativeAdSuspend(adUnitId)
            DebugLog.log(TAG, "loadAd: load done first ${data != null}")
            if (data != null) {
                // Additions go through the main dispatcher, where show, pollNextAd and destroyView
                // read and remove entries.
                withContext(Dispatchers.Main) { adQueue.addLast(data) }
            }
            if (isLoadSecondAd) {
                secondLoading = true
                // Launched inside loadJob's scope as a child, so loadJob does not complete, and
                // isLoading stays true, until this second load is done.
                val loadSecondJob = launch {
                    val second = loadNativeAdSuspend(adUnitId)
                    if (second != null) {
                        withContext(Dispatchers.Main) { adQueue.addLast(second) }
                    }
                    DebugLog.log(TAG, "loadAd: load done second")
                }
                loadSecondJob
                    .also {
                        it.invokeOnCompletion {
                            secondLoading = false
                            loadSecond = null
                        }
                    }
                    .also {
                        loadSecond = it
                    }
            }
            // This runs right after the first result, before the child second load finishes.
            onLoadedRef.value?.run()
            onLoadedRef.clear()
        }
        loadJob
            .also {
                // Runs only after the job and any child have finished; it also resets loadSecond,
                // which the child's own completion handler resets as well.
                it.invokeOnCompletion {
                    isLoading = false
                    loadSecond = null
                }
            }
            .also {
                loadDeferred = it
            }
    }

    /**
     * Returns the ad wrapped with its load time, or null when onAdFailedToLoad fires; both
     * outcomes resume through resumeSafely.
     */
    private suspend fun loadNativeAdSuspend(adUnitId: String): NativeBannerData? =
        suspendCoroutine { continuation ->
            val savedAd = ValueHolder<NativeBannerData?>(null)
            val builder = AdLoader.Builder(context, adUnitId)
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build()
                )
                .forNativeAd(NativeAd.OnNativeAdLoadedListener { nativeAd ->
                    val data = NativeBannerData(nativeAd, System.currentTimeMillis())
                    savedAd.value = data
                    // The blurred bitmap is made in the background and stored on the data later;
                    // the data is returned without waiting for it, and the job is kept in blurJob.
                    data.blurJob = CoroutineScope(Dispatchers.IO).launch {
                        val bitmap = blurBitmap(nativeAd, context)
                        // If blurJob is cancelled during blurring, yield stops it before the
                        // bitmap is stored.
                        yield()
                        data.blurBitmap = bitmap
                    }
                    continuation.resumeSafely(
                        data
                    )
                    // Each paid event goes both to EventFactory and to AdRevenueTracker, with the
                    // micros value converted to a Double.
                    nativeAd.setOnPaidEventListener { adValue ->
                        val nativeAdPackage = AdRevenueTracker.getAdapterNameFromNativeAd(nativeAd)
                        val loadedAdapterResponseInfo: ResponseInfo? = nativeAd.responseInfo
                        EventFactory.createAdsEvent()
                            .setAdType("native")
                            .setAdUnitId(adUnitId)
                            .setAdPlace("native_banner_$placement")
                            .setAdEvent("ad_paid")
                            .setRevenue(adValue.valueMicros.toDouble())
                            .setCurrency(adValue.currencyCode)
                            .send(context)
                        AdRevenueTracker.logPaidAdImpression(
                        context,
                            adValue.valueMicros.toDouble(),
                            adValue.precisionType,
                            adUnitId,
                            nativeAdPackage,
                            "native",
                            "native_banner_$placement",
                            AdRevenueTracker.getAdSourceName(loadedAdapterResponseInfo))
                    }
                    Log.d(TAG, "loadAd: load success ${nativeAd.hashCode()}")
                    EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adUnitId).setAdPlace("native_banner_$placement").setAdEvent("ad_load_success").send(context)
                })
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, "onAdFailedToLoad: ${adError.message}")
                        // A null result means the loading job adds nothing to the queue for this
                        // attempt.
                        continuation.resumeSafely(null)
                        EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adUnitId).setAdPlace("native_banner_$placement").setAdEvent("ad_load_failed").send(context)
                    }

                    override fun onAdImpression() {
                        Log.d(TAG, "onAdImpression: impressed ${savedAd.value?.nativeAd?.hashCode()}")
                        savedAd.value?.adsImpressed = true
                        savedAd.clear()
                        // Under this remote flag, each impression on a non-singleShot instance
                        // requests a refill through loadAd, which returns early while the queue is
                        // full or a load is running.
                        val loadNextWhenShow = AppConfig.getInstance().getBoolean("native_banner_load_next_when_show")
                        if (loadNextWhenShow && !singleShot) {
                            loadAd { }
                        }
                    }

                    override fun onAdClicked() {
                        AdManager.getInstance().rewardAd.recordClick();
                        EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adUnitId).setAdPlace("native_banner_$placement").setAdEvent("ad_click").send(context)
                    }

                    override fun onAdClosed() {}

                    override fun onAdLoaded() {
                        Log.d(TAG, "Ad loaded successfully.")
                    }

                    override fun onAdOpened() {}
                })

            val adLoader = builder.build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

    /**
     * adId becomes the fallback unit id and configKey the remote key that resolveAdUnitId looks up
     * outside debug builds.
     */
    override fun setAdConfig(context: Context, adId: String, configKey: String) {
        this.adUnitId = adId
        this.adNetworkKey = configKey
    }

    override fun attachToHost(holder: ComponentActivity, layoutContainer: ViewGroup, collapseHost: LifecycleOwner?, adStyle: AdStyle?, overlayViews: List<View>): Boolean {
        return super.attachToHost(holder, layoutContainer, collapseHost, adStyle, overlayViews)
    }

    /**
     * Removes one controller. If others remain, the queue head is discarded and they move to the
     * next ad, or to a loading state tied to a refill when none is left. Removing the last
     * controller leaves the queue untouched.
     */
    override fun destroyView(viewId: Long) {
        val bannerView = bannerViews[viewId]
        bannerView?.destroy(true)
        bannerViews.remove(viewId)
        Log.d(TAG, "destroy: $viewId ${bannerViews.size} ${bannerView.hashCode()}")

        if (bannerViews.isNotEmpty() && !singleShot) {
            // The head is destroyed rather than reused once its view is gone.
            if (adQueue.isNotEmpty()) adQueue.removeFirst().destroy()
            if (adQueue.isEmpty()) {
                // A refill starts only when none is in flight; otherwise the controllers below
                // wait on the running jobs.
                if (!isLoading && !secondLoading) {
                    Log.d(TAG, "destroy: start load when destroy")
                    loadAd { }
                }
                bannerViews.values.forEach { item ->
                    item.setMuted()
                    collapseOnBack(item)
                    // startTotalLoadJob returns null when nothing is loading; the lambda lets the
                    // controller read the head when it runs instead of now.
                    item.showWithLoading(startTotalLoadJob()) { adQueue.firstOrNull() }
                }
            } else {
                adQueue.firstOrNull()?.let { firstItem ->
                    bannerViews.values.forEach {
                        it.setMuted()
                        collapseOnBack(it)
                        it.onBannerReady(firstItem)
                    }
                }
            }
        }
    }

    /**
     * Creates or reuses the controller for viewId. Returns false when nothing is queued and
     * nothing is loading, or when an expired head leaves the queue empty after polling.
     */
    override fun show(viewId: Long, activity: Activity, appContainer: ViewGroup, adStyle: AdStyle?, anchorViews: List<View>): Boolean {
        if (adQueue.isEmpty()) {
            if (!isLoading && !secondLoading) return false

            var bannerView = bannerViews[viewId]
            if (bannerView == null) {
                // A missing style, a collapsible size or a non-FrameLayout container gets
                // NativeBannerView with gravity; every other style gets NativeNormalView.
                bannerView = if (adStyle != null &&
                    adStyle.adSize != AdSize2.COLLAPSIBLE &&
                    adStyle.adSize != AdSize2.COLLAPSIBLE_COLLAPSED &&
                    appContainer is FrameLayout
                ) {
                    Log.d(TAG, "show: normal view")
                    NativeNormalView(activity, appContainer, adStyle, anchorViews)
                } else {
                    Log.d(TAG, "show: banner view")
                    NativeBannerView(activity, appContainer, gravity, adStyle, anchorViews)
                }
                bannerViews[viewId] = bannerView
                Log.d(TAG, "show: put $viewId ${bannerView.hashCode()}")
            }
            bannerView.setMuted(isCollapsible && adStyle?.adSize != AdSize2.COLLAPSIBLE_COLLAPSED)
            bannerView.showWithLoading(startTotalLoadJob()) { adQueue.firstOrNull() }
            return true
        }
        Log.d(TAG, "show: size-impressed ${adQueue.size} ${adQueue.getFirst().adsImpressed}")
        // An impressed head is dropped only when another ad stands behind it: queue [A impressed,
        // B] shows B, while [A impressed] shows A again.
        if (adQueue.size >= 2 && adQueue.getFirst().adsImpressed) {
            adQueue.removeFirst().destroy()
        }
        var firstItem = adQueue.getFirst()
        // Ads older than 4 hours are replaced by the next queued one
        if (firstItem == null || System.currentTimeMillis() - firstItem.loadedTime > 1000 * 60 * 60 * 4) {
            // pollNextAd advances only with two or more entries. With a single expired entry it
            // may start a load instead, and that same ad is shown below.
            pollNextAd()
            if (adQueue.isEmpty()) return false
            firstItem = adQueue.getFirst()
            if (firstItem == null) {
                Log.e(TAG, "NativeAd is null. Load the ad before showing.")
                return false
            }
        }
        val nativeAd = firstItem.nativeAd

        var bannerView = bannerViews[viewId]
        if (bannerView == null) {
            bannerView = if (adStyle != null &&
                adStyle.adSize != AdSize2.COLLAPSIBLE &&
                adStyle.adSize != AdSize2.COLLAPSIBLE_COLLAPSED &&
                appContainer is FrameLayout
            ) {
                Log.d(TAG, "show: normal view")
                NativeNormalView(activity, appContainer, adStyle, anchorViews)
            } else {
                Log.d(TAG, "show: banner view")
                NativeBannerView(activity, appContainer, gravity, adStyle, anchorViews)
            }
            bannerViews[viewId] = bannerView
            Log.d(TAG, "show: put $viewId ${bannerView.hashCode()}")
        }
        // True only when the ad has media content, this instance is collapsible and the style is
        // not COLLAPSIBLE_COLLAPSED.
        bannerView.setMuted(nativeAd.mediaContent != null && isCollapsible && adStyle?.adSize != AdSize2.COLLAPSIBLE_COLLAPSED)
        bannerView.onBannerReady(firstItem)
        return true
    }

    /**
     * The remote flag load_next_native_banner decides whether a second ad is loaded alongside the
     * first.
     */
    override fun loadAd(onLoadDone: AdsLoadCallback) {
        val finalAdUnitId = resolveAdUnitId()
        if (finalAdUnitId.isEmpty()) {
            onLoadDone.onDone()
            return
        }
        val loadNextNativeBanner = AppConfig.getInstance().getBoolean("load_next_native_banner")
        loadAdWithUnit(finalAdUnitId, loadNextNativeBanner) {
            onLoadDone.onDone()
        }
    }

    override fun setPlacementId(placementId: String?) {
        this.placement = placementId ?: ""
    }

    /**
     * Advances the queue when two or more ads are held; with fewer, the remote flag
     * native_banner_load_next_if_not_poll decides whether a load starts instead, except on
     * singleShot instances.
     */
    override fun pollNextAd() {
        Log.d(TAG, "pollNextNative: ${adQueue.size} ${bannerViews.values.map { it.hashCode() }}")
        if (adQueue.size >= 2) {
            val firstItem = adQueue.removeFirst()
            if (!adQueue.isEmpty()) {
                adQueue.getFirst()?.let {
                    bannerViews.values.forEach { controller ->
                        controller.setMuted()
                        controller.onBannerReady(it)
                    }
                }
                // The old head is destroyed only after every controller has received the new one,
                // so no controller is still given an ad already destroyed.
                firstItem.destroy()
            }
        } else {
            val pollNextWhenNotPoll = AppConfig.getInstance().getBoolean("native_banner_load_next_if_not_poll")
            if (pollNextWhenNotPoll && !singleShot) {
                loadAd { }
            }
        }
    }

    /**
     * Stores the extra id, then applies the unit id and config key as setAdConfig does.
     */
    fun setAdIdsWithNext(context: Context, adId: String, adNextSmallId: String, configKey: String) {
        this.adNextSmallId = adNextSmallId
        this.setAdConfig(context, adId, configKey)
    }

    // In debug builds the configured id is used as is; otherwise remote config may override it
    private fun resolveAdUnitId(): String {
        return if (AdManager.getInstance().isDebug()) {
            adUnitId
        } else {
            // ifEmpty also covers a remote value that exists but is empty: a remote value "" with
            // adUnitId "x" resolves to "x".
            AppConfig.getInstance().getStringOrDefault(adNetworkKey, adUnitId).ifEmpty { adUnitId }
        }
    }

    // Job that completes once both running load jobs have finished
    private fun startTotalLoadJob(): Job? {
        return if (loadDeferred != null || loadSecond != null) {
            // Launched on Main, the dispatcher used for queue additions.
            CoroutineScope(Dispatchers.Main).launch {
                loadDeferred?.join()
                loadSecond?.join()
            }
        } else {
            null
        }
    }

    /**
     * Has effect only when native_collapse_on_back is on: it makes this instance collapsible for
     * later show calls, then calls setMuted(true) and pause on the controller.
     */
    private fun collapseOnBack(item: NativeBannerController) {
        val canCollapse = AppConfig.getInstance().getBoolean("native_collapse_on_back")
        if (!canCollapse) return
        isCollapsible = true
        item.setMuted(true)
        item.pause()
    }

    companion object {
        private const val TAG = "NativeBannerAd"
    }
}
