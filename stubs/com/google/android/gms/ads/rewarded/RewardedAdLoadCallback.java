// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the callback of
// a rewarded ad load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
