/*
 * Adapts the ads SDK's interstitial load callback to two plain consumers so a caller can pass
 * lambdas. A loaded ad goes to onLoaded and a load error goes to onFailed. Neither consumer is
 * checked for null, so both must be given.
 */
package com.norravo.common.launcher.ads.common;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.function.Consumer;

/**
 * An interstitial load callback made of two actions.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final Consumer<InterstitialAd> onLoaded;
    private final Consumer<LoadAdError> onFailed;

    public InterstitialLoadCallback(Consumer<InterstitialAd> onLoaded, Consumer<LoadAdError> onFailed) {
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        onLoaded.accept(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        onFailed.accept(error);
    }
}
