/*
 * Moves the whole layout vertically under a drag and animates it back on release.
 * onInterceptTouchEvent watches the children's touch stream and takes it over once the finger has
 * moved past the touch slop. After that, onTouchEvent moves the layout by a fraction of the
 * distance travelled. downY and dragging are shared between the two handlers.
 */
package com.alretra.lockscreen.screens.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that follows a vertical drag with damping (it moves a third of the finger's
 * way) and springs back when the finger lifts. Taps still reach the children; the drag starts only
 * past the touch slop.
 */
public class CustomDampingConstraintLayout extends ConstraintLayout {
    /**
     * For example, a 300 px drag moves the layout about 99 px.
     */
    private static final float DAMPING = 0.33f;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public CustomDampingConstraintLayout(Context context) {
        this(context, null);
    }

    public CustomDampingConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDampingConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The slop is in pixels and already scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw screen Y is used because the layout moves itself; view-local Y would shift with the
        // translation. DOWN returns false here, so children still receive it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getRawY() - downY) > touchSlop) {
            // Returning true takes the stream away from the children, which get a cancel, and
            // later events go to onTouchEvent. The offset still counts from the first down, so the
            // layout starts about a third of the slop away from rest.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN reaches here only when no child handled it; returning true keeps the rest
                // of the gesture coming to this view.
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY((event.getRawY() - downY) * DAMPING);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The layout animates back to 0 over 250 ms on both release and cancel.
                animate().translationY(0f).setDuration(250L).start();
                return true;
        }
        // Other actions, such as extra pointers, get the default handling.
        return super.onTouchEvent(event);
    }
}
