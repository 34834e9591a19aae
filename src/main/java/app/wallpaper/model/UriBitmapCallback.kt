/*
 * Bridges a Glide bitmap request for a URI into a suspended coroutine. A finished load resumes the
 * held continuation with the decoded bitmap and a failed load resumes it with null, so the waiting
 * caller wakes up either way. Clearing the target does nothing.
 */
package app.wallpaper.model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UriBitmapCallback(private val continuation: Continuation<Bitmap?>) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        Log.i("WallpaperImageLoader", "onResourceReady: $resource")
        // A continuation may be resumed only once, and a second resume throws
        // IllegalStateException, so any exception here is logged instead of being thrown back into
        // Glide's callback.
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
        try {
            continuation.resume(null)
        } catch (e : Exception) {
            Log.e("WallpaperImageLoader", "onLoadFailed: ", e)
        }
    }
}
