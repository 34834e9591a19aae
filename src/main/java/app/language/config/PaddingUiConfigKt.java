/*
 * Builds PaddingUiConfig values. paddingAll(8) gives 8 on every side, and paddingSymmetric(h, v)
 * puts h on left and right and v on top and bottom.
 */
package app.language.config;

public final class PaddingUiConfigKt {
    public static final PaddingUiConfig paddingAll(int all) {
        return paddingSymmetric(all, all);
    }

    public static final PaddingUiConfig paddingSymmetric(int horizontal, int vertical) {
        return new PaddingUiConfig(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Bit 1 of mask replaces all with 0. The trailing Object is ignored.
     */
    public static PaddingUiConfig paddingAll$default(int all, int mask, Object obj) {
        if ((mask & 1) != 0) {
            all = 0;
        }
        return paddingAll(all);
    }
}
