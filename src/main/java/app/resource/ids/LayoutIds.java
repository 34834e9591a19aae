/*
 * Exposes one layout resource id as a static int constant.
 */
package app.resource.ids;

public final class LayoutIds {
    public static final int layoutId;
    static {
        layoutId = 2131362504;
    }
}
