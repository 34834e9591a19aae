package app.res;

import com.alretra.lockscreen.R;

/**
 * Colours of a language row when its config gives none.
 */
public final class ColorRes {
    public static final int itemSelectedBackground = R.color.language_item_selected_bg;
    public static final int itemText = R.color.language_item_text;

    private ColorRes() {
    }
}
