package app.res;

import com.alretra.lockscreen.R;

/**
 * Drawables of a language row when its config gives none, and the icons of the apply overlay.
 */
public final class DrawableRes {
    public static final int bgItemNormal = R.drawable.language_bg_item_normal;
    public static final int bgItemSelected = R.drawable.language_bg_item_selected;
    public static final int icChecked = R.drawable.language_ic_checked;
    public static final int icUnchecked = R.drawable.language_ic_unchecked;
    public static final int icLoading = R.drawable.language_ic_loading;
    public static final int icDone = R.drawable.language_ic_done;

    private DrawableRes() {
    }
}
