package ads.factory;

import android.app.Activity;

import ads.screen.AdsLoadCallback;

/**
 * The consent step while ads are off: no form, and no ad requests.
 */
public class DefaultInterstitialFactory implements InterstitialFactory {
    @Override
    public boolean canRequestAds() {
        return false;
    }

    @Override
    public void loadAd(Activity activity, AdsLoadCallback callback) {
        callback.onComplete();
    }
}
