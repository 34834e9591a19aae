/*
 * Describes how a selectable element looks in its normal and selected states, plus an optional
 * divider color and icon size. A normal ButtonUiConfig is required. A missing selected config
 * falls back to the normal one through getSelectedOrNormalConfig and resolveSelectedConfig.
 * Instances come from the constructor, from a mask constructor that defaults the optional fields,
 * or from copy and copy$default, and they compare by value.
 */
package app.language.config;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * normalConfig dùng cho trạng thái bình thường,
 * selectedConfig dùng cho trạng thái chọn.
 */
public final class SelectableUiConfig {
    /**
     * Required. The constructor and copy both throw if it is null, and hashCode dereferences it
     * directly.
     */
    private final ButtonUiConfig normalConfig;
    /**
     * Optional. When it is null, the selected state reuses normalConfig.
     */
    private final ButtonUiConfig selectedConfig;
    private final boolean showDivider;
    /**
     * Optional color resource id for the divider, null when unset.
     */
    private final Integer dividerColorRes;
    /**
     * Optional icon size, also returned by getIconSize, null when unset.
     */
    private final Integer extraIconSize;

    public SelectableUiConfig(
            @NonNull ButtonUiConfig normalConfig,
            ButtonUiConfig selectedConfig,
            boolean showDivider,
            Integer dividerColorRes,
            Integer extraIconSize
    ) {
        Intrinsics.checkNotNullParameter(normalConfig, "normalConfig");
        this.normalConfig = normalConfig;
        this.selectedConfig = selectedConfig;
        this.showDivider = showDivider;
        this.dividerColorRes = dividerColorRes;
        this.extraIconSize = extraIconSize;
    }

    /**
     * Bits 2, 4, 8 and 16 default selectedConfig to null, showDivider to false and the two Integer
     * fields to null. normalConfig has no default and is still null-checked by the delegated
     * constructor.
     */
    public SelectableUiConfig(ButtonUiConfig normalConfig, ButtonUiConfig selectedConfig, boolean showDivider, Integer dividerColorRes, Integer extraIconSize, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(normalConfig, (mask & 2) != 0 ? null : selectedConfig, (mask & 4) != 0 ? false : showDivider, (mask & 8) != 0 ? null : dividerColorRes, (mask & 16) != 0 ? null : extraIconSize);
    }

    /**
     * Each set bit keeps the source's value for that field, from bit 1 for normalConfig to bit 16
     * for extraIconSize. For example, mask 30 keeps everything except normalConfig, which takes
     * the passed value. The trailing Object is ignored.
     */
    public static SelectableUiConfig copy$default(SelectableUiConfig selectableUiConfig, ButtonUiConfig normalConfig, ButtonUiConfig selectedConfig, boolean showDivider, Integer dividerColorRes, Integer extraIconSize, int mask, Object obj) {
        if ((mask & 1) != 0) {
            normalConfig = selectableUiConfig.normalConfig;
        }
        if ((mask & 2) != 0) {
            selectedConfig = selectableUiConfig.selectedConfig;
        }
        if ((mask & 4) != 0) {
            showDivider = selectableUiConfig.showDivider;
        }
        if ((mask & 8) != 0) {
            dividerColorRes = selectableUiConfig.dividerColorRes;
        }
        if ((mask & 16) != 0) {
            extraIconSize = selectableUiConfig.extraIconSize;
        }
        return selectableUiConfig.copy(normalConfig, selectedConfig, showDivider, dividerColorRes, extraIconSize);
    }

    @NonNull
    public final SelectableUiConfig copy(@NonNull ButtonUiConfig normalConfig, ButtonUiConfig selectedConfig, boolean showDivider, Integer dividerColorRes, Integer extraIconSize) {
        Intrinsics.checkNotNullParameter(normalConfig, "normalConfig");
        return new SelectableUiConfig(normalConfig, selectedConfig, showDivider, dividerColorRes, extraIconSize);
    }

    public final Integer getDividerColorRes() {
        return this.dividerColorRes;
    }

    public final Integer getExtraIconSize() {
        return this.extraIconSize;
    }

    @NonNull
    public final ButtonUiConfig getNormalConfig() {
        return this.normalConfig;
    }

    // Trả về selectedConfig, hoặc normalConfig nếu chưa đặt.
    public final ButtonUiConfig getSelectedOrNormalConfig() {
        ButtonUiConfig buttonUiConfig = this.selectedConfig;
        return buttonUiConfig == null ? this.normalConfig : buttonUiConfig;
    }

    public final ButtonUiConfig getSelectedConfig() {
        return this.selectedConfig;
    }

    public final boolean isShowDivider() {
        return this.showDivider;
    }

    // The names under which the Kotlin screens read the values above.
    public final boolean getShowDivider() {
        return this.showDivider;
    }

    public final Integer getDividerColor() {
        return this.dividerColorRes;
    }

    public final Integer getIconSize() {
        return this.extraIconSize;
    }

    /**
     * Delegates to getSelectedOrNormalConfig, so both names always return the same object.
     */
    public final ButtonUiConfig resolveSelectedConfig() {
        return getSelectedOrNormalConfig();
    }

    /**
     * Compares all five fields in order. Nullable ones go through Intrinsics.areEqual, so two null
     * selected configs are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectableUiConfig)) {
            return false;
        }
        SelectableUiConfig selectableUiConfig = (SelectableUiConfig) obj;
        if (!Intrinsics.areEqual(this.normalConfig, selectableUiConfig.normalConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedConfig, selectableUiConfig.selectedConfig)) {
            return false;
        }
        if (this.showDivider != selectableUiConfig.showDivider) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dividerColorRes, selectableUiConfig.dividerColorRes)) {
            return false;
        }
        return Intrinsics.areEqual(this.extraIconSize, selectableUiConfig.extraIconSize);
    }

    /**
     * Hashes the same five fields as equals, with each null counting as 0, so equal instances hash
     * alike.
     */
    public int hashCode() {
        int hashCode = this.normalConfig.hashCode() * 31;
        ButtonUiConfig buttonUiConfig = this.selectedConfig;
        int hashCode2 = (((((hashCode + (buttonUiConfig == null ? 0 : buttonUiConfig.hashCode())) * 31) + Boolean.hashCode(this.showDivider)) * 31) + (this.dividerColorRes == null ? 0 : this.dividerColorRes.hashCode())) * 31;
        Integer num = this.extraIconSize;
        return hashCode2 + (num != null ? num.hashCode() : 0);
    }

    @NonNull
    public String toString() {
        return "SelectableUiConfig(normalConfig=" + this.normalConfig + ", selectedConfig=" + this.selectedConfig + ", showDivider=" + this.showDivider + ", dividerColorRes=" + this.dividerColorRes + ", extraIconSize=" + this.extraIconSize + ")";
    }
}
