/*
 * Groups stand-alone Android helpers: ad style setup, dp conversion, screen bounds, full-screen
 * window flags, a Glide success hook, event logging, click throttling, date formats, and bitmap
 * conversion, scaling and combining. The four edge finders feed Drawable.toBitmap, which draws a
 * drawable and crops it to the rows and columns that hold a pixel with alpha above 60. The helpers
 * share no state. The only stored state is the last-click time that each setOnSingleClickListener
 * call keeps in its own closure. getProTypeAsync is a suspend function and moves its provider
 * query to the IO dispatcher itself.
 */
@file:JvmName("ExtensionsKt")

package app.extensions

import ads.screen.AdConfigs
import ads.style.AdSize2
import ads.style.AdStyleFactory
import ads.style.AdVisibility
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.widgets.AdDimens
import app.widgets.AdRes
import com.norravo.common.launcher.ads.common.DisplayCutoutUtils
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaravex.eventlog.lib.data.EventFactory
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the default native ad style and the medium and large native layouts.
 */
fun Context.loadNativeAd() {
    // The compact style is built first and passed to initConfigs. The medium and large configs are
    // then changed only to set their ad sizes.
    AdStyleFactory.INSTANCE
        .createCompactStyle(this, ads.style.ThemeMode.SYSTEM)
        .setVisibility(AdVisibility.SHOW_CROSS)
        .setRatingRes(AdRes.rating)
        .setLoadingFlag(true)
        .setMaxLines(resources.getDimensionPixelSize(AdDimens.maxLines))
        .setSpacingEnd(AdRes.spacingEnd)
        .setPadding(resources.getDimensionPixelSize(AdDimens.padding))
        .setBodyRes(AdRes.body)
        .setHeadlineRes(AdRes.headline)
        .setFontSize(AdRes.fontSize)
        .setSecondaryRes(AdRes.title)
        .setMediaStyle(MediaStyles.defaultStyle())
        .build()
        .apply {
            // The two update calls run after this, so they act on configs already set up from the
            // built style.
            AdConfigs.INSTANCE.initConfigs(this)
            AdConfigs.INSTANCE.updateMediumConfig { it.setAdSize(AdSize2.MEDIUM_NO_MEDIA) }
            AdConfigs.INSTANCE.updateLargeConfig { it.setAdSize(AdSize2.LARGE_AUTO_LAYOUT) }
        }
}

/**
 * Truncates toward zero rather than rounding, so 10 dp at density 2.625 gives 26.25 and returns
 * 26.
 */
fun dpToPx(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    ).toInt()
}

// Returns the first row, from the top, that holds a pixel with alpha above 60.
fun findTopEdge(bmp: Bitmap): Int {
    var y = 0
    while (y < bmp.height) {
        var x = bmp.width / 2
        var delta = 1
        // Columns are tried in zigzag order from the middle: c, c+1, c-1, c+2, c-2 and so on. The
        // row ends as soon as one step falls outside the bitmap.
        while (x >= 0 && x < bmp.width) {
            val alpha = Color.alpha(bmp.getPixel(x, y))
            if (alpha > 60) return y
            x += delta
            // Flips the sign and grows the step by one each time: 1, -2, 3, -4.
            delta = if (delta > 0) -(delta + 1) else -(delta - 1)
        }
        y++
    }
    // A bitmap with no pixel over the alpha limit yields 0, the first row.
    return 0
}

// Returns the first column, from the left, that holds a pixel with alpha above 60.
fun findLeftEdge(bmp: Bitmap): Int {
    var x = 0
    while (x < bmp.width) {
        var y = bmp.height / 2
        var delta = 1
        // Uses the same middle-out zigzag as findTopEdge, but walks down a column instead of
        // across a row.
        while (y >= 0 && y < bmp.height) {
            val alpha = Color.alpha(bmp.getPixel(x, y))
            if (alpha > 60) return x
            y += delta
            delta = if (delta > 0) -(delta + 1) else -(delta - 1)
        }
        x++
    }
    return 0
}

// Returns the last column, from the left, that holds a pixel with alpha above 60.
fun findRightEdge(bmp: Bitmap): Int {
    var x = bmp.width - 1
    while (x > -1) {
        var y = bmp.height / 2
        var delta = 1
        while (y >= 0 && y < bmp.height) {
            val alpha = Color.alpha(bmp.getPixel(x, y))
            if (alpha > 60) return x
            y += delta
            delta = if (delta > 0) -(delta + 1) else -(delta - 1)
        }
        x--
    }
    // With no pixel found, returns the last column, so together with findLeftEdge's 0 the crop
    // covers the full width.
    return bmp.width - 1
}

