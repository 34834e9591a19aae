/*
 * Draws a keypad key: a large bold value with a smaller label below it, both centred horizontally
 * and sized from the view's smaller side. The view is its own click listener and passes the value
 * string to the function set through setOnNumberClickListener. When the animateOnVisible attribute
 * is set, becoming visible scales the key up after a delay chosen by its digit, and losing
 * visibility scales it down to zero.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import kotlin.Unit;

import com.alretra.lockscreen.R;

import app.widgets.TypefaceCache;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

public final class TextViewNumber extends View implements View.OnClickListener {

    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animateOnVisible;
    private Function1<? super String, Unit> numberClickListener;
    /**
     * Value and label are never null, because readAttributes replaces a missing string with an
     * empty one.
     */
    private String value = "";
    private String label = "";
    private int textColor = Color.BLACK;
    private Typeface valueTypeface;
    private Typeface labelTypeface;

    public TextViewNumber(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewNumber(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        // Setting another click listener on this view replaces this one, and onClick then stops
        // forwarding the value.
        setOnClickListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attrs the paints keep Paint's defaults: black, no typeface, left alignment and
        // no bold.
        if (attrs == null) {
            return;
        }

        int[] textAttrs = R.styleable.TextViewNumber;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, textAttrs, 0, 0);

        // Attribute indices are 0 for the value, 1 for the label, 2 for animateOnVisible, 3 for
        // the color, 4 for the value style and 5 for the label style. Styles 1 to 3 each pick one
        // of three fonts, and any other value picks the default font.
        value = typedArray.getString(0);
        if (value == null) value = "";
        label = typedArray.getString(1);
        if (label == null) label = "";
        textColor = typedArray.getColor(3, Color.BLACK);
        animateOnVisible = typedArray.getBoolean(2, false);

        int valueStyle = typedArray.getInt(4, 0);
        switch (valueStyle) {
            case 1:
                this.valueTypeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296285);
                break;
            case 2:
                this.valueTypeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296288);
                break;
            case 3:
                this.valueTypeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296286);
                break;
            default:
                this.valueTypeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296289);
                break;
        }

        int labelStyle = typedArray.getInt(5, 0);
        switch (labelStyle) {
            case 1:
                this.labelTypeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296285);
                break;
            case 2:
                this.labelTypeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296288);
                break;
            case 3:
                this.labelTypeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296286);
                break;
            default:
                this.labelTypeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296289);
                break;
        }

        typedArray.recycle();

        valuePaint.setColor(textColor);
        valuePaint.setFakeBoldText(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTypeface(this.valueTypeface);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        labelPaint.setColor(textColor);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTypeface(this.labelTypeface);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shrinks the key to nothing over 136 ms while accelerating; showValue reverses this over 333
     * ms while decelerating, after its delay.
     */
    public void hideValue() {
        this.animate().scaleX(0f).scaleY(0f).setDuration(136).setStartDelay(0)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    public void showValue(long startDelay) {
        this.animate().scaleX(1f).scaleY(1f).setDuration(333).setStartDelay(startDelay)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    @Override
    public void onClick(View v) {
        if (numberClickListener != null) {
            numberClickListener.invoke(this.value);
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Rect bounds = new Rect();
        // With no clip bounds set, getClipBounds leaves the rect at zero, so the translate does
        // nothing; save and restore keep the shift from carrying past this draw.
        this.getClipBounds(bounds);
        canvas.save();
        canvas.translate(bounds.left, bounds.top);

        // The value text is half the smaller side and the label a quarter of that, so a 120 by 160
        // view gives 60 and 15.
        float size = (float) (width > height ? height : width) / 2f;
        float labelOffsetValue = 4f;
        valuePaint.setTextSize(size);
        labelPaint.setTextSize(size / labelOffsetValue);

        // Ascent is negative, so the result is negative and both baselines drop below the centre.
        // If the value's ascent and descent are -56 and 14 and the label's are -14 and 4,
        // spaceBetween is -21 + -10 = -31, so in a 160 px view the value's baseline is at 95.5 and
        // the label's at 111.
        int spaceBetween = (int) (((valuePaint.descent() + valuePaint.ascent()) / 2) + ((labelPaint.descent() + labelPaint.ascent())));

        canvas.drawText(this.value, width / 2f, (height - spaceBetween) / 2f, valuePaint);
        canvas.drawText(this.label, width / 2f, height / 2f - spaceBetween, labelPaint);
        canvas.restore();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // changedView may be this view or an ancestor, so showing or hiding a parent also runs the
        // animation.
        if (animateOnVisible) {
            if (visibility == View.VISIBLE) {
                // Keys appear row by row, from the bottom row (0) up to the top row (1-3)
                long delay;
                // Any other result, including null, shows the key again with no delay.
                Integer number = StringsKt.toIntOrNull(value);
                // The delays grow toward the top row: 100 ms for 0, then 220, 330 and 440, so each
                // row starts about 110 ms after the one below it.
                if (number != null && number == 0) {
                    delay = 100;
                } else if (number != null && (number == 7 || number == 8 || number == 9)) {
                    delay = 220;
                } else if (number != null && (number == 4 || number == 5 || number == 6)) {
                    delay = 330;
                } else if (number != null && (number == 1 || number == 2 || number == 3)) {
                    delay = 440;
                } else {
                    delay = 0;
                }
                this.showValue(delay);
            } else {
                this.hideValue();
            }
        }

    }

    public final void setOnNumberClickListener(@NonNull Function1<? super String, Unit> listener) {
        numberClickListener = listener;
    }
}
