/*
 * Binds native ads into RecyclerView rows and keeps each slot's ad state in a view-model list,
 * indexed by an ad index that outlives the views. The host adapter calls createViewHolder, then
 * bindAdsViewHolder with the row position and ad index, and forwards attach and detach events so
 * each holder knows whether it is on screen. A slot in the Loading state starts a coroutine on the
 * activity's lifecycle scope. That coroutine writes its result back to the list as Success or
 * Placeholder, and it draws the ad into the holder if the holder is still attached or re-binds the
 * row otherwise. When the activity is destroyed, the holders near the visible range release their
 * ad views and the adapter is detached.
 */
package ads.adapter

import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.common.ValueHolder
import app.ads.common.listenWhenDestroy
import app.config.AdManager
import app.config.DebugLog
import ads.nativead.NativeAdModel
import ads.screen2.AdAnalytics
import ads.screen2.AdEvents
import ads.screen2.AdTypeMapper
import ads.style.AdSize2
import ads.style.AdStyle
import ads.style.AdVisibility
import ads.style.Orientation
import com.norravo.common.launcher.ads.common.AdsUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AdapterCacheHelper(
    activity: ComponentActivity,
    cacheSize: Int,
    private val nativeConfig: AdStyle,
    private val screen: String,
    ids: List<String>,
    private val useMargins: Boolean,
    private val marginHorizontal: Int,
    private val marginVertical: Int,
    viewModelStore: ViewModelStoreOwner,
) {
    /**
     * Set by the host. It is read to re-bind a row after a load finishes off screen and to find
     * holders at teardown, and while it is null both steps are skipped.
     */
    var recyclerView: RecyclerView? = null
    private val debugEnabled = AdManager.getInstance().isDebug
    /**
     * Scoped to the given store owner, so slot states live as long as that owner's store does. The
     * factory receives cacheSize.
     */
    private val viewModel = ViewModelProvider(
        viewModelStore,
        NativeAdViewModel.Factory(cacheSize)
    )[NativeAdViewModel::class.java]
    /**
     * Loads launched here are cancelled when the activity's lifecycle is destroyed, and both the
     * isActive check and the completion handler rely on that.
     */
    private val lifecycleScope = activity.lifecycleScope
    private val adLoader = NativeAdModel(activity.applicationContext, screen, ids)

    init {
        activity.listenWhenDestroy { releaseViews() }
    }


    private fun releaseViews() {
        if (debugEnabled) Log.d(TAG, "destroy $recyclerView: ")
        val recyclerView = recyclerView ?: return
        val adapter = recyclerView.adapter ?: return
        if (adapter.itemCount > 0) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // Only holders just around the visible range are destroyed. For example, first visible
            // 3, last visible 7 and 20 items give positions 2..8. Both bounds are clamped to
            // 0..itemCount, and positions with no bound holder or a non-ad holder give null and
            // are skipped.
            val start = (layoutManager.findFirstVisibleItemPosition() - 1).coerceIn(0, adapter.itemCount)
            val end = (layoutManager.findLastVisibleItemPosition() + 1).coerceIn(0, adapter.itemCount)
            for (i in start..end) {
                val adsHolder = recyclerView.findViewHolderForAdapterPosition(i) as? AdViewHolder
                if (debugEnabled) {
                    Log.d(TAG, "view holder: $adsHolder")
                }
                adsHolder?.destroyAdView()
            }
        }
        // Detaching the adapter after destroying the ad views means the list binds no more rows
        // from this adapter.
        recyclerView.adapter = null
    }


    /**
     * Runs on every load completion whatever the cause. The throwable is ignored and only the
     * holder reference is dropped.
     */
    private fun onLoadError(valueHolder: ValueHolder<AdViewHolder>, e: Throwable?) {
        valueHolder.clear()
    }

    fun bindAdsViewHolder(
        holder: AdViewHolder,
        position: Int,
        withAdsIndex: Int
    ) {
        DebugLog.log(TAG, "applyAdsViewHolder: applying ads $position $withAdsIndex")
        val adManager = AdManager.getInstance()
        // While the switch reports enabled, the holder is emptied with zero margin and the slot
        // state is neither read nor changed.
        if (adManager.adSwitch.isEnabled()) {
            holder.setMargin(0)
            holder.clearAd()
            return
        }
        val cacheIndex = withAdsIndex
        // An ad index outside the list returns without touching the holder, so the holder keeps
        // whatever it showed before.
        if (cacheIndex < 0 || cacheIndex >= viewModel.items.size) return
        DebugLog.log(TAG, "applyAdsViewHolder: ads state ${viewModel.items[cacheIndex]}")
        // Marking the holder attached here lets a load started below treat it as a live target.
        holder.attach()
        when (val state = viewModel.items[cacheIndex]) {
            is NativeAdItem.Empty -> {
                if (debugEnabled) Log.d(TAG, "applyAdsViewHolder: loading ${holder.hashCode()}")
                if (useMargins) {
                    holder.showLoading()
                } else {
                    holder.setMargin(0)
                }
            }

            is NativeAdItem.Loading -> {
                val context = holder.itemView.context
                if (AdsUtil.isNetworkConnected(context.applicationContext)) {
                    // The slot turns Empty before the request. A re-bind of the same index while
                    // loading then falls into the Empty branch instead of starting a second load.
                    viewModel.items[cacheIndex] = NativeAdItem.Empty.INSTANCE
                    if (useMargins) {
                        holder.setMargins(marginHorizontal, marginVertical)
                        holder.showLoading()
                    } else {
                        holder.setMargin(0)
                    }
                    if (debugEnabled) {
                        Log.d(
                            TAG,
                            "applyAdsViewHolder: idle and start loading ${holder.hashCode()}"
                        )
                    }
                    val holderValue = ValueHolder(holder)
                    lifecycleScope.launch {
                        val orientation: Orientation = Orientation.ALL
                        val adsPosition = nativeConfig.alignment
                        val nativeAd = adLoader.loadNativeAd(orientation, adsPosition)
                        if (debugEnabled) {
                            Log.d(
                                TAG,
                                "applyAdsViewHolder: loaded native ad $isActive ${holderValue.value?.isAttached()} $nativeAd"
                            )
                        }
                        // If the scope was cancelled during the load, the new ad is destroyed and
                        // never stored.
                        if (!isActive) {
                            nativeAd?.destroy()
                            return@launch
                        }
                        // The result is stored whatever the holder's state, so a later bind of
                        // this index reuses it.
                        viewModel.items[cacheIndex] = if (nativeAd != null) {
                            val currentHolder = holderValue.value
                            if (currentHolder == null || !currentHolder.isAttached()) {
                                // The holder was cleared or scrolled off. The row is re-bound by
                                // position, which reaches the Success branch with the stored ad.
                                recyclerView?.adapter?.notifyItemChanged(position)
                            } else {
                                holderValue.value?.setMargins(marginHorizontal, marginVertical)
                                holderValue.value?.bindNativeAd(nativeAd)
                                val adType = AdTypeMapper.toAdType(nativeConfig.adSize)
                                AdAnalytics.logImpression(
                                    AdEvents.AdImpression(adType, holderValue.value?.itemView?.id),
                                    screen
                                )
                            }
                            NativeAdItem.Success(nativeAd)
                        } else {
                            val currentHolder = holderValue.value
                            if (currentHolder != null && currentHolder.isAttached()) {
                                if (useMargins && nativeConfig.visibility == AdVisibility.GONE) {
                                    holderValue.value?.setMargin(0)
                                }
                                holderValue.value?.clearAd()
                            }
                            // A failed load leaves a Placeholder, and later binds of this index
                            // show an empty slot without trying again.
                            NativeAdItem.Placeholder.INSTANCE
                        }
                    }.invokeOnCompletion {
                        // This runs on every completion (success, failure or cancellation),
                        // dropping the holder reference so the finished job no longer keeps it.
                        // A cancelled load puts the slot back to its previous state so a later
                        // bind requests it again.
                        if (it is CancellationException && viewModel.items[cacheIndex] is NativeAdItem.Empty) {
                            viewModel.items[cacheIndex] = state
                        }
                        onLoadError(holderValue, it)
                    }
                } else {
                    // With no network, nothing is requested and the slot stays Loading, so the
                    // next bind that has a connection tries again.
                    if (useMargins && nativeConfig.visibility == AdVisibility.GONE) {
                        holder.setMargin(0)
                    } else {
                        holder.setMargins(marginHorizontal, marginVertical)
                    }
                    holder.clearAd()
                }
            }

            is NativeAdItem.Placeholder -> {
                if (debugEnabled) Log.d(TAG, "applyAdsViewHolder: failed")
                // With margins on and the style set to GONE, the empty slot collapses to zero
                // margin; otherwise it keeps the standard margins.
                if (useMargins && nativeConfig.visibility == AdVisibility.GONE) {
                    holder.setMargin(0)
                } else {
                    holder.setMargins(marginHorizontal, marginVertical)
                }
                holder.clearAd()
            }

            is NativeAdItem.Success -> {
                if (debugEnabled) Log.d(TAG, "applyAdsViewHolder: success ${holder.hashCode()}")
                // A stored ad is bound again on every bind of this index, and an impression is
                // logged each time.
                holder.setMargins(marginHorizontal, marginVertical)
                holder.bindNativeAd(state.nativeAd)
                val adType = AdTypeMapper.toAdType(nativeConfig.adSize)
                AdAnalytics.logImpression(
                    AdEvents.AdImpression(adType, holder.itemView.id),
                    screen
                )
            }
        }
    }

    fun createViewHolder(parent: ViewGroup): AdViewHolder {
        val context = parent.context
        val adsPlaceHolder = FrameLayout(context)
        // Without margins, no layout params are set here and the size is left to the layout
        // manager's defaults. With margins, FULL_SCREEN rows fill the parent's height and other
        // sizes wrap their content.
        if (useMargins) {
            val layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (nativeConfig.adSize == AdSize2.FULL_SCREEN) ViewGroup.LayoutParams.MATCH_PARENT
                else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(
                marginHorizontal, marginVertical,
                marginHorizontal, marginVertical
            )
            adsPlaceHolder.layoutParams = layoutParams
        }


        return AdViewHolder(adsPlaceHolder, nativeConfig)
    }

    /**
     * Keeps the holder's attach flag in step with the window, which the load coroutine checks
     * before drawing into the holder.
     */
    fun onViewAttached(holder: RecyclerView.ViewHolder) {
        if (holder is AdViewHolder) {
            holder.attach()
        }
    }

    /**
     * Clearing the flag makes a load that finishes after this point re-bind the row instead of
     * drawing into a detached holder.
     */
    fun onViewDetached(holder: RecyclerView.ViewHolder) {
        if (holder is AdViewHolder) {
            holder.detach()
        }
    }
    companion object {
        private const val TAG = "AdapterCacheHelperImpl"
    }
}
