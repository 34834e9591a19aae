/*
 * Holds the settings for a language-selection screen: the language items, the intent to open next,
 * layout sizes, texts, button and text styles, and flags for the back and done buttons,
 * interstitials and click tracking. There are four ways to build one: the full constructor, a mask
 * constructor that fills defaults for arguments whose bit is set, copy, and copy$default, which
 * builds a changed copy from an existing instance. Padding and radius use -1 as an "unset" marker.
 * resolveOnePadding and resolveOneRadius replace that marker with dimension resources read from a
 * Context, and getInnerItemPadding falls back to resolveOnePadding. An instance can be shared
 * through the static field of LanguageUiConfigHolder.
 */
package app.language.config;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ads.common.LanguageItem;
import app.res.DimenResources;

/**
 * Cấu hình UI cho màn hình chọn ngôn ngữ.
 */
public final class LanguageUiConfig {
    /**
     * Languages shown in the list. copy rejects null here and hashCode dereferences it without a
     * guard, so it must be non-null.
     */
    private final List<LanguageItem> languageItems;
    /**
     * Intent for the screen to open next. It may be null and takes part in equality and hashing.
     */
    private final Intent targetIntent;
    /**
     * Has no default in the mask constructor, so every caller supplies it.
     */
    private final boolean isStartLanguage;
    /**
     * Style of each language row, null by default. Its normal and selected looks come from
     * SelectableUiConfig.
     */
    private final SelectableUiConfig itemConfig;
    /**
     * Style of the done button, null by default.
     */
    private final SelectableUiConfig buttonConfig;
    private final TextUiConfig titleConfig;
    /**
     * Padding value, or -1 meaning "use the onePaddingRes dimension". Read it through
     * resolveOnePadding to get a usable number.
     */
    private final int onePadding;
    /**
     * Corner radius, or -1.0f meaning "use the oneRadiusRes dimension". Read it through
     * resolveOneRadius.
     */
    private final float oneRadius;
    /**
     * Optional color resource id. It stays null when unset and is not resolved in this class.
     */
    private final Integer backgroundColorRes;
    /**
     * Title text, null by default.
     */
    private final String title;
    /**
     * Button text, null by default.
     */
    private final String buttonText;
    /**
     * Defaults to true in the mask constructor, unlike the other boolean flags, which default to
     * false.
     */
    private final boolean useHalfPaddingAds;
    private final BackgroundUiConfig languageListConfig;
    private final boolean showDoneButtonTop;
    private final boolean showBackButton;
    private final boolean showInterWhenSaveSettings;
    private final TextUiConfig applyLanguageTextConfig;
    /**
     * Defaults to the empty string. It must be non-null because hashCode calls its hashCode
     * directly.
     */
    private final String customCollapsibleId;
    private final boolean showInterWhenBackSettings;
    /**
     * Optional drawable resource id for the back button, null when unset.
     */
    private final Integer customBackButtonRes;
    /**
     * Defaults to false.
     */
    private final boolean trackingClickItems;
    /**
     * Defaults to "done". It must be non-null because hashCode dereferences it.
     */
    private final String doneButtonTrackingName;
    /**
     * Optional override for row padding. When it is null, getInnerItemPadding uses
     * resolveOnePadding instead.
     */
    private final Integer innerItemPadding;
    /**
     * Optional inner padding of the done button, null by default.
     */
    private final PaddingUiConfig doneButtonInnerPadding;
    /**
     * Optional done-button radius. Unlike oneRadius, it has no -1 marker and no resource fallback.
     */
    private final Float doneButtonRadius;

