/*
 * Runs a loading page through two extension functions on LoadingActionPageBinding. applyContent
 * styles the page from optional resources and chooses the animation by how dark the background is.
 * show reveals the page, starts that animation and loads ads while waiting, then stops the
 * animation once both the wait and the loading are done. Because the animation is chosen in
 * applyContent and played in show, applyContent must be called first.
 */
package app.startpage

import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import ads.screen.LoadTogetherHelper
import app.config.AdManager
import app.config.DebugLog
import app.databinding.LoadingActionPageBinding
import androidx.core.graphics.Insets as FontSpec
import app.startpage.language.getContext2
import app.ui.style.ViewStyles
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun LoadingActionPageBinding.applyContent(
    viewInsets: FontSpec,
    @ColorRes backgroundColorRes: Int? = null,
    @DrawableRes imageRes: Int? = null,
    @ColorRes textColorRes: Int? = null,
    typeface: Typeface? = null,
    text: String = "",
    @RawRes animDarkRes: Int? = null,
    @RawRes animLightRes: Int? = null
) {
    // isDark stays null when no background colour is given, so the light animation is chosen.
    var isDark: Boolean? = null
    // A resource id of 0 is treated the same as null.
    backgroundColorRes?.takeIf { it != 0 }?.let {
        val color = getContext2().getColor(it)
        root.setBackgroundColor(color)
        isDark = ViewStyles.isColorDark(color)
    }
    if (imageRes != null && imageRes != 0) {
        imageView.setImageResource(imageRes)
    }
    if (textColorRes != null && textColorRes != 0) {
        textView.setTextColor(getContext2().getColor(textColorRes))
    }

    // Empty text keeps whatever text the layout already has.
    if (text.isNotEmpty()) {
        textView.text = text
    }

    if (typeface != null){
        textView.typeface = typeface
    }

    // The animation is picked by how dark the background colour is
    if (isDark == true){
       if (animDarkRes != null)
       {
           animationView.setAnimation(animDarkRes)
       }
    }
    else{
        if (animLightRes != null){
            animationView.setAnimation(animLightRes)
        }
    }


}

/**
 * Returns only after both the delay and the ad loading have finished, whichever takes longer.
 */
suspend fun LoadingActionPageBinding.show(animate: Boolean, delay: Long) {
    animationView.playAnimation()
    if (animate) {
        val screenHeight = getContext2().resources.displayMetrics.heightPixels
        // The page starts one screen height below its place and slides up to y = 0.
        root.translationY = screenHeight.toFloat()

        root.visibility = View.VISIBLE
        root.animate()
            .y(0f)
            .start()
    } else {
        root.visibility = View.VISIBLE
    }
    // The job is launched in the caller's coroutine context, so it runs alongside the delay below.
    val loadJob = CoroutineScope(coroutineContext).launch {
        val adsToLoad: MutableList<LoadTogetherHelper.Loader> = mutableListOf()
        // The native full ad is queued only when the start interstitial manager is enabled. The
        // interstitial manager itself is always added.
        if (AdManager.getInstance().startInterLoadManager.isEnabled){
            DebugLog.log("LoadActionPage", "handleGetStarted: load native full")
            adsToLoad.add(AdManager.getInstance().nativeFull)
        }
        adsToLoad.add(AdManager.getInstance().startInterLoadManager)
        val helper = LoadTogetherHelper(
            loaders = adsToLoad.toList(),
            timeoutMillis = 5000L
        )
        helper.loadTogetherSuspend()
    }
    // Example: with a delay of 2000 ms, loading that takes 3000 ms ends show after about 3000 ms,
    // and loading that takes 1000 ms ends it after about 2000 ms.
    kotlinx.coroutines.delay(delay)
    loadJob.join()

    animationView.cancelAnimation()
}
