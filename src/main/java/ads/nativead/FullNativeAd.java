package ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.screen.AdAvailability;
import ads.screen.AdStateListener;
import ads.screen.AdsLoadCallback;
import ads.screen.LoadTogetherHelper;

/**
 * The native ad shown full screen over an activity (alone, or in place of or after an
 * interstitial). Its show listener hears whether the ad was shown.
 */
public interface FullNativeAd extends AdAvailability, LoadTogetherHelper.Loader {
    void setup(Context context, String adId, String configKey);

    void setScreen(String screen);

    @Override
    void load(AdsLoadCallback onLoadDone);

    boolean isShowing();

    void showAd(Activity activity, AdStateListener onAdsClose, boolean reloadAfterClose, boolean showWithCusLayout);

    void destroyAd(Activity activity, ViewGroup appContainer);

    void addEdgeToEdgeActivity(Activity activity);

    NativeAd getNativeAd();

    long getLastImpressionTime();

    void clear();

    default void init(Context context, String adId, String configKey) {
        setup(context, adId, configKey);
    }

    default void setScreenName(String screen) {
        setScreen(screen);
    }

    // The start screens' names for the same registration: the activity draws edge to edge.
    default void bindTo(Activity activity) {
        addEdgeToEdgeActivity(activity);
    }

    default void register(Activity activity) {
        addEdgeToEdgeActivity(activity);
    }

    /** The ad keeps no action of its own, so the action runs at once and no caller waits on it. */
    default void setAction(AdsLoadCallback action) {
        action.onComplete();
    }

    default void showAd(Activity activity, AdStateListener onAdsClose, boolean reloadAfterClose) {
        showAd(activity, onAdsClose, reloadAfterClose, false);
    }

    default void showAdForced(Activity activity, AdStateListener onAdsClose, boolean reloadAfterClose, boolean forced) {
        showAd(activity, onAdsClose, reloadAfterClose, false);
    }

    default long getLastShowTime() {
        return getLastImpressionTime();
    }

    default NativeAd getCachedAd() {
        return getNativeAd();
    }

    default void clearCachedAd() {
        clear();
    }

    default void preload(AdsLoadCallback onLoadDone) {
        load(onLoadDone);
    }

    @Override
    default boolean isAdAvailable() {
        return getNativeAd() != null;
    }
}
