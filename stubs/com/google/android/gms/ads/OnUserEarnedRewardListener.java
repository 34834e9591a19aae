// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the listener
// of a rewarded ad's reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
