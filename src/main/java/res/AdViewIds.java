package res;

import com.alretra.lockscreen.R;

/**
 * The view ids the ad layouts are bound by.
 */
public final class AdViewIds {
    public static final int shimmer = R.id.shimmer;
    public static final int adContainer = R.id.adContainer;
    public static final int icon = R.id.icon;
    public static final int headline = R.id.headline;
    public static final int body = R.id.body;
    public static final int callToAction = R.id.callToAction;
}
