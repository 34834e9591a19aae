/*
 * Adapts the app open ad load callback to two Consumers, forwarding the loaded ad or the load
 * error to whichever one matches.
 */
package com.norravo.common.launcher.ads.common;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.function.Consumer;

/**
 * An app open load callback made of two actions.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private final Consumer<AppOpenAd> onLoaded;
    private final Consumer<LoadAdError> onFailed;

    /**
     * Neither action is checked for null, so a null action throws only when its event fires.
     */
    public AppOpenLoadCallback(Consumer<AppOpenAd> onLoaded, Consumer<LoadAdError> onFailed) {
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        onLoaded.accept(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        onFailed.accept(error);
    }
}
