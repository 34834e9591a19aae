// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: an app open ad.
// load() completes on the main looper as AdRequest.deliver() says.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.TestFullScreenAd;

public abstract class AppOpenAd extends TestFullScreenAd {
    AppOpenAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            AppOpenAdLoadCallback callback) {
        request.deliver(adUnitId,
                info -> callback.onAdLoaded(new AppOpenAd(adUnitId, info) {
                }),
                callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        showAd(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
