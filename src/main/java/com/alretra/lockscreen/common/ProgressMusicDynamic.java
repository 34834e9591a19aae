/*
 * Draws a horizontal seek bar: a track, a progress segment up to position/max, and a round thumb
 * shown only while a finger is down. Touches set the position through updateFromTouch, which
 * reports each change to the listener, and lifting or cancelling also reports the end of tracking.
 * While dragging, setPos ignores outside updates, so progress pushed in from elsewhere does not
 * pull the thumb away from the finger.
 */
package com.alretra.lockscreen.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import kotlin.ranges.RangesKt;

import widgets.SeekbarChangeListener;

public final class ProgressMusicDynamic extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max = 100L;
    private long position;
    private boolean dragging;
    private float thumbRadius;
    private int trackColor = Color.GRAY;
    private int progressColor = Color.BLACK;
    private SeekbarChangeListener seekbarChangeListener;

    public ProgressMusicDynamic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressMusicDynamic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        initColors(context);
    }

    private void initColors(Context context) {
        // The thumb radius also insets the track at both ends; the 20 px stroke with round caps
        // makes each track end extend 10 px past its inset.
        thumbRadius = 20;
        paint.setStrokeWidth(20);
        trackColor = ContextCompat.getColor(context, 2131100013);
        progressColor = ContextCompat.getColor(context, 2131100969);
    }

    // Maps the touch x onto [0, max] across the track between the two end caps.
    private void updateFromTouch(float x) {
        if (max <= 0) {
            position = 0;
            return;
        }
        // The x is shifted by the thumb radius, clamped to the track, scaled to max and clamped
        // again. For width 440 the track is 400 px, so with max 100, x 220 gives 200 * 100 / 400 =
        // 50, x 5 gives 0 and x 500 gives 100.
        position = RangesKt.coerceIn(
                (long) (RangesKt.coerceIn(x - thumbRadius, 0f, getWidth() - 2 * thumbRadius) * max / (getWidth() - 2 * thumbRadius)),
                0L,
                max);
        if (seekbarChangeListener != null) {
            seekbarChangeListener.onProgressChanged(this, position);
        }
        invalidate();
    }

    public final long getMax() {
        return max;
    }

    public final long getPos() {
        return position;
    }

    public final SeekbarChangeListener getSeekbarChangeListener() {
        return seekbarChangeListener;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float width = getWidth() - thumbRadius * 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        canvas.drawLine(
                thumbRadius,
                y,
                getWidth() - thumbRadius,
                y,
                paint
        );
        // This is the same mapping in reverse: with width 440, position 25 and max 100, the thumb
        // sits at 20 + 400 * 25 / 100 = 120.
        float thumbX = thumbRadius + width * position / max;
        paint.setColor(progressColor);
        canvas.drawLine(
                thumbRadius,
                y,
                thumbX,
                y,
                paint
        );
        if (dragging) {
            // The thumb is filled in progressColor, because the paint still holds that color from
            // the progress line.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(
                    thumbX,
                    y,
                    thumbRadius,
                    paint
            );
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                updateFromTouch(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                updateFromTouch(event.getX());
                if (seekbarChangeListener != null) {
                    seekbarChangeListener.onStopTrackingTouch(this, position);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                updateFromTouch(event.getX());
                break;
        }
        // Returning true for every event keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public final void setColorProgress(int color) {
        progressColor = color;
        invalidate();
    }

    public final void setColorTrack(int color) {
        trackColor = color;
        invalidate();
    }

    public final void setMax(long value) {
        // Negative and zero values both become 0, and with max at 0, setPos and updateFromTouch
        // hold the position at 0.
        max = value <= 0L ? 0L : value;
        invalidate();
    }

    public final void setPos(long value) {
        if (!dragging) {
            position = max > 0L ? RangesKt.coerceIn(value, 0L, max) : 0L;
            invalidate();
        }
    }

    public final void setSeekbarChangeListener(SeekbarChangeListener seekbarChangeListener) {
        this.seekbarChangeListener = seekbarChangeListener;
    }
}
