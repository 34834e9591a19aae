/*
 * Shows a native ad banner in a host container, in a large or small layout, and raises a set of
 * anchor views by a bottom margin so they stay above it. showWithLoading first places a shimmer
 * placeholder, waits for an optional blur job and then either passes the loaded data to
 * onBannerReady or collapses the container; onBannerReady inflates and binds the real ad view on
 * the UI thread. Touches on the ad's clickable area are filtered by a configured percentage and
 * side, and a release inside it calls advance, which either polls for another banner or flips the
 * layout and redraws the same data. The fields largeLayout, pollCount and outsideTouch are shared
 * by these paths; pause resets the touch state and destroy cancels pending work and removes the
 * view.
 */
package ads.nativebanner

import ads.nativead.AdTracker
import ads.nativead.NativeAdViews
import ads.style.AdStyle
import android.annotation.SuppressLint
import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.common.adaptiveHeight
import app.ads.common.getNativeBanner2
import app.config.AdManager
import app.config.AppConfig
import app.config.DebugLog
import com.norravo.common.launcher.ads.common.Side
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import com.alretra.lockscreen.R
import kotlinx.coroutines.Job

/**
 * The gravity value is compared only with "top". A null config skips the tracker attachment and
 * always allows the shimmer to start. Each view in anchorViews must have MarginLayoutParams.
 */
