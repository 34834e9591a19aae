/*
 * Minimal interstitial manager with no skip counter and no native full. It loads when init has
 * run, the load interval has passed and ads are not hidden, then shows through the base flow. Its
 * callback completes whether or not the ad showed.
 */
package ads.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.norravo.common.launcher.ads.common.AdsUtil;

import ads.screen.AdsLoadCallback;

import app.ads.FullScreenAd;

import app.config.AppConfig;


public class SimpleInterManager extends BaseInterManager implements InterLoader {
    public SimpleInterManager() {
        super();
    }

    @Override
    public void loadInterIfReady(@NonNull AdsLoadCallback callback) {
        // Unlike the native manager, this does not check for a held ad; a new non-null result
        // replaces the current one.
        if (context == null || !isLoadIntervalPassed()) {
            callback.onComplete();
            return;
        }
        boolean isHideAds = AppConfig.getInstance().getBoolean("hide_ad_inter_config");
        if (isHideAds) {
            callback.onComplete();
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        isLoadingAd = true;
        adLoader.setPlacement(screenName);
        adLoader.loadAd(loadedAd -> onLoadResult(callback, loadedAd));
    }

    /**
     * A null result clears the loading flag but keeps any earlier ad.
     */
    private void onLoadResult(AdsLoadCallback callback, FullScreenAd result) {
        if (result != null) {
            isLoadingAd = false;
            loadedAd = result;
            callback.onComplete();
        } else {
            isLoadingAd = false;
            callback.onComplete();
        }
    }

    /**
     * Whether the counter resets on dismissal depends on the first-time-after-splash check.
     */
    @Override
    public void showInter(Activity activity, final AdsLoadCallback callback) {
        showInterWhenReady(activity, shown -> finishShow(callback, shown), AdsUtil.shouldShowInterFirstTimeAfterSplash());
    }

    private static void finishShow(AdsLoadCallback callback, boolean shown) {
        callback.onComplete();
    }
}
