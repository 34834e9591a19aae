/*
 * Draws a horizontal alpha slider: a checkerboard bitmap under a gradient from fully transparent
 * to fully opaque current color, both clipped to a rounded track, with a white round thumb at the
 * alpha position. setColorPickerData supplies the color. onSizeChanged computes the track geometry
 * and clip path, starts building the checkerboard on a background coroutine and rebuilds the
 * gradient. Touches map the x position to an alpha in 0..1, replace colorData and notify the
 * listener, so geometry must be set by onSizeChanged before touches and drawing give sensible
 * results.
 */
package com.norravo.common.osview.color_dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import color.dialog.ColorValue
import app.wallpaper.util.DimenIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.math.max
import kotlin.math.min

/**
 * Custom View for displaying a color alpha selection slider.
 *
 * This view allows users to pick the alpha (transparency) value of a color by interacting with a gradient slider.
 */
class ColorAlphaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Called on every touch-driven alpha change; setColorPickerData does not call it.
     */
    private var onColorChangedListener: ((ColorValue) -> Unit)? = null

    private var gradient: LinearGradient? = null
    private var checkerboard: Bitmap? = null
    /**
     * The running checkerboard build, cancelled before a new one starts so only the latest size's
     * bitmap is stored.
     */
    private var backgroundJob: Job? = null
    /**
     * Source rectangle is the whole checkerboard and the destination is the track, both the same
     * size, so the bitmap is drawn unscaled.
     */
    private var bitmapRect: Rect? = null
    private var bitmapDst: RectF? = null
    /**
     * Rounded track outline; it clips the checkerboard and gradient but not the thumb.
     */
    private var clipPath: Path? = null
    private val thumbRadius = context.resources.getDimensionPixelSize(DimenIds.thumbRadius).toFloat()
    private val borderWidth = context.resources.getDimensionPixelSize(DimenIds.thumbBorderWidth).toFloat()
    private val trackHeight = context.resources.getDimensionPixelSize(DimenIds.trackHeight).toFloat()
    private val cornerRadius = context.resources.getDimensionPixelSize(DimenIds.trackCornerRadius).toFloat()
    /**
     * At construction width and height are still 0 (trackTop is -trackHeight/2), so onSizeChanged
     * recomputes all four bounds.
     */
    private var trackTop = (height - trackHeight) / 2
    private var trackBottom = trackTop + trackHeight
    private var trackLeft = paddingLeft.toFloat()
    private var trackRight = width.toFloat() - paddingRight
    private var colorData = ColorValue()


    /**
     * Opaque color from hue, saturation and brightness only; colorData.alpha is ignored so the
     * gradient ends on the full color.
     */
    private val currentColor: Int
        get() {
            return Color.HSVToColor(floatArrayOf(colorData.hue, colorData.saturation, colorData.brightness))
        }

    private fun updateGradient() {
        val color = currentColor
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // For pure red this is argb(0,255,0,0) to argb(255,255,0,0), spanning the same horizontal
        // range as the track.
        val colors = intArrayOf(Color.argb(0, r, g, b), Color.argb(255, r, g, b))
        gradient = LinearGradient(
            paddingLeft.toFloat(), 0f, (width - paddingRight).toFloat(), 0f, colors, null, Shader.TileMode.CLAMP
        )
    }


    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val checkerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val color1 = Color.rgb(240, 240, 240) // Light gray
    private val color2 = Color.rgb(200, 200, 200) // Dark gray
    private val tileSize = 8

    /**
     * Returns early when the existing bitmap's size equals the view's. The bitmap is track-sized:
     * width 300 with 20px padding each side and trackHeight 24 gives 260x24, drawn as 33 columns
     * by 3 rows of 8px tiles, the last column partly outside the bitmap.
     */
    private fun createCheckerboardBackground() {
        if (checkerboard != null && checkerboard!!.height == height && checkerboard!!.width == width) {
            return // Same size as the view, no need to recreate
        }

        val bitmapWidth = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        val bitmapHeight = trackHeight.toInt().coerceAtLeast(1)


        backgroundJob?.cancel()
        // Tiles are painted on IO, then the bitmap is assigned on Main so onDraw only reads it on
        // the UI thread; the per-tile yield lets cancellation end the loop early.
        backgroundJob = CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val paint = Paint(checkerPaint)

                for (x in 0 until bitmapWidth step tileSize) {
                    for (y in 0 until bitmapHeight step tileSize) {
                        yield()
                        // Tile parity alternates colors: tile (0,0) is light, (1,0) dark, (1,1)
                        // light.
                        val isEven = ((x / tileSize) + (y / tileSize)) % 2 == 0
                        paint.color = if (isEven) color1 else color2
                        canvas.drawRect(
                            x.toFloat(), y.toFloat(), (x + tileSize).toFloat(), (y + tileSize).toFloat(), paint
                        )
                    }
                }

                return@withContext bitmap
            }

            checkerboard = bitmap
            invalidate()
        }
    }

    /**
     * The fill color is overwritten with colorData.color by setColorPickerData and updateAlpha.
     */
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        setShadowLayer(4f, 0f, 2f, Color.argb(50, 0, 0, 0))
    }

    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
    }

    /**
     * Replaces the whole color state and rebuilds the gradient from the view's current width.
     */
    fun setColorPickerData(data: ColorValue) {
        colorData = data
        thumbPaint.color = data.color
        updateGradient()
        invalidate()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // A WRAP_CONTENT height is replaced by a fixed dimension, changing the passed params
        // object itself.
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = context.resources.getDimensionPixelSize(DimenIds.defaultHeight)
        }
        super.setLayoutParams(params)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clip, checkerboard, then gradient on top; restoring before the thumb lets it extend past
        // the rounded track.
        canvas.save()
        clipPath?.let { canvas.clipPath(it) }
        checkerboard?.let { bitmap ->
            bitmapDst?.let { RectF ->
                Log.d("ColorAlphaView", "onDraw: ${bitmap.width} ${bitmap.height} $bitmapRect $RectF")
                canvas.drawBitmap(bitmap, bitmapRect, RectF, null)
            }
        }
        trackPaint.shader = gradient
        canvas.drawRect(trackLeft, trackTop, trackRight, trackBottom, trackPaint)
        canvas.restore()
        // With the track from 20 to 280 and alpha 0.5, the thumb sits at x=150.
        val thumbX = trackLeft + colorData.alpha * (trackRight - trackLeft)
        val thumbY = height / 2f

        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint)
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbStrokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Centers the track vertically: h=48 and trackHeight 24 give top 12, bottom 36.
        trackTop = (h - trackHeight) / 2
        trackBottom = trackTop + trackHeight
        trackLeft = paddingLeft.toFloat()
        trackRight = w.toFloat() - paddingRight

        bitmapRect = Rect(0, 0, (w - paddingLeft - paddingRight).coerceAtLeast(1), trackHeight.toInt().coerceAtLeast(1))
        bitmapDst = RectF(trackLeft, trackTop, trackRight, trackBottom)

        clipPath = Path().apply {
            addRoundRect(bitmapDst!!, cornerRadius, cornerRadius, Path.Direction.CW)
        }

        // The checkerboard appears only after its coroutine finishes, while the gradient is
        // rebuilt at once for the new width.
        createCheckerboardBackground()
        updateGradient()
        Log.d("ColorAlphaView", "onSizeChanged: $paddingLeft $paddingRight")
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // DOWN and MOVE are consumed so later MOVE events keep arriving; other actions go to
            // the default handling.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val minLeft = paddingLeft.toFloat()
                val maxRight = width.toFloat() - paddingRight
                // Clamps x into the padded range; width 300, padding 20 and x=150 give
                // (150-20)/260 = 0.5. A zero-width range makes this division produce NaN.
                val x = max(minLeft, min(maxRight, event.x))
                val percentage = (x - minLeft) / (maxRight - minLeft)
                val newAlpha = percentage
                updateAlpha(newAlpha)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun updateAlpha(alpha: Float) {
        // Passes the new alpha as copy's first argument with the current hue, saturation,
        // brightness and label, so colorData becomes a new object.
        colorData = colorData.copy(alpha, colorData.hue, colorData.saturation, colorData.brightness, colorData.label)
        thumbPaint.color = colorData.color

        onColorChangedListener?.invoke(colorData)
        invalidate()
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    fun setOnColorChangedListener(listener: (ColorValue) -> Unit) {
        this.onColorChangedListener = listener
    }

    companion object {
    }
}
