package res;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class BoolIds {
    public static final int is_tablet = R.bool.is_tablet;
    public static final int isTablet = R.bool.is_tablet;

    private BoolIds() {
    }
}