// Returns the last row, from the top, that holds a pixel with alpha above 60.
fun findBottomEdge(bmp: Bitmap): Int {
    var y = bmp.height - 1
    while (y > -1) {
        var x = bmp.width / 2
        var delta = 1
        while (x >= 0 && x < bmp.width) {
            val alpha = Color.alpha(bmp.getPixel(x, y))
            if (alpha > 60) return y
            x += delta
            delta = if (delta > 0) -(delta + 1) else -(delta - 1)
        }
        y--
    }
    // With no pixel found, returns the last row. This pairs with findTopEdge returning 0 so the
    // crop spans the full height.
    return bmp.height - 1
}

/**
 * Turns a drawable into a bitmap. A null drawable yields a blank transparent 157x157 bitmap, and a
 * missing intrinsic size falls back to 157 on that axis.
 */
fun Drawable?.toBitmap(): Bitmap {
    val defaultWidth = 157
    val defaultHeight = 157
    if (this == null) {
        return Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888)
    }

    val width = if (intrinsicWidth > 0) intrinsicWidth else defaultWidth
    val height = if (intrinsicHeight > 0) intrinsicHeight else defaultHeight

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Bounds must match the canvas, or the drawable draws at its old bounds and may leave the
    // bitmap empty.
    setBounds(0, 0, canvas.width, canvas.height)

    // On Android R and later, adaptive icons are drawn as background then foreground and returned
    // untrimmed. All other drawables are cropped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && this is AdaptiveIconDrawable) {
        background?.draw(canvas)
        foreground?.draw(canvas)
        return bitmap
    } else {
        draw(canvas)

        val left = findLeftEdge(bitmap)
        val top = findTopEdge(bitmap)
        val right = findRightEdge(bitmap)
        val bottom = findBottomEdge(bitmap)

        // Crops to the inclusive box found by the edge scans, for example left 10 and right 89
        // give a width of 89 - 10 + 1 = 80.
        return Bitmap.createBitmap(
            bitmap,
            left,
            top,
            right - left + 1,
            bottom - top + 1
        )
    }
}

/**
 * Runs the query on the IO dispatcher. The result stays FREE when the cursor is null or empty, or
 * when any exception is thrown, and exceptions are logged.
 */
suspend fun Context.getProTypeAsync(): ProType = withContext(Dispatchers.IO) {
    val uri = Uri.parse("content://launcher.userdata.provider.example/user_data")
    var res = ProType.FREE
    try {
        this@getProTypeAsync.contentResolver.query(
            uri,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the column is missing; the catch below then
                // leaves the result at FREE.
                val proTypeStr = cursor.getString(
                    cursor.getColumnIndexOrThrow("pro_type")
                )
                res = ProType.fromString(proTypeStr)
            }
        }
    } catch (e: Exception) {
        Log.e("getProType", "Error getting pro type", e)
    }
    return@withContext res
}

fun getScreenBounds(context: Context): Rect {
    // On API 30 and later, returns the current window's bounds. Older versions return the default
    // display's real size with its origin at 0,0.
    return if (Build.VERSION.SDK_INT >= 30) {
        val metrics =
            context.getSystemService(WindowManager::class.java).currentWindowMetrics
        metrics.bounds
    } else {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        display.getRealSize(point)
        Rect(0, 0, point.x, point.y)
    }
}

fun setFullScreen(activity: FragmentActivity) {
    val window = activity.window
    // Only versions above UPSIDE_DOWN_CAKE take the insets-controller path. Every older version
    // uses the flag-based branch.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        window.insetsController?.apply {
            hide(WindowInsets.Type.systemBars())
            // Hidden bars come back briefly when the user swipes from the edge, then hide again.
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        @Suppress("DEPRECATION") window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION") window.navigationBarColor = Color.BLACK
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }
    // Lets the window draw into the display cutout area and stops the decor view from fitting
    // system windows.
    if (Build.VERSION.SDK_INT > 30) {
        val attrs = window.attributes
        DisplayCutoutUtils.setDisplayCutoutMode(
            attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        )
        // The attributes object is changed in place and must be set back on the window to take
        // effect.
        window.attributes = attrs
        window.setDecorFitsSystemWindows(false)
    }
}


/**
 * Calls handleSuccess with each loaded drawable. Both callbacks return false, so Glide still
 * updates the target as usual, and failures reach no handler here.
 */
fun RequestBuilder<Drawable>.withSuccessListener(
    handleSuccess: (Drawable) -> Unit
) = this@withSuccessListener.listener(object : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        handleSuccess(resource)
        return false
    }

})

/**
 * Joins bitmaps into one new bitmap. It returns null for an empty list or a zero-size result, and
 * a mutable copy for a single bitmap.
 */
