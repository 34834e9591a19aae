package banner;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class BannerDefaultIds {
    public static final int bannerItemLayout = R.layout.item_custom_banner;

    private BannerDefaultIds() {
    }
}
