// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the callback of
// a full-screen ad's show (every callback defaults to nothing).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
