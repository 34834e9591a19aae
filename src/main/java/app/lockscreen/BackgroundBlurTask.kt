/*
 * Builds a small bitmap from the lock screen's background, optional foreground and wallpaper
 * drawables, and installs it on the notification adapter and blur view. The background is
 * converted on the Default dispatcher, while the foreground and wallpaper conversions run
 * concurrently on IO in the supplied scope and are awaited later. The layers are combined,
 * stretched to screen size, shrunk to an eighth, copied and passed to NativeBlur.a before being
 * published.
 */
package app.lockscreen

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmapOrNull
import app.extensions.BlurAlignment
import app.extensions.combineBitmaps
import app.extensions.getScreenBounds
import app.extensions.scaleBitmap
import com.launcherios.blur.NativeBlur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class BackgroundBlurTask(
    private val backgroundDrawable: Drawable,
    private val foregroundDrawable: Drawable?,
    private val lockScreenView: LockScreenView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val backgroundBitmap = withContext(Dispatchers.Default) {
            backgroundDrawable.toBitmapOrNull()
        }
        // A null foreground means no job is started and there is no foreground layer.
        val foregroundDeferred = foregroundDrawable?.let {
            scope.async(Dispatchers.IO) {
                it.toBitmapOrNull()
            }
        }
        val wallpapersDeferred = if (lockScreenView.drawables.isNotEmpty()) {
            scope.async(Dispatchers.IO) {
                // The drawable list is copied first, each bitmap is enlarged by 1.2, and drawables
                // that yield no bitmap are dropped.
                lockScreenView.drawables.toList().mapNotNull {
                    val bmp = it.toBitmapOrNull()
                    bmp?.scaleBitmap(1.2f)
                }
            }
        } else null
        // Without a background bitmap, nothing is written to the adapter or the blur view.
        if (backgroundBitmap == null) return
        val screenSize = getScreenBounds(lockScreenView.context)
        val blurredBitmap = withContext(Dispatchers.Default) {
            val fg = foregroundDeferred?.await()
            val wallpapers = wallpapersDeferred?.await()

            // The background always comes first, the wallpapers follow, and the foreground is last
            // when present.
            val bitmaps: List<Bitmap> = when {
                fg != null && !wallpapers.isNullOrEmpty() -> {
                    listOf(backgroundBitmap) + wallpapers + fg
                }

                fg != null -> listOf(backgroundBitmap, fg)
                !wallpapers.isNullOrEmpty() -> {
                    listOf(backgroundBitmap) + wallpapers
                }

                else -> listOf(backgroundBitmap)
            }

            val combined = if (bitmaps.size > 1) {
                combineBitmaps(bitmaps, BlurAlignment.OVERLAY_CENTER)
            } else {
                null
            }

            // Falls back to the plain background when combining or scaling gives nothing
            val bmp = combined?.let {
                Bitmap.createScaledBitmap(
                    it,
                    screenSize.width(),
                    screenSize.height(),
                    false
                )
            } ?: Bitmap.createScaledBitmap(
                backgroundBitmap,
                screenSize.width(),
                screenSize.height(),
                false
            )

            // For a 1080x2400 screen, the screen-sized bitmap is 1080x2400 and the shrunk one is
            // 135x300; toInt truncates fractional sizes.
            val scale = 0.125f
            val outWidth = (bmp.width * scale).toInt()
            val outHeight = (bmp.height * scale).toInt()
            val bmpScaled = Bitmap.createScaledBitmap(
                bmp, outWidth, outHeight, false
            )

            val blurBitmap = bmpScaled.copy(Bitmap.Config.ARGB_8888, false)
            NativeBlur.a(blurBitmap, 10, bmpScaled.height)

            blurBitmap
        }
        // This throws if the coroutine was cancelled during the work, so stale results never reach
        // the views; the assignments below run on the caller's dispatcher.
        yield()
        lockScreenView.notificationAdapter?.blurBitmap = blurredBitmap
        lockScreenView.binding.blurView.setBlurBitmap(blurredBitmap)
    }
}
