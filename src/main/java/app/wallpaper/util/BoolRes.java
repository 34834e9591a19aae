package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class BoolRes {
    public static final int tablet = R.bool.is_tablet;

    private BoolRes() {
    }
}
