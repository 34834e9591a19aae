/*
 * A two-step clear control. The first tap swaps which button is visible, with a fade animation,
 * and a second tap within five seconds calls the listener's onClear. The state field records the
 * step shown (1 = fade button visible, 2 = slide button visible), and the show methods animate
 * only when that step actually changes. Every toggle posts a reset back to step 1, and becoming
 * visible resets it too.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ClearButton extends ConstraintLayout implements View.OnClickListener {

    public int animDuration = 286;

    public View slideButton;
    public View fadeButton;

    public interface ClickListener {
        void onClear();
    }

    public ClickListener listener;
    /**
     * Starts at 2 so the first resetState call in init passes the state != 1 guard in
     * showFirstState and actually runs the animation.
     */
    public int state = 2;

    public ClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.clear_button, this);
        slideButton = root.findViewById(R.id.slide_one);
        fadeButton = root.findViewById(R.id.fade_two);
        fadeButton.setOnClickListener(this);
        slideButton.setOnClickListener(this);
        resetState();
    }

    /**
     * Always ends on state 1; the assignment also covers the case where showFirstState skipped its
     * body because state was already 1.
     */
    public void resetState() {
        showFirstState();
        state = 1;
    }

    /**
     * Slides the slide button back to x = 0 at full opacity while the fade button fades out, both
     * over animDuration ms.
     */
    public void showSecondState() {
        if (state != 2) {
            float targetTranX = 0f;
            slideButton.animate()
                    .setDuration(animDuration)
                    .translationX(targetTranX)
                    .alpha(1f)
                    .setInterpolator(new LinearInterpolator())
                    .start();
            fadeButton.animate()
                    .setDuration(animDuration)
                    .alpha(0f)
                    .start();
            state = 2;
        }
    }

    public void showFirstState() {
        if (state != 1) {
            slideButton.animate()
                    .setDuration(animDuration)
                    .alpha(0f)
                    .setInterpolator(new LinearInterpolator())
                    .start();
            fadeButton.animate()
                    .setDuration(animDuration)
                    .alpha(1f)
                    .start();
            state = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // With a listener attached, a tap in state 1 only reveals state 2, and only a tap in state
        // 2 clears; without a listener, taps just toggle between the states.
        if (listener != null && state == 2) {
            listener.onClear();
        } else {
            if (state == 2) {
                showFirstState();
                state = 1;
            } else if (state == 1) {
                showSecondState();
                state = 2;
            }

            // Each toggle posts its own reset, so a reset from an earlier tap can return the
            // button to state 1 sooner than 5 s after the latest tap.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    resetState();
                }
            }, 5000);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            resetState();
        }
    }

    public void setButtonClickListener(ClickListener listener) {
        this.listener = listener;
    }
}
