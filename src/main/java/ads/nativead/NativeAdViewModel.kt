/*
 * Keeps one native ad for a screen and publishes it, with a SHOW/LOADING/HIDE state, through
 * LiveData. An ad is taken from the first source that has one: AdManager's cached full-screen ad
 * (only for full-screen style with show_cache_native_full on), then NativeRepository, then a
 * network load through NativeAdModel. Fresh results are stored in the repository. reloadNative
 * runs on init and gates forceReloadNative, while loadNextNative swaps in a new ad after the
 * current one is impressed, no sooner than the configured refresh time.
 */
package ads.nativead

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.config.AdManager
import app.config.AppConfig
import app.config.DebugLog
import ads.style.AdSize2
import ads.style.AdStyle
import ads.screen.AdsLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NativeAdViewModel(
    private val adModel: NativeAdModel,
    private val config: AdStyle,
) : ViewModel() {

    companion object {
        /**
         * Create view model for the given owner through [ModelFactory]
         */
        fun create(
            activity: ViewModelStoreOwner,
            appContext: Context,
            screen: String,
            ids: List<String>,
            config: AdStyle,
        ): NativeAdViewModel {
            // A new model and factory are built on every call, but ViewModelProvider only uses the
            // factory when the owner has no NativeAdViewModel yet, so an existing instance keeps
            // its first model, screen, ids and style.
            val adModel = NativeAdModel(appContext, screen, ids)
            val viewModelFactory = ModelFactory(adModel, config)
            return ViewModelProvider(
                activity,
                viewModelFactory,
            )[NativeAdViewModel::class.java]
        }
    }

    class ModelFactory(
        private val adModel: NativeAdModel,
        private val config: AdStyle,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored: every request gets a NativeAdViewModel.
            @Suppress("UNCHECKED_CAST")
            return NativeAdViewModel(adModel, config) as T
        }
    }

    private val _ads: MutableLiveData<NativeAdData?> = MutableLiveData()
    val ads: LiveData<NativeAdData?> get() = _ads
    private val _states = MutableLiveData<NativeAdState>()
    val states: LiveData<NativeAdState> get() = _states
    /**
     * Set while a loadNextNative coroutine runs and cleared only in its completion handler, so at
     * most one next-load is in flight.
     */
    private var loadingNext = false
    private var refreshCount = 0
    private val _configState: MutableLiveData<AdStyle?> = MutableLiveData(null)
    val configState: LiveData<AdStyle?> get() = _configState
    /**
     * Read once at construction; later config changes don't affect this instance.
     */
    private val showCacheFull = AppConfig.getInstance().getBoolean("show_cache_native_full")

    init {
        Log.d("AdsViewModel", ": init")
        // Runs with checkCache false, so only a LOADING state can block this first load.
        reloadNative()
    }

    fun setListeners(clickCallback: AdsLoadCallback?, impressionCallback: AdsLoadCallback?) {
        adModel.clickCallback = clickCallback
        adModel.impressionCallback = impressionCallback
    }

    fun setScreen(screen: String) {
        adModel.screen = screen
    }

    override fun onCleared() {
        super.onCleared()
        // The ad is destroyed before the reference is dropped, so the ad object is not left
        // holding resources.
        _ads.value?.destroy()
        _ads.value = null
    }

    fun forceReloadNative(checkCache: Boolean = false) {
        val isFull = config.adSize == AdSize2.FULL_SCREEN

        val cacheAd = AdManager.getInstance().nativeFullAd.getCachedAd() as? NativeAd

        // A full-screen cached ad is taken over and removed from AdManager, so the same ad cannot
        // be shown twice.
        if (cacheAd != null && showCacheFull && isFull) {
            val cacheAdData = NativeAdData(cacheAd, System.currentTimeMillis())
            AdManager.getInstance().nativeFullAd.clearCachedAd()
            _ads.value = cacheAdData
            _states.value = NativeAdState.SHOW
            return
        }
        val cache = NativeRepository.INSTANCE.poll(isFull)
        if (cache != null) {
            DebugLog.log("AdsViewModel", "reloadNative: get from repository ${cache.isImpressed()}")
            _ads.value = cache
            _states.value = NativeAdState.SHOW
        } else {
            viewModelScope.launch {
                // Set inside the coroutine; while LOADING, reloadNative returns early.
                _states.value = NativeAdState.LOADING
                val result = adModel.loadNativeAd(
                    NativeAdUtilsKt.getPreferredOrientation(config),
                    NativeAdUtilsKt.getAdChoicePosition(config),
                )
                if (result != null)
                    NativeRepository.INSTANCE.add(result, isFull)
                // When the view model is cleared mid-load this throws before LiveData is touched,
                // and the result has already been kept in the repository.
                ensureActive()// if job canceled, return here
                _ads.value = result
                if (checkCache) {
                    if (_ads.value == null)
                        adModel.trackReloadNative("load_failed")
                    else adModel.trackReloadNative("load_success", _ads.value?.nativeAd)
                }
                _states.value =
                    if (_ads.value == null) NativeAdState.HIDE else NativeAdState.SHOW
            }
        }
    }

    fun loadNextNative(): Long {
        if (loadingNext) return -1
        // The limit is never below 3: a configured 2 allows 3 refreshes, and a missing key allows
        // 10.
        if (refreshCount >= AppConfig.getInstance().getLong("native_max_refresh_count", 10L)
                .coerceAtLeast(3L)
        )
            return -1

        // A refresh only follows an impressed ad.
        if (_ads.value == null || !_ads.value!!.isImpressed()) return -1
        val screen = adModel.screen
        if (screen.isEmpty()) return -1

        DebugLog.log("AdsViewModel", "loadNextNative: screen $screen")
        val reloadTime = AppConfig.getInstance().getLong("native_${screen}_refresh_time", 0L)
        // A missing key gives 0, so refresh is off unless at least 5000 ms is configured; the
        // returned delay tells the caller when the swap is due.
        if (reloadTime < 5000)
            return -1

        loadingNext = true
        viewModelScope.launch {
            // The delay runs beside the load, so the swap lands after the longer of the two: with
            // 30000 ms and a 4 s load, the new ad appears at 30 s.
            val waitJob = launch { delay(reloadTime) }
            val isFull = config.adSize == AdSize2.FULL_SCREEN
            if (isFull && showCacheFull)
                AdManager.getInstance().nativeFullAd.preload {}
            val cacheAd = AdManager.getInstance().nativeFullAd.getCachedAd() as? NativeAd
            val result =
                if (isFull && showCacheFull && cacheAd != null) {
                    AdManager.getInstance().nativeFullAd.clearCachedAd()
                    NativeAdData(cacheAd, System.currentTimeMillis())
                } else
                    NativeRepository.INSTANCE.poll(isFull)
                        ?: adModel.loadNativeAd(
                            NativeAdUtilsKt.getPreferredOrientation(config), NativeAdUtilsKt.getAdChoicePosition(config)
                        )
            DebugLog.log("AdsViewModel", "loadNextNative: loaded ${result != null}")
            if (result != null) {
                NativeRepository.INSTANCE.add(result, isFull)
                refreshCount += 1
            }
            waitJob.join()
            // After a cancel the ad stays in the repository but is not applied.
            if (result != null && isActive) {
                _ads.value = result
                DebugLog.log("AdsViewModel", "loadNextNative: applied")
            }
        }.invokeOnCompletion {
            // Runs on success, failure and cancel alike, so loadingNext cannot stay stuck true.
            resetLoading(it)
        }

        return reloadTime
    }

    private fun resetLoading(e: Throwable?) {
        loadingNext = false
    }

    fun reloadNative(checkCache: Boolean = false) {
        Log.d(
            "AdsViewModel",
            "reloadNative: ${_states.value} ${adModel.impressionTime}"
        )
        if (checkCache) adModel.trackReloadNative("start_reload")
        if (_states.value == NativeAdState.LOADING) {
            if (checkCache) adModel.trackReloadNative("canceled_by_loading")
            return
        }
        // Reload is skipped when impressionTime is 0 or Long.MAX_VALUE, unless the ad is hidden,
        // in which case it always reloads.
        if (checkCache &&
            (adModel.impressionTime == Long.MAX_VALUE || adModel.impressionTime == 0L) &&
            _states.value != NativeAdState.HIDE
        ) {
            adModel.trackReloadNative("canceled_by_time")
            return
        }
        // Always passes true, so even the init load reports load_success or load_failed.
        forceReloadNative(true)
    }

}
