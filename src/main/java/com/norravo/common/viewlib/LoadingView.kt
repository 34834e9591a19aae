/*
 * Shows a loading overlay that inflates a spinner layout, paints a background color, absorbs
 * clicks and rotates the spinner only while the view is visible. One rotation animator is loaded
 * at construction, and its update listener copies each animated value into the spinner's rotation.
 * Setting visibility to VISIBLE starts the animator and any other value cancels it, while
 * stopSpinning cancels it without hiding the view.
 */
package com.norravo.common.viewlib

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

class LoadingView(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {
    /**
     * The cast to ObjectAnimator fails at construction if the animator resource defines a
     * different animator type.
     */
    private val spinnerAnimator: ObjectAnimator = AnimatorInflater.
        loadAnimator(getContext(), R.animator.spinner_rotation) as ObjectAnimator

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.loading_view, this, true)
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.loading_background))
        setOnClickListener(::onLoadingClicked)
        val spinner = findViewById<View>(R.id.spinner)
        spinnerAnimator.addUpdateListener { updateRotation(spinner, it) }
    }

    // Does nothing; the listener only keeps clicks from reaching views below.
    private fun onLoadingClicked(view: View) {
    }

    private fun updateRotation(view: View, it: ValueAnimator) {
        // The cast assumes the animator produces Float values, so an int-valued animator would
        // throw on the first frame.
        view.rotation = it.animatedValue as Float
    }

    fun stopSpinning() {
        spinnerAnimator.cancel()
    }

    /**
     * The view is updated first, so the animator restarts only after the view is actually shown.
     */
    override fun setVisibility(visibility:Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            spinnerAnimator.start()
        } else {
            spinnerAnimator.cancel()
        }
    }
}
