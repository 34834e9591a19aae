package app.common.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class CommonDimenIds {
    public static final int borderWidth = R.dimen.common_border_width;

    private CommonDimenIds() {
    }
}
