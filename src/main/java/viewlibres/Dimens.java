package viewlibres;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class Dimens {
    public static final int navItemDrawableSize = R.dimen.nav_item_drawable_size;
    public static final int navItemPaddingTop = R.dimen.nav_item_padding_top;
    public static final int navItemTextSize = R.dimen.nav_item_text_size;
    public static final int indicatorDotSize = R.dimen.indicator_dot_size;
    public static final int indicatorDotSpacing = R.dimen.indicator_dot_spacing;

    private Dimens() {
    }
}
