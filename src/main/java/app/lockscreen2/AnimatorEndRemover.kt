/*
 * Animator listener that, when the animation ends, removes the given update listener from the
 * given ObjectAnimator so it stops receiving frames; start, cancel and repeat do nothing.
 */
package app.lockscreen2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator

class AnimatorEndRemover(private val animator: ObjectAnimator, private val listener: ValueAnimator.AnimatorUpdateListener) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) { }

    override fun onAnimationEnd(animation: Animator) { animator.removeUpdateListener(listener) }

    override fun onAnimationCancel(animation: Animator) { }

    override fun onAnimationRepeat(animation: Animator) { }
}
