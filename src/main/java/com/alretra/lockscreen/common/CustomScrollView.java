/*
 * A nested scroll view whose interception of child touches can be switched off through
 * setTouchDis; passing true enables interception and false disables it.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {

    private boolean touchEnabled = true;
    public CustomScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only interception is blocked; onTouchEvent is not overridden, so events that reach this
        // view can still scroll it.
        if (!touchEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchDis(boolean touchDis) {
        this.touchEnabled = touchDis;
    }
}
