/*
 * Value object describing a background. Two instances with the same five values are equal and hash
 * alike, so they can be compared or used as map keys. The mask constructor fills in defaults, and
 * copy builds a changed instance. copy$default decides, position by position, whether copy
 * receives this instance's own value or the new argument.
 */
package app.language.config;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Background of a button or row: fill colour, optional stroke, an optional drawable (the language
 * rows use it as their check icon) and whether a ripple is drawn on touch.
 */
public final class BackgroundUiConfig {
    private final int backgroundColorRes;
    private final int strokeWidth;
    private final Integer strokeColorRes;
    private final Integer drawableRes;
    private final boolean hasRipple;

    public BackgroundUiConfig(int backgroundColorRes, int strokeWidth, Integer strokeColorRes, Integer drawableRes, boolean hasRipple) {
        this.backgroundColorRes = backgroundColorRes;
        this.strokeWidth = strokeWidth;
        this.strokeColorRes = strokeColorRes;
        this.drawableRes = drawableRes;
        this.hasRipple = hasRipple;
    }

    /**
     * Bits 2, 4, 8 and 16 give strokeWidth 0, no stroke colour, no drawable and a ripple.
     */
    public BackgroundUiConfig(int backgroundColorRes, int strokeWidth, Integer strokeColorRes, Integer drawableRes, boolean hasRipple, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 | 16 = 18 gives strokeWidth 0 and a ripple whatever was passed. No bit
        // touches backgroundColorRes, so it is always taken as given.
        this(backgroundColorRes, (mask & 2) != 0 ? 0 : strokeWidth, (mask & 4) != 0 ? null : strokeColorRes, (mask & 8) != 0 ? null : drawableRes, (mask & 16) != 0 ? true : hasRipple);
    }

    /**
     * A set bit keeps this instance's value for that position.
     */
    public static BackgroundUiConfig copy$default(BackgroundUiConfig config, int backgroundColorRes, int strokeWidth, Integer strokeColorRes, Integer drawableRes, boolean hasRipple, int mask, Object obj) {
        // Example: mask 29 (every bit but 2) keeps all current values and takes only the
        // strokeWidth argument, giving a copy with a new stroke width.
        return config.copy((mask & 1) != 0 ? config.backgroundColorRes : backgroundColorRes, (mask & 2) != 0 ? config.strokeWidth : strokeWidth, (mask & 4) != 0 ? config.strokeColorRes : strokeColorRes, (mask & 8) != 0 ? config.drawableRes : drawableRes, (mask & 16) != 0 ? config.hasRipple : hasRipple);
    }

    /**
     * Always returns a new instance; the original's final fields stay as they were.
     */
    public final BackgroundUiConfig copy(int backgroundColorRes, int strokeWidth, Integer strokeColorRes, Integer drawableRes, boolean hasRipple) {
        return new BackgroundUiConfig(backgroundColorRes, strokeWidth, strokeColorRes, drawableRes, hasRipple);
    }

    public final int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public final int getStrokeWidth() {
        return strokeWidth;
    }

    public final Integer getStrokeColorRes() {
        return strokeColorRes;
    }

    public final Integer getDrawableRes() {
        return drawableRes;
    }

    public final boolean getHasRipple() {
        return hasRipple;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackgroundUiConfig)) {
            return false;
        }
        BackgroundUiConfig other = (BackgroundUiConfig) obj;
        // Objects.equals treats two null stroke colours, or two null drawables, as equal, so the
        // optional fields compare without a null check.
        return backgroundColorRes == other.backgroundColorRes && strokeWidth == other.strokeWidth
                && Objects.equals(strokeColorRes, other.strokeColorRes) && Objects.equals(drawableRes, other.drawableRes)
                && hasRipple == other.hasRipple;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal instances always produce the
        // same hash.
        return Objects.hash(backgroundColorRes, strokeWidth, strokeColorRes, drawableRes, hasRipple);
    }

    @Override
    public String toString() {
        return "BackgroundUiConfig(backgroundColorRes=" + backgroundColorRes + ", strokeWidth=" + strokeWidth + ", strokeColorRes=" + strokeColorRes + ", drawableRes=" + drawableRes + ", hasRipple=" + hasRipple + ")";
    }
}
