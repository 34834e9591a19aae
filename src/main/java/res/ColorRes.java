package res;

import com.alretra.lockscreen.R;

/**
 * The colours of the ad covers.
 */
public final class ColorRes {
    public static final int BACKGROUND = R.color.ad_background;
}
