package banner;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class BannerDefaults {
    public static final int bannerDivider = R.id.banner_divider;
    public static final int bannerImage = R.id.banner_image;
    public static final int bannerTitle = R.id.banner_title;

    private BannerDefaults() {
    }
}
