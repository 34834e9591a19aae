/*
 * Holds one colour in alpha, hue, saturation and brightness form as an immutable value with Kotlin
 * data-class style helpers. The masked constructor and copy$default fill in defaults or existing
 * fields bit by bit. getColor turns the four floats into an ARGB int.
 */
package color.dialog;

import android.graphics.Color;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One colour of the colour dialog as alpha (0..1), hue (0..360), saturation and brightness (0..1),
 * with an optional label. Each set bit of a mask takes the default instead of the argument: 1
 * alpha (1), 2 hue, 4 saturation, 8 brightness (0), 16 label (null).
 */
public final class ColorValue {
    private final float alpha;
    private final float hue;
    private final float saturation;
    private final float brightness;
    private final String label;

    public ColorValue(float alpha, float hue, float saturation, float brightness, String label) {
        this.alpha = alpha;
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        this.label = label;
    }

    /**
     * The marker parameter is never read; it only gives this constructor a different signature.
     * For example, mask 31 sets every bit, giving alpha 1, hue, saturation and brightness 0, and a
     * null label.
     */
    public ColorValue(float alpha, float hue, float saturation, float brightness, String label, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1f : alpha, (mask & 2) != 0 ? 0f : hue, (mask & 4) != 0 ? 0f : saturation,
                (mask & 8) != 0 ? 0f : brightness, (mask & 16) != 0 ? null : label);
    }

    /**
     * With all five defaults the result is opaque black, because brightness is 0.
     */
    public ColorValue() {
        this(0f, 0f, 0f, 0f, null, 31, null);
    }

    /** A set mask bit keeps the field of value instead of the argument, bits as in the constructor. */
    public static ColorValue copy$default(ColorValue value, float alpha, float hue, float saturation, float brightness, String label, int mask, Object marker) {
        // The marker is ignored. For example, mask 3 keeps value's alpha and hue and takes
        // saturation, brightness and label from the arguments.
        return value.copy((mask & 1) != 0 ? value.alpha : alpha, (mask & 2) != 0 ? value.hue : hue,
                (mask & 4) != 0 ? value.saturation : saturation, (mask & 8) != 0 ? value.brightness : brightness,
                (mask & 16) != 0 ? value.label : label);
    }

    /**
     * Copying always builds a new instance, because every field is final.
     */
    public ColorValue copy(float alpha, float hue, float saturation, float brightness, String label) {
        return new ColorValue(alpha, hue, saturation, brightness, label);
    }

    public float getAlpha() {
        return alpha;
    }

    public float getHue() {
        return hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getBrightness() {
        return brightness;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Alpha is scaled to 0..255 and rounded. For example, 0.5f gives 127.5, which rounds to 128.
     * Hue, saturation and brightness go to HSVToColor unchanged.
     */
    public int getColor() {
        return Color.HSVToColor(Math.round(alpha * 255f), new float[]{hue, saturation, brightness});
    }

    /**
     * toColor is another name for getColor and gives the same result.
     */
    public int toColor() {
        return getColor();
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof ColorValue)) {
            return false;
        }
        ColorValue value = (ColorValue) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Objects.hash boxing the floats, so equal values hash the same.
        return Float.compare(alpha, value.alpha) == 0 && Float.compare(hue, value.hue) == 0
                && Float.compare(saturation, value.saturation) == 0
                && Float.compare(brightness, value.brightness) == 0 && Objects.equals(label, value.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(alpha, hue, saturation, brightness, label);
    }
}
