/*
 * Value object pairing a button's text style with an optional background and an outline flag;
 * equality and hashing cover all three. The text is required and the background may be null. copy
 * and copy$default produce changed instances rather than altering this one.
 */
package app.language.config;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Text and background of a button. An outline button shows its text colour as the accent, a
 * filled one its background colour.
 */
public final class ButtonUiConfig {
    private final TextUiConfig text;
    private final BackgroundUiConfig background;
    private final boolean outlineButton;

    public ButtonUiConfig(TextUiConfig text, BackgroundUiConfig background, boolean outlineButton) {
        // A null text fails here, so getText never returns null and equals can call text.equals
        // directly.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.background = background;
        this.outlineButton = outlineButton;
    }

    /**
     * Bits 2 and 4 give no background and a filled (not outline) button.
     */
    public ButtonUiConfig(TextUiConfig text, BackgroundUiConfig background, boolean outlineButton, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 gives a null background and outlineButton false while keeping the given
        // text; no bit affects the text.
        this(text, (mask & 2) != 0 ? null : background, (mask & 4) != 0 ? false : outlineButton);
    }

    /**
     * A set bit keeps this instance's value for that position.
     */
    public static ButtonUiConfig copy$default(ButtonUiConfig config, TextUiConfig text, BackgroundUiConfig background, boolean outlineButton, int mask, Object obj) {
        // Example: mask 5 keeps this instance's text and outline flag and takes only the new
        // background argument.
        return config.copy((mask & 1) != 0 ? config.text : text, (mask & 2) != 0 ? config.background : background, (mask & 4) != 0 ? config.outlineButton : outlineButton);
    }

    public final ButtonUiConfig copy(TextUiConfig text, BackgroundUiConfig background, boolean outlineButton) {
        return new ButtonUiConfig(text, background, outlineButton);
    }

    public final TextUiConfig getText() {
        return text;
    }

    public final BackgroundUiConfig getBackground() {
        return background;
    }

    public final boolean getOutlineButton() {
        return outlineButton;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ButtonUiConfig)) {
            return false;
        }
        ButtonUiConfig other = (ButtonUiConfig) obj;
        // The background is compared with Objects.equals because it may be null; two null
        // backgrounds match.
        return text.equals(other.text) && Objects.equals(background, other.background) && outlineButton == other.outlineButton;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, background, outlineButton);
    }

    @Override
    public String toString() {
        return "ButtonUiConfig(text=" + text + ", background=" + background + ", outlineButton=" + outlineButton + ")";
    }
}
