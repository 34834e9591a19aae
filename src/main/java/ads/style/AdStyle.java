/*
 * Holds one immutable set of native-ad display options and the builder that assembles it. Callers
 * fill an AdStyle.Builder through chained setters, each storing one value and returning the same
 * builder, then call build(), which passes every builder field by position to the AdStyle
 * constructor. toBuilder runs the reverse path, loading an existing style's values into a fresh
 * builder so that some fields can be changed and a new style built. Nullable Integer fields use
 * null for "not set", and several setters take a plain int, so those fields can only move from
 * null to a value through the builder.
 */
package ads.style;

import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.util.List;

import androidx.core.graphics.Insets;
import model.NoAdsModel;

/**
 * Every field is final and public and is set once in the constructor; objects such as sections,
 * bounds, the typefaces and fontSpec are stored as given, so a caller that later mutates the
 * passed List or Rect changes what this style exposes.
 */
public class AdStyle {
    /**
     * A builder-made style has MEDIUM here unless setAdSize changed it; direct constructor calls
     * may pass any value, null included.
     */
    public final AdSize2 adSize;
    @Nullable
    public final Integer iconRes;
    @Nullable
    public final Integer outerMargin;
    @Nullable
    public final Integer topPadding;
    @Nullable
    public final Integer outerMarginStart;
    @Nullable
    public final Integer bottomPadding;
    /**
     * -1 when built without setMinWidth, matching the builder default; as an int it has no null
     * state, unlike the Integer fields.
     */
    public final int minWidth;
    /**
     * False by default; AdStyleKt.applyThemeColors switches it on for every ThemeMode it handles.
     */
    public final boolean showIcon;
    /**
     * -1 when setPadding was never called; AdStyleKt's presets set it to dpToPx(12, context) or
     * dpToPx(10, context).
     */
    public final int padding;
    /**
     * GONE when built without setVisibility.
     */
    public final AdVisibility visibility;
    /**
     * Null when built without setTitle, since the builder gives title no default, while
     * description defaults to the empty string.
     */
    public final String title;
    /**
     * Written only through Builder.setLoadingFlag; the theme presets in AdStyleKt set it true.
     */
    public final boolean showTitle;
    /**
     * Written through Builder.setMaxLines; 0 when unset.
     */
    public final int titleMaxLines;
    @Nullable
    public final Integer minLines;
    @Nullable
    public final Integer gravity;
    public final boolean transparent;
    public final int iconSize;
    public final int mediaSizeLegacy;
    /**
     * LEFT when built without setAlignment.
     */
    public final AdChoicePosition alignment;
    public final boolean showCloseButton;
    @Nullable
    public final Integer topInset;
    @Nullable
    public final Integer outerMarginEnd;
    public final String description;
    /**
     * Separate from titleMaxLines; only setMaxLinesLegacy writes it.
     */
    public final int maxLinesLegacy;
    @Nullable
    public final NoAdsModel mediaStyle;
    public final int rowCount;
    public final int minLinesLegacy;
    public final boolean showAdChoices;
    public final MediaOptions mediaOptions;
    @Nullable
    public final Integer priceRes;
    @Nullable
    public final Integer headlineRes;
    @Nullable
    public final Integer fontSize;
    @Nullable
    public final Integer secondaryRes;
    @Nullable
    public final Integer bodyRes;
    @Nullable
    public final Integer ctaRes;
    @Nullable
    public final Integer spacingStart;
    @Nullable
    public final Integer ratingRes;
    @Nullable
    public final Integer storeRes;
    @Nullable
    public final Integer paddingEnd;
    @Nullable
    public final Integer spacingEnd;
    public final boolean clickable;
    /**
     * The very list object given to setSections, not a copy; null when never set.
     */
    @Nullable
    public final List<NativeMarginData> sections;
    /**
     * Null unless set; AdStyleKt's padding presets fill it with dpToPx(12, context) or dpToPx(8,
     * context).
     */
    public final Integer onePadding;
    @Nullable
    public final Integer adMarkColorRes;
    @Nullable
    public final Integer bottomInset;
    @Nullable
    public final Insets fontSpec;
    @Nullable
    public final Integer maxWidth;
    @Nullable
    public final Typeface primaryTypeface;
    @Nullable
    public final Typeface secondaryTypeface;
    /**
     * Null unless setSpacingStartLegacy was called; the same holds for spacingEndLegacy below.
     */
    public final Integer spacingStartLegacy;
    public final Integer spacingEndLegacy;
    public final boolean autoLayout;
    @Nullable
    public final Rect bounds;
    /**
     * Builder default true, as for animate and showBorder; the remaining booleans default to
     * false.
     */
    public final boolean clipToBounds;
    public final boolean animate;
    public final boolean forceOverlay;
    public final boolean showBorder;
    /**
     * Reaches a non-null value only through setCornerRadius(int); toBuilder copies it only when
     * non-null.
     */
    @Nullable
    public final Integer cornerRadius;
    /** A colour resource, or null for the style's own background. */
    @Nullable
    public final Integer backgroundColor;

