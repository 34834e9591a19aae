package com.norravo.wallpaper.dialog.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A panel the lock-screen editor shows over its own screen (not in a window of its own): the host
 * adds it at the bottom of its layout and gives it the view to blur (attachBlurRoot). Dragging the
 * panel down by more than a third of its height closes it; a subclass says which touches may start
 * that drag (onInterceptTouch), so lists and seek bars inside keep theirs.
 *
 * The panels come from several versions and call the same steps by other names: each name is kept
 * here, and each hands on to the next, so a subclass overrides whichever one it knows.
 */
public abstract class BaseDialog extends FrameLayout {
    /** Called when the panel is on screen and may take its blur. */
    public interface BlurListener {
        void onBlur(ViewGroup dialog);
    }

    private ColorFontListener listener;
    private BlurListener blurListener;
    private float startX;
    private float startY;
    private boolean dragging;
    private final int touchSlop;

    public BaseDialog(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Touches on the panel's empty parts stay on the panel instead of reaching the host.
        setClickable(true);
    }

    public void setListener(ColorFontListener listener) {
        this.listener = listener;
    }

    public ColorFontListener getListener() {
        return listener;
    }

    public final String getString(int resId) {
        return getContext().getString(resId);
    }

    public final float getStartX() {
        return startX;
    }

    public final float getStartY() {
        return startY;
    }

    public void setBlurListener(BlurListener blurListener) {
        this.blurListener = blurListener;
        if (isAttachedToWindow()) {
            post(this::applyBlur);
        }
    }

    private void applyBlur() {
        if (blurListener != null && isAttachedToWindow()) {
            blurListener.onBlur(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After the first layout, so the blurred view has its size.
        post(this::applyBlur);
    }

    /** The host's view that the panel blurs behind its card. */
    public void attachBlurRoot(ViewGroup root) {
        setRootView(root);
    }

    public void setRootView(ViewGroup root) {
        attachRoot(root);
    }

    public void attachRoot(ViewGroup root) {
    }

    /** Redraws the panel after what it blurs has changed. */
    public void refreshBlur() {
        redraw();
    }

    public void redraw() {
        onRefresh();
    }

    public void onRefresh() {
        invalidate();
    }

    public void dismiss() {
        dismissDialog();
    }

    public void dismissDialog() {
        close();
    }

    /** Takes the panel off the host's layout. */
    public void close() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /** Whether a move that started on the panel may drag it; by default every one may. */
    protected boolean onInterceptTouch(MotionEvent event) {
        return onTouchOutside(event);
    }

    protected boolean onTouchOutside(MotionEvent event) {
        return shouldInterceptTouchEvent(event);
    }

    protected boolean shouldInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getRawX();
                startY = ev.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getRawY() - startY > touchSlop && onInterceptTouch(ev)) {
                    dragging = true;
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getRawX();
                startY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0f, ev.getRawY() - startY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean farEnough = getTranslationY() > getHeight() / 3f;
                dragging = false;
                setTranslationY(0f);
                if (farEnough) {
                    dismiss();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
