package wallpaperres;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class Drawables {
    public static final int indicatorDot = R.drawable.indicator_dot;
    public static final int indicatorDotSelected = R.drawable.indicator_dot_selected;

    private Drawables() {
    }
}
