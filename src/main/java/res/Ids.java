package res;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class Ids {
    public static final int card = R.id.card;
    public static final int firstFrame = R.id.firstFrame;
    public static final int grid = R.id.grid;
    public static final int list = R.id.list;
    public static final int secondFrame = R.id.secondFrame;
    public static final int title = R.id.title;
    public static final int titleView = R.id.titleView;

    private Ids() {
    }
}