    public LanguageUiConfig(
            @NonNull List<LanguageItem> languageItems,
            Intent targetIntent,
            boolean isStartLanguage,
            SelectableUiConfig itemConfig,
            SelectableUiConfig buttonConfig,
            TextUiConfig titleConfig,
            int onePadding,
            float oneRadius,
            Integer backgroundColorRes,
            String title,
            String buttonText,
            boolean useHalfPaddingAds,
            BackgroundUiConfig languageListConfig,
            boolean showDoneButtonTop,
            boolean showBackButton,
            boolean showInterWhenSaveSettings,
            TextUiConfig applyLanguageTextConfig,
            @NonNull String customCollapsibleId,
            boolean showInterWhenBackSettings,
            Integer customBackButtonRes,
            boolean trackingClickItems,
            @NonNull String doneButtonTrackingName,
            Integer innerItemPadding,
            PaddingUiConfig doneButtonInnerPadding,
            Float doneButtonRadius,
            LanguageListCardConfig languageListCardConfig
    ) {
        this.languageItems = languageItems;
        this.targetIntent = targetIntent;
        this.isStartLanguage = isStartLanguage;
        this.itemConfig = itemConfig;
        this.buttonConfig = buttonConfig;
        this.titleConfig = titleConfig;
        this.onePadding = onePadding;
        this.oneRadius = oneRadius;
        this.backgroundColorRes = backgroundColorRes;
        this.title = title;
        this.buttonText = buttonText;
        this.useHalfPaddingAds = useHalfPaddingAds;
        this.languageListConfig = languageListConfig;
        this.showDoneButtonTop = showDoneButtonTop;
        this.showBackButton = showBackButton;
        this.showInterWhenSaveSettings = showInterWhenSaveSettings;
        this.applyLanguageTextConfig = applyLanguageTextConfig;
        this.customCollapsibleId = customCollapsibleId;
        this.showInterWhenBackSettings = showInterWhenBackSettings;
        this.customBackButtonRes = customBackButtonRes;
        this.trackingClickItems = trackingClickItems;
        this.doneButtonTrackingName = doneButtonTrackingName;
        this.innerItemPadding = innerItemPadding;
        this.doneButtonInnerPadding = doneButtonInnerPadding;
        this.doneButtonRadius = doneButtonRadius;
    }

    /**
     * Replaces each argument whose bit is set in mask with a default. Bit 2^i stands for the i-th
     * parameter, counted from zero. For example, mask 72 (8 + 64) turns itemConfig into null and
     * onePadding into -1 and keeps the rest. Bits 1, 2 and 4 have no default, so the list, intent
     * and isStartLanguage always pass through. The marker argument is ignored.
     */
    public LanguageUiConfig(
            List list,
            Intent intent,
            boolean isStartLanguage,
            SelectableUiConfig itemConfig,
            SelectableUiConfig buttonConfig,
            TextUiConfig titleConfig,
            int onePadding,
            float oneRadius,
            Integer backgroundColorRes,
            String title,
            String buttonText,
            boolean useHalfPaddingAds,
            BackgroundUiConfig languageListConfig,
            boolean showDoneButtonTop,
            boolean showBackButton,
            boolean showInterWhenSaveSettings,
            TextUiConfig applyLanguageTextConfig,
            String customCollapsibleId,
            boolean showInterWhenBackSettings,
            Integer customBackButtonRes,
            boolean trackingClickItems,
            String doneButtonTrackingName,
            Integer innerItemPadding,
            PaddingUiConfig doneButtonInnerPadding,
            Float doneButtonRadius,
            LanguageListCardConfig languageListCardConfig,
            int mask,
            DefaultConstructorMarker defaultConstructorMarker
    ) {
        // Defaults are null for the optional objects and texts, -1 and -1.0f for the padding and
        // radius markers, true for useHalfPaddingAds, false for the other flags, "" for
        // customCollapsibleId and "done" for doneButtonTrackingName.
        this(list, intent, isStartLanguage,
                (mask & 8) != 0 ? null : itemConfig,
                (mask & 16) != 0 ? null : buttonConfig,
                (mask & 32) != 0 ? null : titleConfig,
                (mask & 64) != 0 ? -1 : onePadding,
                (mask & 128) != 0 ? -1.0f : oneRadius,
                (mask & 256) != 0 ? null : backgroundColorRes,
                (mask & 512) != 0 ? null : title,
                (mask & 1024) != 0 ? null : buttonText,
                (mask & 2048) != 0 ? true : useHalfPaddingAds,
                (mask & 4096) != 0 ? null : languageListConfig,
                (mask & 8192) != 0 ? false : showDoneButtonTop,
                (mask & 16384) != 0 ? false : showBackButton,
                (mask & 32768) != 0 ? false : showInterWhenSaveSettings,
                (mask & 65536) != 0 ? null : applyLanguageTextConfig,
                (mask & 131072) != 0 ? "" : customCollapsibleId,
                (mask & 262144) != 0 ? false : showInterWhenBackSettings,
                (mask & 524288) != 0 ? null : customBackButtonRes,
                (mask & 1048576) != 0 ? false : trackingClickItems,
                (mask & 2097152) != 0 ? "done" : doneButtonTrackingName,
                (mask & 4194304) != 0 ? null : innerItemPadding,
                (mask & 8388608) != 0 ? null : doneButtonInnerPadding,
                (mask & 16777216) != 0 ? null : doneButtonRadius,
                (mask & 33554432) != 0 ? null : languageListCardConfig);
    }

