package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import ads.screen.AdsLoadCallback;

/**
 * The splash interstitial while ads are off or none is registered: every callback completes at once.
 */
public class DefaultShowInterstitial implements InterLoader {
    @Override
    public void init(Context context, String adUnitId, String placement) {
    }

    @Override
    public void setScreenName(String placement) {
    }

    @Override
    public void loadInterIfReady(AdsLoadCallback callback) {
        if (callback != null) callback.onComplete();
    }

    @Override
    public void showInter(Activity activity, AdsLoadCallback callback) {
        callback.onComplete();
    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }
}
