/*
 * Draws an on/off switch whose look follows a float position between 0 and 1 rather than the
 * boolean, so the thumb and the track colour can animate. setChecked sets the boolean at once,
 * then either animates position toward the target or jumps straight to it. onDraw reads position
 * for both the thumb's x and the blended track colour. performClick toggles with animation and
 * then tells the listener.
 */
package com.norravo.common.osview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A round on/off switch: green track with the thumb on the right when checked, grey track with the
 * thumb on the left when not. A tap toggles it and reports the new state to the listener;
 * setChecked changes the state without reporting it.
 */
public class OsSwitchView extends View {
    private static final int ON_COLOR = Color.parseColor("#34C759");
    private static final int OFF_COLOR = Color.parseColor("#D1D1D6");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /** 0 is the thumb at the left (off), 1 at the right (on). */
    private float position;
    /**
     * Kept so that a new setChecked can cancel an animation still running. The new animation
     * starts from the current position, so a quick second tap reverses smoothly.
     */
    private ValueAnimator animator;
    private Function2<? super OsSwitchView, ? super Boolean, Unit> checkChangeListener;

    public OsSwitchView(Context context) {
        this(context, null);
    }

    public OsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2f, 0f, 1f, Color.argb(60, 0, 0, 0));
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        // Animates only while attached to a window; otherwise position jumps straight to the
        // target.
        if (animate && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(position, target);
            animator.setDuration(200L);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
    }

    public void setCheckChangeListener(Function2<? super OsSwitchView, ? super Boolean, Unit> listener) {
        this.checkChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The listener gets the new state after it has flipped and the animation has started.
        // super.performClick then runs any OnClickListener.
        setChecked(!checked, true);
        if (checkChangeListener != null) {
            checkChangeListener.invoke(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float radius = h / 2f;
        track.set(0f, 0f, getWidth(), h);
        trackPaint.setColor(blend(OFF_COLOR, ON_COLOR, position));
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        // The thumb is inset by 7% of the height inside the track. Its centre is at radius when
        // position is 0 and at width - radius when it is 1.
        float thumbRadius = radius - h * 0.07f;
        float cx = radius + position * (getWidth() - 2 * radius);
        canvas.drawCircle(cx, radius, thumbRadius, thumbPaint);
    }

    /**
     * Mixes each RGB channel linearly and always returns a fully opaque colour. Example: red going
     * from 209 to 52 at f=0.5 gives 209 + (52-209)*0.5 = 130.5, which truncates to 130.
     */
    private static int blend(int from, int to, float f) {
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
