// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the listener of
// a banner or native ad load (every callback defaults to nothing).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
