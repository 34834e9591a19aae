// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: a rewarded ad.
// load() completes on the main looper as AdRequest.deliver() says; a show grants one "reward" before
// the dismissal.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.TestFullScreenAd;

public abstract class RewardedAd extends TestFullScreenAd {
    RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        request.deliver(adUnitId,
                info -> callback.onAdLoaded(new RewardedAd(adUnitId, info) {
                }),
                callback::onAdFailedToLoad);
    }

    public RewardItem getRewardItem() {
        return new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "reward";
            }
        };
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showAd(activity, () -> listener.onUserEarnedReward(getRewardItem()));
    }
}
