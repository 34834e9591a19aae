package viewlibres;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class Colors {
    public static final int navItemSelected = R.color.nav_item_selected;

    private Colors() {
    }
}
