package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class ClockFontDefaults {
    public static final int DEFAULT_FONT = R.font.inter_regular;

    private ClockFontDefaults() {
    }
}
