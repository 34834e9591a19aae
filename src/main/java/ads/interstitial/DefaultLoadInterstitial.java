/*
 * Implements AdsManager with no ad behind it: setup calls are ignored, and the availability and
 * native-full checks answer false.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import ads.screen.AdsLoadCallback;

/**
 * The interstitial manager while ads are off or none is registered: nothing loads or shows, and
 * every callback completes at once.
 */
public class DefaultLoadInterstitial implements AdsManager {
    @Override
    public void init(Context context, String adUnitId, String placement) {
    }

    @Override
    public void setScreenName(String placement) {
    }

    @Override
    public void resetOneTimeDisable() {
    }

    @Override
    public void loadInterIfAllowed(AdsLoadCallback callback) {
        // The null check is needed because AdsManager's no-argument load passes null.
        if (callback != null) callback.onComplete();
    }

    @Override
    public void forceLoadInter(AdsLoadCallback callback) {
        if (callback != null) callback.onComplete();
    }

    @Override
    public boolean isNativeFullAllowed() {
        // Through AdsManager's defaults, this also makes isEnabled and shouldLoadNativeFull false.
        return false;
    }

    @Override
    public void showInter(Activity activity, String placement, AdsLoadCallback callback) {
        // Show callbacks are called without a check, so callers of both show methods must pass
        // one.
        callback.onComplete();
    }

    @Override
    public void forceShowInter(Activity activity, boolean isForced, AdsLoadCallback callback) {
        callback.onComplete();
    }

    @Override
    public void loadConfigAsync() {
    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }
}