fun combineBitmaps(bitmaps: List<Bitmap>, direction: BlurAlignment): Bitmap? {
    if (bitmaps.isEmpty()) {
        return null
    } else if (bitmaps.size == 1) {
        return bitmaps.first().copy(bitmaps.first().config ?: Bitmap.Config.ARGB_8888, true)
    } else {
        val firstBitmap = bitmaps.first()

        // For HORIZONTAL, widths add up and the tallest height wins, so 100x40 and 50x60 give
        // 150x60. VERTICAL swaps the two axes.
        val (combinedWidth, combinedHeight) = when (direction) {
            BlurAlignment.HORIZONTAL -> {
                val totalWidth = bitmaps.sumOf { it.width }
                var maxHeight = bitmaps.first().height
                bitmaps.forEach { bitmap ->
                    if (maxHeight < bitmap.height) {
                        maxHeight = bitmap.height
                    }
                }
                totalWidth to maxHeight
            }

            BlurAlignment.VERTICAL -> {
                val totalHeight = bitmaps.sumOf { it.height }
                var maxWidth = bitmaps.first().width
                bitmaps.forEach { bitmap ->
                    if (maxWidth < bitmap.width) {
                        maxWidth = bitmap.width
                    }
                }
                maxWidth to totalHeight
            }

            // The canvas takes the first bitmap's size, so larger later bitmaps are clipped at its
            // edges.
            BlurAlignment.OVERLAY_CENTER -> firstBitmap.width to firstBitmap.height
        }

        if (combinedWidth == 0 || combinedHeight == 0) {
            return null
        }

        // The config comes from the first bitmap, with ARGB_8888 when that config is null.
        val combinedBitmap = Bitmap.createBitmap(
            combinedWidth,
            combinedHeight,
            firstBitmap.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(combinedBitmap)

        when (direction) {
            // Bitmaps are top-aligned and placed side by side, so 100x40 and 50x60 are drawn at x
            // 0 and x 100.
            BlurAlignment.HORIZONTAL -> {
                var offsetX = 0f
                bitmaps.forEach { bitmap ->
                    canvas.drawBitmap(bitmap, offsetX, 0f, null)
                    offsetX += bitmap.width.toFloat()
                }
            }

            BlurAlignment.VERTICAL -> {
                var offsetY = 0f
                bitmaps.forEach { bitmap ->
                    canvas.drawBitmap(bitmap, 0f, offsetY, null)
                    offsetY += bitmap.height.toFloat()
                }
            }

            // Each bitmap is centered on the canvas and later ones are drawn over earlier ones. A
            // larger bitmap gets negative offsets, such as (100 - 120) / 2 = -10.
            BlurAlignment.OVERLAY_CENTER -> {
                bitmaps.forEach { bitmap ->
                    val x = (combinedWidth - bitmap.width) / 2f
                    val y = (combinedHeight - bitmap.height) / 2f
                    canvas.drawBitmap(bitmap, x, y, null)
                }
            }

        }

        return combinedBitmap
    }

}

/**
 * Builds an action event with screen, type and name, then sends it using this context.
 */
fun Context.logActionEvent(actionType: String, actionName: String, screen: String) {
    EventFactory
        .createActionEvent()
        .setActionScreen(screen)
        .setActionType(actionType)
        .setActionName(actionName)
        .send(this)
}

/**
 * The screen name is used as the event name prefix.
 */
fun Context.logScreenEvent(screen: String) {
    EventFactory
        .createImpressionEvent()
        .setEventNamePrefix(screen)
        .send(this)
}

/**
 * Scales both axes by the same factor, so 0.5 on a 200x100 bitmap gives 100x50. The filter flag
 * turns on bitmap filtering while scaling.
 */
fun Bitmap.scaleBitmap(scale: Float, filter: Boolean = true): Bitmap {
    val matrix = Matrix()
    matrix.postScale(scale, scale)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, filter)
}

fun View.setOnSingleClickListener(delay: Long = 1000, onClick: (View) -> Unit) {
    // Each call keeps its own timer. The first click always passes, because the current time is
    // far larger than 0 plus delay.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // The test is strict: with delay 1000, a click exactly 1000 ms after the last accepted one
        // is ignored. Ignored clicks do not reset the timer.
        if (currentTime - lastClickTime > delay) {
            onClick(it)
            lastClickTime = currentTime
        }
    }
}

/**
 * No Locale is passed, so each call builds a new formatter that uses the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
fun getDateFormat(formatStyle: Int): DateFormat {
    // Any style not listed, such as 1, falls back to the same pattern as style 6.
    return when (formatStyle) {
        6 -> SimpleDateFormat("EEEE, d MMMM")
        7 -> SimpleDateFormat("EEEE, MM/dd/yyyy")
        8 -> SimpleDateFormat("EEEE, dd/MM/yyyy")
        2 -> SimpleDateFormat("EEEE, dd MMMM yyyy")
        3 -> SimpleDateFormat("MM/dd/yyyy")
        4 -> SimpleDateFormat("dd-MM-yyyy")
        5 -> SimpleDateFormat("dd/MM/yyyy")
        else -> SimpleDateFormat("EEEE, d MMMM")
    }
}
