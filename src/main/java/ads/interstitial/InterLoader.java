package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import ads.screen.AdAvailability;
import ads.screen.AdsLoadCallback;
import ads.screen.LoadTogetherHelper;

/**
 * A plain interstitial manager (the splash interstitial).
 */
public interface InterLoader extends AdAvailability, LoadTogetherHelper.Loader {
    void init(Context context, String adUnitId, String placement);

    void setScreenName(String placement);

    void loadInterIfReady(AdsLoadCallback callback);

    void showInter(Activity activity, AdsLoadCallback callback);

    @Override
    default void load(AdsLoadCallback callback) {
        loadInterIfReady(callback);
    }

    // The splash names: the screen the ad is shown for, and a show that goes on when it ends.
    default void setScreen(String screen) {
        setScreenName(screen);
    }

    default void showWithCallback(Activity activity, AdsLoadCallback callback) {
        showInter(activity, callback);
    }
}
