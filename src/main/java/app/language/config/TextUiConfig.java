/*
 * Groups the styling for one piece of text: a required color resource, plus an optional size,
 * Typeface and gravity that are null when not set. Instances are immutable; copy and copy$default
 * produce changed versions. equals, hashCode and toString cover all four values in declaration
 * order.
 */
package app.language.config;

import android.graphics.Typeface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextUiConfig {

    /**
     * Always supplied by the caller, because the mask constructor has no default for it.
     */
    private final int textColorRes;

    @Nullable
    private final Float textSize;

    @Nullable
    private final Typeface textStyle;

    @Nullable
    private final Integer textGravity;

    public TextUiConfig(int textColorRes, @Nullable Float textSize, @Nullable Typeface textStyle, @Nullable Integer textGravity) {
        this.textColorRes = textColorRes;
        this.textSize = textSize;
        this.textStyle = textStyle;
        this.textGravity = textGravity;
    }

    public TextUiConfig(int textColorRes, Float textSize, Typeface textStyle, Integer textGravity, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 2, 4 and 8 set textSize, textStyle and textGravity to null. Bit 1 is not tested, so
        // textColorRes always comes from the caller. For example, mask 6 keeps only textColorRes
        // and textGravity from the arguments.
        this(textColorRes, (mask & 2) != 0 ? null : textSize, (mask & 4) != 0 ? null : textStyle, (mask & 8) != 0 ? null : textGravity);
    }

    /**
     * Set bits keep the source's value and clear bits take the argument. For example, mask 14 with
     * a new color changes only textColorRes.
     */
    public static TextUiConfig copy$default(TextUiConfig textUiConfig, int textColorRes, Float textSize, Typeface textStyle, Integer textGravity, int mask, Object obj) {
        if ((mask & 1) != 0) {
            textColorRes = textUiConfig.textColorRes;
        }
        if ((mask & 2) != 0) {
            textSize = textUiConfig.textSize;
        }
        if ((mask & 4) != 0) {
            textStyle = textUiConfig.textStyle;
        }
        if ((mask & 8) != 0) {
            textGravity = textUiConfig.textGravity;
        }
        return textUiConfig.copy(textColorRes, textSize, textStyle, textGravity);
    }

    @NotNull
    public final TextUiConfig copy(int textColorRes, @Nullable Float textSize, @Nullable Typeface textStyle, @Nullable Integer textGravity) {
        return new TextUiConfig(textColorRes, textSize, textStyle, textGravity);
    }

    public final int getTextColorRes() {
        return this.textColorRes;
    }

    @Nullable
    public final Integer getTextGravity() {
        return this.textGravity;
    }

    @Nullable
    public final Float getTextSize() {
        return this.textSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextUiConfig)) {
            return false;
        }
        TextUiConfig textUiConfig = (TextUiConfig) obj;
        if (this.textColorRes != textUiConfig.textColorRes) {
            return false;
        }
        // Intrinsics.areEqual falls through to Float.equals, so two NaN sizes match while 0.0f and
        // -0.0f differ. The Typeface is compared by its own equals.
        if (!Intrinsics.areEqual(this.textSize, textUiConfig.textSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.textStyle, textUiConfig.textStyle)) {
            return false;
        }
        return Intrinsics.areEqual(this.textGravity, textUiConfig.textGravity);
    }

    @Nullable
    public final Typeface getTextStyle() {
        return this.textStyle;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold and field order as equals, with 0 for each null field. For
        // example, color 5 with everything else null hashes to 5 * 29791.
        int hashCode = Integer.hashCode(this.textColorRes) * 31;
        Float textSize = this.textSize;
        int hashCode2 = (hashCode + (textSize == null ? 0 : textSize.hashCode())) * 31;
        Typeface textStyle = this.textStyle;
        int hashCode3 = (hashCode2 + (textStyle == null ? 0 : textStyle.hashCode())) * 31;
        Integer textGravity = this.textGravity;
        return hashCode3 + (textGravity != null ? textGravity.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        return "TextUiConfig(textColorRes=" + this.textColorRes + ", textSize=" + this.textSize + ", textStyle=" + this.textStyle + ", textGravity=" + this.textGravity + ")";
    }
}
