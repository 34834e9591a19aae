/*
 * A text view that removes the font's extra space above and below the text. onMeasure shrinks any
 * height that is not exact to the measured text height, minus the gap between top and ascent and
 * the gap between descent and bottom. onDraw paints the text itself on one line with drawText,
 * centering it by default.
 */
package com.norravo.wallpaper.common;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

@SuppressLint({"AppCompatCustomView"})
public final class NoPaddingTextView extends TextView {
    private boolean centerVertically = true;
    private boolean centerHorizontally = true;

    // Measures a temporary TextView that has the same pixel text size and no font padding; n is
    // the width spec from onMeasure, so line wrapping matches.
    private final int measureTextHeight(final String s, final int n) {
        final float textSize = this.getTextSize();
        final TextView textView = new TextView(this.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText((CharSequence)s);
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(0.0f, 1.0f);
        textView.measure(n, View.MeasureSpec.UNSPECIFIED);
        return textView.getMeasuredHeight();
    }

    private final int getBottomFontPaddingOnly() {
        final Paint.FontMetrics fontMetrics = this.getPaint().getFontMetrics();
        // Space from the descent down to the font's lowest point, never negative; for example,
        // bottom 5.2 and descent 4 give 1 after truncation.
        return RangesKt.coerceAtLeast((int)(fontMetrics.bottom - fontMetrics.descent), 0);
    }

    private final int getTopFontPaddingOnly() {
        final Paint.FontMetrics fontMetrics = this.getPaint().getFontMetrics();
        // Ascent and top are negative above the baseline, so ascent minus top is the extra room
        // above the ascent; for example, -20 and -24 give 4.
        return RangesKt.coerceAtLeast((int)(fontMetrics.ascent - fontMetrics.top), 0);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        final CharSequence text = this.getText();
        // Empty or null text returns before any text is drawn.
        if (text == null || text.length() == 0) {
            return;
        }
        final Paint.FontMetrics fontMetrics = this.getPaint().getFontMetrics();
        final float measureText = this.getPaint().measureText(this.getText().toString());
        final float n = fontMetrics.descent - fontMetrics.ascent;
        final int color = this.getPaint().getColor();
        // Switches the shared paint to the current state's text color and restores the previous
        // color after drawing.
        this.getPaint().setColor(this.getCurrentTextColor());
        float paddingLeft;
        if (this.centerHorizontally) {
            // Centering uses the measured text width and ignores the padding; width 200 with text
            // 120 wide starts at 40.
            paddingLeft = (this.getWidth() - measureText) / 2;
        }
        else {
            paddingLeft = this.getPaddingLeft();
        }
        float topFontPaddingOnly;
        if (this.centerVertically) {
            final float n2 = this.getHeight() / 2.0f;
            final float descent = fontMetrics.descent;
            // Places the baseline so the midpoint of the ascent and descent lands on the view
            // center, treating a negative descent as 0; height 60, ascent -20 and descent 6 give
            // 30 + 7 = 37.
            topFontPaddingOnly = n2 - (fontMetrics.ascent + (descent < 0.0f ? 0.0f : descent)) / 2;
        }
        else {
            // Centers the ascent-to-descent box inside the padded area, then moves down by the
            // ascent height to reach the baseline.
            topFontPaddingOnly = (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom() - n) / 2 + this.getPaddingTop() - fontMetrics.ascent;
        }
        canvas.drawText(this.getText().toString(), paddingLeft, topFontPaddingOnly, this.getPaint());
        this.getPaint().setColor(color);
    }

    @Override
    protected void onMeasure(final int n, final int n2) {
        final int bottomFontPaddingOnly = this.getBottomFontPaddingOnly();
        final int topFontPaddingOnly = this.getTopFontPaddingOnly();
        // Only a height spec that is not exact is replaced, with an exact spec of the trimmed
        // height; an exact height from the parent is kept.
        if (View.MeasureSpec.getMode(n2) != 1073741824) {
            super.onMeasure(n, View.MeasureSpec.makeMeasureSpec(this.measureTextHeight(this.getText().toString(), n) - bottomFontPaddingOnly - topFontPaddingOnly, 1073741824));
        }
        else {
            super.onMeasure(n, n2);
        }
    }

    public NoPaddingTextView(final Context context, final AttributeSet set) {
        super(context, set);
        this.setIncludeFontPadding(false);
        this.setLineSpacing(0.0f, 1.0f);
    }
}
