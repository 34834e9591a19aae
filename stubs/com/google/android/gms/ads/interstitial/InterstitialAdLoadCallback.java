// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the callback of
// an interstitial load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
