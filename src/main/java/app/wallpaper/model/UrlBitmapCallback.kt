/*
 * Turns Glide's callbacks for a URL bitmap request into the single result of a suspended
 * coroutine. onResourceReady resumes with the bitmap, onLoadFailed resumes with null, and
 * onLoadCleared does nothing. Unlike the URI callback, success is not logged.
 */
package app.wallpaper.model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UrlBitmapCallback(private val continuation: Continuation<Bitmap?>) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            continuation.resume(resource)
        } catch (e : Exception) {
            Log.e("WallpaperImageLoader", "onResourceReady: ", e)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        Log.i("WallpaperImageLoader", "onLoadFailed: $errorDrawable")
        // The null result is what lets loadWallpapers return an empty list for a failed download.
        try {
            continuation.resume(null)
        } catch (e : Exception) {
            Log.e("WallpaperImageLoader", "onLoadFailed: ", e)
        }
    }
}