    /**
     * Builds a copy in which each argument whose bit is set in mask is replaced by the source
     * instance's value, so a caller passes only the fields to change. For example, mask 67108859
     * (all 26 bits except 4) keeps every field but isStartLanguage, which takes the passed value.
     * The trailing Object is ignored.
     */
    public static LanguageUiConfig copy$default(
            LanguageUiConfig languageUiConfig,
            List languageItems,
            Intent targetIntent,
            boolean isStartLanguage,
            SelectableUiConfig itemConfig,
            SelectableUiConfig buttonConfig,
            TextUiConfig titleConfig,
            int onePadding,
            float oneRadius,
            Integer backgroundColorRes,
            String title,
            String buttonText,
            boolean useHalfPaddingAds,
            BackgroundUiConfig languageListConfig,
            boolean showDoneButtonTop,
            boolean showBackButton,
            boolean showInterWhenSaveSettings,
            TextUiConfig applyLanguageTextConfig,
            String customCollapsibleId,
            boolean showInterWhenBackSettings,
            Integer customBackButtonRes,
            boolean trackingClickItems,
            String doneButtonTrackingName,
            Integer innerItemPadding,
            PaddingUiConfig doneButtonInnerPadding,
            Float doneButtonRadius,
            LanguageListCardConfig languageListCardConfig,
            int mask,
            Object obj
    ) {
        // Bits follow parameter order, starting with 1 for languageItems and doubling for each
        // later parameter.
        if ((mask & 1) != 0) {
            languageItems = languageUiConfig.languageItems;
        }
        if ((mask & 2) != 0) {
            targetIntent = languageUiConfig.targetIntent;
        }
        if ((mask & 4) != 0) {
            isStartLanguage = languageUiConfig.isStartLanguage;
        }
        if ((mask & 8) != 0) {
            itemConfig = languageUiConfig.itemConfig;
        }
        if ((mask & 16) != 0) {
            buttonConfig = languageUiConfig.buttonConfig;
        }
        if ((mask & 32) != 0) {
            titleConfig = languageUiConfig.titleConfig;
        }
        if ((mask & 64) != 0) {
            onePadding = languageUiConfig.onePadding;
        }
        if ((mask & 128) != 0) {
            oneRadius = languageUiConfig.oneRadius;
        }
        if ((mask & 256) != 0) {
            backgroundColorRes = languageUiConfig.backgroundColorRes;
        }
        if ((mask & 512) != 0) {
            title = languageUiConfig.title;
        }
        if ((mask & 1024) != 0) {
            buttonText = languageUiConfig.buttonText;
        }
        if ((mask & 2048) != 0) {
            useHalfPaddingAds = languageUiConfig.useHalfPaddingAds;
        }
        if ((mask & 4096) != 0) {
            languageListConfig = languageUiConfig.languageListConfig;
        }
        if ((mask & 8192) != 0) {
            showDoneButtonTop = languageUiConfig.showDoneButtonTop;
        }
        if ((mask & 16384) != 0) {
            showBackButton = languageUiConfig.showBackButton;
        }
        if ((mask & 32768) != 0) {
            showInterWhenSaveSettings = languageUiConfig.showInterWhenSaveSettings;
        }
        if ((mask & 65536) != 0) {
            applyLanguageTextConfig = languageUiConfig.applyLanguageTextConfig;
        }
        if ((mask & 131072) != 0) {
            customCollapsibleId = languageUiConfig.customCollapsibleId;
        }
        if ((mask & 262144) != 0) {
            showInterWhenBackSettings = languageUiConfig.showInterWhenBackSettings;
        }
        if ((mask & 524288) != 0) {
            customBackButtonRes = languageUiConfig.customBackButtonRes;
        }
        if ((mask & 1048576) != 0) {
            trackingClickItems = languageUiConfig.trackingClickItems;
        }
        if ((mask & 2097152) != 0) {
            doneButtonTrackingName = languageUiConfig.doneButtonTrackingName;
        }
        if ((mask & 4194304) != 0) {
            innerItemPadding = languageUiConfig.innerItemPadding;
        }
        if ((mask & 8388608) != 0) {
            doneButtonInnerPadding = languageUiConfig.doneButtonInnerPadding;
        }
        if ((mask & 16777216) != 0) {
            doneButtonRadius = languageUiConfig.doneButtonRadius;
        }
        // Card config không được lưu, nên giá trị mặc định luôn là null.
        if ((mask & 33554432) != 0) {
            languageListCardConfig = null;
        }
        // Delegates to copy, so the three non-null checks also apply to the merged values.
        return languageUiConfig.copy(languageItems, targetIntent, isStartLanguage, itemConfig, buttonConfig, titleConfig, onePadding, oneRadius, backgroundColorRes, title, buttonText, useHalfPaddingAds, languageListConfig, showDoneButtonTop, showBackButton, showInterWhenSaveSettings, applyLanguageTextConfig, customCollapsibleId, showInterWhenBackSettings, customBackButtonRes, trackingClickItems, doneButtonTrackingName, innerItemPadding, doneButtonInnerPadding, doneButtonRadius, languageListCardConfig);
    }

