/*
 * Draws a full faint ring with a green arc over it whose sweep is progress / max of 360 degrees.
 * setMax and setProgress store their values unchecked and redraw. onDraw does the clamping, so
 * out-of-range progress is drawn at the nearest end.
 */
package com.norravo.wallpaper.dialog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise from the top in proportion to progress / max (the battery widget). */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share this 6 dp stroke, so the arc lies exactly on the track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x40FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.GREEN);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole stroke inside the view instead of
        // clipped at its edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (max > 0) {
            // Starts at -90 degrees (twelve o'clock) and sweeps clockwise, with progress clamped
            // to 0..max. Example: progress 30 of max 120 gives 360*30/120 = 90 degrees, a quarter
            // ring. A max of 0 or less skips the arc entirely.
            canvas.drawArc(oval, -90, 360f * Math.max(0, Math.min(progress, max)) / max, false, progressPaint);
        }
    }
}
