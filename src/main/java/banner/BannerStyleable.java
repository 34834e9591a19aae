/*
 * Exposes the custom banner's styleable attributes under local names. In line with Android's
 * styleable convention, the array is passed to obtainStyledAttributes, and each int is an index
 * into the TypedArray that this call returns.
 */
package banner;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class BannerStyleable {
    /**
     * This is the array of attribute ids; the five fields below are positions within it, not
     * attribute ids.
     */
    public static final int[] customBanner = R.styleable.customBanner;
    public static final int customBannerItemLayout = R.styleable.customBanner_bannerItemLayout;
    public static final int customBannerImageId = R.styleable.customBanner_bannerImageId;
    public static final int customBannerTitleId = R.styleable.customBanner_bannerTitleId;
    public static final int customBannerDividerId = R.styleable.customBanner_bannerDividerId;
    /**
     * This index reads a boolean attribute, while the four fields before it read a layout or view
     * id.
     */
    public static final int customBannerHideLastDivider = R.styleable.customBanner_bannerHideLastDivider;

    private BannerStyleable() {
    }
}
