/*
 * Builds a centred horizontal row of rounded dots, with the dot at selectedIndex drawn in the
 * selected colour. The size, margin, radius and colour setters only store values; nothing changes
 * until setupIndicators runs. Call setupIndicators again after changing any of them to rebuild the
 * dots.
 */
package com.lanrivio.base.startpage.startpage.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public final class IndicatorLinearView extends LinearLayout {
    private int cornerRadiusDot;
    private int dotColorNormal;
    private int dotColorSelected;
    private int dotCount;
    private int dotHeight;
    private int dotSpaceMargin;
    private int dotWidth;
    /**
     * Read only by setupIndicators; left at 0, the first dot is the selected one.
     */
    private int selectedIndex;

    public IndicatorLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setSize gives only the drawable's intrinsic size; used as a background, it is stretched to
     * the dot view's bounds. Corner radius is passed through as pixels, while width and height go
     * through dpToPx.
     */
    private final GradientDrawable createDotDrawable(boolean isSelected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(this.cornerRadiusDot);
        drawable.setColor(isSelected ? this.dotColorSelected : this.dotColorNormal);
        drawable.setSize(dpToPx(this.dotWidth), dpToPx(this.dotHeight));
        return drawable;
    }

    /**
     * Truncates toward zero: 8 dp at density 2.75 gives 22 px, and at 1.5 gives 12 px.
     */
    private final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final int getCornerRadiusDot() {
        return this.cornerRadiusDot;
    }

    public final int getDotColorNormal() {
        return this.dotColorNormal;
    }

    public final int getDotColorSelected() {
        return this.dotColorSelected;
    }

    public final int getDotHeight() {
        return this.dotHeight;
    }

    public final int getDotSpaceMargin() {
        return this.dotSpaceMargin;
    }

    public final int getDotWidth() {
        return this.dotWidth;
    }

    public final void setCornerRadiusDot(int value) {
        this.cornerRadiusDot = value;
    }

    public final void setDotColorNormal(int value) {
        this.dotColorNormal = value;
    }

    public final void setDotColorSelected(int value) {
        this.dotColorSelected = value;
    }

    public final void setDotHeight(int value) {
        this.dotHeight = value;
    }

    public final void setDotSpaceMargin(int value) {
        this.dotSpaceMargin = value;
    }

    public final void setDotWidth(int value) {
        this.dotWidth = value;
    }

    public final void setupIndicators(int count) {
        this.dotCount = count;
        this.removeAllViews();
        int i = 0;
        while (i < count) {
            View dot = new View(this.getContext());
            // Width -1 is MATCH_PARENT with weight 1, so all dots share the row width equally and
            // only the height follows dotHeight.
            LayoutParams params = new LayoutParams(-1, this.dpToPx(this.dotHeight), 1.0F);
            // Each dot gets this margin on both sides, so neighbouring dots sit twice
            // dotSpaceMargin apart: 8 dp with the default of 4.
            params.setMarginStart(this.dpToPx(this.dotSpaceMargin));
            params.setMarginEnd(this.dpToPx(this.dotSpaceMargin));
            dot.setLayoutParams(params);
            dot.setBackground(this.createDotDrawable(i == this.selectedIndex));
            this.addView(dot);
            ++i;
        }
    }

    /**
     * Defaults are 8 dp square dots spaced 4 dp apart. The two-argument constructor delegates here
     * with defStyle 0.
     */
    public IndicatorLinearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.dotColorNormal = -3355444;
        this.dotColorSelected = -12303292;
        this.dotHeight = 8;
        this.dotWidth = 8;
        this.dotSpaceMargin = 4;
        this.cornerRadiusDot = 8;
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }
}
