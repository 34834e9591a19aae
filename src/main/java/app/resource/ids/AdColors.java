/*
 * Maps the ad presets' slots to colour resource ids; every field, including those named after
 * sizes, widths or insets, holds a colour id that the resources resolve at run time.
 */
package app.resource.ids;

import com.alretra.lockscreen.R;

/**
 * The colours of the native ad style presets, per theme (SYSTEM follows the night mode).
 */
public final class AdColors {
    /**
     * The platform's transparent colour, not one of the app's own.
     */
    public static final int transparentRes = android.R.color.transparent;
    /**
     * The large and compact presets share the same rating and ad-mark colours.
     */
    public static final int ratingLarge = R.color.ad_rating;
    public static final int adMarkLarge = R.color.ad_mark;
    public static final int ratingCompact = R.color.ad_rating;
    public static final int adMarkCompact = R.color.ad_mark;
    public static final int spacingEnd = R.color.ad_divider;
    public static final int bodySystem = R.color.ad_body;
    public static final int headlineSystem = R.color.ad_headline;
    public static final int fontSizeSystem = R.color.ad_secondary;
    /**
     * All three themes use the same ad_cta colour for this slot, while their body, headline,
     * secondary and background colours differ.
     */
    public static final int maxWidthSystem = R.color.ad_cta;
    public static final int bottomInsetSystem = R.color.ad_background;
    public static final int bodyDark = R.color.ad_body_dark;
    public static final int headlineDark = R.color.ad_headline_dark;
    public static final int fontSizeDark = R.color.ad_secondary_dark;
    public static final int maxWidthDark = R.color.ad_cta;
    public static final int bottomInsetDark = R.color.ad_background_dark;
    public static final int bodyLight = R.color.ad_body_light;
    public static final int headlineLight = R.color.ad_headline_light;
    public static final int fontSizeLight = R.color.ad_secondary_light;
    public static final int maxWidthLight = R.color.ad_cta;
    public static final int bottomInsetLight = R.color.ad_background_light;
}
