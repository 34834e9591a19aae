/*
 * Draws an arc gauge: a background arc in the unfinished color and, over it, a finished arc whose
 * sweep is the share of max reached, both with round caps. Colors, arc angle, max, progress and
 * stroke width come from styled attributes at construction or from a restored Bundle. Setting
 * progress restarts an animation: each onDraw advances animatedProgress by one and calls
 * invalidate until it reaches progress. Every invalidate also rebuilds the Paint from the current
 * stroke width. onMeasure sets the arc bounds that drawing uses.
 */
package com.norravo.wallpaper.view;

import app.wallpaper.util.AppUtil;
import app.wallpaper.util.ArcProgressStyleable;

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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 圆弧进度条
 */
public class ArcProgress extends View {

    /**
     * 绘制扇形/圆弧的范围
     */
    private RectF arcBounds = new RectF();
    /**
     * 绘制圆弧的画笔
     */
    private Paint paint;
    /**
     * The value drawn this frame. It restarts at 0 after setProgress and climbs by 1 per onDraw,
     * so progress 40 takes 40 frames, and progress 40.5 stops at 41.
     */
    private int animatedProgress = 0;
    /**
     * 当前进度
     */
    private float progress = 0;
    /**
     * 已完成部分的默认颜色
     */
    private final int defaultColor = Color.WHITE;
    /**
     * Default color of the background (unfinished) arc.
     */
    private final int defaultStrokeColor = Color.rgb(72, 106, 176);
    /**
     * 最大值
     */
    private final int defaultMax = 100;
    /**
     * 默认圆弧角度
     */
    private final float defaultArcAngle = 288;
    /**
     * 圆弧的最小尺寸
     */
    private final int minSize = (int) AppUtil.instance.dpToPxFloat(this.getResources(), 4F);
    /**
     * 弧形的厚度
     */
    private float strokeWidth;
    /**
     * 默认弧形厚度
     */
    private final float defaultStrokeWidth = AppUtil.instance.dpToPxFloat(this.getResources(), 4F);
    /**
     * Sweep of the background arc in degrees, 288 by default, which leaves a 72-degree gap.
     */
    private float arcAngle;
    /**
     * Cached height of the opening; set in onMeasure and recomputed in onDraw while it is still 0.
     */
    private float startOffset;
    /**
     * Stays positive once a valid value arrives, since setMax ignores values of 0 or less.
     */
    private int max;
    private int finishedStrokeColor;
    private int unfinishedStrokeColor;

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray attributes =
            context.getTheme().obtainStyledAttributes(attrs, ArcProgressStyleable.ATTRS, defStyle, 0);
        applyAttributes(attributes);
        attributes.recycle();
        // Paint is built again here because the invalidate calls made by setMax and setProgress in
        // applyAttributes ran before strokeWidth was read.
        initPaint();
    }

    /**
     * 初始化属性
     */
    protected void applyAttributes(TypedArray attributes) {
        finishedStrokeColor = attributes.getColor(ArcProgressStyleable.FINISHED_STROKE_COLOR, defaultColor);
        unfinishedStrokeColor = attributes.getColor(ArcProgressStyleable.UNFINISHED_STROKE_COLOR, defaultStrokeColor);
        arcAngle = attributes.getFloat(ArcProgressStyleable.ARC_ANGLE, defaultArcAngle);
        // setMax runs before setProgress so that the progress wrap-around in setProgress uses the
        // attribute max.
        setMax(attributes.getInt(ArcProgressStyleable.MAX, defaultMax));
        setProgress(attributes.getFloat(ArcProgressStyleable.PROGRESS, 0));
        strokeWidth = attributes.getDimension(ArcProgressStyleable.STROKE_WIDTH, defaultStrokeWidth);
    }

    protected void initPaint() {
        paint = new Paint();
        paint.setColor(defaultStrokeColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getArcAngle() {
        return arcAngle;
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }

    public int getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Both suggested minimums are 4dp.
        return minSize;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return minSize;
    }

    public int getUnfinishedStrokeColor() {
        return unfinishedStrokeColor;
    }

    @Override
    public void invalidate() {
        // Rebuilding the Paint on every invalidate lets a new strokeWidth take effect; the colors
        // are set per arc in onDraw anyway.
        initPaint();
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas angles start at 3 o'clock and grow clockwise, so 270 is the top. Subtracting half
        // the arc centres it on the top with the gap at the bottom: 288 gives a start of 126 and
        // an end at 414, which is 54.
        float startAngle = 270 - arcAngle / 2f;
        // animatedProgress 25 with max 100 and arcAngle 288 sweeps 72 degrees.
        float finishedSweepAngle = (animatedProgress / (float) getMax()) * arcAngle;
        // 只有当前进度为0时，才改变已完成圆弧开始绘制的角度
        float finishedStartAngle = progress == 0 ? 0.01f : startAngle;
        // 绘制默认情况下的圆弧（未加载进度）
        paint.setColor(unfinishedStrokeColor);
        // Passing false for useCenter draws an open arc rather than a pie wedge.
        canvas.drawArc(arcBounds, startAngle, arcAngle, false, paint);
        // 绘制加载进度的圆弧
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(arcBounds, finishedStartAngle, finishedSweepAngle, false, paint);
        // 圆弧底部开口处的高度
        if (startOffset == 0) {
            // (360 - arcAngle) / 2 is half the gap in degrees, turned into radians. With 288 that
            // is 36 degrees, whose cosine is about 0.809, so a 200px-wide view gets about 19.1px.
            startOffset = getWidth() / 2f * (float) (1 - Math.cos(((360 - arcAngle) / 2) / 180 * 3.1415926535897932384626433832795));
        }
        // 进度动画
        if (animatedProgress < progress) {
            // Each frame adds one unit and requests another frame until the target progress is
            // reached.
            animatedProgress += 1;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The bounds are inset by half the stroke so the stroke, which is centred on the bounds,
        // stays inside the view: a stroke of 8 in a 200 by 200 view gives (4, 4, 196, 196).
        arcBounds.set(strokeWidth / 2f, strokeWidth / 2f, width - strokeWidth / 2f, MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2f);
        startOffset = width / 2f * (float) (1 - Math.cos(((360 - arcAngle) / 2) / 180 * 3.1415926535897932384626433832795));
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A Bundle is what onSaveInstanceState produces; any other state goes straight to the
        // superclass.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            strokeWidth = bundle.getFloat("stroke_width");
            // max is restored before progress so that the wrap-around in setProgress uses the
            // restored max.
            setMax(bundle.getInt("max"));
            setProgress(bundle.getFloat("progress"));
            finishedStrokeColor = bundle.getInt("finished_stroke_color");
            unfinishedStrokeColor = bundle.getInt("unfinished_stroke_color");
            initPaint();
            // The nested parcelable holds the base View's own saved state.
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // Keys written here must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putFloat("stroke_width", this.getStrokeWidth());
        bundle.putFloat("progress", this.getProgress());
        bundle.putInt("max", this.getMax());
        bundle.putInt("finished_stroke_color", this.getFinishedStrokeColor());
        bundle.putInt("unfinished_stroke_color", this.getUnfinishedStrokeColor());
        bundle.putFloat("arc_angle", this.getArcAngle());
        return bundle;
    }

    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setMax(int max) {
        // A value of 0 or less is ignored and the previous max is kept.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(float progress) {
        // Rounds to at most two decimals; US symbols make the decimal separator a dot, so
        // parseFloat accepts the text. For example, 33.333 becomes "33.33" and then 33.33f.
        DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        String formatToDouble = decimalFormat.format(progress);
        this.progress = Float.parseFloat(formatToDouble);
        if (this.progress > getMax()) {
            // Values above max wrap around: 150 with max 100 becomes 50, while exactly 100 is
            // kept.
            this.progress %= getMax();
        }
        // The animation restarts from 0 even when the new progress is larger than the old one.
        animatedProgress = 0;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }
}
