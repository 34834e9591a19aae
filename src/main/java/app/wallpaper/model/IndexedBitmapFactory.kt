package app.wallpaper.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.core.graphics.ColorUtils

/**
 * Draws the three colour wallpapers of one background colour: A plain, B a vertical fade to a
 * darker shade, C a glow of a lighter shade. The selected palette n draws them at 1/n of the
 * screen size per side.
 */
class IndexedBitmapFactory(private val screenSize: Point) {
    private var divisor = 4

    fun selectPalette(divisor: Int) {
        this.divisor = divisor.coerceAtLeast(1)
    }

    fun bitmapA(color: Int): Bitmap = draw { _, _ -> Paint().apply { this.color = color } }

    fun bitmapB(color: Int): Bitmap = draw { _, h ->
        Paint().apply {
            shader = LinearGradient(0f, 0f, 0f, h, color, shade(color, Color.BLACK), Shader.TileMode.CLAMP)
        }
    }

    fun bitmapC(color: Int): Bitmap = draw { w, h ->
        Paint().apply {
            shader = RadialGradient(w / 2, h / 3, h, shade(color, Color.WHITE), color, Shader.TileMode.CLAMP)
        }
    }

    private fun shade(color: Int, towards: Int): Int =
        ColorUtils.setAlphaComponent(ColorUtils.blendARGB(color, towards, 0.4f), Color.alpha(color))

    private fun draw(paint: (Float, Float) -> Paint): Bitmap {
        val w = (screenSize.x / divisor).coerceAtLeast(1)
        val h = (screenSize.y / divisor).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint(w.toFloat(), h.toFloat()))
        return bitmap
    }
}
