/*
 * Draws a left-aligned row of step circles with connectors: the first currentStep steps are filled
 * and followed by a thick line toward the next circle, and the rest are gray outlines. addStep
 * advances by one up to stepCount, reset clears progress, and no listener is ever notified. Each
 * circle sits in a square as wide as the view height captured in onLayout.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alretra.lockscreen.R;

public class StepView extends View {
    private int stepCount;
    private int strokeWidth;
    private int stepSpacing = 0;
    private int currentStep;

    private int viewHeight;

    private Paint outlinePaint;
    private Paint fillPaint;
    private Paint connectorPaint;

    public StepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PasscodeView);
            // Reads the PasscodeView styleable at the same indices for the count (default 4) and
            // the spacing. Without attrs the count stays 0 and nothing is drawn until
            // setStepCount; a zero spacing falls back to a dimension resource.
            stepCount = styledAttrs.getInt(1, 4);
            stepSpacing = styledAttrs.getDimensionPixelOffset(2, 0);
            styledAttrs.recycle();
        }
        if (stepSpacing == 0) {
            stepSpacing = context.getResources().getDimensionPixelOffset(2131166231);
        }
        strokeWidth = context.getResources().getDimensionPixelOffset(2131165426);
        currentStep = 0;
        initPaints();
    }

    private void initPaints() {
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.GRAY);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#1E90FF"));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        connectorPaint = new Paint();
        connectorPaint.setColor(Color.parseColor("#1E90FF"));
        connectorPaint.setAntiAlias(true);
        connectorPaint.setStrokeJoin(Paint.Join.ROUND);
        connectorPaint.setStrokeCap(Paint.Cap.ROUND);
        connectorPaint.setStrokeWidth(strokeWidth * 3);
        connectorPaint.setStyle(Paint.Style.STROKE);
    }

    public interface OnStepCheckListener {
    }

    public void setStepCount(int count) {
        this.stepCount = count;
        reset();
        invalidate();
    }

    public void addStep() {
        if (currentStep < stepCount) {
            currentStep++;
        }
        invalidate();
    }

    public void reset() {
        currentStep = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = (viewHeight - strokeWidth) / 2;
        int cy = viewHeight / 2;

        for (int i = 0; i < stepCount; i++) {
            // The first circle is preceded by one spacing, and centres step by the spacing plus
            // the view height. For height 40, spacing 10 and stroke 4, the radius is 18 and the
            // centres fall at 30, 80 and 130. The connector after step 0 runs from 48 to 58, and
            // its round caps, 12 px wide, reach to 42 and 64, past the next circle's outer edge at
            // 60.
            int cx = (i * (stepSpacing + viewHeight)) + stepSpacing + viewHeight / 2;
            int lineStartX = cx + radius;
            if (i < currentStep) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
                // Connector to the next step, drawn only after completed steps
                if (i < stepCount - 1) {
                    // The connector depends only on step i being done, so it is drawn even when
                    // the next step is not yet filled; the next circle is drawn later, over the
                    // end of the line.
                    canvas.drawLine(lineStartX, cy, lineStartX + stepSpacing, cy, connectorPaint);
                }
            } else {
                canvas.drawCircle(cx, cy, radius, outlinePaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewHeight = getHeight();
    }

    public void setCheckPassListener(OnStepCheckListener listener) {
        // place holder
    }
}
