/*
 * Exposes one int resource id constant, assigned in a static initializer.
 */
package app.res;

public final class ResourceIds {
    public static final int resId;

    static {
        resId = 2131230881;
    }
}
