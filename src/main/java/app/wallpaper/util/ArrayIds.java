package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class ArrayIds {
    public static final int pickerColors = R.array.picker_colors;

    private ArrayIds() {
    }
}
