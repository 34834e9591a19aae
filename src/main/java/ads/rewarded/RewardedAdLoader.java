package ads.rewarded;

import android.app.Activity;
import android.content.Context;

import ads.screen.AdsLoadCallback;
import ads.screen.LoadTogetherHelper;

/**
 * A splash full-screen ad (app open, or app open or interstitial). Each pair of methods is one
 * step under two names; an implementation gives one of each pair.
 */
public interface RewardedAdLoader extends LoadTogetherHelper.Loader {
    void setPlacement(String placement);

    default void init(Context context, String adUnitId, String placement) {
    }

    default boolean isShowing() {
        return isAdShowing();
    }

    default boolean isAdShowing() {
        return isShowing();
    }

    @Override
    default void load(AdsLoadCallback callback) {
        loadAd(callback);
    }

    default void loadAd(AdsLoadCallback callback) {
        load(callback);
    }

    default void show(Activity activity, AdsLoadCallback callback) {
        showAd(activity, callback);
    }

    default void showAd(Activity activity, AdsLoadCallback callback) {
        show(activity, callback);
    }

    default void setScreen(String screen) {
        setPlacement(screen);
    }

    default void showWithCallback(Activity activity, AdsLoadCallback callback) {
        show(activity, callback);
    }
}
