/*
 * A horizontal hue slider: a rounded strip painted with a full-circle hue gradient, plus a thumb
 * whose fill shows the current hue. onSizeChanged lays out the strip between the paddings, centred
 * vertically, and rebuilds the gradient for that width. onDraw then maps the hue from 0–360 onto
 * that strip. Touches become a hue through setHueAndNotify, which updates colorPickerData and the
 * thumb colour and calls the listener. setColorPickerData changes the same state from outside
 * without calling the listener.
 */
package com.norravo.common.osview.color_dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import res.IndexedBitmapFactory;

import color.dialog.ColorValue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ColorHueView extends View {
    private LinearGradient hueGradient;
    /**
     * Stays null until setOnColorChangedListener is called. Hue changes before then are stored but
     * reported to no one.
     */
    private Function1<? super ColorValue, Unit> colorChangedListener;
    private Path roundRectPath;
    private final float thumbRadius;
    private final float thumbStrokeWidth;
    private final float stripHeight;
    private final float cornerRadius;
    private final Paint stripPaint;
    private final Paint thumbShadowPaint;
    private final Paint thumbStrokePaint;
    private ColorValue colorPickerData;
    private float stripTop;
    private float stripBottom;
    private float stripLeft;
    private float stripRight;

    public ColorHueView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ColorHueView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final void updateHueGradient() {
        // The seven stops are spaced evenly because the positions are null. The first and last
        // stops hold the same colour, so both ends of the strip match, as hue 0 and 360 do.
        this.hueGradient = new LinearGradient(getPaddingLeft(), 0.0f, getWidth() - getPaddingRight(), 0.0f, new int[]{-65536, -256, -16711936, -16711681, -16776961, -65281, -65536}, null, Shader.TileMode.CLAMP);
    }

    private final void setHueAndNotify(float hue) {
        // Copy mask 29 keeps every field except the second, so only the hue is replaced.
        this.colorPickerData = ColorValue.copy$default(this.colorPickerData, 0.0f, hue, 0.0f, 0.0f, null, 29, null);
        // The thumb is filled with the pure hue at full value, whatever the saturation and
        // brightness of the picked colour.
        this.thumbShadowPaint.setColor(new ColorValue(1.0f, hue, 1.0f, 1.0f, null, 16, null).toColor());
        Function1<? super ColorValue, Unit> function1 = this.colorChangedListener;
        if (function1 != null) {
            function1.invoke(this.colorPickerData);
        }
        invalidate();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        this.stripPaint.setShader(this.hueGradient);
        canvas.drawRoundRect(this.stripLeft, this.stripTop, this.stripRight, this.stripBottom, this.cornerRadius, this.cornerRadius, this.stripPaint);
        // Example: with stripLeft 20, stripRight 320 and hue 180, thumbX = 20 + 0.5 × 300 = 170.
        float thumbX = this.stripLeft + ((this.colorPickerData.getHue() / 360.0f) * (this.stripRight - this.stripLeft));
        float height = getHeight() / 2.0f;
        // The fill with its drop shadow is drawn first, and the white stroke ring goes on top of
        // it.
        canvas.drawCircle(thumbX, height, this.thumbRadius, this.thumbShadowPaint);
        canvas.drawCircle(thumbX, height, this.thumbRadius, this.thumbStrokePaint);
    }

    @Override // android.view.View
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        float barHeight = this.stripHeight;
        // A height of 48 with a strip height of 12 gives top 18 and bottom 30.
        this.stripTop = (height - barHeight) / 2.0f;
        this.stripBottom = barHeight + this.stripTop;
        this.stripLeft = getPaddingLeft();
        this.stripRight = width - getPaddingRight();
        Path path = new Path();
        path.addRoundRect(new RectF(this.stripLeft, this.stripTop, this.stripRight, this.stripBottom), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        this.roundRectPath = path;
        updateHueGradient();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        int action = motionEvent.getAction();
        if (action == 0 || action == 2) {
            float paddingLeft = getPaddingLeft();
            float width = getWidth() - getPaddingRight();
            // x is clamped to the strip and then scaled to 0–360. With padding 20 on the left and
            // a right edge at 320, x = 95 gives 75/300 × 360 = 90. Any x past the right edge gives
            // 360.
            setHueAndNotify(((Math.max(paddingLeft, Math.min(width, motionEvent.getX())) - paddingLeft) / (width - paddingLeft)) * 360.0f);
            return true;
        }
        // Actions other than down and move go to the default View handling.
        return super.onTouchEvent(motionEvent);
    }

    public final void setColorPickerData(ColorValue colorValue) {
        Intrinsics.checkNotNullParameter(colorValue, "data");
        this.colorPickerData = colorValue;
        this.thumbShadowPaint.setColor(new ColorValue(1.0f, colorValue.getHue(), 1.0f, 1.0f, null, 16, null).toColor());
        invalidate();
    }

    @Override // android.view.View
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams != null && layoutParams.height == -2) {
            // A wrap_content height of -2 is replaced on the caller's params object with a fixed
            // dimension, so the strip always gets a definite height.
            layoutParams.height = getContext().getResources().getDimensionPixelSize(IndexedBitmapFactory.defaultHeight);
        }
        super.setLayoutParams(layoutParams);
    }

    public final void setOnColorChangedListener(Function1<? super ColorValue, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "listener");
        this.colorChangedListener = function1;
    }

    public ColorHueView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The resource sizes are read as whole pixels and stored as floats.
        this.thumbRadius = context.getResources().getDimensionPixelSize(IndexedBitmapFactory.thumbRadius);
        this.thumbStrokeWidth = context.getResources().getDimensionPixelSize(IndexedBitmapFactory.thumbStrokeWidth);
        this.stripHeight = context.getResources().getDimensionPixelSize(IndexedBitmapFactory.stripHeight);
        this.cornerRadius = context.getResources().getDimensionPixelSize(IndexedBitmapFactory.stripCornerRadius);
        Paint paint = new Paint(1);
        this.stripPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL);
        // A soft shadow, blur 4 and offset 2 px down, in black at alpha 50 of 255.
        paint2.setShadowLayer(4.0f, 0.0f, 2.0f, Color.argb(50, 0, 0, 0));
        this.thumbShadowPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setColor(-1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(this.thumbStrokeWidth);
        this.thumbStrokePaint = paint3;
        this.colorPickerData = new ColorValue(0.0f, 0.0f, 0.0f, 0.0f, null, 31, null);
        // The view has no size yet here, so these bounds come from a zero width and height.
        // onSizeChanged replaces them before the first real draw.
        float height = (getHeight() - this.stripHeight) / 2.0f;
        this.stripTop = height;
        this.stripBottom = height + this.stripHeight;
        this.stripLeft = getPaddingLeft();
        this.stripRight = getWidth() - getPaddingRight();
    }
}