    public final TextUiConfig getTitleConfig() {
        return titleConfig;
    }

    public final boolean isTrackingClickItems() {
        return trackingClickItems;
    }

    public final boolean isUseHalfPaddingAds() {
        return useHalfPaddingAds;
    }

    public final boolean isStartLanguage() {
        return isStartLanguage;
    }

    /**
     * Checks the three non-null parameters first, so a null throws through Intrinsics before any
     * instance exists. It then builds a new object from the arguments exactly as passed.
     */
    @NonNull
    public final LanguageUiConfig copy(
            @NonNull List<LanguageItem> languageItems,
            Intent targetIntent, 
            boolean isStartLanguage, 
            SelectableUiConfig itemConfig, 
            SelectableUiConfig buttonConfig, 
            TextUiConfig titleConfig, 
            int onePadding, 
            float oneRadius, 
            Integer backgroundColorRes, 
            String title, 
            String buttonText, 
            boolean useHalfPaddingAds, 
            BackgroundUiConfig languageListConfig, 
            boolean showDoneButtonTop, 
            boolean showBackButton, 
            boolean showInterWhenSaveSettings, 
            TextUiConfig applyLanguageTextConfig, 
            @NonNull String customCollapsibleId, 
            boolean showInterWhenBackSettings, 
            Integer customBackButtonRes, 
            boolean trackingClickItems, 
            @NonNull String doneButtonTrackingName, 
            Integer innerItemPadding, 
            PaddingUiConfig doneButtonInnerPadding, 
            Float doneButtonRadius, 
            LanguageListCardConfig languageListCardConfig
    ) {
        Intrinsics.checkNotNullParameter(languageItems, "languageItems");
        Intrinsics.checkNotNullParameter(customCollapsibleId, "customCollapsibleId");
        Intrinsics.checkNotNullParameter(doneButtonTrackingName, "doneButtonTrackingName");
        // Every argument is forwarded in the constructor's order, including
        // languageListCardConfig.
        return new LanguageUiConfig(languageItems, targetIntent, isStartLanguage, itemConfig, buttonConfig, titleConfig, onePadding, oneRadius, backgroundColorRes, title, buttonText, useHalfPaddingAds, languageListConfig, showDoneButtonTop, showBackButton, showInterWhenSaveSettings, applyLanguageTextConfig, customCollapsibleId, showInterWhenBackSettings, customBackButtonRes, trackingClickItems, doneButtonTrackingName, innerItemPadding, doneButtonInnerPadding, doneButtonRadius, languageListCardConfig);
    }

    public final TextUiConfig getApplyLanguageTextConfig() {
        return applyLanguageTextConfig;
    }

    @Nullable
    public final Integer getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public final SelectableUiConfig getButtonConfig() {
        return buttonConfig;
    }

    public final String getButtonText() {
        return buttonText;
    }

    @Nullable
    public final Integer getCustomBackButtonRes() {
        return customBackButtonRes;
    }

    @NonNull
    public final String getCustomCollapsibleId() {
        return customCollapsibleId;
    }

    public final PaddingUiConfig getDoneButtonInnerPadding() {
        return doneButtonInnerPadding;
    }

    @Nullable
    public final Float getDoneButtonRadius() {
        return doneButtonRadius;
    }

    @NonNull
    public final String getDoneButtonTrackingName() {
        return doneButtonTrackingName;
    }

    public final SelectableUiConfig getItemConfig() {
        return itemConfig;
    }

