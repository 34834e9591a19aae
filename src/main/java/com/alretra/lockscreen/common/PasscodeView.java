/*
 * Shows a row of passcode dots centred horizontally, with the first filledCount drawn solid and
 * the rest drawn as outlines. Callers call addDot and removeDot as digits are typed or erased, and
 * when the count reaches dotCount, addDot notifies the registered listener. The view size,
 * captured in onLayout, sets both each dot's box (a square as wide as the view is high) and the
 * offset of the row.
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

public class PasscodeView extends View {
    private int dotCount;
    private int dotRadius;
    private int dotColor = Color.BLACK;
    private int dotSpacing = 0;
    private int filledCount;

    private int viewWidth;
    private int viewHeight;

    private Paint outlinePaint;
    private Paint fillPaint;
    private OnPasscodeCompleteListener checkPassListener;

    public PasscodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PasscodeView);
            // The count defaults to 4 and the color to black; without attrs the count stays 0, so
            // nothing is drawn until setDotCount. A spacing of 0, whether given or defaulted,
            // falls back to a dimension resource.
            dotCount = styledAttrs.getInt(1, 4);
            dotColor = styledAttrs.getColor(0, Color.BLACK);
            dotSpacing = styledAttrs.getDimensionPixelOffset(2, 0);
            styledAttrs.recycle();
        }
        if (dotSpacing == 0) {
            dotSpacing = context.getResources().getDimensionPixelOffset(2131166231);
        }
        dotRadius = context.getResources().getDimensionPixelOffset(2131165426);
        filledCount = 0;
        initPaints();
    }

    private void initPaints() {
        outlinePaint = new Paint();
        outlinePaint.setColor(dotColor);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        // The dimension stored in dotRadius is used here as a stroke width, and onDraw subtracts
        // it from the diameter.
        outlinePaint.setStrokeWidth(dotRadius);
        outlinePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(dotColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setDotCount(int count) {
        this.dotCount = count;
        reset();
        invalidate();
    }

    public void addDot() {
        if (filledCount < dotCount) {
            filledCount++;
        }
        invalidate();
        // Once all dots are filled, each further addDot call fires the listener again, since the
        // count stays at dotCount; with dotCount 0 the first call already fires it.
        if (filledCount == dotCount) {
            if (checkPassListener != null) {
                checkPassListener.onPasscodeComplete();
            }
        }
    }

    public void removeDot() {
        if (filledCount > 0) {
            filledCount--;
        }
        invalidate();
    }

    public void reset() {
        filledCount = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each dot fills a square of side viewHeight, inset by half the stroke. For height 40,
        // stroke 4, spacing 10 and four dots: the radius is 18 and the row width is 190, so in a
        // 300 px view startX is 55 and the centres fall at 75, 125, 175 and 225.
        int radius = (viewHeight - dotRadius) / 2;
        int totalWidth = (viewHeight * dotCount) + (dotSpacing * (dotCount - 1));
        int startX = (viewWidth - totalWidth) / 2;

        for (int i = 0; i < dotCount; i++) {
            int cx = startX + (i * (dotSpacing + viewHeight)) + viewHeight / 2;
            if (i < filledCount) {
                canvas.drawCircle(cx, viewHeight / 2f, radius, fillPaint);
            } else {
                canvas.drawCircle(cx, viewHeight / 2f, radius, outlinePaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

    public interface OnPasscodeCompleteListener {
        void onPasscodeComplete();
    }

    public void setCheckPassListener(OnPasscodeCompleteListener listener) {
        this.checkPassListener = listener;
    }
}
