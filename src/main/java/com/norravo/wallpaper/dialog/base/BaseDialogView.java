/*
 * Adds the names canDrag, updateBlur and setBlurRoot to BaseDialog's chains of steps. Each
 * overridden BaseDialog step hands on to the new name, and each new name's default calls
 * BaseDialog's own default. A subclass can therefore override either name without causing a loop.
 * setBlurRoot does nothing by default.
 */
package com.norravo.wallpaper.dialog.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

/** BaseDialog under the names one version's panels use: canDrag, updateBlur, setBlurRoot. */
public abstract class BaseDialogView extends BaseDialog {
    public BaseDialogView(Context context) {
        super(context);
    }

    protected boolean canDrag(MotionEvent event) {
        return super.shouldInterceptTouchEvent(event);
    }

    @Override
    protected boolean shouldInterceptTouchEvent(MotionEvent event) {
        return canDrag(event);
    }

    public void updateBlur() {
        super.onRefresh();
    }

    @Override
    public void onRefresh() {
        updateBlur();
    }

    public void setBlurRoot(ViewGroup root) {
    }

    @Override
    public void attachRoot(ViewGroup root) {
        setBlurRoot(root);
    }
}
