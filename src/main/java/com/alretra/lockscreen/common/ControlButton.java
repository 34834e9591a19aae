/*
 * An image button that shrinks to 80% size and 80% opacity while pressed and returns to full size
 * and opacity on release or cancel. Each change runs over 268 ms with linear timing, and click
 * handling is left to the base class.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class ControlButton extends AppCompatImageView {

    public ControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewPropertyAnimator animator = null;

        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ViewPropertyAnimator starts on its own, so setting the duration and
                    // interpolator just after still applies to this animation.
                    animator = animate().alpha(0.8f).scaleX(0.8f).scaleY(0.8f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animator = animate().alpha(1f).scaleX(1f).scaleY(1f);
                    break;
            }
        }

        if (animator != null) {
            animator.setDuration(268).setInterpolator(new LinearInterpolator());
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setImageResource(int resId) {
        try {
            super.setImageResource(resId);
        } catch (Throwable ignored) {
            // If loading by resource id throws, the drawable is fetched directly and set instead.
            setImageDrawable(getResources().getDrawable(resId));
        }
    }
}
