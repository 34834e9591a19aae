/*
 * Holds one numeric view identifier as a compile-time constant.
 */
package app.ids;

public final class ViewIds {
    public static final int viewId = 2131363218;
}
