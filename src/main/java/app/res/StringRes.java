package app.res;

import com.alretra.lockscreen.R;

/**
 * Texts of the language screen: the apply overlay's two states and the hint when done is pressed
 * with no language chosen.
 */
public final class StringRes {
    public static final int loadingTitle = R.string.language_loading_title;
    public static final int doneTitle = R.string.language_done_title;
    public static final int selectLanguage = R.string.language_select_warning;

    private StringRes() {
    }
}
