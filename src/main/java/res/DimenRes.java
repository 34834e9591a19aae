package res;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class DimenRes {
    public static final int nativeLargeHeight = R.dimen.native_large_height;
    public static final int nativeIconMinHeight = R.dimen.native_icon_min_height;

    private DimenRes() {
    }
}
