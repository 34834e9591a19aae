/*
 * Draws a horizontal slider whose track widens from a thin rounded left end to a thick rounded
 * right end, with a ring as the thumb. A second path, which follows the track up to the thumb, is
 * filled with a fully transparent paint. Progress is a fraction from 0 to 1. A touch maps its x
 * position between the paddings to that fraction, and setProgress clamps it, notifies the single
 * listener and redraws.
 */
package com.norravo.wallpaper.common;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public final class CustomSeekBarFontWeight extends View {
    private final Paint trackPaint;
    private final Paint eraserPaint;
    private final Paint thumbPaint;

    /**
     * Fraction of the track width, from 0 to 1, kept in range by setProgress.
     */
    private float progress;
    private float thumbRadius;
    private final Path gapPath;
    private final Path trackPath;
    /**
     * The track thickness at the left end (min) and at the right end (max); onDraw interpolates
     * between the two.
     */
    private float minTrackHeight;
    private float maxTrackHeight;
    /**
     * A scratch rectangle reused for every arc, so drawing allocates no new rectangles.
     */
    private final RectF arcBounds;
    private OnSeekBarChangeListener listener;

    public CustomSeekBarFontWeight(final Context context, final AttributeSet set) {
        super(context, set);
        final Paint paint = new Paint(1);
        paint.setColor(Color.parseColor("#494A56"));
        paint.setStrokeWidth(this.dpToPx(10.0f));
        final Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        this.trackPaint = paint;
        final Paint paint1 = new Paint(1);
        paint1.setColor(0);
        paint1.setStyle(style);
        this.eraserPaint = paint1;
        final Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(this.dpToPx(2.0f));
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(-1);
        this.thumbPaint = paint2;
        this.thumbRadius = this.dpToPx(14.0f);
        this.gapPath = new Path();
        this.trackPath = new Path();
        this.minTrackHeight = this.dpToPx(8.0f);
        this.maxTrackHeight = this.dpToPx(16.0f);
        this.arcBounds = new RectF();
    }

    private final float dpToPx(final float n) {
        // Unit 1 of applyDimension is dp, scaled by the screen density; for example, 14 dp at
        // density 2 is 28 px.
        return TypedValue.applyDimension(1, n, this.getContext().getResources().getDisplayMetrics());
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // n is the vertical center, n2 and n3 are the track ends inside the padding, and n6 is the
        // thumb x. For example, width 300 with paddings of 20 and progress 0.5 gives n5 = 260 and
        // n6 = 150.
        final float n = this.getHeight() / 2.0f;
        final float n2 = this.getPaddingLeft();
        final float n3 = this.getWidth() - this.getPaddingRight();
        final float n4 = this.getProgress();
        final float n5 = n3 - n2;
        final float n6 = n5 * n4 + n2;
        final float minTrackHeight = this.minTrackHeight;
        // track height at the thumb grows from min to max with progress
        final float n7 = minTrackHeight + (this.maxTrackHeight - minTrackHeight) * ((n6 - n2) / n5);
        this.trackPath.reset();
        final float n8 = this.minTrackHeight / 2 + n2;
        final float n9 = this.maxTrackHeight / 2;
        // The outline runs along the top edge to a right half-circle with diameter maxTrackHeight,
        // comes back along the bottom edge, and closes with a left half-circle with diameter
        // minTrackHeight.
        this.trackPath.moveTo(this.minTrackHeight / 2.0f + n2, n - minTrackHeight / 2.0f);
        this.trackPath.lineTo(n3 - n9, n - this.maxTrackHeight / 2.0f);
        this.arcBounds.set(n3 - this.maxTrackHeight, n - this.maxTrackHeight / 2.0f, n3, n + this.maxTrackHeight / 2.0f);
        this.trackPath.arcTo(this.arcBounds, -90.0f, 180.0f);
        this.trackPath.lineTo(n8, n + this.minTrackHeight / 2.0f);
        this.arcBounds.set(n2, n - this.minTrackHeight / 2.0f, this.minTrackHeight + n2, n + this.minTrackHeight / 2.0f);
        this.trackPath.arcTo(this.arcBounds, 90.0f, 180.0f);
        this.trackPath.close();
        canvas.drawPath(this.trackPath, this.trackPaint);
        this.gapPath.reset();
        // Uses the same left cap as the track but ends at the thumb with a half-circle of the
        // interpolated height n7, so it tapers like the track up to that point.
        final float n10 = n7 / 2.0f;
        this.gapPath.moveTo(n8, n - this.minTrackHeight / 2.0f);
        this.gapPath.lineTo(n6 - n10, n - n10);
        this.arcBounds.set(n6 - n7, n - n10, n6, n + n10);
        this.gapPath.arcTo(this.arcBounds, -90.0f, 180.0f);
        this.gapPath.lineTo(n8, n + this.minTrackHeight / 2.0f);
        this.arcBounds.set(n2, n - this.minTrackHeight / 2.0f, this.minTrackHeight + n2, n + this.minTrackHeight / 2.0f);
        this.gapPath.arcTo(this.arcBounds, 90.0f, 180.0f);
        this.gapPath.close();
        canvas.drawPath(this.gapPath, this.eraserPaint);
        // The thumb is a stroked circle centered on the track at the progress x, drawn last so it
        // sits on top.
        canvas.drawCircle(n6, n, this.thumbRadius, this.thumbPaint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        final int action = motionEvent.getAction();
        boolean b;
        // Both down and move jump the progress to the finger; other actions, such as up, go to the
        // default View handling.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            final float n = this.getPaddingLeft();
            final float n2 = this.getWidth() - this.getPaddingRight();
            final float x = motionEvent.getX();
            // For example, x = 85 with paddings of 20 on width 300 gives 65 / 260 = 0.25; touches
            // outside the track clamp to 0 or 1.
            this.setProgress(RangesKt.coerceIn((x - n) / (n2 - n), 0.0f, 1.0f));
            this.invalidate();
            b = true;
        }
        else {
            b = super.onTouchEvent(motionEvent);
        }
        return b;
    }

    public final void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "l");
        // Replaces any earlier listener, because only one is kept.
        this.listener = listener;
    }

    public final void setProgress(final float n) {
        this.progress = RangesKt.coerceIn(n, 0.0f, 1.0f);
        final OnSeekBarChangeListener listener = this.listener;
        if (listener != null) {
            // Called on every set, even when the value is unchanged, so each touch move notifies
            // the listener.
            listener.onProgressChanged(this.progress);
        }
        this.invalidate();
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(float progress);
    }
}