    /**
     * Takes all 59 values in field order and assigns each unchanged, with no checks or defaults.
     * Builder.build is the shown caller, so its argument order must match this parameter list
     * exactly; many neighbouring parameters share a type, and a swap would still compile.
     */
    public AdStyle(AdSize2 adSize, @Nullable Integer iconRes, @Nullable Integer outerMargin, @Nullable Integer topPadding, @Nullable Integer outerMarginStart, @Nullable Integer bottomPadding, int minWidth, boolean showIcon, int padding, AdVisibility visibility, String title, boolean showTitle, int titleMaxLines,
                   @Nullable Integer minLines, @Nullable Integer gravity, boolean transparent, int iconSize, int mediaSizeLegacy, AdChoicePosition alignment, boolean showCloseButton, @Nullable Integer topInset, @Nullable Integer outerMarginEnd, String description, int maxLinesLegacy, @Nullable NoAdsModel mediaStyle, int rowCount, int minLinesLegacy, boolean showAdChoices, @Nullable MediaOptions mediaOptions, @Nullable Integer priceRes,
                   @Nullable Integer headlineRes, @Nullable Integer fontSize, @Nullable Integer secondaryRes, @Nullable Integer bodyRes, @Nullable Integer ctaRes, @Nullable Integer spacingStart, @Nullable Integer ratingRes, @Nullable Integer storeRes, @Nullable Integer paddingEnd, @Nullable Integer spacingEnd, boolean clickable, @Nullable List<NativeMarginData> sections, @Nullable Integer onePadding, @Nullable Integer adMarkColorRes, @Nullable Integer bottomInset, @Nullable Insets fontSpec, @Nullable Integer maxWidth, @Nullable Typeface primaryTypeface, @Nullable Typeface secondaryTypeface, Integer spacingStartLegacy, Integer spacingEndLegacy, boolean autoLayout, @Nullable Rect bounds, boolean clipToBounds, boolean animate, boolean forceOverlay, boolean showBorder, @Nullable Integer cornerRadius, @Nullable Integer backgroundColor) {
        this.adSize = adSize;
        this.iconRes = iconRes;
        this.outerMargin = outerMargin;
        this.topPadding = topPadding;
        this.outerMarginStart = outerMarginStart;
        this.bottomPadding = bottomPadding;
        this.minWidth = minWidth;
        this.showIcon = showIcon;
        this.padding = padding;
        this.visibility = visibility;
        this.title = title;
        this.showTitle = showTitle;
        this.titleMaxLines = titleMaxLines;
        this.minLines = minLines;
        this.gravity = gravity;
        this.transparent = transparent;
        this.iconSize = iconSize;
        this.mediaSizeLegacy = mediaSizeLegacy;
        this.alignment = alignment;
        this.showCloseButton = showCloseButton;
        this.topInset = topInset;
        this.outerMarginEnd = outerMarginEnd;
        this.description = description;
        this.maxLinesLegacy = maxLinesLegacy;
        this.mediaStyle = mediaStyle;
        this.rowCount = rowCount;
        this.minLinesLegacy = minLinesLegacy;
        this.showAdChoices = showAdChoices;
        this.mediaOptions = mediaOptions;
        this.priceRes = priceRes;
        this.headlineRes = headlineRes;
        this.fontSize = fontSize;
        this.secondaryRes = secondaryRes;
        this.bodyRes = bodyRes;
        this.ctaRes = ctaRes;
        this.spacingStart = spacingStart;
        this.ratingRes = ratingRes;
        this.storeRes = storeRes;
        this.paddingEnd = paddingEnd;
        this.spacingEnd = spacingEnd;
        this.clickable = clickable;
        this.sections = sections;
        this.onePadding = onePadding;
        this.adMarkColorRes = adMarkColorRes;
        this.bottomInset = bottomInset;
        this.fontSpec = fontSpec;
        this.maxWidth = maxWidth;
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
        this.spacingStartLegacy = spacingStartLegacy;
        this.spacingEndLegacy = spacingEndLegacy;
        this.autoLayout = autoLayout;
        this.bounds = bounds;
        this.clipToBounds = clipToBounds;
        this.animate = animate;
        this.forceOverlay = forceOverlay;
        this.showBorder = showBorder;
        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Mutable staging area for an AdStyle; each setter overwrites one field and returns this, so
     * calls chain and a later call for the same field wins. A builder can be built more than once,
     * and every AdStyle it yields shares the same sections list, bounds Rect and typefaces.
     */
    public static class Builder {
        @Nullable
        private MediaOptions mediaOptions;
        private String title;
        private boolean transparent;
        /**
         * Size used when setAdSize is never called.
         */
        private AdSize2 adSize = AdSize2.MEDIUM;
        @Nullable
        private Integer iconRes = null;
        @Nullable
        private Integer outerMargin = null;
        @Nullable
        private Integer topPadding = null;
        @Nullable
        private Integer outerMarginStart = null;
        /**
         * Both minWidth and padding start at -1 rather than 0; being ints, -1 is what a style
         * carries when no setter ran for them.
         */
        private int minWidth = -1;
        private int padding = -1;
        @Nullable
        private Integer bottomPadding = null;
        /**
         * A style is GONE until setVisibility says otherwise.
         */
        private AdVisibility visibility = AdVisibility.GONE;
        private boolean showTitle = false;
        private int titleMaxLines = 0;
        @Nullable
        private Integer minLines = null;
        @Nullable
        private Integer gravity = null;
        private boolean showIcon = false;
        private int iconSize = 0;
        private int mediaSizeLegacy = 0;
        private AdChoicePosition alignment = AdChoicePosition.LEFT;
        private boolean showCloseButton = false;
        @Nullable
        private Integer topInset = null;
        @Nullable
        private Integer outerMarginEnd = null;
        /**
         * Empty string, not null, when setDescription is never called; title has no such default.
         */
        private String description = "";
        private int maxLinesLegacy = 0;
        private NoAdsModel mediaStyle = null;
        private int rowCount = 0;
        private int minLinesLegacy = 0;
        private boolean showAdChoices = false;
        private Integer priceRes = null;
        /**
         * Public from here down to bottomInset, so these fields can be assigned directly as well
         * as through their setters.
         */
        public Integer headlineRes = null;
        public Integer fontSize = null;
        public Integer secondaryRes = null;
        public Integer bodyRes = null;
        public Integer ctaRes = null;
        public Integer spacingStart = null;
        public Integer ratingRes = null;
        public Integer storeRes = null;
        public Integer paddingEnd = null;
        public Integer spacingEnd = null;
        public boolean clickable = false;
        @Nullable
        public List<NativeMarginData> sections = null;
        public Integer onePadding = null;
        public Integer adMarkColorRes = null;
        public Integer bottomInset = null;
        private Insets fontSpec = null;
        private Integer maxWidth = null;
        private Typeface primaryTypeface = null;
        private Typeface secondaryTypeface = null;
        private Integer spacingStartLegacy = null;
        private Integer spacingEndLegacy = null;
        private boolean autoLayout = false;
        @Nullable
        private Rect bounds = null;
        /**
         * clipToBounds, animate and showBorder start true; all other flags start false.
         */
        private boolean clipToBounds = true;
        private boolean animate = true;
        private boolean forceOverlay = false;
        private boolean showBorder = true;
        private Integer cornerRadius = null;
        private Integer backgroundColor = null;

        /**
         * Creates a new AdStyle from the current field values without resetting the builder, so
         * two calls give two styles with equal values that share the same sections list, bounds
         * Rect and typefaces.
         */
        public AdStyle build() {
            return new AdStyle(adSize, iconRes, outerMargin, topPadding, outerMarginStart, bottomPadding, minWidth, showIcon, padding, visibility, title, showTitle, titleMaxLines, minLines, gravity, transparent, iconSize, mediaSizeLegacy, alignment, showCloseButton, topInset, outerMarginEnd, description, maxLinesLegacy, mediaStyle, rowCount, minLinesLegacy, showAdChoices, mediaOptions, priceRes, headlineRes, fontSize, secondaryRes, bodyRes, ctaRes, spacingStart, ratingRes, storeRes, paddingEnd, spacingEnd, clickable, sections, onePadding, adMarkColorRes, bottomInset,
                    fontSpec, maxWidth, primaryTypeface, secondaryTypeface, spacingStartLegacy, spacingEndLegacy, autoLayout, bounds, clipToBounds, animate, forceOverlay, showBorder, cornerRadius, backgroundColor);
        }

        public Builder setShowBorder(boolean showBorder) {
            this.showBorder = showBorder;
            return this;
        }

        /**
         * Boxes the int, so the radius cannot be cleared back to null here; a builder from
         * toBuilder keeps null unless this is called.
         */
        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * Unlike setCornerRadius this accepts null, which lets toBuilder copy an unset colour
         * without a null check.
         */
        public Builder setBackgroundColorRes(@Nullable Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        /**
         * Takes an int, so an Integer argument that is null throws on unboxing before the call;
         * toBuilder guards with a null check for that reason.
         */
        @Deprecated
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        @Deprecated
        public Builder setMaxLinesLegacy(int maxLinesLegacy) {
            this.maxLinesLegacy = maxLinesLegacy;
            return this;
        }

        public Builder setIconSize(int iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        @Deprecated
        public Builder setMediaSizeLegacy(int mediaSizeLegacy) {
            this.mediaSizeLegacy = mediaSizeLegacy;
            return this;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        /**
         * Accepts null, so toBuilder can copy an unset maxWidth directly.
         */
        public Builder setMaxWidth(Integer maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMediaStyle(@Nullable NoAdsModel mediaStyle) {
            this.mediaStyle = mediaStyle;
            return this;
        }

        public Builder setClipToBounds(boolean clipToBounds) {
            this.clipToBounds = clipToBounds;
            return this;
        }

        public Builder setAutoLayoutEnabled(boolean autoLayout) {
            this.autoLayout = autoLayout;
            return this;
        }

        public Builder setBounds(@Nullable Rect bounds) {
            this.bounds = bounds;
            return this;
        }

        public Builder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public Builder setForceOverlay(boolean forceOverlay) {
            this.forceOverlay = forceOverlay;
            return this;
        }

        public Builder setRowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        public Builder setVisibility(AdVisibility visibility) {
            this.visibility = visibility;
            return this;
        }

        /**
         * Accepts null; toBuilder passes the style's title through even when it is null.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setFontSpec(Insets fontSpec) {
            this.fontSpec = fontSpec;
            return this;
        }

        /**
         * One of the int-only setters, with setTopPadding, setOuterMarginStart, setOuterMarginEnd,
         * setBottomPadding, setMinLines, setTopInset and setIconRes; each stores a boxed value
         * that cannot later be reset to null through the builder.
         */
        @Deprecated
        public Builder setOuterMargin(int outerMargin) {
            this.outerMargin = outerMargin;
            return this;
        }

        @Deprecated
        public Builder setTopPadding(int topPadding) {
            this.topPadding = topPadding;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        @Deprecated
        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setHeadlineRes(Integer headlineRes) {
            this.headlineRes = headlineRes;
            return this;
        }

        /**
         * Takes a nullable Integer, so toBuilder copies priceRes unconditionally, null included.
         */
        @Deprecated
        public Builder setPriceRes(@Nullable Integer priceRes) {
            this.priceRes = priceRes;
            return this;
        }

        public Builder setShowAdChoices(boolean showAdChoices) {
            this.showAdChoices = showAdChoices;
            return this;
        }

        public Builder setMinWidth(int minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        @Deprecated
        public Builder setOuterMarginEnd(int outerMarginEnd) {
            this.outerMarginEnd = outerMarginEnd;
            return this;
        }

        public Builder setRatingRes(Integer ratingRes) {
            this.ratingRes = ratingRes;
            return this;
        }

        @Deprecated
        public Builder setOuterMarginStart(int outerMarginStart) {
            this.outerMarginStart = outerMarginStart;
            return this;
        }

        public Builder setOnePadding(Integer onePadding) {
            this.onePadding = onePadding;
            return this;
        }

        public Builder setAdMarkColorRes(Integer adMarkColorRes) {
            this.adMarkColorRes = adMarkColorRes;
            return this;
        }

        @Deprecated
        public Builder setBottomPadding(int bottomPadding) {
            this.bottomPadding = bottomPadding;
            return this;
        }

        public Builder setAdSize(AdSize2 adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder setBodyRes(Integer bodyRes) {
            this.bodyRes = bodyRes;
            return this;
        }

        /**
         * Writes titleMaxLines, not maxLinesLegacy, which has its own setter; AdStyleKt's theme
         * presets pass dpToPx(1, context) here.
         */
        public Builder setMaxLines(int titleMaxLines) {
            this.titleMaxLines = titleMaxLines;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setBottomInset(Integer bottomInset) {
            this.bottomInset = bottomInset;
            return this;
        }

        public Builder setAlignment(AdChoicePosition alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder setPaddingEnd(Integer paddingEnd) {
            this.paddingEnd = paddingEnd;
            return this;
        }

        /**
         * Writes showTitle; no other setter touches that field.
         */
        public Builder setLoadingFlag(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        @Deprecated
        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setSecondaryRes(Integer secondaryRes) {
            this.secondaryRes = secondaryRes;
            return this;
        }

        public Builder setCtaRes(Integer ctaRes) {
            this.ctaRes = ctaRes;
            return this;
        }

        public Builder setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        /**
         * Takes a nullable value, so toBuilder copies mediaOptions unconditionally.
         */
        @Deprecated
        public Builder setMediaOptions(@Nullable MediaOptions mediaOptions) {
            this.mediaOptions = mediaOptions;
            return this;
        }

        public Builder setPrimaryTypeface(@Nullable Typeface primaryTypeface) {
            this.primaryTypeface = primaryTypeface;
            return this;
        }

        public Builder setStoreRes(Integer storeRes) {
            this.storeRes = storeRes;
            return this;
        }

        /**
         * Writes the nullable minLines; minLinesLegacy is a separate int with setMinLinesLegacy.
         */
        @Deprecated
        public Builder setMinLines(int minLines) {
            this.minLines = minLines;
            return this;
        }

        public Builder setSecondaryTypeface(@Nullable Typeface secondaryTypeface) {
            this.secondaryTypeface = secondaryTypeface;
            return this;
        }

        public Builder setSpacingStart(Integer spacingStart) {
            this.spacingStart = spacingStart;
            return this;
        }

        public Builder setSpacingEnd(Integer spacingEnd) {
            this.spacingEnd = spacingEnd;
            return this;
        }

        /**
         * Stores the list reference itself; changes made to that list afterwards show up in this
         * builder and in every style built from it.
         */
        public Builder setSections(List<NativeMarginData> sections) {
            this.sections = sections;
            return this;
        }

        @Deprecated
        public Builder setTopInset(int topInset) {
            this.topInset = topInset;
            return this;
        }

        public Builder setSpacingStartLegacy(Integer spacingStartLegacy) {
            this.spacingStartLegacy = spacingStartLegacy;
            return this;
        }

        public Builder setSpacingEndLegacy(Integer spacingEndLegacy) {
            this.spacingEndLegacy = spacingEndLegacy;
            return this;
        }

        public Builder setMinLinesLegacy(int minLinesLegacy) {
            this.minLinesLegacy = minLinesLegacy;
            return this;
        }
    }

    /** Copies this style into a new builder; the deprecated values are only copied when set. */
    public Builder toBuilder() {
        // Starts from a fresh builder, so each field set in this chain takes the style's value
        // even when it is null, overriding builder defaults: a style with a null description keeps
        // null rather than getting the empty string. Every one of the 59 fields is set either here
        // or in the guarded block below, so build() on the result gives a style equal field by
        // field to this one.
        Builder builder = new Builder().setAdSize(adSize)
                .setTitle(title)
                .setMinWidth(minWidth)
                .setPadding(padding)
                .setVisibility(visibility)
                .setLoadingFlag(showTitle)
                .setMaxLines(titleMaxLines)
                .setShowIcon(showIcon)
                .setIconSize(iconSize)
                .setMediaSizeLegacy(mediaSizeLegacy)
                .setAlignment(alignment)
                .setShowCloseButton(showCloseButton)
                .setDescription(description)
                .setMaxLinesLegacy(maxLinesLegacy)
                .setMediaStyle(mediaStyle)
                .setRowCount(rowCount)
                .setMinLinesLegacy(minLinesLegacy)
                .setShowAdChoices(showAdChoices)
                .setMediaOptions(mediaOptions)
                .setPriceRes(priceRes)
                .setHeadlineRes(headlineRes)
                .setFontSize(fontSize)
                .setSecondaryRes(secondaryRes)
                .setBodyRes(bodyRes)
                .setCtaRes(ctaRes)
                .setSpacingStart(spacingStart)
                .setRatingRes(ratingRes)
                .setStoreRes(storeRes)
                .setPaddingEnd(paddingEnd)
                .setSpacingEnd(spacingEnd)
                .setTransparent(transparent)
                .setClickable(clickable)
                .setSections(sections)
                .setOnePadding(onePadding)
                .setAdMarkColorRes(adMarkColorRes)
                .setBottomInset(bottomInset)
                .setFontSpec(fontSpec)
                .setPrimaryTypeface(primaryTypeface)
                .setSecondaryTypeface(secondaryTypeface)
                .setSpacingStartLegacy(spacingStartLegacy)
                .setSpacingEndLegacy(spacingEndLegacy)
                .setAutoLayoutEnabled(autoLayout)
                .setBounds(bounds)
                .setClipToBounds(clipToBounds)
                .setMaxWidth(maxWidth)
                .setAnimate(animate)
                .setForceOverlay(forceOverlay)
                .setShowBorder(showBorder)
                .setBackgroundColorRes(backgroundColor);
        // These setters take int, so each is called only for a non-null field, because unboxing
        // null would throw a NullPointerException; when the field is null the fresh builder's
        // default, also null, is kept.
        if (iconRes != null) builder.setIconRes(iconRes);
        if (outerMargin != null) builder.setOuterMargin(outerMargin);
        if (topPadding != null) builder.setTopPadding(topPadding);
        if (outerMarginStart != null) builder.setOuterMarginStart(outerMarginStart);
        if (bottomPadding != null) builder.setBottomPadding(bottomPadding);
        if (minLines != null) builder.setMinLines(minLines);
        if (gravity != null) builder.setGravity(gravity);
        if (topInset != null) builder.setTopInset(topInset);
        if (outerMarginEnd != null) builder.setOuterMarginEnd(outerMarginEnd);
        // cornerRadius follows the same guard: setCornerRadius takes an int too.
        if (cornerRadius != null) builder.setCornerRadius(cornerRadius);
        // Changing the returned builder leaves this style untouched, though objects such as
        // sections and bounds stay shared between them.
        return builder;
    }

}
