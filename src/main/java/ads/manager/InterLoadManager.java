package ads.manager;

import android.app.Activity;

import ads.interstitial.AdsManager;
import ads.screen.AdsLoadCallback;
import app.config.AdManager;

/**
 * What screens ask of the interstitials registered in AdManager: the splash interstitial, and the
 * in-app one, which follows the screen the user is on.
 */
public class InterLoadManager {
    private static final AdsLoadCallback NONE = () -> {
    };

    public void loadSplashInter(AdsLoadCallback callback) {
        AdManager.getInstance().getDefaultShowInter().loadInterIfReady(callback != null ? callback : NONE);
    }

    public void loadInter(AdsLoadCallback callback) {
        AdManager.getInstance().getDefaultLoadInter().loadInterIfAllowed(callback);
    }

    public void onScreenResumed(String screen) {
        AdManager.getInstance().getDefaultLoadInter().setScreenName(screen);
    }

    /** Forced shows skip the skip counter. */
    public void showInter(Activity activity, String screen, String placement, boolean force, AdsLoadCallback callback) {
        AdsManager inter = AdManager.getInstance().getDefaultLoadInter();
        inter.setScreenName(screen);
        if (force) {
            inter.forceShowInter(activity, true, callback);
        } else {
            inter.showInter(activity, placement, callback);
        }
    }
}
