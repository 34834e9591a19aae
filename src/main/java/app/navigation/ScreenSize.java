package app.navigation;

import android.content.Context;

/** The screen's size in pixels. */
public final class ScreenSize {
    private ScreenSize() {
    }

    /** 0 without a context. */
    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }
}
