/*
 * Immutable record pairing a layout id with margin settings; AdStyle carries a list of these as
 * sections. Four constructors take growing prefixes of the five fields and fill the rest with
 * ratio 1f, minMargin -1 and insetsDirections 0.
 */
package ads.style;

import androidx.annotation.NonNull;

public class NativeMarginData {
    public final int layoutId;
    public final int marginDirections;
    public final float ratio;
    public final int minMargin;
    public final int insetsDirections;

    /**
     * The three- and four-argument forms reuse these defaults for the fields they omit, so new
     * NativeMarginData(id, dirs) matches new NativeMarginData(id, dirs, 1f, -1, 0) field by field.
     */
    public NativeMarginData(int layoutId, int marginDirections) {
        this.layoutId = layoutId;
        this.marginDirections = marginDirections;
        this.ratio = 1f;
        this.minMargin = -1;
        this.insetsDirections = 0;
    }

    public NativeMarginData(int layoutId, int marginDirections, float ratio) {
        this.layoutId = layoutId;
        this.marginDirections = marginDirections;
        this.ratio = ratio;
        this.minMargin = -1;
        this.insetsDirections = 0;
    }

    public NativeMarginData(int layoutId, int marginDirections, float ratio, int minMargin) {
        this.layoutId = layoutId;
        this.marginDirections = marginDirections;
        this.ratio = ratio;
        this.minMargin = minMargin;
        this.insetsDirections = 0;
    }

    public NativeMarginData(int layoutId, int marginDirections, float ratio, int minMargin, int insetsDirections) {
        this.layoutId = layoutId;
        this.marginDirections = marginDirections;
        this.ratio = ratio;
        this.minMargin = minMargin;
        this.insetsDirections = insetsDirections;
    }

    /**
     * Names all five fields in declaration order, for example NativeMarginData{layoutId=1,
     * marginDirections=3, ratio=1.0, minMargin=-1, insetsDirections=0}.
     */
    @Override
    @NonNull
    public String toString() {
        return "NativeMarginData{" +
                "layoutId=" + layoutId +
                ", marginDirections=" + marginDirections +
                ", ratio=" + ratio +
                ", minMargin=" + minMargin +
                ", insetsDirections=" + insetsDirections +
                '}';
    }
}
