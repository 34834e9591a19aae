package theme;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class BlurColors {
    public static final int cellTint = R.color.home_cell_tint;
    public static final int dockTint = R.color.home_dock_tint;

    private BlurColors() {
    }
}