    /**
     * Returns innerItemPadding when it is set, and resolveOnePadding otherwise. With
     * innerItemPadding null and onePadding 12 the result is 12. With onePadding -1 it is the pixel
     * size of onePaddingRes. The context is null-checked even when it goes unused.
     */
    public final int getInnerItemPadding(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Integer num = innerItemPadding;
        return num != null ? num.intValue() : resolveOnePadding(context);
    }
    @NonNull
    public final List<LanguageItem> getLanguageItems() {
        return languageItems;
    }

    // Card config không được lưu; luôn trả về null.
    @Nullable
    public final LanguageListCardConfig getLanguageListCardConfig() {
        return null;
    }

    @Nullable
    public final BackgroundUiConfig getLanguageListConfig() {
        return languageListConfig;
    }

    /**
     * Returns the raw value, which may be the -1 marker. Layout code needs resolveOnePadding
     * instead.
     */
    public final int getOnePadding() {
        return onePadding;
    }

    /**
     * Only exactly -1 triggers the resource lookup. Any other value, including 0 or other
     * negatives, comes back unchanged.
     */
    public final int resolveOnePadding(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return onePadding == -1 ? context.getResources().getDimensionPixelSize(DimenResources.onePaddingRes) : onePadding;
    }

    /**
     * Returns the raw value, which may be the -1.0f marker.
     */
    public final float getOneRadius() {
        return oneRadius;
    }

    /**
     * Compares exactly against -1.0f. On a match it returns the int pixel size of oneRadiusRes
     * widened to float, so a resolved default never has a fractional part.
     */
    public final float resolveOneRadius(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return oneRadius == -1.0f ? context.getResources().getDimensionPixelSize(DimenResources.oneRadiusRes) : oneRadius;
    }

    public final boolean isShowBackButton() {
        return showBackButton;
    }

    public final boolean isShowDoneButtonTop() {
        return showDoneButtonTop;
    }

    public final boolean isShowInterWhenBackSettings() {
        return showInterWhenBackSettings;
    }

    public final boolean isShowInterWhenSaveSettings() {
        return showInterWhenSaveSettings;
    }

