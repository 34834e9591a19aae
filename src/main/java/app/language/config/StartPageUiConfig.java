/*
 * Holds an immutable set of settings for a sequence of start pages. It covers the page items, the
 * next-button and prepare texts, text, button and indicator styling, padding and radius values,
 * animation values and event-tracking settings. A caller builds it with the full constructor, or
 * with the mask constructor, which fills defaults for most unset arguments. copy and copy$default
 * create changed instances, because no field is ever reassigned. Readers use the getters;
 * getOneRadius is the only one that needs a Context, because an unset radius is resolved from a
 * dimension resource when it is read. equals, hashCode and toString walk the fields in constructor
 * order, so configs built from equal inputs compare and hash equal.
 */
package app.language.config;

import android.content.Context;
import android.content.Intent;

import app.intro.PageItem;
import app.res.DimenResources;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class StartPageUiConfig {

    /**
     * The page list as handed to the constructor. The reference is stored without copying, so if a
     * caller later changes its list, it changes this config and its hash too.
     */
    @NotNull
    private final List<PageItem> items;

    /**
     * Never null. The mask constructor defaults it to TransitionEffect.NORMAL.
     */
    @NotNull
    private final TransitionEffect slideType;

    /**
     * The three next-button labels and prepareText default to the empty string rather than null in
     * the mask constructor, so their getters always return a non-null String.
     */
    @NotNull
    private final String nextButtonMiddleText;

    @NotNull
    private final String nextButtonStartText;

    @NotNull
    private final String nextButtonFinalText;

    @NotNull
    private final String prepareText;

    /**
     * When defaulted, this is built with mask 15, meaning bits 1 to 8 are set. That is the same
     * scheme this class uses to request defaults for its own first four parameters.
     */
    @NotNull
    private final StartPageEventTrackingConfig eventTrackingConfig;

    /**
     * Nullable, but the mask constructor never resets it: mask values 1 and 2 are not tested
     * there, so items and targetIntent always come straight from the call.
     */
    @Nullable
    private final Intent targetIntent;

    /**
     * Null when no background color resource was given. Mask bit 4 forces it to null.
     */
    @Nullable
    private final Integer backgroundColorRes;

    /**
     * Optional text styling for the page titles and descriptions. Both fields default to null,
     * each controlled by its own bit (8 and 16).
     */
    @Nullable
    private final TextUiConfig itemTitle;

    @Nullable
    private final TextUiConfig itemDescription;

    /**
     * The button, indicator, tab-indicator and button-padding settings are all optional and
     * default to null in the mask constructor.
     */
    @Nullable
    private final SelectableUiConfig buttonConfig;

    @Nullable
    private final IndicatorUiConfig indicator;

    @Nullable
    private final TabIndicatorUiConfig tabIndicatorConfig;

    /**
     * Two optional Integer values, one kept for dark and one for light. Each defaults to null on
     * its own (bits 524288 and 1048576).
     */
    @Nullable
    private final Integer prepareAnimDark;

    @Nullable
    private final Integer prepareAnimLight;

    @Nullable
    private final PaddingUiConfig buttonPadding;

    /**
     * Becomes -1 when defaulted. getOnePadding returns that -1 unchanged, unlike the radius, so
     * any reader has to treat -1 as unset itself.
     */
    private final int onePadding;

    /**
     * -1.0f marks the radius as unset. Only getOneRadius turns that into a dimension read from
     * resources.
     */
    private final float oneRadius;

    /**
     * When defaulted, useHalfPaddingAds, shouldShowActionPage and showIndicatorNew become true,
     * and logSwipeEvent and showButtonNext become false.
     */
    private final boolean useHalfPaddingAds;

    private final boolean shouldShowActionPage;

    /**
     * Also becomes -1 when defaulted, and its getter returns it raw.
     */
    private final int itemTextPadding;

    private final boolean logSwipeEvent;

    /**
     * Defaults to 2000 in the mask constructor. The value is stored and returned as given.
     */
    private final long prepareAnimMaxDuration;

    private final boolean showButtonNext;

    private final boolean showIndicatorNew;

    /**
     * Main constructor: it validates its arguments and then stores them. Every other way of
     * building an instance ends here, including the mask constructor, copy and, through copy,
     * copy$default.
     */
    public StartPageUiConfig(@NotNull List<? extends PageItem> items, @Nullable Intent targetIntent, @Nullable Integer backgroundColorRes, @Nullable TextUiConfig itemTitle, @Nullable TextUiConfig itemDescription, @Nullable SelectableUiConfig buttonConfig, @Nullable IndicatorUiConfig indicator, int onePadding, float oneRadius, @NotNull TransitionEffect slideType, boolean useHalfPaddingAds, @NotNull String nextButtonMiddleText, @NotNull String nextButtonStartText, @NotNull String nextButtonFinalText, @Nullable CheckboxPolicyConfig checkboxPolicyConfig, boolean shouldShowActionPage, @Nullable BackgroundImageConfig backgroundImage, int itemTextPadding, boolean logSwipeEvent, @Nullable Integer prepareAnimDark, @Nullable Integer prepareAnimLight, @NotNull String prepareText, @Nullable PaddingUiConfig buttonPadding, @NotNull StartPageEventTrackingConfig eventTrackingConfig, long prepareAnimMaxDuration, boolean showButtonNext, boolean showIndicatorNew, @Nullable TabIndicatorUiConfig tabIndicatorConfig) {
        // Each check throws, naming the parameter, as soon as a non-null argument is null. A null
        // passed from Java therefore fails here before any field is assigned, not later in a
        // getter.
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(slideType, "slideType");
        Intrinsics.checkNotNullParameter(nextButtonMiddleText, "nextButtonMiddleText");
        Intrinsics.checkNotNullParameter(nextButtonStartText, "nextButtonStartText");
        Intrinsics.checkNotNullParameter(nextButtonFinalText, "nextButtonFinalText");
        Intrinsics.checkNotNullParameter(prepareText, "prepareText");
        Intrinsics.checkNotNullParameter(eventTrackingConfig, "eventTrackingConfig");
        // This unchecked cast only widens how the list is read. A list of a PageItem subtype only
        // ever yields PageItems, and this class never adds to the list.
        this.items = (List<PageItem>) items;
        this.targetIntent = targetIntent;
        this.backgroundColorRes = backgroundColorRes;
        this.itemTitle = itemTitle;
        this.itemDescription = itemDescription;
        this.buttonConfig = buttonConfig;
        this.indicator = indicator;
        this.onePadding = onePadding;
        this.oneRadius = oneRadius;
        this.slideType = slideType;
        this.useHalfPaddingAds = useHalfPaddingAds;
        this.nextButtonMiddleText = nextButtonMiddleText;
        this.nextButtonStartText = nextButtonStartText;
        this.nextButtonFinalText = nextButtonFinalText;
        this.shouldShowActionPage = shouldShowActionPage;
        this.itemTextPadding = itemTextPadding;
        this.logSwipeEvent = logSwipeEvent;
        this.prepareAnimDark = prepareAnimDark;
        this.prepareAnimLight = prepareAnimLight;
        this.prepareText = prepareText;
        this.buttonPadding = buttonPadding;
        this.eventTrackingConfig = eventTrackingConfig;
        this.prepareAnimMaxDuration = prepareAnimMaxDuration;
        this.showButtonNext = showButtonNext;
        this.showIndicatorNew = showIndicatorNew;
        this.tabIndicatorConfig = tabIndicatorConfig;
    }

    /**
     * Applies defaults for each argument whose bit is set: the parameter at position i, counting
     * items as 0, owns bit 1 << i. For example, mask 4 | 256 = 260 replaces backgroundColorRes
     * with null and oneRadius with -1.0f and keeps everything else as passed. The
     * DefaultConstructorMarker argument only keeps this signature apart from the main one.
     */
    public StartPageUiConfig(List items, Intent targetIntent, Integer backgroundColorRes, TextUiConfig itemTitle, TextUiConfig itemDescription, SelectableUiConfig buttonConfig, IndicatorUiConfig indicator, int onePadding, float oneRadius, TransitionEffect slideType, boolean useHalfPaddingAds, String nextButtonMiddleText, String nextButtonStartText, String nextButtonFinalText, CheckboxPolicyConfig checkboxPolicyConfig, boolean shouldShowActionPage, BackgroundImageConfig backgroundImage, int itemTextPadding, boolean logSwipeEvent, Integer prepareAnimDark, Integer prepareAnimLight, String prepareText, PaddingUiConfig buttonPadding, StartPageEventTrackingConfig eventTrackingConfig, long prepareAnimMaxDuration, boolean showButtonNext, boolean showIndicatorNew, TabIndicatorUiConfig tabIndicatorConfig, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(items, targetIntent, (mask & 4) != 0 ? null : backgroundColorRes, (mask & 8) != 0 ? null : itemTitle, (mask & 16) != 0 ? null : itemDescription, (mask & 32) != 0 ? null : buttonConfig, (mask & 64) != 0 ? null : indicator, (mask & 128) != 0 ? -1 : onePadding, (mask & 256) != 0 ? -1.0f : oneRadius, (mask & 512) != 0 ? TransitionEffect.NORMAL : slideType, (mask & 1024) != 0 ? true : useHalfPaddingAds, (mask & 2048) != 0 ? "" : nextButtonMiddleText, (mask & 4096) != 0 ? "" : nextButtonStartText, (mask & 8192) != 0 ? "" : nextButtonFinalText, (mask & 16384) != 0 ? null : checkboxPolicyConfig, (mask & 32768) != 0 ? true : shouldShowActionPage, (mask & 65536) != 0 ? null : backgroundImage, (mask & 131072) != 0 ? -1 : itemTextPadding, (mask & 262144) != 0 ? false : logSwipeEvent, (mask & 524288) != 0 ? null : prepareAnimDark, (mask & 1048576) != 0 ? null : prepareAnimLight, (mask & 2097152) != 0 ? "" : prepareText, (mask & 4194304) != 0 ? null : buttonPadding, (mask & 8388608) != 0 ? new StartPageEventTrackingConfig(null, null, null, null, 15, null) : eventTrackingConfig, (mask & 16777216) != 0 ? 2000L : prepareAnimMaxDuration, (mask & 33554432) != 0 ? false : showButtonNext, (mask & 67108864) != 0 ? true : showIndicatorNew, (mask & 134217728) != 0 ? null : tabIndicatorConfig);
    }

    /**
     * Builds a changed copy. For each set bit the value is taken from startPageUiConfig, and for
     * each clear bit the passed argument is used, with the same bit layout as the mask
     * constructor. For example, a mask with every bit set except 512 gives a copy that differs
     * only in slideType. All 28 bits are tested here, so items and targetIntent can be kept from
     * the source too.
     */
    public static StartPageUiConfig copy$default(StartPageUiConfig startPageUiConfig, List items, Intent targetIntent, Integer backgroundColorRes, TextUiConfig itemTitle, TextUiConfig itemDescription, SelectableUiConfig buttonConfig, IndicatorUiConfig indicator, int onePadding, float oneRadius, TransitionEffect slideType, boolean useHalfPaddingAds, String nextButtonMiddleText, String nextButtonStartText, String nextButtonFinalText, CheckboxPolicyConfig checkboxPolicyConfig, boolean shouldShowActionPage, BackgroundImageConfig backgroundImage, int itemTextPadding, boolean logSwipeEvent, Integer prepareAnimDark, Integer prepareAnimLight, String prepareText, PaddingUiConfig buttonPadding, StartPageEventTrackingConfig eventTrackingConfig, long prepareAnimMaxDuration, boolean showButtonNext, boolean showIndicatorNew, TabIndicatorUiConfig tabIndicatorConfig, int mask, Object obj) {
        List newItems = (mask & 1) != 0 ? startPageUiConfig.items : items;
        Intent newTargetIntent = (mask & 2) != 0 ? startPageUiConfig.targetIntent : targetIntent;
        Integer newBackgroundColorRes = (mask & 4) != 0 ? startPageUiConfig.backgroundColorRes : backgroundColorRes;
        TextUiConfig newItemTitle = (mask & 8) != 0 ? startPageUiConfig.itemTitle : itemTitle;
        TextUiConfig newItemDescription = (mask & 16) != 0 ? startPageUiConfig.itemDescription : itemDescription;
        SelectableUiConfig newButtonConfig = (mask & 32) != 0 ? startPageUiConfig.buttonConfig : buttonConfig;
        IndicatorUiConfig newIndicator = (mask & 64) != 0 ? startPageUiConfig.indicator : indicator;
        int newOnePadding = (mask & 128) != 0 ? startPageUiConfig.onePadding : onePadding;
        float newOneRadius = (mask & 256) != 0 ? startPageUiConfig.oneRadius : oneRadius;
        TransitionEffect newSlideType = (mask & 512) != 0 ? startPageUiConfig.slideType : slideType;
        boolean newUseHalfPaddingAds = (mask & 1024) != 0 ? startPageUiConfig.useHalfPaddingAds : useHalfPaddingAds;
        String newNextButtonMiddleText = (mask & 2048) != 0 ? startPageUiConfig.nextButtonMiddleText : nextButtonMiddleText;
        String newNextButtonStartText = (mask & 4096) != 0 ? startPageUiConfig.nextButtonStartText : nextButtonStartText;
        String newNextButtonFinalText = (mask & 8192) != 0 ? startPageUiConfig.nextButtonFinalText : nextButtonFinalText;
        CheckboxPolicyConfig newCheckboxPolicyConfig = (mask & 16384) != 0 ? startPageUiConfig.getCheckboxPolicyConfig() : checkboxPolicyConfig;
        boolean newShouldShowActionPage = (mask & 32768) != 0 ? startPageUiConfig.shouldShowActionPage : shouldShowActionPage;
        BackgroundImageConfig newBackgroundImage = (mask & 65536) != 0 ? startPageUiConfig.getBackgroundImage() : backgroundImage;
        int newItemTextPadding = (mask & 131072) != 0 ? startPageUiConfig.itemTextPadding : itemTextPadding;
        boolean newLogSwipeEvent = (mask & 262144) != 0 ? startPageUiConfig.logSwipeEvent : logSwipeEvent;
        Integer newPrepareAnimDark = (mask & 524288) != 0 ? startPageUiConfig.prepareAnimDark : prepareAnimDark;
        Integer newPrepareAnimLight = (mask & 1048576) != 0 ? startPageUiConfig.prepareAnimLight : prepareAnimLight;
        String newPrepareText = (mask & 2097152) != 0 ? startPageUiConfig.prepareText : prepareText;
        PaddingUiConfig newButtonPadding = (mask & 4194304) != 0 ? startPageUiConfig.buttonPadding : buttonPadding;
        StartPageEventTrackingConfig newEventTrackingConfig = (mask & 8388608) != 0 ? startPageUiConfig.eventTrackingConfig : eventTrackingConfig;
        // Delegates to copy, so the non-null checks run on the merged values. A null passed for a
        // non-null field whose bit is clear fails there.
        return startPageUiConfig.copy(newItems, newTargetIntent, newBackgroundColorRes, newItemTitle, newItemDescription, newButtonConfig, newIndicator, newOnePadding, newOneRadius, newSlideType, newUseHalfPaddingAds, newNextButtonMiddleText, newNextButtonStartText, newNextButtonFinalText, newCheckboxPolicyConfig, newShouldShowActionPage, newBackgroundImage, newItemTextPadding, newLogSwipeEvent, newPrepareAnimDark, newPrepareAnimLight, newPrepareText, newButtonPadding, newEventTrackingConfig, (mask & 16777216) != 0 ? startPageUiConfig.prepareAnimMaxDuration : prepareAnimMaxDuration, (mask & 33554432) != 0 ? startPageUiConfig.showButtonNext : showButtonNext, (mask & 67108864) != 0 ? startPageUiConfig.showIndicatorNew : showIndicatorNew, (mask & 134217728) != 0 ? startPageUiConfig.tabIndicatorConfig : tabIndicatorConfig);
    }

    /**
     * Checks the same seven non-null arguments again and then calls the main constructor directly.
     * A copy therefore never goes through the mask defaults, and every argument must be given
     * explicitly.
     */
    @NotNull
    public final StartPageUiConfig copy(@NotNull List<? extends PageItem> items, @Nullable Intent targetIntent, @Nullable Integer backgroundColorRes, @Nullable TextUiConfig itemTitle, @Nullable TextUiConfig itemDescription, @Nullable SelectableUiConfig buttonConfig, @Nullable IndicatorUiConfig indicator, int onePadding, float oneRadius, @NotNull TransitionEffect slideType, boolean useHalfPaddingAds, @NotNull String nextButtonMiddleText, @NotNull String nextButtonStartText, @NotNull String nextButtonFinalText, @Nullable CheckboxPolicyConfig checkboxPolicyConfig, boolean shouldShowActionPage, @Nullable BackgroundImageConfig backgroundImage, int itemTextPadding, boolean logSwipeEvent, @Nullable Integer prepareAnimDark, @Nullable Integer prepareAnimLight, @NotNull String prepareText, @Nullable PaddingUiConfig buttonPadding, @NotNull StartPageEventTrackingConfig eventTrackingConfig, long prepareAnimMaxDuration, boolean showButtonNext, boolean showIndicatorNew, @Nullable TabIndicatorUiConfig tabIndicatorConfig) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(slideType, "slideType");
        Intrinsics.checkNotNullParameter(nextButtonMiddleText, "nextButtonMiddleText");
        Intrinsics.checkNotNullParameter(nextButtonStartText, "nextButtonStartText");
        Intrinsics.checkNotNullParameter(nextButtonFinalText, "nextButtonFinalText");
        Intrinsics.checkNotNullParameter(prepareText, "prepareText");
        Intrinsics.checkNotNullParameter(eventTrackingConfig, "eventTrackingConfig");
        return new StartPageUiConfig(items, targetIntent, backgroundColorRes, itemTitle, itemDescription, buttonConfig, indicator, onePadding, oneRadius, slideType, useHalfPaddingAds, nextButtonMiddleText, nextButtonStartText, nextButtonFinalText, checkboxPolicyConfig, shouldShowActionPage, backgroundImage, itemTextPadding, logSwipeEvent, prepareAnimDark, prepareAnimLight, prepareText, buttonPadding, eventTrackingConfig, prepareAnimMaxDuration, showButtonNext, showIndicatorNew, tabIndicatorConfig);
    }

    /**
     * Compares the fields in constructor order and returns false at the first difference.
     * References go through Intrinsics.areEqual, which treats two nulls as equal. slideType is
     * compared by reference. oneRadius uses Float.compare, so NaN equals NaN and 0.0f differs from
     * -0.0f, which matches Float.hashCode in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartPageUiConfig)) {
            return false;
        }
        StartPageUiConfig startPageUiConfig = (StartPageUiConfig) obj;
        if (!Intrinsics.areEqual(this.items, startPageUiConfig.items)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetIntent, startPageUiConfig.targetIntent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backgroundColorRes, startPageUiConfig.backgroundColorRes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemTitle, startPageUiConfig.itemTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemDescription, startPageUiConfig.itemDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonConfig, startPageUiConfig.buttonConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.indicator, startPageUiConfig.indicator)) {
            return false;
        }
        if (this.onePadding != startPageUiConfig.onePadding) {
            return false;
        }
        if (Float.compare(this.oneRadius, startPageUiConfig.oneRadius) != 0) {
            return false;
        }
        if (this.slideType != startPageUiConfig.slideType) {
            return false;
        }
        if (this.useHalfPaddingAds != startPageUiConfig.useHalfPaddingAds) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextButtonMiddleText, startPageUiConfig.nextButtonMiddleText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextButtonStartText, startPageUiConfig.nextButtonStartText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextButtonFinalText, startPageUiConfig.nextButtonFinalText)) {
            return false;
        }
        if (!Intrinsics.areEqual(getCheckboxPolicyConfig(), startPageUiConfig.getCheckboxPolicyConfig())) {
            return false;
        }
        if (this.shouldShowActionPage != startPageUiConfig.shouldShowActionPage) {
            return false;
        }
        if (!Intrinsics.areEqual(getBackgroundImage(), startPageUiConfig.getBackgroundImage())) {
            return false;
        }
        if (this.itemTextPadding != startPageUiConfig.itemTextPadding) {
            return false;
        }
        if (this.logSwipeEvent != startPageUiConfig.logSwipeEvent) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prepareAnimDark, startPageUiConfig.prepareAnimDark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prepareAnimLight, startPageUiConfig.prepareAnimLight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prepareText, startPageUiConfig.prepareText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonPadding, startPageUiConfig.buttonPadding)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventTrackingConfig, startPageUiConfig.eventTrackingConfig)) {
            return false;
        }
        if (this.prepareAnimMaxDuration != startPageUiConfig.prepareAnimMaxDuration) {
            return false;
        }
        if (this.showButtonNext != startPageUiConfig.showButtonNext) {
            return false;
        }
        if (this.showIndicatorNew != startPageUiConfig.showIndicatorNew) {
            return false;
        }
        return Intrinsics.areEqual(this.tabIndicatorConfig, startPageUiConfig.tabIndicatorConfig);
    }

    @Nullable
    public final Integer getBackgroundColorRes() {
        return this.backgroundColorRes;
    }

    @Nullable
    public final CheckboxPolicyConfig getCheckboxPolicyConfig() {
        return null;
    }

    @Nullable
    public final SelectableUiConfig getButtonConfig() {
        return this.buttonConfig;
    }

    @Nullable
    public final PaddingUiConfig getButtonPadding() {
        return this.buttonPadding;
    }

    @Nullable
    public final BackgroundImageConfig getBackgroundImage() {
        return null;
    }

    @NotNull
    public final StartPageEventTrackingConfig getEventTrackingConfig() {
        return this.eventTrackingConfig;
    }

    @Nullable
    public final IndicatorUiConfig getIndicator() {
        return this.indicator;
    }

    @Nullable
    public final TextUiConfig getItemDescription() {
        return this.itemDescription;
    }

    public final int getItemTextPadding() {
        return this.itemTextPadding;
    }

    @Nullable
    public final TextUiConfig getItemTitle() {
        return this.itemTitle;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this config.
     */
    @NotNull
    public final List<PageItem> getItems() {
        return this.items;
    }

    public final boolean getLogSwipeEvent() {
        return this.logSwipeEvent;
    }

    @NotNull
    public final String getNextButtonFinalText() {
        return this.nextButtonFinalText;
    }

    @NotNull
    public final String getNextButtonMiddleText() {
        return this.nextButtonMiddleText;
    }

    @NotNull
    public final String getNextButtonStartText() {
        return this.nextButtonStartText;
    }

    public final int getOnePadding() {
        return this.onePadding;
    }

    /**
     * A stored value of exactly -1.0f, such as the default set by mask bit 256, triggers a read of
     * the dimension resource. getDimensionPixelSize rounds that to an int, which is then widened
     * to float. Any other value, including other negative numbers such as -2.0f, is returned
     * unchanged; for example, 12.5f comes back as 12.5f.
     */
    public final float getOneRadius(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        float radius = this.oneRadius;
        // -1 means unset: fall back to the default dimension resource
        return radius == -1.0f ? context.getResources().getDimensionPixelSize(DimenResources.ONE_RADIUS) : radius;
    }

    /**
     * The name under which the start pages resolve the radius, as the language config names it.
     */
    public final float resolveOneRadius(@NotNull Context context) {
        // Gives the same result as getOneRadius, including the non-null Context check and the
        // resource fallback.
        return getOneRadius(context);
    }

    @Nullable
    public final Integer getPrepareAnimDark() {
        return this.prepareAnimDark;
    }

    @Nullable
    public final Integer getPrepareAnimLight() {
        return this.prepareAnimLight;
    }

    public final long getPrepareAnimMaxDuration() {
        return this.prepareAnimMaxDuration;
    }

    @NotNull
    public final String getPrepareText() {
        return this.prepareText;
    }

    public final boolean getShouldShowActionPage() {
        return this.shouldShowActionPage;
    }

    public final boolean getShowButtonNext() {
        return this.showButtonNext;
    }

    public final boolean getShowIndicatorNew() {
        return this.showIndicatorNew;
    }

    @NotNull
    public final TransitionEffect getSlideType() {
        return this.slideType;
    }

    @Nullable
    public final TabIndicatorUiConfig getTabIndicatorConfig() {
        return this.tabIndicatorConfig;
    }

    @Nullable
    public final Intent getTargetIntent() {
        return this.targetIntent;
    }

    public final boolean getUseHalfPaddingAds() {
        return this.useHalfPaddingAds;
    }

    /**
     * Folds each field into a running total as h = h * 31 + fieldHash, in the same order that
     * equals compares them, using 0 for each null field. Equal configs therefore hash equal.
     * Intermediate overflow wraps around in int arithmetic, which does not affect that guarantee.
     */
    @Override
    public int hashCode() {
        // The list's hashCode depends on its elements, so changing the shared list changes this
        // hash. That can strand the config in a hash-based collection.
        int hashCode = this.items.hashCode() * 31;
        Intent targetIntent = this.targetIntent;
        int hashCode2 = (hashCode + (targetIntent == null ? 0 : targetIntent.hashCode())) * 31;
        Integer backgroundColorRes = this.backgroundColorRes;
        int hashCode3 = (hashCode2 + (backgroundColorRes == null ? 0 : backgroundColorRes.hashCode())) * 31;
        TextUiConfig itemTitle = this.itemTitle;
        int hashCode4 = (hashCode3 + (itemTitle == null ? 0 : itemTitle.hashCode())) * 31;
        TextUiConfig itemDescription = this.itemDescription;
        int hashCode5 = (hashCode4 + (itemDescription == null ? 0 : itemDescription.hashCode())) * 31;
        SelectableUiConfig buttonConfig = this.buttonConfig;
        int hashCode6 = (hashCode5 + (buttonConfig == null ? 0 : buttonConfig.hashCode())) * 31;
        IndicatorUiConfig indicator = this.indicator;
        // Folds in indicator through nextButtonFinalText in one expression. The non-null fields
        // need no null check here.
        int hashCode7 = ((((((((((((((hashCode6 + (indicator == null ? 0 : indicator.hashCode())) * 31) + Integer.hashCode(this.onePadding)) * 31) + Float.hashCode(this.oneRadius)) * 31) + this.slideType.hashCode()) * 31) + Boolean.hashCode(this.useHalfPaddingAds)) * 31) + this.nextButtonMiddleText.hashCode()) * 31) + this.nextButtonStartText.hashCode()) * 31) + this.nextButtonFinalText.hashCode();
        // 961 = 31 * 31: the always-null checkboxPolicyConfig and backgroundImage contribute 0
        int flagsHash = ((((((hashCode7 * 961) + Boolean.hashCode(this.shouldShowActionPage)) * 961) + Integer.hashCode(this.itemTextPadding)) * 31) + Boolean.hashCode(this.logSwipeEvent)) * 31;
        Integer prepareAnimDark = this.prepareAnimDark;
        int hashCode8 = (flagsHash + (prepareAnimDark == null ? 0 : prepareAnimDark.hashCode())) * 31;
        Integer prepareAnimLight = this.prepareAnimLight;
        int hashCode9 = (((hashCode8 + (prepareAnimLight == null ? 0 : prepareAnimLight.hashCode())) * 31) + this.prepareText.hashCode()) * 31;
        PaddingUiConfig buttonPadding = this.buttonPadding;
        int hashCode10 = (((((((((hashCode9 + (buttonPadding == null ? 0 : buttonPadding.hashCode())) * 31) + this.eventTrackingConfig.hashCode()) * 31) + Long.hashCode(this.prepareAnimMaxDuration)) * 31) + Boolean.hashCode(this.showButtonNext)) * 31) + Boolean.hashCode(this.showIndicatorNew)) * 31;
        TabIndicatorUiConfig tabIndicatorConfig = this.tabIndicatorConfig;
        // The last term is added without a trailing * 31, which closes the polynomial.
        return hashCode10 + (tabIndicatorConfig != null ? tabIndicatorConfig.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        // Prints every field by name in constructor order. checkboxPolicyConfig and
        // backgroundImage are printed through their getters, which return null.
        return "StartPageUiConfig(items=" + this.items + ", targetIntent=" + this.targetIntent + ", backgroundColorRes=" + this.backgroundColorRes + ", itemTitle=" + this.itemTitle + ", itemDescription=" + this.itemDescription + ", buttonConfig=" + this.buttonConfig + ", indicator=" + this.indicator + ", onePadding=" + this.onePadding + ", oneRadius=" + this.oneRadius + ", slideType=" + this.slideType + ", useHalfPaddingAds=" + this.useHalfPaddingAds + ", nextButtonMiddleText=" + this.nextButtonMiddleText + ", nextButtonStartText=" + this.nextButtonStartText + ", nextButtonFinalText=" + this.nextButtonFinalText + ", checkboxPolicyConfig=" + getCheckboxPolicyConfig() + ", shouldShowActionPage=" + this.shouldShowActionPage + ", backgroundImage=" + getBackgroundImage() + ", itemTextPadding=" + this.itemTextPadding + ", logSwipeEvent=" + this.logSwipeEvent + ", prepareAnimDark=" + this.prepareAnimDark + ", prepareAnimLight=" + this.prepareAnimLight + ", prepareText=" + this.prepareText + ", buttonPadding=" + this.buttonPadding + ", eventTrackingConfig=" + this.eventTrackingConfig + ", prepareAnimMaxDuration=" + this.prepareAnimMaxDuration + ", showButtonNext=" + this.showButtonNext + ", showIndicatorNew=" + this.showIndicatorNew + ", tabIndicatorConfig=" + this.tabIndicatorConfig + ")";
    }
}
