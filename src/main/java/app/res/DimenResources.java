package app.res;

import com.alretra.lockscreen.R;

/**
 * Dimension ids of the language and start page screens: the default padding and radius that the
 * configs fall back to when theirs is -1, and the default spacing inside a language row.
 */
public final class DimenResources {
    public static final int onePaddingRes = R.dimen.language_one_padding;
    public static final int oneRadiusRes = R.dimen.language_one_radius;
    public static final int ONE_RADIUS = R.dimen.language_one_radius;
    public static final int itemSpacing = R.dimen.language_item_spacing;

    private DimenResources() {
    }
}