class NativeBannerView(
    private val activity: Activity,
    private val appContainer: ViewGroup,
    private val gravity: String,
    private val config: AdStyle?,
    private val anchorViews: List<View>,
) : NativeBannerController {
    companion object {
        private const val TAG = "NativeBannerView"
    }

    /**
     * Runs on the main dispatcher, so coroutines launched here can touch views directly. It is
     * cancelled in destroy, and after that any launch on it does nothing.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the ad view currently shown, which is destroyed before a new one replaces it.
     */
    private var nativeAdView: NativeAdView? = null

    /**
     * Counts releases inside the clickable area since the last pause. Only the first one (count 1)
     * can take the "load next" branch in advance.
     */
    private var pollCount = 0
    /**
     * Once a down or up lands outside the clickable area, this makes every later in-bounds touch
     * count as clickable until pause clears it.
     */
    private var outsideTouch = false
    /**
     * Picks the layout and height for the next inflate. It is changed by setMuted and advance.
     */
    private var largeLayout = true

    init {
        // Colour order: priceRes resolved as a colour resource, else ctaRes used as it stands as a
        // colour int, else the default banner background.
        val bgColor =
            config?.priceRes?.let { activity.getColor(it) } ?: config?.ctaRes
            ?: activity.getColor(R.color.native_banner_background)
        appContainer.setBackgroundColor(bgColor)
    }

    /**
     * The height argument is the small-layout height, and it is used only to size the icon
     * container when that height is below the minimum dimension.
     */
    private fun bindAdView(adData: NativeBannerData, adView: NativeAdView, height: Int) {
        val nativeAd = adData.nativeAd
        val headlineView = adView.findViewById<TextView>(R.id.headline)
        headlineView.text = nativeAd.headline
        adView.headlineView = headlineView

        val mediaView = adView.findViewById<MediaView>(R.id.media)
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Converts pixels to dp, for example 1080 px at density 2.75 gives 392 dp.
        val widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()

        Log.i(
            "NativeView",
            "screenWidthDp: " + widthDp + "  " + displayMetrics.widthPixels + "  " + displayMetrics.density
        )
        // Media is hidden when there is no media content, or on a narrow screen with the small
        // layout. With largeLayout true, media shows at any width; at 392 dp with the small layout
        // it is GONE.
        if ((widthDp < 500 && !largeLayout) || nativeAd.mediaContent == null) {
            mediaView.visibility = View.GONE
        } else {
            Log.d("NativeView", "bindAdView: visible media")
            mediaView.visibility = View.VISIBLE
            adView.mediaView = mediaView
            mediaView.setMediaContent(nativeAd.mediaContent)
        }

        val callToActionView = adView.findViewById<Button>(R.id.callToAction)
        if (nativeAd.callToAction != null) {
            callToActionView.text = nativeAd.callToAction
            adView.callToActionView = callToActionView
            callToActionView.visibility = View.VISIBLE
        } else {
            callToActionView.visibility = View.GONE
        }

        val iconView = adView.findViewById<ImageView>(R.id.icon)
        val iconContainer = adView.findViewById<View>(R.id.iconContainer)
        // When the height is below the minimum, the icon container becomes a square at 80% of it,
        // so a height of 120 px gives a 96 × 96 container.
        if (height < activity.resources.getDimensionPixelSize(R.dimen.native_icon_min_height)) {
            // too small height
            if (iconContainer != null) {
                val params = iconContainer.layoutParams
                params.width = (height * 0.8f).toInt()
                params.height = params.width
                iconContainer.layoutParams = params
            }
        }

        // A drawable is preferred, then a URI loaded through Glide. If neither exists, the icon
        // and its container are hidden. Glide exceptions are only logged.
        if (nativeAd.icon != null) {
            iconView.visibility = View.VISIBLE
            iconContainer?.visibility = View.VISIBLE
            if (nativeAd.icon?.drawable != null) {
                iconView.setImageDrawable(nativeAd.icon?.drawable)
            } else if (nativeAd.icon?.uri != null) {
                try {
                    Glide.with(iconView).load(nativeAd.icon?.uri).into(iconView)

                } catch (e: Exception) {
                    Log.w(TAG, "bindAdView: ", e)
                }
            } else {
                iconView.visibility = View.GONE
                iconContainer?.visibility = View.GONE

            }
        } else {
            iconView.visibility = View.GONE
            iconContainer?.visibility = View.GONE

        }
        if (nativeAd.body != null) {
            val bodyView = adView.findViewById<TextView>(R.id.body)
            bodyView.text = nativeAd.body
            adView.bodyView = bodyView
            bodyView.visibility = View.VISIBLE
        } else {
            // Both layouts are expected to contain R.id.body, since it is looked up without a null
            // check here.
            adView.findViewById<View>(R.id.body).visibility = View.GONE
        }
        setupTouchListener(adView, adData)
        val image = adView.findViewById<ImageView>(R.id.background)
        Log.d(
            TAG,
            "bindAdView: icon " + hashCode() + " " + (image != null) + " " + nativeAd.images.size
        )
        // The blurred background is set asynchronously. If the bitmap is not ready, the code joins
        // the blur job and yields, then reads it again; if it is still null, the image is left
        // unchanged.
        if (image != null) {
            scope.launch {
                Log.d(
                    TAG,
                    "bindAdView: await load bitmap " + (adData.blurBitmap != null).toString()
                )
                if (adData.blurBitmap == null) {
                    adData.blurJob?.join()
                    yield()
                }
                val bitmap = adData.blurBitmap
                if (bitmap != null) {
                    try {
                        Log.d(TAG, "bindAdView: start set bitmap " + this@NativeBannerView.hashCode())
                        image.setImageBitmap(bitmap)
                        Log.d(
                            TAG,
                            "bindAdView: set bitmap  " + this@NativeBannerView.hashCode() + " " + bitmap.hashCode()
                        )
                    } catch (e: Exception) {
                        Log.w(TAG, "bindAdView: ", e)
                    }
                }
            }
        }
        // The ad is handed to the view only after every asset view above has been assigned.
        adView.setNativeAd(nativeAd)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener(adView: NativeAdView, adData: NativeBannerData) {
        // The percentage defaults to 100 and is clamped to 0..100. The side defaults to TOP.
        val clickablePercent =
            AppConfig.getInstance().getLong("down_btn_clickable_percent", 100).toInt().coerceIn(0, 100)
        val direction = Side.parse(
            AppConfig.getInstance().getStringOrDefault("down_btn_clickable_direction", "TOP")
        )
        val clickableView = adView.findViewById<View>(R.id.clickableArea)
        if (clickableView != null) {
            clickableView.setOnTouchListener { v, event ->
                onTouch(clickablePercent, direction, adData, v, event)
            }
        }
    }

    /**
     * Returns true only for a down or up inside both the view bounds and the clickable area.
     * Returning false lets the event fall through to the view's own handling.
     */
    private fun onTouch(
        clickablePercent: Int, direction: Side, leftCollapseData: NativeBannerData, v: View,
        event: MotionEvent
    ): Boolean {

        val width = v.width.toFloat()
        val height = v.height.toFloat()

        // Catches positions off the view, such as a finger dragged past an edge before release.
        if (!isInsideView(event.x, event.y, width, height)) {
            DebugLog.log(TAG, "bindAdView: outside")
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!isInClickableArea(
                        event.x, event.y, width, height, clickablePercent, direction
                    )
                ) {
                    outsideTouch = true
                    DebugLog.log(TAG, "bindAdView: outside")
                    return false
                }
                DebugLog.log(TAG, "bindAdView: in clickable area")
            }

            MotionEvent.ACTION_UP -> {
                // Kiểm tra vùng click khi thả tay
                if (!isInClickableArea(
                        event.x, event.y, width, height, clickablePercent, direction
                    )
                ) {
                    outsideTouch = true
                    DebugLog.log(TAG, "bindAdView: outside")
                    return false
                }
                // Only a release inside the area triggers the next step, so a tap that starts and
                // ends inside counts once.
                advance(leftCollapseData)
            }

            else -> {
                // ACTION_MOVE, ACTION_CANCEL, etc.
                DebugLog.log(TAG, "bindAdView: ignored event " + event.action)
                return false
            }

        }
        return true
    }

    /**
     * Example: on the first release with load_next_native_banner on, a banner is polled with
     * largeLayout taken from show_next_native_collapse. On the second release, with
     * show_next_native_small off, largeLayout toggles and the same data is inflated again.
     */
    private fun advance(leftCollapseData: NativeBannerData) {
        val ad = AdManager.getInstance()
        val bannerPoller = ad.getNativeBanner2()
        pollCount++
        DebugLog.log(TAG, "bindAdView: inside $pollCount")
        if (pollCount < 2 && AppConfig.getInstance().getBoolean("load_next_native_banner")) {
            largeLayout = AppConfig.getInstance().getBoolean("show_next_native_collapse")
            bannerPoller.poll()
            DebugLog.log(TAG, "bindAdView: poll large")
        } else if (AppConfig.getInstance().getBoolean("show_next_native_small")) {
            largeLayout = false
            bannerPoller.poll()
            DebugLog.log(TAG, "bindAdView: poll small")
        } else {
            largeLayout = !largeLayout
            this.onBannerReady(leftCollapseData)
            DebugLog.log(TAG, "bindAdView: collapsed")

        }
    }

    private fun isInClickableArea(
        x: Float, y: Float, width: Float, height: Float, clickablePercent: Int, direction: Side
    ): Boolean {
        // Nếu đã click ngoài vùng Top thì mãi mãi coi như không thấy nút Top
        // trong position hiện tại
        if (outsideTouch) {
            // After an outside touch, the whole view counts as clickable, so a later release
            // anywhere inside the bounds advances.
            return true
        }
        // Example: with 30% on TOP and a height of 200, y ≤ 60 is clickable. With BOTTOM, y ≥ 140
        // is clickable.
        val clickableRatio = clickablePercent / 100.0f

        return when (direction) {
            Side.LEFT -> x <= width * clickableRatio
            Side.RIGHT -> x >= width * (1 - clickableRatio)
            Side.TOP -> y <= height * clickableRatio
            Side.BOTTOM -> y >= height * (1 - clickableRatio)
        }
    }

    private fun isInsideView(x: Float, y: Float, width: Float, height: Float): Boolean {
        return x >= 0 && x <= width && y >= 0 && y <= height
    }

    override fun setMuted(muted: Boolean) {
        // The muted flag sets largeLayout directly; true selects the large layout for the next
        // inflate.
        largeLayout = muted
    }

    /**
     * Resizes the container to the adaptive height, inflates the chosen layout, binds it, attaches
     * tracking, then swaps it in for the previous view.
     */
    private fun inflateAd(leftCollapseData: NativeBannerData) {
        val height = activity.adaptiveHeight(largeLayout)
        if (appContainer.layoutParams.height != height) {
            val params = appContainer.layoutParams
            params.height = height
            appContainer.layoutParams = params
        }
        val containerParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height
        )
        if (gravity == "top") {

            containerParams.gravity = Gravity.BOTTOM
        } else containerParams.gravity = Gravity.BOTTOM
        val layout = if (largeLayout) R.layout.native_banner_large else R.layout.native_banner_small
        val adView = activity.layoutInflater.inflate(layout, appContainer, false) as NativeAdView

        // The small height is used for the large layout's text group, for icon sizing and for the
        // anchor margin. Anchors therefore rise by the small height even when the large layout is
        // shown.
        val smallHeight = activity.adaptiveHeight(false)
        if (largeLayout && adView.findViewById<View>(R.id.textGroup) != null) {
            // group taxt
            adView.findViewById<View>(R.id.textGroup).layoutParams.height = smallHeight
        }
        adView.layoutParams = containerParams
        bindAdView(leftCollapseData, adView, smallHeight)
        if (config != null) {
            AdTracker.attachNativeAd(NativeAdViews(adView), config, activity)
        }
        // The old ad view is destroyed before the container is cleared and the new view is added.
        nativeAdView?.destroy()
        nativeAdView = adView
        appContainer.removeAllViews()
        appContainer.addView(adView)
        addBottomMargin(smallHeight)
    }

    /**
     * The first call stores each anchor's original bottom margin in a view tag, and later calls
     * add h to that stored value, so repeated calls do not stack. For example, an original margin
     * of 16 with h = 150 gives 166, and h = 0 restores 16.
     */
    private fun addBottomMargin(h: Int) {
        anchorViews.forEach { anchor ->
            val layoutParams = anchor.layoutParams as ViewGroup.MarginLayoutParams
            val tag = (anchor.getTag(R.id.originalBottomMarginTag) as? Int) ?: run {
                anchor.setTag(R.id.originalBottomMarginTag, layoutParams.bottomMargin)
                layoutParams.bottomMargin
            }
            layoutParams.bottomMargin = tag + h
            anchor.layoutParams = layoutParams
        }
    }

    /**
     * Clears the touch state so the next interaction starts from the first-release branch with
     * normal area checks.
     */
    override fun pause() {
        outsideTouch = false
        pollCount = 0
    }

    override fun destroy(clearBottomMargin: Boolean) {
        Log.d(TAG, "destroy: " + hashCode())
        // Cancelling the scope stops any pending bitmap or loading coroutine. Because the scope is
        // not recreated, showWithLoading does nothing afterwards.
        scope.coroutineContext.cancel()
        nativeAdView?.destroy()
        nativeAdView?.let { appContainer.removeView(it) };
        nativeAdView = null
        // Passing true restores each anchor's stored original margin.
        if (clearBottomMargin) {
            addBottomMargin(0)
        }
    }

    override fun onBannerReady(data: NativeBannerData) {
        val nativeAd = data.nativeAd
        Log.d(TAG, "show: " + hashCode() + " " + nativeAd.hashCode())
        // Inflation is posted to the UI thread, or runs at once if already on it.
        activity.runOnUiThread { inflateAd(data) }
    }

    /**
     * Places a shimmer placeholder sized like the real banner, waits for blurJob if one is given,
     * then asks loadedAd for data.
     */
    override fun showWithLoading(blurJob: Job?, loadedAd: () -> NativeBannerData?) {
        Log.d(TAG, "showWithLoading: " + hashCode() + " " + (blurJob?.hashCode() ?: 0))
        scope.launch {
            val height = activity.adaptiveHeight(largeLayout)
            if (appContainer.layoutParams.height != height) {
                val layoutParams = appContainer.layoutParams
                layoutParams.height = height
                appContainer.layoutParams = layoutParams
            }
            val containerParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
            )
            if (gravity == "top") {
                containerParams.gravity = Gravity.BOTTOM
            } else {
                containerParams.gravity = Gravity.BOTTOM
            }
            val layout = if (largeLayout) {
                R.layout.native_banner_large_shimmer
            } else {
                R.layout.native_banner_small_shimmer
            }
            val inflate =
                activity.layoutInflater.inflate(layout, appContainer, false) as ShimmerFrameLayout

            val smallHeight = activity.adaptiveHeight(false)
            if (largeLayout && inflate.findViewById<View>(R.id.textGroup) != null) {
                // group taxt
                inflate.findViewById<View>(R.id.textGroup).layoutParams.height = smallHeight
            }
            inflate.layoutParams = containerParams
            addBottomMargin(smallHeight)
            if (config != null) {
                AdTracker.attachShimmer(inflate, config, activity)
            }
            // The shimmer animates unless the style is transparent.
            if (config == null || !config.transparent) {
                inflate.startShimmer()
            }
            appContainer.removeAllViews()
            appContainer.addView(inflate)
            // Waiting here means loadedAd is read only after the blur work is finished. A null job
            // skips the wait.
            blurJob?.join()
            val showAdWithoutDelay = loadedAd()
            if (showAdWithoutDelay != null) {
                onBannerReady(showAdWithoutDelay)
            } else {
                // With no ad, the container wraps its content, is emptied and returns the anchors
                // to their original margins.
                val params = appContainer.layoutParams
                // set to wrap content
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                appContainer.layoutParams = params
                appContainer.removeAllViews()
                addBottomMargin(0)
            }
        }

    }
}
