/*
 * Keeps one shared native ad and feeds it to every registered display slot. applyNative wraps each
 * FrameLayout in an AdTracker stored under a key. loadNative and loadNativeWithReapply reuse the
 * cached ad, or start a main-thread coroutine load when no ad exists or the loader's
 * impressionTime is older than maxAgeMillis. After each change, refreshViews gives all trackers
 * the current ad and a LOADING, HIDE or SHOW state. No load starts until initialize creates the
 * loader, and destroy cancels pending work and releases the ad and trackers.
 */
package ads.nativead

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import ads.screen.AdLoadListener
import ads.screen.AdStateListener
import ads.style.AdChoicePosition
import ads.style.AdStyle
import ads.style.BannerAd
import ads.style.Orientation
import app.ads.common.AdIdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CachedNativeAdManagerImpl : AdIdProvider(), BannerAd {

    /**
     * The single ad shared by all trackers; it stays null until a load returns one and is replaced
     * only when a load finishes.
     */
    private var nativeAd: NativeAdData? = null
    /**
     * True while a load coroutine runs; it blocks a second load and makes refreshViews report
     * LOADING.
     */
    private var loading: Boolean = false
    private var adLoader: NativeAdModel? = null
    private var choicePosition: AdChoicePosition? = null
    private var holders: MutableMap<String, AdTracker> = HashMap()
    private val scope: CoroutineScope by lazy { createScope() }
    /**
     * With the default of -1, a cached ad whose impressionTime is not in the future counts as
     * stale, so every load call reloads.
     */
    private var maxAgeMillis: Long = -1L
    private val allHolders: List<AdTracker>
        get() = holders.values.toList()
    private var adUnitId: String = ""
    private var adPlacement: String = ""

    companion object {}

    override fun initialize(context: Context, id: String, idConfigKey: String) {
        // The loader starts with an empty screen and only the given id; its id list is refreshed
        // from getAdIds before every load.
        adLoader = NativeAdModel(context, "", listOf(id))
        setConfig(idConfigKey, listOf(id))
    }

    fun setChoicePosition(position: AdChoicePosition) {
        choicePosition = position
    }

    override fun setMaxAgeMillis(millis: Long) {
        maxAgeMillis = millis
    }

    override fun destroy() {
        scope.coroutineContext.cancel()
        nativeAd?.destroy()
        nativeAd = null
        allHolders.forEach { it.destroy() }
        holders.clear()
    }

    override fun applyNative(frameLayout: FrameLayout, config: AdStyle, key: String) {
        val oldHolder = holders[key]
        // A stored tracker is reused only if it wraps this same FrameLayout; otherwise it is
        // destroyed and replaced, so a key never keeps two trackers.
        val adHolder = if (oldHolder == null || oldHolder.getView() != frameLayout) {
            oldHolder?.destroy()
            AdTracker(frameLayout, config, frameLayout.context)
        } else oldHolder
        Log.d("CachedNativeAdManager", "applyNative: ${frameLayout.hashCode()} ${adHolder.hashCode()}")
        holders[key] = adHolder
        refreshViews()
    }

    override fun updatePlacement(screen: String?) {
        adLoader?.screen = screen ?: getConfigKey()
    }

    override fun removeNative(key: String?) {
        holders[key]?.destroy()
        holders.remove(key)
    }

    override fun loadNative(nativeConfig: AdStyle, adLoadListener: AdStateListener?) {
        Log.d("CachedNativeAdManager", "loadNative: $loading ${getLoaderTimestamp()} ${allHolders.size}")
        // Without a loader, with ads disabled or during a running load, the listener gets the
        // current cached state and nothing loads.
        if (adLoader != null && adLoader != null && adLoader!!.isAdsEnabled && !loading) {
            // Example: with maxAgeMillis 60000, an impressionTime 90000 ms ago gives 90000 >
            // 60000, so a new ad loads; 30000 ms ago reuses the cache.
            if (nativeAd == null || System.currentTimeMillis() - getLoaderTimestamp() > maxAgeMillis) {
                Log.d("CachedNativeAdManager", "loadNative: start load")
                loading = true
                refreshViews()
                scope.launch {
                    adLoader?.ids = getAdIds()
                    val oldAd = nativeAd
                    nativeAd = adLoader?.loadNativeAd(
                        Orientation.ALL,
                        choicePosition ?: NativeAdUtilsKt.getAdChoicePosition(nativeConfig)
                    )
                    loading = false
                    adLoadListener?.onAdStateChanged(nativeAd != null)
                    refreshViews()
                    // The old ad is destroyed only after the trackers got the new one, and not at
                    // all if the loader returned the same instance.
                    if (oldAd !== nativeAd) oldAd?.destroy()
                }
            } else {
                adLoadListener?.onAdStateChanged(nativeAd != null)
                refreshViews()
            }
        } else {
            adLoadListener?.onAdStateChanged(nativeAd != null)
            refreshViews()
        }
    }

    override fun loadNativeWithReapply(
        mediaType: Orientation,
        adsChoicePosition: AdChoicePosition,
        adLoadListener: AdLoadListener?
    ) {
        Log.d("CachedNativeAdManager", "loadNative: $loading ${getLoaderTimestamp()} ${allHolders.size}")
        if (adLoader != null && adLoader != null && adLoader!!.isAdsEnabled && !loading) {
            if (nativeAd == null || System.currentTimeMillis() - getLoaderTimestamp() > maxAgeMillis) {
                Log.d("CachedNativeAdManager", "loadNative: start load")
                loading = true
                refreshViews()
                scope.launch {
                    adLoader?.ids = getAdIds()
                    val oldAd = nativeAd
                    nativeAd = adLoader?.loadNativeAd(
                        mediaType,
                        choicePosition ?: adsChoicePosition
                    )
                    loading = false
                    // The listener receives whether no tracker is registered, not whether an ad
                    // arrived.
                    adLoadListener?.onAdLoaded(allHolders.isEmpty())
                    refreshViews()
                    if (oldAd !== nativeAd) oldAd?.destroy()
                }
            } else {
                adLoadListener?.onAdLoaded(allHolders.isEmpty())
                refreshViews()
            }
        } else {
            adLoadListener?.onAdLoaded(allHolders.isEmpty())
            refreshViews()
        }
    }

    override fun hasNativeAd(): Boolean {
        return nativeAd != null
    }

    private fun refreshViews() {
        allHolders.forEach {
            it.setNativeAd(nativeAd)
            it.setState(
                when {
                    // LOADING takes precedence, so during a reload trackers report LOADING even
                    // though they still hold the old ad.
                    loading -> NativeAdState.LOADING
                    nativeAd == null -> NativeAdState.HIDE
                    else -> NativeAdState.SHOW
                }
            )
        }
    }

    /**
     * With no loader this gives Long.MAX_VALUE, which makes the computed age negative, so it never
     * counts as stale for a maxAgeMillis of -1 or more.
     */
    private fun getLoaderTimestamp() = adLoader?.impressionTime ?: Long.MAX_VALUE

    private fun createScope() = CoroutineScope(Dispatchers.Main + SupervisorJob())
}
