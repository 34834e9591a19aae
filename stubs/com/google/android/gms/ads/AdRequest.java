// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: an ad request.
// Every load of this stand-in (AdView, AdLoader, InterstitialAd, AppOpenAd, RewardedAd) goes through
// deliver(): it completes on the main looper, with a plain test ad named after its ad unit, or, while
// a test has set the static switch AdRequest.failLoads, with a LoadAdError (code 3, "No fill.").
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    /** Test switch: while true, every load fails with ERROR_CODE_NO_FILL. */
    public static volatile boolean failLoads;

    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Completes a load of the given ad unit on the main looper: onLoaded gets the response info of a
     * test ad named after the unit, or onFailed a no-fill error while failLoads is set.
     */
    public void deliver(String adUnitId, Consumer<ResponseInfo> onLoaded, Consumer<LoadAdError> onFailed) {
        boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                onFailed.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", null));
            } else {
                onLoaded.accept(ResponseInfo.forTestAd(adUnitId));
            }
        });
    }

    public static class Builder {
        /** The stand-in serves the same test ad with or without extras: nothing keeps them. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
