/*
 * Exposes one view resource id as a static int constant.
 */
package app.viewmodel.init;

public final class ViewIds {
    public static final int viewId;
    static {
        viewId = 2131363221;
    }
}
