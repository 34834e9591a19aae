/*
 * Helpers for ad display: a check that the app process is in the foreground, a suspend function
 * that turns a native ad's first image into a blurred bitmap on the IO dispatcher, and a way to
 * get a coroutine scope from an activity.
 */
package com.norravo.common.launcher.ads.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.wallpaper.blur.BitmapBlurUtils
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Reads the process-wide lifecycle rather than any single activity's, so it is true only while
 * some activity of the app is resumed.
 */
fun isResumed(): Boolean {
    return ProcessLifecycleOwner.get().lifecycle.currentState
        .isAtLeast(Lifecycle.State.RESUMED)
}


/**
 * Glide's submit().get() blocks, which is why it runs on IO; an empty images list, a load failure
 * or a blur error is caught and gives null, and yield() lets cancellation stop the work before
 * blurring.
 */
suspend fun blurBitmap(ad: NativeAd, context: Context): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            val bitmap = Glide
                .with(context)
                .asBitmap()
                .load(ad.images[0].uri)
                .submit().get()
            yield()

            BitmapBlurUtils.blur(
                context, bitmap
            )
        } catch (e: Exception) {
            Log.e("AdsExtension", "bindAdView: ", e)
            null
        }
    }
}

/**
 * Uses the activity's lifecycleScope when it is a ComponentActivity, otherwise a new scope on the
 * Main dispatcher.
 */
fun getLifecycleScope(activity: Activity): CoroutineScope {
    return (activity as? ComponentActivity)?.lifecycleScope
        ?: CoroutineScope(Dispatchers.Main)
}
