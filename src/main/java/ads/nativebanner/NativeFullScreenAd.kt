/*
 * Loads one native ad at a time and shows it as a full-screen overlay inside a caller-supplied
 * container, with a three-second countdown before it can be closed. loadAd fills nativeAd, starts
 * a timed expiry job and a background blur of the ad's image, and registers revenue and analytics
 * callbacks; show consumes that ad, inflates and binds the layout, and hooks the close button and
 * back press to handleClose. The flags loading, showPending and showing keep loads and shows from
 * overlapping, and container always refers to the overlay view currently attached. After a close,
 * the ad is destroyed and may be reloaded with the same stored ad unit id.
 */
package ads.nativebanner

import ads.nativead.FullNativeAd
import ads.screen.AdStateListener
import ads.screen.AdsLoadCallback
import ads.screen2.AdAnalytics
import ads.screen2.AdEvents
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner
import app.ads.common.dpToPx
import app.ads.common.getNavigationBarHeight
import app.ads.common.getStatusBarHeight
import app.ads.common.listenWhenDestroy
import app.config.AdManager
import app.config.DebugLog
import com.norravo.common.launcher.ads.common.AdRevenueTracker
import com.norravo.common.launcher.ads.common.blurBitmap
import com.norravo.common.launcher.ads.common.getLifecycleScope
import com.alretra.lockscreen.R
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

