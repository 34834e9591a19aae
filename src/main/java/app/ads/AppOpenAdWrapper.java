/*
 * Adapts an app-open ad from the Google Mobile Ads SDK to the FullScreenAd contract, so managers
 * can handle it like other full-screen formats. Every method forwards to the wrapped ad, and
 * becomes a no-op or returns null or an empty unit id when that ad is null.
 */
package app.ads;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdWrapper implements FullScreenAd {

    private AppOpenAd ad;
    public AppOpenAdWrapper(AppOpenAd ad) {
        this.ad = ad;
    }

    @NonNull
    @Override
    public String getAdType() {
        return "app_open";
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        if (ad != null) {
            ad.setOnPaidEventListener(listener);
        }
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        if (ad != null)
            ad.setFullScreenContentCallback(callback);
    }

    @Override
    public ResponseInfo getResponseInfo() {
        if (ad != null)
            return ad.getResponseInfo();
        return null;
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            // Immersive mode is requested only on VANILLA_ICE_CREAM and newer, just before the ad
            // is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ad.setImmersiveMode(true);
            }
            ad.show(activity);
        }
    }

    @Override
    public boolean isLoaded() {
        // Loaded means only that an ad object was wrapped; no expiry or show state is checked.
        return ad != null;
    }

    @Override
    public String getAdUnitId() {
        if (ad != null)
            return ad.getAdUnitId();
        return "";
    }
}
