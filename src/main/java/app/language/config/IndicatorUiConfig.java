package app.language.config;

/**
 * Dots of the start page indicator: colours, dot size and margin in pixels, and how much the
 * selected dot is stretched (widthFactor) and scaled (heightFactor, 1 when null).
 */
public final class IndicatorUiConfig {
    private final int normalColorRes;
    private final int focusedColorRes;
    private final int iconSize;
    private final int iconMargin;
    private final float widthFactor;
    private final Float heightFactor;

    public IndicatorUiConfig(int normalColorRes, int focusedColorRes, int iconSize, int iconMargin, float widthFactor, Float heightFactor) {
        this.normalColorRes = normalColorRes;
        this.focusedColorRes = focusedColorRes;
        this.iconSize = iconSize;
        this.iconMargin = iconMargin;
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
    }

    public final int getNormalColorRes() {
        return normalColorRes;
    }

    public final int getFocusedColorRes() {
        return focusedColorRes;
    }

    public final int getIconSize() {
        return iconSize;
    }

    public final int getIconMargin() {
        return iconMargin;
    }

    public final float getWidthFactor() {
        return widthFactor;
    }

    public final Float getHeightFactor() {
        return heightFactor;
    }
}
