/*
 * Immutable settings for the action page. Every field is final and is set once by a constructor,
 * and callers read the values back through the getters. The full constructor stores each value as
 * given and checks only the four required references. The mask constructor first replaces the
 * masked positions with their defaults and then delegates to the full constructor. A caller can
 * therefore leave out optional settings by setting their bits, and the page receives the nulls, -1
 * or default event names that the field comments describe.
 */
package app.language.config;

import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Settings of the action page shown at the end of the start flow: an image, a title with an
 * optional description, a primary button (the offered action) and a secondary one (decline).
 * Both buttons lead on to targetIntent.
 */
public final class ActionPageUiConfig {
    /**
     * Not checked for null, unlike the title, the two button texts and trackingConfig.
     */
    private final Intent targetIntent;
    /** Tint of the primary button's background drawable. */
    private final int primaryColorRes;
    /** Page background; null keeps the layout's. */
    private final Integer backgroundColorRes;
    private final int primaryButtonBackgroundRes;
    /** Null leaves the secondary button without a background. */
    private final Integer secondaryButtonBackgroundRes;
    private final int imageRes;
    private final String title;
    /** Null hides the description. */
    private final String description;
    private final String primaryButtonText;
    private final String secondaryButtonText;
    private final TextUiConfig primaryButtonTextConfig;
    /** When given, replaces the primary button's drawable by this fill and stroke. */
    private final BackgroundUiConfig primaryButtonBackground;
    private final TextUiConfig titleTextConfig;
    private final TextUiConfig descriptionTextConfig;
    private final TextUiConfig secondaryButtonTextConfig;
    /** Side padding of the content in pixels; -1 keeps the layout's. */
    private final int contentPadding;
    /**
     * Nullable; bit 65536 of the mask constructor sets it to null.
     */
    private final PaddingUiConfig buttonPadding;
    /**
     * Never null after construction: the full constructor checks it, and the mask constructor
     * substitutes a default instance when bit 131072 is set.
     */
    private final ActionPageTrackingConfig trackingConfig;
    /** Corner radius for primaryButtonBackground; null gives square corners. */
    private final Float buttonRadius;

    public ActionPageUiConfig(Intent targetIntent, int primaryColorRes, Integer backgroundColorRes,
            int primaryButtonBackgroundRes, Integer secondaryButtonBackgroundRes, int imageRes,
            String title, String description, String primaryButtonText, String secondaryButtonText,
            TextUiConfig primaryButtonTextConfig, BackgroundUiConfig primaryButtonBackground,
            TextUiConfig titleTextConfig, TextUiConfig descriptionTextConfig,
            TextUiConfig secondaryButtonTextConfig, int contentPadding, PaddingUiConfig buttonPadding,
            ActionPageTrackingConfig trackingConfig, Float buttonRadius) {
        // These four are the required values. A null here fails at once through Kotlin's parameter
        // check, before any field is set. Every other reference parameter may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(primaryButtonText, "primaryButtonText");
        Intrinsics.checkNotNullParameter(secondaryButtonText, "secondaryButtonText");
        Intrinsics.checkNotNullParameter(trackingConfig, "trackingConfig");
        this.targetIntent = targetIntent;
        // Values are stored exactly as passed; nothing checks the resource ids, the padding or the
        // radius for range.
        this.primaryColorRes = primaryColorRes;
        this.backgroundColorRes = backgroundColorRes;
        this.primaryButtonBackgroundRes = primaryButtonBackgroundRes;
        this.secondaryButtonBackgroundRes = secondaryButtonBackgroundRes;
        this.imageRes = imageRes;
        this.title = title;
        this.description = description;
        this.primaryButtonText = primaryButtonText;
        this.secondaryButtonText = secondaryButtonText;
        this.primaryButtonTextConfig = primaryButtonTextConfig;
        this.primaryButtonBackground = primaryButtonBackground;
        this.titleTextConfig = titleTextConfig;
        this.descriptionTextConfig = descriptionTextConfig;
        this.secondaryButtonTextConfig = secondaryButtonTextConfig;
        this.contentPadding = contentPadding;
        this.buttonPadding = buttonPadding;
        this.trackingConfig = trackingConfig;
        this.buttonRadius = buttonRadius;
    }

