/*
 * Holds two int values for the tab indicator, with value-based equals, hashCode and a readable
 * toString. The no-argument and mask constructors both default either value to 0, and the
 * two-argument constructor sets both directly.
 */
package app.language.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class TabIndicatorUiConfig {
    private final int selectTabLayoutBackground;
    private final int tabBackground;

    /**
     * Passes mask 3, which sets both default bits, so the result is (0, 0).
     */
    public TabIndicatorUiConfig() {
        this(0, 0, 3, (DefaultConstructorMarker) null);
    }

    /**
     * The arguments come in the order tabBackground then selectTabLayoutBackground, even though
     * the fields are declared the other way round.
     */
    public TabIndicatorUiConfig(int tabBackground, int selectTabLayoutBackground) {
        this.tabBackground = tabBackground;
        this.selectTabLayoutBackground = selectTabLayoutBackground;
    }

    public TabIndicatorUiConfig(int tabBackground, int selectTabLayoutBackground, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 resets tabBackground to 0 and bit 2 resets selectTabLayoutBackground to 0. For
        // example, mask 2 with (7, 9) gives (7, 0).
        this((mask & 1) != 0 ? 0 : tabBackground, (mask & 2) != 0 ? 0 : selectTabLayoutBackground);
    }

    public final int getSelectTabLayoutBackground() {
        return this.selectTabLayoutBackground;
    }

    public final int getTabBackground() {
        return this.tabBackground;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabIndicatorUiConfig)) {
            return false;
        }
        TabIndicatorUiConfig tabIndicatorUiConfig = (TabIndicatorUiConfig) obj;
        if (this.tabBackground != tabIndicatorUiConfig.tabBackground) {
            return false;
        }
        return this.selectTabLayoutBackground == tabIndicatorUiConfig.selectTabLayoutBackground;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so (1, 2) hashes to 1 * 31 + 2 = 33.
        return (Integer.hashCode(this.tabBackground) * 31) + Integer.hashCode(this.selectTabLayoutBackground);
    }

    @NotNull
    @Override
    public String toString() {
        return "TabIndicatorUiConfig(tabBackground=" + this.tabBackground + ", selectTabLayoutBackground=" + this.selectTabLayoutBackground + ")";
    }
}