    @Nullable
    public final Intent getTargetIntent() {
        return targetIntent;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    /**
     * Compares the stored fields in declaration order and returns false at the first difference.
     * Nullable fields go through Intrinsics.areEqual, which treats two nulls as equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LanguageUiConfig)) {
            return false;
        }
        LanguageUiConfig languageUiConfig = (LanguageUiConfig) other;
        if (!Intrinsics.areEqual(this.languageItems, languageUiConfig.languageItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetIntent, languageUiConfig.targetIntent)) {
            return false;
        }
        if (this.isStartLanguage != languageUiConfig.isStartLanguage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemConfig, languageUiConfig.itemConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonConfig, languageUiConfig.buttonConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.titleConfig, languageUiConfig.titleConfig)) {
            return false;
        }
        if (this.onePadding != languageUiConfig.onePadding) {
            return false;
        }
        // Float.compare is used instead of ==, so two NaN radii count as equal and 0.0f differs
        // from -0.0f. This matches Float.hashCode used in hashCode.
        if (Float.compare(this.oneRadius, languageUiConfig.oneRadius) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backgroundColorRes, languageUiConfig.backgroundColorRes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, languageUiConfig.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonText, languageUiConfig.buttonText)) {
            return false;
        }
        if (this.useHalfPaddingAds != languageUiConfig.useHalfPaddingAds) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languageListConfig, languageUiConfig.languageListConfig)) {
            return false;
        }
        if (this.showDoneButtonTop != languageUiConfig.showDoneButtonTop) {
            return false;
        }
        if (this.showBackButton != languageUiConfig.showBackButton) {
            return false;
        }
        if (this.showInterWhenSaveSettings != languageUiConfig.showInterWhenSaveSettings) {
            return false;
        }
        if (!Intrinsics.areEqual(this.applyLanguageTextConfig, languageUiConfig.applyLanguageTextConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customCollapsibleId, languageUiConfig.customCollapsibleId)) {
            return false;
        }
        if (this.showInterWhenBackSettings != languageUiConfig.showInterWhenBackSettings) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customBackButtonRes, languageUiConfig.customBackButtonRes)) {
            return false;
        }
        if (this.trackingClickItems != languageUiConfig.trackingClickItems) {
            return false;
        }
        if (!Intrinsics.areEqual(this.doneButtonTrackingName, languageUiConfig.doneButtonTrackingName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.innerItemPadding, languageUiConfig.innerItemPadding)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.doneButtonInnerPadding, languageUiConfig.doneButtonInnerPadding)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.doneButtonRadius, languageUiConfig.doneButtonRadius)) {
            return false;
        }
        return Intrinsics.areEqual((Object) null, (Object) null);
    }

    /**
     * Folds the same fields as equals with the 31-multiplier pattern, with each null adding 0, so
     * equal instances hash alike. A field added to equals must be added here in the same position.
     */
    public int hashCode() {
        // languageItems is hashed without a null guard, so a null list makes this throw.
        int hashCode = this.languageItems.hashCode() * 31;
        Intent intent = this.targetIntent;
        int hashCode2 = (((((((((hashCode + (intent == null ? 0 : intent.hashCode())) * 31) + Boolean.hashCode(this.isStartLanguage)) * 31) + (this.itemConfig == null ? 0 : this.itemConfig.hashCode())) * 31) + (this.buttonConfig == null ? 0 : this.buttonConfig.hashCode())) * 31) + (this.titleConfig == null ? 0 : this.titleConfig.hashCode())) * 31;
        // customCollapsibleId and doneButtonTrackingName are dereferenced directly, while the
        // other object fields are null-guarded.
        return (((((((((((((((((((((((((((((((((((((hashCode2 + Integer.hashCode(this.onePadding)) * 31) + Float.hashCode(this.oneRadius)) * 31) + (this.backgroundColorRes == null ? 0 : this.backgroundColorRes.hashCode())) * 31) + (this.title == null ? 0 : this.title.hashCode())) * 31) + (this.buttonText != null ? this.buttonText.hashCode() : 0)) * 31) + Boolean.hashCode(this.useHalfPaddingAds)) * 31) + (this.languageListConfig == null ? 0 : this.languageListConfig.hashCode())) * 31) + Boolean.hashCode(this.showDoneButtonTop)) * 31) + Boolean.hashCode(this.showBackButton)) * 31) + Boolean.hashCode(this.showInterWhenSaveSettings)) * 31) + (this.applyLanguageTextConfig == null ? 0 : this.applyLanguageTextConfig.hashCode())) * 31) + this.customCollapsibleId.hashCode()) * 31) + Boolean.hashCode(this.showInterWhenBackSettings)) * 31) + (this.customBackButtonRes == null ? 0 : this.customBackButtonRes.hashCode())) * 31) + Boolean.hashCode(this.trackingClickItems)) * 31) + this.doneButtonTrackingName.hashCode()) * 31) + (this.innerItemPadding == null ? 0 : this.innerItemPadding.hashCode())) * 31) + (this.doneButtonInnerPadding == null ? 0 : this.doneButtonInnerPadding.hashCode())) * 31) + (this.doneButtonRadius != null ? this.doneButtonRadius.hashCode() : 0)) * 31;
    }

    @NonNull
    public String toString() {
        // Lists every stored field by name in declaration order. languageListCardConfig is printed
        // as the literal null.
        return "LanguageUiConfig(languageItems=" + this.languageItems + ", targetIntent=" + this.targetIntent + ", isStartLanguage=" + this.isStartLanguage + ", itemConfig=" + this.itemConfig + ", buttonConfig=" + this.buttonConfig + ", titleConfig=" + this.titleConfig + ", onePadding=" + this.onePadding + ", oneRadius=" + this.oneRadius + ", backgroundColorRes=" + this.backgroundColorRes + ", title=" + this.title + ", buttonText=" + this.buttonText + ", useHalfPaddingAds=" + this.useHalfPaddingAds + ", languageListConfig=" + this.languageListConfig + ", showDoneButtonTop=" + this.showDoneButtonTop + ", showBackButton=" + this.showBackButton + ", showInterWhenSaveSettings=" + this.showInterWhenSaveSettings + ", applyLanguageTextConfig=" + this.applyLanguageTextConfig + ", customCollapsibleId=" + this.customCollapsibleId + ", showInterWhenBackSettings=" + this.showInterWhenBackSettings + ", customBackButtonRes=" + this.customBackButtonRes + ", trackingClickItems=" + this.trackingClickItems + ", doneButtonTrackingName=" + this.doneButtonTrackingName + ", innerItemPadding=" + this.innerItemPadding + ", doneButtonInnerPadding=" + this.doneButtonInnerPadding + ", doneButtonRadius=" + this.doneButtonRadius + ", languageListCardConfig=" + ((Object) null) + ")";
    }


}
