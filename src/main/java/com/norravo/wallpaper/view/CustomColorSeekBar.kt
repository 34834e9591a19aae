/*
 * A SeekBar with range 0–255 that paints its own thumb into a bitmap and colors its track with a
 * two-stop gradient built from a given color. drawThumb is the single entry point. It rebuilds the
 * thumb, then updates or replaces the progress drawable, and finally applies the progress value.
 * The constructor calls it once with the resource default color at progress 177.
 */
package com.norravo.wallpaper.view

import app.navigation.Navigator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import app.wallpaper.util.AppColors
import app.wallpaper.util.DimenIds

class CustomColorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * The lazy delegates and defaultColor are declared above init, so they exist before init calls
     * drawThumb. Each dimension is read from resources on first access.
     */
    private val cornerRadius by lazy { resolveCornerRadius(context) }
    private val thumbSize by lazy { resolveThumbSize(context) }
    private val strokeWidth by lazy { resolveStrokeWidth(context) }
    private val defaultColor = ContextCompat.getColor(context, AppColors.defaultSeekBarColor)

    init {
        max = 255
        // This value is passed straight into drawThumb, whose final setProgress positions the new
        // thumb.
        progress = 177
        drawThumb(defaultColor, progress)
    }

    companion object {
        private fun resolveCornerRadius(context: Context): Float {
            return context.resources.getDimensionPixelSize(DimenIds.cornerRadius).toFloat()
        }

        private fun resolveThumbSize(context: Context): Int {
            return context.resources.getDimensionPixelSize(DimenIds.thumbSize)
        }

        private fun resolveStrokeWidth(context: Context): Int {
            return context.resources.getDimensionPixelSize(DimenIds.strokeWidth)
        }

    }

    // Vẽ lại thumb và track với màu truyền vào
    fun drawThumb(color: Int, progress: Int) {

        // The thumb is a thumbSize square. For example, at 48 px the radius is 24 and the white
        // ring is drawn at 24 − 6 = 18.
        val bitmap = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val radius = thumbSize / 2f
        val centerX = thumbSize / 2f
        val centerY = thumbSize / 2f
        val borderGap = 6f

        // 1. Vẽ bóng đổ
        val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The shadow stays at a translucent black out to 70% of the radius, then fades to
            // transparent at the edge, leaving a soft rim around the ring.
            shader = RadialGradient(
                centerX, centerY, radius,
                intArrayOf(Color.parseColor("#1A000000"), Color.TRANSPARENT),
                floatArrayOf(0.7f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawCircle(centerX, centerY, radius, shadowPaint)

        // 2. Vòng trong trong suốt
        val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.TRANSPARENT
        }
        canvas.drawCircle(centerX, centerY, radius - borderGap, outerPaint)

        // 3. Viền trắng trong stroke
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            style = Paint.Style.STROKE
            setStrokeWidth(context.resources.getDimensionPixelSize(DimenIds.strokeWidth).toFloat())
        }
        // A stroke is centered on its path, so half the stroke width falls on each side of the
        // radius − borderGap circle.
        canvas.drawCircle(centerX, centerY, radius - borderGap, strokePaint)

        // 4. Gán drawable thumb
        val drawable = BitmapDrawable(resources, bitmap)
        // Bounds match the bitmap so the thumb keeps its exact pixel size.
        drawable.setBounds(0, 0, thumbSize, thumbSize)
        setThumb(drawable)

        // 5. Gradient track với màu truyền vào
        if(progressDrawable is GradientDrawable) {

            (progressDrawable as GradientDrawable).apply {
                shape = GradientDrawable.RECTANGLE
                colors = intArrayOf(Navigator.adjustColor(color, 20), color)
                setCornerRadius(context.resources.getDimensionPixelSize(DimenIds.cornerRadius).toFloat())
            }
        } else {
            setProgressDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(Navigator.adjustColor(color, 20), color)
                ).apply {
                    shape = GradientDrawable.RECTANGLE
                    setCornerRadius(context.resources.getDimensionPixelSize(DimenIds.cornerRadius).toFloat())
                }
            )
        }

        // Progress is set after the thumb is swapped, so the new thumb is positioned at the
        // requested value.
        setProgress(progress)
    }

}
