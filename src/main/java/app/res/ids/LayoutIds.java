/*
 * Holds three layout resource IDs as named int constants for use elsewhere.
 */
package app.res.ids;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {
    public static final int firstLayoutId = 2131558436;
    public static final int secondLayoutId = 2131558520;
    public static final int thirdLayoutId = 2131558735;
}
