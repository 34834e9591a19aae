/*
 * Groups attribute resource IDs into three int arrays and defines two sets of index constants as
 * plain values. No code here reads them, so array order and lengths are the only contract.
 */
package app.res.ids;

/**
 * Attribute resource arrays and index constants.
 */
public final class AttrIds {
    /**
     * Both index sets restart at zero, so indexA0 equals indexB0. The value alone does not say
     * which array it is meant for.
     */
    public static final int indexA0 = 0;
    public static final int indexA1 = 1;
    public static final int indexA2 = 2;
    public static final int indexA3 = 3;
    public static final int indexB0 = 0;
    public static final int indexB1 = 1;
    public static final int indexB2 = 2;

    /**
     * Twelve entries, so valid positions are 0 to 11. Reordering them changes what any positional
     * lookup returns.
     */
    public static final int[] colorAttrs = new int[]{
            2130969669,
            2130969670,
            2130969672,
            2130969673,
            2130969676,
            2130969677,
            2130969678,
            2130969679,
            2130969680,
            2130969681,
            2130969682,
            2130969683
    };
    public static final int[] sizeAttrs = new int[]{
            2130969668,
            2130969671,
            2130969674,
            2130969675
    };
    public static final int[] shapeAttrs = new int[]{
            2130969017,
            2130969940,
            2130969941
    };
}