    /**
     * Each set mask bit (1 << n) gives the parameter at position n its default: null for the
     * optional values, -1 for contentPadding and the default event names for trackingConfig.
     */
    public ActionPageUiConfig(Intent targetIntent, int primaryColorRes, Integer backgroundColorRes,
            int primaryButtonBackgroundRes, Integer secondaryButtonBackgroundRes, int imageRes,
            String title, String description, String primaryButtonText, String secondaryButtonText,
            TextUiConfig primaryButtonTextConfig, BackgroundUiConfig primaryButtonBackground,
            TextUiConfig titleTextConfig, TextUiConfig descriptionTextConfig,
            TextUiConfig secondaryButtonTextConfig, int contentPadding, PaddingUiConfig buttonPadding,
            ActionPageTrackingConfig trackingConfig, Float buttonRadius, int mask,
            DefaultConstructorMarker marker) {
        // Example: mask 4 | 128 = 132 gives a null page background and no description, and every
        // other argument passes through; mask 32768 turns contentPadding into -1. For bit 131072
        // the nested call passes mask 3, so ActionPageTrackingConfig ignores its two null names
        // and uses "action" and "no_thanks". That is why those nulls never reach its null checks.
        this(targetIntent, primaryColorRes, (mask & 4) != 0 ? null : backgroundColorRes,
                primaryButtonBackgroundRes, (mask & 16) != 0 ? null : secondaryButtonBackgroundRes,
                imageRes, title, (mask & 128) != 0 ? null : description, primaryButtonText,
                secondaryButtonText, (mask & 1024) != 0 ? null : primaryButtonTextConfig,
                (mask & 2048) != 0 ? null : primaryButtonBackground,
                (mask & 4096) != 0 ? null : titleTextConfig,
                (mask & 8192) != 0 ? null : descriptionTextConfig,
                (mask & 16384) != 0 ? null : secondaryButtonTextConfig,
                (mask & 32768) != 0 ? -1 : contentPadding,
                (mask & 65536) != 0 ? null : buttonPadding,
                (mask & 131072) != 0 ? new ActionPageTrackingConfig(null, null, 3, null) : trackingConfig,
                (mask & 262144) != 0 ? null : buttonRadius);
    }

    /**
     * May return null, since neither constructor rejects a null intent.
     */
    public final Intent getTargetIntent() {
        return targetIntent;
    }

    public final int getPrimaryColorRes() {
        return primaryColorRes;
    }

    public final Integer getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public final int getPrimaryButtonBackgroundRes() {
        return primaryButtonBackgroundRes;
    }

    /**
     * Null when the caller passed null or set mask bit 16.
     */
    public final Integer getSecondaryButtonBackgroundRes() {
        return secondaryButtonBackgroundRes;
    }

    public final int getImageRes() {
        return imageRes;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getPrimaryButtonText() {
        return primaryButtonText;
    }

    public final String getSecondaryButtonText() {
        return secondaryButtonText;
    }

    /**
     * This getter and the other TextUiConfig getters return null when the caller passed null or
     * set mask bit 1024, 4096, 8192 or 16384.
     */
    public final TextUiConfig getPrimaryButtonTextConfig() {
        return primaryButtonTextConfig;
    }

    public final BackgroundUiConfig getPrimaryButtonBackground() {
        return primaryButtonBackground;
    }

    public final TextUiConfig getTitleTextConfig() {
        return titleTextConfig;
    }

    public final TextUiConfig getDescriptionTextConfig() {
        return descriptionTextConfig;
    }

    public final TextUiConfig getSecondaryButtonTextConfig() {
        return secondaryButtonTextConfig;
    }

    /**
     * Can be -1, the value that keeps the layout's padding, so it is not a pixel size in that
     * case.
     */
    public final int getContentPadding() {
        return contentPadding;
    }

    /**
     * Null when not given or when mask bit 65536 was set.
     */
    public final PaddingUiConfig getButtonPadding() {
        return buttonPadding;
    }

    /**
     * Always non-null; see the required-argument checks in the full constructor.
     */
    public final ActionPageTrackingConfig getTrackingConfig() {
        return trackingConfig;
    }

    public final Float getButtonRadius() {
        return buttonRadius;
    }
}
