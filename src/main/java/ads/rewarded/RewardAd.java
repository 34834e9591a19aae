package ads.rewarded;

import android.app.Activity;

/**
 * The resume ad: it follows the started activities and shows an ad when the app comes back to the
 * foreground, unless a leave of the app was announced (skipNextResume).
 */
public interface RewardAd {
    boolean isShowing();

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onMoveToForeground();

    /** The next return to the foreground shows no ad (the user left through the app or an ad). */
    void skipNextResume();

    void setLayoutId(int layoutId);

    default void preload() {
        onMoveToForeground();
    }

    default void setLayoutRes(int layoutId) {
        setLayoutId(layoutId);
    }

    default void showAd() {
        skipNextResume();
    }

    default void recordClick() {
        skipNextResume();
    }

    default void onAdClicked() {
        skipNextResume();
    }

    default void getStartInter() {
        skipNextResume();
    }

    default void startInter() {
        skipNextResume();
    }

    default void skipNextShow() {
        skipNextResume();
    }

    default void skipNextResumeAd() {
        skipNextResume();
    }

    default void update() {
        skipNextResume();
    }
}
