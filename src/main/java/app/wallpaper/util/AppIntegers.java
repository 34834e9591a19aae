package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class AppIntegers {
    public static final int DEFAULT_WIDTH = R.integer.dialog_width_percentage;

    private AppIntegers() {
    }
}
