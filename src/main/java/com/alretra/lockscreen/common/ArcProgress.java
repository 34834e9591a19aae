/*
 * Draws a gauge arc: a full-length track in the unfinished colour, then a finished arc on top
 * whose sweep grows by one unit per frame until it matches the set progress. Colours, angle, max,
 * progress and stroke width come from styled attributes and can be changed by setters that each
 * call invalidate(). They are kept across state saves in a Bundle written and read under matching
 * keys. invalidate() is overridden to rebuild the Paint, so every setter and every animation frame
 * gets a fresh Paint with the current stroke width.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.alretra.lockscreen.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.wallpaper.util.AppUtil;

public class ArcProgress extends View {
    /**
     * Sweep of the track in degrees; the remaining 360 minus this forms a gap centred at the
     * bottom.
     */
    private float arcAngle;
    private float sideOffset;
    private int finishedStrokeColor;
    private int unfinishedStrokeColor;
    private float strokeWidth;
    private float progress;
    /**
     * Integer animation counter, reset to 0 by setProgress and raised by one in each onDraw until
     * it reaches progress; the finished sweep is drawn from this value, not from progress.
     */
    private int currentProgress;
    private int max;
    private Paint paint;
    private RectF arcRect;
    private final float defaultStrokeWidth;
    private final int defaultFinishedStrokeColor;
    private final int defaultUnfinishedStrokeColor;
    private final float defaultArcAngle;
    private final int defaultMax;
    private final int suggestedMinimumSize;

    public ArcProgress(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ArcProgress(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.arcRect = new RectF();
        this.currentProgress = 0;
        this.progress = 0.0f;
        this.defaultFinishedStrokeColor = -1;
        this.defaultUnfinishedStrokeColor = Color.rgb(72, 106, 176);
        this.defaultMax = 100;
        this.defaultArcAngle = 288.0f;
        this.suggestedMinimumSize = (int) AppUtil.INSTANCE.dpToPxFloat(getResources(), 100.0f);
        this.defaultStrokeWidth = AppUtil.INSTANCE.dpToPxFloat(getResources(), 4.0f);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ArcProgress, defStyleAttr, 0);
        initByAttributes(obtainStyledAttributes);
        obtainStyledAttributes.recycle();
        // The paint is rebuilt after the attributes are read, so it gets the styled stroke width
        // rather than the zero width present during the invalidate() calls made inside setMax and
        // setProgress.
        initPaint();
    }

    protected void initByAttributes(TypedArray typedArray) {
        // Indices are positions in R.styleable.ArcProgress as used here: 0 angle, 1 finished
        // colour, 2 max, 3 progress, 4 stroke width, 5 unfinished colour.
        this.finishedStrokeColor = typedArray.getColor(1, this.defaultFinishedStrokeColor);
        this.unfinishedStrokeColor = typedArray.getColor(5, this.defaultUnfinishedStrokeColor);
        this.arcAngle = typedArray.getFloat(0, this.defaultArcAngle);
        // Max is set before progress so that setProgress wraps against the styled max.
        setMax(typedArray.getInt(2, this.defaultMax));
        setProgress(typedArray.getFloat(3, 0.0f));
        this.strokeWidth = typedArray.getDimension(4, this.defaultStrokeWidth);
    }

    protected void initPaint() {
        this.paint = new Paint();
        // The colour set here is overwritten in onDraw before each arc is drawn.
        this.paint.setColor(this.defaultUnfinishedStrokeColor);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getArcAngle() {
        return this.arcAngle;
    }

    public int getFinishedStrokeColor() {
        return this.finishedStrokeColor;
    }

    public int getMax() {
        return this.max;
    }

    public float getProgress() {
        return this.progress;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override // android.view.View
    protected int getSuggestedMinimumHeight() {
        return this.suggestedMinimumSize;
    }

    @Override // android.view.View
    protected int getSuggestedMinimumWidth() {
        return this.suggestedMinimumSize;
    }

    public int getUnfinishedStrokeColor() {
        return this.unfinishedStrokeColor;
    }

    @Override // android.view.View
    public void invalidate() {
        // Rebuilding the paint on every invalidate is how a new stroke width reaches drawing.
        initPaint();
        super.invalidate();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Android measures angles clockwise from the 3 o'clock position, so the default 288 starts
        // at 126 and ends at 414 (54), centring the arc on the top with a 72 degree gap at the
        // bottom.
        float startAngle = 270.0f - (this.arcAngle / 2.0f);
        // Example: currentProgress 25 of max 100 gives ratio 0.25 and a finished sweep of 72
        // degrees.
        float ratio = (float) this.currentProgress / getMax();
        float totalAngle = this.arcAngle;
        float finishedSweep = ratio * totalAngle;
        float finishedStart = this.progress == 0.0f ? 0.01f : startAngle;
        this.paint.setColor(this.unfinishedStrokeColor);
        canvas.drawArc(this.arcRect, startAngle, totalAngle, false, this.paint);
        this.paint.setColor(this.finishedStrokeColor);
        canvas.drawArc(this.arcRect, finishedStart, finishedSweep, false, this.paint);
        if (this.sideOffset == 0.0f) {
            this.sideOffset = (getWidth() / 2.0f) * ((float) (1.0d - Math.cos(((360.0f - this.arcAngle) / 2.0f) / 180.0f * Math.PI)));
        }
        // Animate the finished arc one step per frame until it reaches the progress value
        if (this.currentProgress < this.progress) {
            // The int counter is compared with a float, so a progress of 37.5 stops at 38.
            this.currentProgress++;
            invalidate();
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // The rect is inset by half the stroke so the stroke stays inside the view: width 200 with
        // stroke 8 gives left 4 and right 196.
        this.arcRect.set(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f, View.MeasureSpec.getSize(widthMeasureSpec) - (this.strokeWidth / 2.0f), View.MeasureSpec.getSize(heightMeasureSpec) - (this.strokeWidth / 2.0f));
        this.sideOffset = (View.MeasureSpec.getSize(widthMeasureSpec) / 2.0f) * ((float) (1.0d - Math.cos(((360.0f - this.arcAngle) / 2.0f) / 180.0f * Math.PI)));
    }

    @Override // android.view.View
    protected void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            this.strokeWidth = bundle.getFloat("stroke_width");
            // Max is restored before progress so the progress wraps against it; initPaint below
            // picks up the restored stroke width.
            setMax(bundle.getInt("max"));
            setProgress(bundle.getFloat("progress"));
            this.finishedStrokeColor = bundle.getInt("finished_stroke_color");
            this.unfinishedStrokeColor = bundle.getInt("unfinished_stroke_color");
            this.arcAngle = bundle.getFloat("arc_angle");
            initPaint();
            // The superclass state is unwrapped from the same key that onSaveInstanceState stored
            // it under.
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
            return;
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override // android.view.View
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putFloat("stroke_width", getStrokeWidth());
        bundle.putFloat("progress", getProgress());
        bundle.putInt("max", getMax());
        bundle.putInt("finished_stroke_color", getFinishedStrokeColor());
        bundle.putInt("unfinished_stroke_color", getUnfinishedStrokeColor());
        bundle.putFloat("arc_angle", getArcAngle());
        return bundle;
    }

    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    public void setMax(int max) {
        // Values of 0 or less are ignored and the previous max is kept.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(float progress) {
        // US symbols make DecimalFormat write '.' as the separator so Float.parseFloat can read it
        // under any default locale; #.## keeps at most two decimals, so 33.3333 becomes 33.33.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        this.progress = Float.parseFloat(new DecimalFormat("#.##", decimalFormatSymbols).format(progress));
        // Values above max wrap around: 150 with max 100 becomes 50, while exactly 100 stays 100.
        if (this.progress > getMax()) {
            this.progress %= getMax();
        }
        // Resetting the counter makes the finished arc animate again from empty.
        this.currentProgress = 0;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        this.unfinishedStrokeColor = color;
        invalidate();
    }
}
