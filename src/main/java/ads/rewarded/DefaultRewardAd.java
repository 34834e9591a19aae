package ads.rewarded;

import android.app.Activity;

/**
 * The resume ad while ads are off or no resume unit is set: it never shows.
 */
public class DefaultRewardAd implements RewardAd {
    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onMoveToForeground() {
    }

    @Override
    public void skipNextResume() {
    }

    @Override
    public void setLayoutId(int layoutId) {
    }
}
