package ads.factory;

import android.app.Activity;

import ads.screen.AdsLoadCallback;

/**
 * Gathers the user's consent before ads are requested: loadAd updates the consent information and
 * shows the consent form when one is required, then calls back.
 */
public interface InterstitialFactory {
    boolean canRequestAds();

    void loadAd(Activity activity, AdsLoadCallback callback);

    default void attach(Activity activity, AdsLoadCallback callback) {
        loadAd(activity, callback);
    }
}
