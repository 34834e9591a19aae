/*
 * Adapts an interstitial ad from the Google Mobile Ads SDK to the FullScreenAd contract. Each
 * method delegates to the wrapped ad, and turns into a no-op, a null response or an empty unit id
 * when no ad was given. Showing requests immersive mode on VANILLA_ICE_CREAM and newer.
 */
package app.ads;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdWrapper implements FullScreenAd{

    private InterstitialAd ad;
    public InterstitialAdWrapper(InterstitialAd ad) {
        this.ad = ad;
    }

    @NonNull
    @Override
    public String getAdType() {
        return "interstitial";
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ad.setImmersiveMode(true);
            }
            ad.show(activity);
        }
    }

    @Override
    public long getShowDelay() {
        return 800;
    }

    @Override
    public boolean isLoaded() {
        // True whenever a non-null ad was wrapped, even after that ad has been shown.
        return ad != null;
    }

    @Override
    public String getAdUnitId() {
        if (ad != null)
            return ad.getAdUnitId();
        return "";
    }
}
