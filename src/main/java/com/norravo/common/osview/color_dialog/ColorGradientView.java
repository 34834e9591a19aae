/*
 * A square picker for saturation and brightness at a fixed hue. Touches set the x position as
 * saturation and the inverted y position as brightness. Each change is stored in colorPickerData,
 * and each touch also goes to colorChangedListener. Changing the hue through
 * setColorPickerDataAndNotify rebuilds two gradient shaders, a horizontal hue layer and a vertical
 * shade layer. onDraw stacks these shaders and then draws a ring at the current point. Shaders can
 * only be built once the view has a size, so onLayout rebuilds them after each layout.
 */
package com.norravo.common.osview.color_dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import color.dialog.ColorValue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ColorGradientView extends View {
    private ComposeShader composeShader;
    private Shader hueShader;
    private Shader shadeShader;
    private ColorValue colorPickerData = new ColorValue(0.0f, 0.0f, 0.0f, 0.0f, null, 31, null);
    /**
     * Starts as the shared no-op listener, so invoke can be called without a null check.
     */
    private Function1<? super ColorValue, Unit> colorChangedListener = NoOpColorListener.INSTANCE;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. Both paints smooth their edges.
     */
    private final Paint shaderPaint = new Paint(1);
    private final Paint strokePaint = new Paint(1);

    public ColorGradientView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ColorGradientView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Kotlin default-argument bridge: bit 2 drops the attribute set and bit 4 resets the style
        // to 0. The two-argument constructor passes mask 4.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final void updateShaders(ColorValue colorValue) {
        // Before the first layout the size is 0, and a zero-length gradient is meaningless, so the
        // old shaders are kept. onLayout calls this again once the size is known.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The hue at full saturation and value is the colour that the horizontal layer fades to.
        int HSVToColor = Color.HSVToColor(new float[]{colorValue.getHue(), 1.0f, 1.0f});
        this.hueShader = new LinearGradient(0.0f, 0.0f, getWidth(), 0.0f, new int[]{-1, HSVToColor}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        this.shadeShader = new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), new int[]{0, -16777216}, null, Shader.TileMode.CLAMP);
    }

    public static void setColorPickerDataAndNotifyDefault(ColorGradientView colorGradientView, ColorValue colorValue, boolean notify, int mask, Object marker) {
        // Bit 2 marks the notify argument as omitted, so it defaults to false.
        if ((mask & 2) != 0) {
            notify = false;
        }
        colorGradientView.setColorPickerDataAndNotify(colorValue, notify);
    }

    private final void setColorPickerData(ColorValue colorValue) {
        // An equal value skips the shader rebuild and the redraw. This method never calls the
        // listener itself.
        if (Intrinsics.areEqual(this.colorPickerData, colorValue)) {
            return;
        }
        this.colorPickerData = colorValue;
        updateShaders(colorValue);
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public final Function1<ColorValue, Unit> getColorChanged() {
        return (Function1<ColorValue, Unit>) this.colorChangedListener;
    }

    public final void setColorChanged(Function1<? super ColorValue, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "<set-?>");
        this.colorChangedListener = function1;
    }

    public final void setColorPickerDataAndNotify(ColorValue colorPickerData, boolean notify) {
        Intrinsics.checkNotNullParameter(colorPickerData, "colorPickerData");
        setColorPickerData(colorPickerData);
        if (notify) {
            this.colorChangedListener.invoke(colorPickerData);
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        this.shaderPaint.setColor(-1);
        canvas.drawRect(0.0f, 0.0f, width, height, this.shaderPaint);
        Shader shader = this.composeShader;
        // A composed shader, when present, is drawn as one layer. Otherwise the hue and shade
        // gradients are drawn over the base in that order, so the shade darkens the hue.
        if (shader != null) {
            this.shaderPaint.setShader(shader);
            canvas.drawRect(0.0f, 0.0f, width, height, this.shaderPaint);
        } else {
            Shader shader2 = this.hueShader;
            if (shader2 != null) {
                this.shaderPaint.setShader(shader2);
                canvas.drawRect(0.0f, 0.0f, width, height, this.shaderPaint);
            }
            Shader shader3 = this.shadeShader;
            if (shader3 != null) {
                this.shaderPaint.setShader(shader3);
                canvas.drawRect(0.0f, 0.0f, width, height, this.shaderPaint);
            }
        }
        // Full brightness sits at the top. For example, saturation 0.5 and brightness 0.75 on a
        // 300×300 view put the ring's centre at (150, 75). The ring has a 12 px radius and a 6 px
        // white stroke.
        canvas.drawCircle(this.colorPickerData.getSaturation() * width, (1 - this.colorPickerData.getBrightness()) * height, 12.0f, this.strokePaint);
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateShaders(this.colorPickerData);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Actions 1 and 2 are ACTION_UP and ACTION_MOVE.
        if ((motionEvent != null && motionEvent.getAction() == 1) || (motionEvent != null && motionEvent.getAction() == 2)) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float width = getWidth();
            float height = getHeight();
            // Copy mask 19 keeps fields 1, 2 and 5 and replaces fields 3 and 4 with the clamped
            // fractions. A touch at (150, 75) on 300×300 gives 0.5 and 1 − 0.25 = 0.75. A touch
            // outside the view clamps to 0 or 1.
            setColorPickerData(ColorValue.copy$default(this.colorPickerData, 0.0f, 0.0f, RangesKt.coerceIn(x / width, 0.0f, 1.0f), RangesKt.coerceIn(1 - (y / height), 0.0f, 1.0f), null, 19, null));
            this.colorChangedListener.invoke(this.colorPickerData);
        }
        // Returning true for every event, ACTION_DOWN included, keeps the move and up events of
        // the gesture coming to this view.
        return true;
    }

    public ColorGradientView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.strokePaint.setColor(-1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(6.0f);
    }
}
