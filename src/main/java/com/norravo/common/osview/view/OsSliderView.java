/*
 * Draws a horizontal slider and turns touches into a value clamped to 0..maxValue. setCurrentValue
 * is the one place that clamps and schedules a redraw, and both the touch handling and setMaxValue
 * go through it. onDraw maps the value back to an x position using the same radius inset as the
 * touch code, so the thumb sits where the finger is. Only changes made by touch reach the
 * listener.
 */
package com.norravo.common.osview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from 0 to a maximum value: a blue filled part up to the thumb, a grey rest.
 * Dragging reports each change of the value to the listener; setCurrentValue moves the thumb
 * without reporting it.
 */
public class OsSliderView extends View {

    public interface ValueChangedListener {
        void onValueChanged(float value);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100f;
    private float currentValue;
    private ValueChangedListener valueChangedListener;

    public OsSliderView(Context context) {
        this(context, null);
    }

    public OsSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.parseColor("#007AFF"));
        restPaint.setColor(Color.parseColor("#D1D1D6"));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2f, 0f, 1f, Color.argb(60, 0, 0, 0));
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Running setCurrentValue again clamps the old value into the new range and redraws. For
     * example, 80 with a new maximum of 50 becomes 50.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        setCurrentValue(currentValue);
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float value) {
        currentValue = Math.max(0f, Math.min(maxValue, value));
        invalidate();
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        this.valueChangedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over a drag that started on the slider.
                // There is no break here, so the down event falls through and also sets the value,
                // which makes a tap jump the thumb.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float radius = getHeight() / 2f;
                // The thumb centre travels from radius to width - radius. Span is at least 1 so a
                // view narrower than its height never divides by zero. Example: width 200 and
                // height 28 give radius 14 and span 172, and a touch at x=100 gives
                // (100-14)/172*100 = 50.
                float span = Math.max(1f, getWidth() - 2 * radius);
                float before = currentValue;
                setCurrentValue((event.getX() - radius) / span * maxValue);
                // Comparing with the value before the call means moves past either end, which
                // clamp to the same value, report nothing.
                if (currentValue != before && valueChangedListener != null) {
                    valueChangedListener.onValueChanged(currentValue);
                }
                return true;
        }
        // Other actions, ACTION_CANCEL among them, get the default View handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 200x28 dp by default, and resolveSize lets an exact or at-most spec from the
        // layout override that size.
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        float trackHalf = getHeight() / 10f;
        // With a maximum of 0 or less the thumb stays at the left end instead of dividing by zero.
        float x = radius + (maxValue <= 0f ? 0f : currentValue / maxValue) * (getWidth() - 2 * radius);
        // The track is a bar one fifth of the view's height. It is drawn grey across the full span
        // first, then blue from the left end to the thumb.
        canvas.drawRoundRect(radius, radius - trackHalf, getWidth() - radius, radius + trackHalf, trackHalf, trackHalf, restPaint);
        canvas.drawRoundRect(radius, radius - trackHalf, x, radius + trackHalf, trackHalf, trackHalf, fillPaint);
        canvas.drawCircle(x, radius, radius * 0.85f, thumbPaint);
    }
}
