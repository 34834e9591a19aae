package banner;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class FontResources {
    public static final int bannerFont = R.font.banner_font;

    private FontResources() {
    }
}
