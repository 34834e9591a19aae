/*
 * A bar that can only be dragged upward. Move events set the view's Y directly, clamped so it
 * never rises past minY, and any release springs translationY back to zero. Reaching minY while
 * dragging sets swipedUp. When the spring later ends with that flag set, the device vibrates, the
 * listener is told and the flag is cleared. minY is computed only in onLayout, so dragging depends
 * on a layout pass having run.
 */
package com.alretra.lockscreen.common;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipeButton extends View implements View.OnTouchListener {

    public Paint paint;
    public int width, height;
    public float minY;
    private float touchOffset;
    private boolean swipedUp;
    private Vibrator vibrator;
    private SwipeUpListener swipeUpListener;
    private SpringAnimation swipeSpring;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#E6FFFFFF"));
        paint.setStyle(Paint.Style.FILL);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        setupSpring();

        setOnTouchListener(this);
    }

    private void setupSpring() {
        swipeSpring = new SpringAnimation(
                this,
                new FloatPropertyCompat<SwipeButton>("translationY") {

                    @Override
                    public float getValue(SwipeButton button) {
                        return button.getTranslationY();
                    }

                    @Override
                    public void setValue(SwipeButton button, float value) {
                        button.setTranslationY(value);
                    }
                }
        );

        // The target is translationY 0, the laid-out position; a damping ratio below 1 lets the
        // return overshoot slightly.
        SpringForce force = new SpringForce(0);
        force.setStiffness(200);
        force.setDampingRatio(0.75f);

        swipeSpring.setSpring(force);

        // Once the spring settles after a completed swipe, notify the listener
        swipeSpring.addEndListener((animation, canceled, value, velocity) -> {
            // The canceled argument is not checked, so this also runs when a touch-down cancels a
            // spring that is still running.
            if (swipedUp) {
                vibrate();

                if (swipeUpListener != null)
                    swipeUpListener.onSwipeUp();

                swipedUp = false;
            }
        });
    }

    private void vibrate() {
        if (vibrator == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            vibrator.vibrate(VibrationEffect.createOneShot(50, 1));
        else
            vibrator.vibrate(50);
    }

    private float getMinHeight() {
        // Display height minus this view's measured height minus a dimension resource. For
        // example, 2400 − 200 − 100 gives 2100 pixels as the highest allowed Y.
        return Resources.getSystem().getDisplayMetrics().heightPixels - getMeasuredHeight() - getContext().getResources().getDimensionPixelOffset(2131166211);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pill spans 2/15 to 13/15 of the width and 12/15 to 13/15 of the height. For example,
        // a 300×150 view draws it from (40,120) to (260,130) with corner radius 75.
        canvas.drawRoundRect(
                width * 2 / 15f,
                height * 12 / 15f,
                width * 13 / 15f,
                height * 13 / 15f,
                height/2.0f,
                height/2.0f, paint
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getWidth();
        height = getHeight();
        minY = getMinHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the finger's distance from the view's top so the view follows the finger
                // without jumping. Cancelling the spring halts any return already in progress.
                touchOffset = event.getRawY() - v.getY();
                swipeSpring.cancel();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The spring runs on every release or cancel, whether or not the swipe completed.
                swipeSpring.start();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used so the drag math is not thrown off as the view
                // itself moves.
                float y = event.getRawY() - touchOffset;
                setY(Math.max(minY, y));

                if (y <= minY) {
                    swipedUp = true;
                }

                break;
        }

        return super.onTouchEvent(event);
    }

    public void setSwipeUpListener(SwipeUpListener swipeUpListener) {
        this.swipeUpListener = swipeUpListener;
    }

    public interface SwipeUpListener {
        void onSwipeUp();
    }

}
