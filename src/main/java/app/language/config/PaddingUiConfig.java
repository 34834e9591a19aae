/*
 * Holds four integer padding values for the left, top, right and bottom edges, with value
 * equality, hashing and a readable toString. The parameterless constructor and the mask
 * constructor set unset sides to 0.
 */
package app.language.config;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaddingUiConfig {
    /**
     * Fields are declared bottom-first, but the constructors, equals, hashCode and toString all
     * use left, top, right, bottom order.
     */
    private final int bottom;
    private final int left;
    private final int right;
    private final int top;

    /**
     * Passes mask 15, which sets all four bits, so every side becomes 0.
     */
    public PaddingUiConfig() {
        this(0, 0, 0, 0, 15, null);
    }

    public PaddingUiConfig(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Bit 1 resets left, 2 resets top, 4 resets right and 8 resets bottom to 0. For example, mask
     * 5 keeps only top and bottom as given.
     */
    public PaddingUiConfig(int left, int top, int right, int bottom, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0 : left, (mask & 2) != 0 ? 0 : top, (mask & 4) != 0 ? 0 : right, (mask & 8) != 0 ? 0 : bottom);
    }

    public final int getBottom() {
        return this.bottom;
    }

    public final int getLeft() {
        return this.left;
    }

    public final int getRight() {
        return this.right;
    }

    public final int getTop() {
        return this.top;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaddingUiConfig)) {
            return false;
        }
        PaddingUiConfig paddingUiConfig = (PaddingUiConfig) obj;
        if (this.left != paddingUiConfig.left) {
            return false;
        }
        if (this.top != paddingUiConfig.top) {
            return false;
        }
        return this.right == paddingUiConfig.right && this.bottom == paddingUiConfig.bottom;
    }

    public int hashCode() {
        return (((((Integer.hashCode(this.left) * 31) + Integer.hashCode(this.top)) * 31) + Integer.hashCode(this.right)) * 31) + Integer.hashCode(this.bottom);
    }

    public String toString() {
        return "PaddingUiConfig(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
