package res;

import com.alretra.lockscreen.R;

/**
 * The ad layouts: the resume cover (DEFAULT), the banner slot with its placeholder and the
 * cross-promotion banner.
 */
public final class AdLayouts {
    public static final int DEFAULT = R.layout.dialog_reward_ad_hq;
    public static final int bannerContainer = R.layout.ad_banner_container;
    public static final int crossBanner = R.layout.ad_cross_banner;
}
