package app.res.ids;

/**
 * Drawable resource ID.
 */
public final class DrawableIds {
    /**
     * Raw resource ID; it must match this app's packaged resources.
     */
    public static final int drawableId = 2131231604;
}
