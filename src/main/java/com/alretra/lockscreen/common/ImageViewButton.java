/*
 * An image view that gives touch feedback by animating itself. On touch-down it fades to 60%
 * opacity and grows to pressedScale; on release or cancel it returns to full opacity and normal
 * size. The view registers itself as its own touch listener. The scale comes from the first
 * attribute of the imageViewButton styleable.
 */
package com.alretra.lockscreen.common;

import com.alretra.lockscreen.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewButton extends AppCompatImageView implements View.OnTouchListener {

    public float pressedScale = 1.15f;
    public float defaultPressedScale = 1.10f;

    public ImageViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.imageViewButton);

            // If that attribute is missing, 1.10 is used, but with no attrs at all the field keeps
            // its initial 1.15.
            pressedScale = array.getFloat(0,
                    defaultPressedScale);
            array.recycle();
        }

        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewPropertyAnimator anim = animate();

        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    anim = animate()
                                    .alpha(0.6f)
                                    .scaleX(pressedScale)
                                    .scaleY(pressedScale);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    anim = animate()
                                    .alpha(1.0f)
                                    .scaleX(1.0f)
                                    .scaleY(1.0f);
                    break;
            }

            // Any other action, such as a move, keeps the bare animate() from above, so only the
            // duration and interpolator are set again before start().
            anim
                    .setDuration(268)
                    .setInterpolator(new AccelerateInterpolator(0.5f));
            anim.start();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            super.setImageResource(resId);
        }
        catch (Throwable t) {
            // If the parent's loader throws, the drawable is fetched straight from resources
            // instead.
            setImageDrawable(getResources().getDrawable(resId, null));
        }
    }
}
