// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: an
// interstitial. load() completes on the main looper as AdRequest.deliver() says.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.TestFullScreenAd;

public abstract class InterstitialAd extends TestFullScreenAd {
    InterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        request.deliver(adUnitId,
                info -> callback.onAdLoaded(new InterstitialAd(adUnitId, info) {
                }),
                callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        showAd(activity, null);
    }
}
