package ads.nativebanner;

import com.google.android.gms.ads.LoadAdError;

import app.config.DebugLog;

/**
 * The application's listener of the in-app full-screen native ad: it writes each step of the ad to
 * the debug log.
 */
public class NativeFullScreenListener implements AdLoadListener {
    private static final String TAG = "NativeFullScreenAd";

    @Override
    public void onNativeAdLoaded() {
        DebugLog.log(TAG, "native full loaded");
    }

    @Override
    public void onAdLoaded() {
        DebugLog.log(TAG, "native full show done");
    }

    @Override
    public void onAdClicked() {
        DebugLog.log(TAG, "native full clicked");
    }

    @Override
    public void onAdClosed() {
        DebugLog.log(TAG, "native full closed");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        DebugLog.log(TAG, "native full failed to load: " + loadAdError.getMessage());
    }

    @Override
    public void onAdImpression() {
        DebugLog.log(TAG, "native full impression");
    }
}
