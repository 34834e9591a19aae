package com.norravo.wallpaper.dialog.base;

import android.content.Context;
import android.view.MotionEvent;

/** BaseDialog under the name one version's panels use for the drag check: interceptTouch. */
public abstract class BaseBlurView extends BaseDialog {
    public BaseBlurView(Context context) {
        super(context);
    }

    protected boolean interceptTouch(MotionEvent event) {
        return super.shouldInterceptTouchEvent(event);
    }

    @Override
    protected boolean shouldInterceptTouchEvent(MotionEvent event) {
        return interceptTouch(event);
    }
}
