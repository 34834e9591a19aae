package ads.rewarded;

import android.app.Activity;

import ads.screen.AdsLoadCallback;

/**
 * The splash ad while ads are off or none is registered: every callback completes at once.
 */
public class DefaultRewardedAdLoader implements RewardedAdLoader {
    @Override
    public void setPlacement(String placement) {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void load(AdsLoadCallback callback) {
        callback.onComplete();
    }

    @Override
    public void show(Activity activity, AdsLoadCallback callback) {
        callback.onComplete();
    }
}
