package app.wallpaper.blur

import android.content.Context
import android.graphics.Bitmap

object BitmapBlurUtils {
    /**
     * A blurred copy of the same size: the bitmap is shrunk eightfold and stretched back with
     * bilinear filtering.
     */
    @Suppress("UNUSED_PARAMETER")
    fun blur(context: Context, bitmap: Bitmap): Bitmap {
        val small = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width / 8).coerceAtLeast(1), (bitmap.height / 8).coerceAtLeast(1), true
        )
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