@SuppressLint("InflateParams")
class NativeFullScreenAd(screen: String, context: Context, private val listener: AdLoadListener?) :
    FullNativeAd {
    /**
     * Only read in the edge-to-edge branch of applyInsets, where a true value skips the status and
     * navigation bar margins.
     */
    private var edgeToEdgeShown: Boolean = false
    private var nativeAd: NativeAd? = null
    /**
     * Root view of the overlay that is currently attached; show replaces it, and handleClose and
     * destroyLayout reset it to null.
     */
    private var container: FrameLayout? = null
    /**
     * Set by setup or by each loadAd call, and reused by load() and by the reload after a close.
     */
    private var adUnitId: String? = null
    /**
     * showing is true from the moment the overlay is added until it is closed or destroyed;
     * showPending covers the coroutine in show before that point, so a second show call cannot
     * start in between.
     */
    private var showing = false
    private var loading = false
    private val appContext: Context

    private var showPending = false
    /**
     * Zero until the first impression, then the wall-clock time in milliseconds of the most recent
     * one.
     */
    private var lastImpressionTime: Long = 0L
    private var loadJob: Job? = null
    private var blurJob: Job? = null
    private var blurBitmap: Bitmap? = null
    /**
     * Suffix for every analytics place name; for example, setScreen("home") makes events report
     * "native_full_home".
     */
    private var screenCode = screen

    private val edgeToEdgeActivities = mutableSetOf<String>()
    private val excludedActivities = mutableSetOf<String>()

    init {
        appContext = context.applicationContext
    }

    /**
     * The callback runs exactly once per call: right away when a load is already running or an ad
     * is held, otherwise on load success or failure.
     */
    private fun loadAd(adId: String, callback: Runnable) {
        Log.d(TAG, "loadAd: $loading ${nativeAd != null}")
        if (loading || nativeAd != null) {
            callback.run()
            return
        }
        adUnitId = adId

        loading = true

        // Every event sent from this loader uses the ad id passed to this call, even if adUnitId
        // is changed later.
        EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adId)
            .setAdPlace("native_full_$screenCode").setAdEvent("ad_start_load").send(appContext)

        val adLoader = AdLoader.Builder(appContext, adId)
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .build()
            )
            .forNativeAd { ad ->
                nativeAd = ad
                // loading is cleared only after the listener is told, but before the callback
                // runs, so a callback that calls loadAd again starts a fresh load and is not
                // short-circuited.
                listener?.onNativeAdLoaded()
                loading = false

                callback.run()

                Log.d(TAG, "loadAd: loaded")

                // a loaded ad expires after four hours
                loadJob?.cancel()
                loadJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(14_400_000L)
                    if (isActive) {
                        // The ad is destroyed only when it is still the held ad and is not on
                        // screen or about to be shown, but the nativeAd field is set to null in
                        // every case once the delay passes.
                        if (nativeAd === ad && !showing && !showPending) ad.destroy()
                        nativeAd = null
                    }
                }
                // Any blur from a previous ad is dropped first, so bindAdView never shows a
                // background that belongs to another ad.
                blurJob?.cancel()
                blurBitmap = null
                blurJob = CoroutineScope(Dispatchers.Main).launch {
                    val blur = blurBitmap(ad, appContext)
                    // yield throws if this job was cancelled while blurring, so a superseded job
                    // cannot write its bitmap over a newer one.
                    yield()
                    blurBitmap = blur
                }

                ad.setOnPaidEventListener { adValue ->
                    val adapterName =
                        AdRevenueTracker.getAdapterNameFromNativeAd(ad)
                    val responseInfo = ad.responseInfo
                    // Revenue is passed as valueMicros converted to Double, still in micros, along
                    // with the ad's precision type and ad source.
                    AdRevenueTracker.logPaidAdImpression(
                        appContext,
                        adValue.valueMicros.toDouble(),
                        adValue.precisionType,
                        adId,
                        adapterName,
                        "native",
                        "native_full_${screenCode}",
                        AdRevenueTracker.getAdSourceName(responseInfo)
                    )

                    EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adId)
                        .setAdPlace("native_full_$screenCode").setAdEvent("ad_paid").setRevenue(adValue.valueMicros.toDouble())
                        .setCurrency(adValue.currencyCode).send(appContext)
                }
                EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adId)
                    .setAdPlace("native_full_$screenCode").setAdEvent("ad_load_success").send(appContext)
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    listener?.onAdClicked()
                    // Every click also calls startInter on the shared reward ad through AdManager.
                    AdManager.getInstance().rewardAd.startInter()
                    Log.d(TAG, "onAdClicked: ad clicked")
                    EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adId)
                        .setAdPlace("native_full_$screenCode").setAdEvent("ad_click").send(appContext)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // A failure also clears loading and runs the callback, so callers of load()
                    // always get onLoadDone.
                    loading = false
                    callback.run()
                    listener?.onAdFailedToLoad(adError)
                    Log.d(TAG, "onAdFailedToLoad: ${adError.message}")
                    EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adId)
                        .setAdPlace("native_full_$screenCode").setAdEvent("ad_load_failed").send(appContext)
                }

                override fun onAdImpression() {
                    listener?.onAdImpression()
                    EventFactory.createAdsEvent().setAdType("native").setAdUnitId(adId)
                        .setAdPlace("native_full_$screenCode").setAdEvent("ad_show").send(appContext)
                    // Stored so that getLastImpressionTime can report when this ad was last shown.
                    lastImpressionTime = System.currentTimeMillis()
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Without an ad unit id from setup or an earlier load, nothing is requested and onLoadDone
     * fires right away.
     */
    override fun load(onLoadDone: AdsLoadCallback) {
        adUnitId?.let {
            loadAd(it) {
                onLoadDone.onLoadDone()
            }
        } ?: run {
            onLoadDone.onLoadDone()
        }
    }

    @SuppressLint("SetTextI18n")
    fun show(
        activity: Activity,
        appContainer: ViewGroup,
        onAdsClose: AdStateListener,
        reloadAfterClose: Boolean,
        showWithCusLayout: Boolean,
        keepRemoteAds: Boolean
    ) {
        Log.d(
            TAG,
            "show: $keepRemoteAds $showWithCusLayout $showPending $showing"
        )
        // The ad is read once and captured here, so the rest of the show uses this ad even if
        // nativeAd changes or expires meanwhile.
        val ad = nativeAd
        if (ad == null) {
            // Both rejection paths report onAdLoaded to the listener and onAdStateChanged(false)
            // to the caller, so the caller can go on as if no ad had been shown.
            listener?.onAdLoaded()
            onAdsClose.onAdStateChanged(false)
            Log.e(TAG, "NativeAd is null. Make sure to load the ad before showing it.")
            return
        }
        if (showPending || showing) {
            listener?.onAdLoaded()
            onAdsClose.onAdStateChanged(false)
            return
        }
        showPending = true
        getLifecycleScope(activity).launch {
            if (keepRemoteAds) {
                // With keepRemoteAds, only this class's overlay and loading roots are removed and
                // the other children stay; they are collected first because removing by index
                // while looping would shift later children.
                val views = mutableListOf<View>()
                for (i in 0 until appContainer.childCount) {
                    val child = appContainer.getChildAt(i)
                    if (child.id == R.id.native_full_root || child.id == R.id.native_full_loading_root)
                        views.add(child)
                }
                for (view in views) {
                    appContainer.removeView(view)
                }
            } else {
                appContainer.removeAllViews()
            }

            var progress: View? = null
            var progressJob: Job? = null

            if (showWithCusLayout) {
                // The loading layout is inflated off the main thread, but it is attached on Main
                // because views may only be added there.
                val progressView = withContext(Dispatchers.Default) {
                    val view = activity.layoutInflater.inflate(
                        R.layout.layout_native_full_loading, appContainer, false
                    )
                    withContext(Dispatchers.Main) {
                        appContainer.addView(view)
                        // swallow touches aimed at the views below
                        view.setOnClickListener { }
                    }
                    view
                }
                progress = progressView
                // This job only sleeps for 800 ms; joining it later keeps the loading view on
                // screen for at least that long after it was added.
                progressJob = launch {
                    delay(800)
                }
            }

            val nativeBannerView = if(!showWithCusLayout) {
                activity.layoutInflater.inflate(
                    R.layout.layout_native_full, appContainer, false
                ) as FrameLayout
            } else {
                withContext(Dispatchers.Default) {
                    activity.layoutInflater.inflate(
                        R.layout.layout_native_full, appContainer, false
                    ) as FrameLayout
                }
            }
            val adView = nativeBannerView.findViewById<NativeAdView>(R.id.native_ad_view)

            // Binding happens before the view is attached, so the overlay appears already filled
            // with content.
            bindAdView(activity, ad, adView, nativeBannerView.findViewById(R.id.blur_background))

            val count = nativeBannerView.findViewById<TextView>(R.id.countdown_text)
            val countImg = nativeBannerView.findViewById<ImageView>(R.id.close_icon)
            val closeImg = nativeBannerView.findViewById<View>(R.id.close_button)

            // Until the countdown ends, the close icon is hidden, the close button ignores clicks,
            // and the back callback consumes back presses without closing.
            countImg.visibility = View.INVISIBLE
            count.visibility = View.VISIBLE
            closeImg.isEnabled = false

            val backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses only close the ad once the countdown has revealed the close
                    // icon; until then this enabled callback still consumes them, so back does
                    // nothing.
                    if (countImg.visibility == View.VISIBLE) {
                        handleClose(
                            activity,
                            onAdsClose,
                            ad,
                            reloadAfterClose,
                            appContainer,
                            keepRemoteAds
                        )
                        // Removing the callback after the close returns back-press handling to the
                        // activity; the click path does the same.
                        remove()
                    }
                }
            }

            closeImg.setOnClickListener {
                handleClose(
                    activity,
                    onAdsClose,
                    ad,
                    reloadAfterClose,
                    appContainer,
                    keepRemoteAds
                )
                backCallback.remove()
                Log.d(TAG, "show: click closed")
            }

            applyInsets(activity, adView)
            // Back handling and the destroy hook need a ComponentActivity; for other activities,
            // only the close button can close the ad.
            if (activity is ComponentActivity) {
                val dispatcher = activity.onBackPressedDispatcher
                dispatcher.addCallback(backCallback)
                (activity as LifecycleOwner).listenWhenDestroy {
                    // If the activity is destroyed while the overlay is up, the view is torn down;
                    // destroyAd does not destroy the NativeAd object itself.
                    if (showing) destroyAd(activity, appContainer)
                    backCallback.remove()
                }
            }

            // Waits for the minimum loading time to pass; without the custom layout, progressJob
            // is null and this returns at once.
            progressJob?.join()
            // Destroys the NativeAdView of any earlier overlay before container points to the new
            // one, so the old view is not left bound to an ad.
            this@NativeFullScreenAd.container?.findViewById<NativeAdView>(R.id.native_ad_view)?.destroy()

            this@NativeFullScreenAd.container = nativeBannerView
            appContainer.addView(this@NativeFullScreenAd.container)
            // The loading view is removed only after the ad view is added, so there is no blank
            // frame between them.
            if (progress != null) {
                appContainer.removeView(progress)
            }
            AdAnalytics.webFullAdShow(AdEvents.NativeFullShow)
            launch {
                // Counts down 3, 2, 1 at one-second steps, about three seconds in total; the loop
                // stops early if the activity is destroyed.
                var counter = 3
                while (counter > 0 && !activity.isDestroyed) {
                    count.text = "$counter"
                    delay(1000)
                    counter--
                }
                count.visibility = View.INVISIBLE
                countImg.visibility = View.VISIBLE
                closeImg.isEnabled = true
            }

            // With keepRemoteAds, the container's visibility is left as the caller set it, which
            // is how showAd uses the activity content view.
            if(!keepRemoteAds) appContainer.visibility = View.VISIBLE

            showing = true
            Log.d(TAG, "show: add view")
        }.invokeOnCompletion {
            showPending = false
        }
    }

    /**
     * Used only by destroyAd, on the UI thread; it destroys the bound NativeAdView, detaches it
     * and clears container.
     */
    private fun destroyLayout(
        parent: FrameLayout,
        container: ViewGroup,
    ) {
        val screen: NativeAdView = parent.findViewById(R.id.native_ad_view)
        screen.destroy()
        container.removeView(parent)
        this.container = null
    }

    private fun handleClose(
        activity: Activity,
        onAdsClose: AdStateListener,
        ad: NativeAd,
        reloadAfterClose: Boolean,
        container: ViewGroup,
        keepRemoteAds: Boolean
    ) {
        // Once a close has run, showing is false, so later calls from the button or back press
        // return here.
        if (!showing) return
        getLifecycleScope(activity).launch {
            listener?.onAdClosed()
            onAdsClose.onAdStateChanged(true)
            // The ad captured by show is destroyed, and nativeAd is cleared only if it still holds
            // that same ad, so a newer loaded ad is kept.
            ad.destroy()
            if (nativeAd == ad) {
                nativeAd = null
            }
            // The reload happens while the overlay is still fading out; nativeAd was just cleared,
            // so loadAd starts a new request unless one is already running.
            if (!TextUtils.isEmpty(adUnitId) && reloadAfterClose) {
                loadAd(adUnitId!!) {
                }
            }
            showing = false
            // The field is cleared before the 500 ms delay, so a show started during that delay
            // does not destroy or replace this closing view.
            val c = this@NativeFullScreenAd.container
            this@NativeFullScreenAd.container = null
            delay(500)
            if (c != null) {
                val nativeAd = c.findViewById<NativeAdView>(R.id.native_ad_view)
                nativeAd?.destroy()
            }
            // removeView with null does nothing, so this is harmless when no overlay was recorded.
            container.removeView(c)
            if (!keepRemoteAds) {
                container.visibility = View.GONE
            }

        }
    }

    @Suppress("DEPRECATION")
    private fun applyInsets(activity: Activity, nativeAdView: NativeAdView) {
        // Activities in excludedActivities keep the layout's own margins.
        if (excludedActivities.contains(activity.javaClass.name)) return
        activity.window?.run {
            // Flags are checked in order: hidden navigation gives only a 40 dp top margin; a
            // fullscreen layout adds the navigation bar height at the bottom; a registered
            // edge-to-edge activity uses the real status and navigation bar heights.
            if ((this.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
                DebugLog.log(TAG, "nativeFullInsets: hide navigation")
                val layoutParams = nativeAdView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = dpToPx(
                    40, activity
                )
                nativeAdView.layoutParams = layoutParams
            } else if ((this.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
                DebugLog.log(TAG, "nativeFullInsets: full screens")
                val layoutParams = nativeAdView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = dpToPx(
                    40, activity
                )
                layoutParams.bottomMargin = activity.getNavigationBarHeight()
                nativeAdView.layoutParams = layoutParams
            } else if (edgeToEdgeActivities.contains(activity.javaClass.name)) {
                DebugLog.log(TAG, "nativeFullInsets: edge to edge")
                if (edgeToEdgeShown) return
                val layoutParams = nativeAdView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = activity.getStatusBarHeight()
                layoutParams.bottomMargin = activity.getNavigationBarHeight()
                nativeAdView.layoutParams = layoutParams
            } else {
                DebugLog.log(TAG, "nativeFullInsets: none")
            }
        }
    }

    private fun bindAdView(
        activity: Activity,
        ad: NativeAd,
        adView: NativeAdView,
        blurView: ImageView?
    ) {
        // Each optional asset is registered with the NativeAdView only when the ad supplies it,
        // and its view is hidden otherwise; every asset view is set before setNativeAd at the end.
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        headlineView.text = ad.headline
        adView.headlineView = headlineView

        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        if (ad.body != null) {
            bodyView.text = ad.body
            adView.bodyView = bodyView
        } else {
            bodyView.visibility = View.GONE
        }

        val callToActionView = adView.findViewById<TextView>(R.id.ad_call_to_action)
        if (ad.callToAction != null) {
            callToActionView.text = ad.callToAction
            adView.callToActionView = callToActionView
        } else {
            callToActionView.visibility = View.GONE
        }

        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        val bgIcon = adView.findViewById<View>(R.id.ad_icon_background)

        if (ad.icon != null) {
            val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
            iconView.visibility = View.VISIBLE
            adView.setIconView(iconView)
            bgIcon?.visibility = View.VISIBLE
            // A ready drawable is used first; otherwise the icon is loaded from its uri with
            // Glide; if neither exists, the icon and its background are hidden.
            if (ad.icon?.drawable != null) {
                iconView.setImageDrawable(ad.icon!!.drawable)
            } else {
                if (ad.icon?.uri != null) {
                    try {
                        Glide.with(iconView)
                            .load(ad.icon?.uri).into(iconView)
                    } catch (e: Exception) {
                        Log.w(TAG, "bindAdView: ", e)
                    }
                } else {
                    iconView.visibility = View.GONE
                    bgIcon?.visibility = View.GONE
                }
            }
        } else {
            adView.findViewById<View>(R.id.ad_app_icon).visibility = View.GONE
            bgIcon?.visibility = View.GONE
        }
        blurView?.let {
            getLifecycleScope(activity).launch {
                // If the blur is still being computed, wait for blurJob; if that job was cancelled
                // or failed, blurBitmap stays null and the background is left as it is.
                if (blurBitmap == null) {
                    blurJob?.join()
                }
                // The bitmap is applied only while the activity is alive, because this coroutine
                // may resume after the overlay's activity has gone.
                if (blurBitmap != null && !activity.isDestroyed && !activity.isFinishing) {
                    try {
                        blurView.setImageBitmap(blurBitmap)
                    } catch (e: Exception) {
                        Log.w(TAG, "bindAdView: set blur", e)
                    }
                }
            }
        }
        adView.setNativeAd(ad)
    }

    /**
     * Only the ad id is kept; the id then drives load() and the reload after a close.
     */
    override fun setup(context: Context, adId: String, configKey: String) {
        this.adUnitId = adId
    }

    override fun isShowing(): Boolean {
        return showing
    }

    override fun destroyAd(activity: Activity, appContainer: ViewGroup) {
        val parent = container
        // Does nothing unless the current overlay is still a child of appContainer; showing is
        // cleared right away, while the view is removed later on the UI thread.
        if (parent != null && appContainer.indexOfChild(parent) != -1) {
            activity.runOnUiThread {
                destroyLayout(parent, appContainer)
            }
            showing = false
        }
        Log.d(TAG, "destroy: destroyed")
    }

    override fun addEdgeToEdgeActivity(activity: Activity) {
        // Matching is by class name, so every instance of that activity class gets the
        // edge-to-edge margins in applyInsets.
        activity.javaClass.name.let { edgeToEdgeActivities.add(it) }
    }

    override fun setScreen(screen: String) {
        this.screenCode = screen
    }

    override fun getNativeAd() = nativeAd

    override fun getLastImpressionTime() = lastImpressionTime

    override fun showAd(
        activity: Activity,
        onAdsClose: AdStateListener,
        reloadAfterClose: Boolean,
        showWithCusLayout: Boolean
    ) {
        // Shows over the activity's content view with keepRemoteAds set, so the app's own views
        // stay underneath and the content view's visibility is never changed.
        val params = activity.findViewById<View>(android.R.id.content) as ViewGroup
        show(
            activity,
            params,
            onAdsClose,
            reloadAfterClose,
            showWithCusLayout,
            true
        )
    }

    override fun clear() {
        // Only drops the reference; the ad is not destroyed, and the next loadAd call will request
        // a new one.
        if(nativeAd != null) {
            nativeAd = null
            Log.d(TAG, "NativeAd clear.")
        }
    }

    companion object {
        private const val TAG = "NativeFullScreenAd"
    }
}
