/*
 * Declares the in-app interstitial's operations and routes the generic names onto them. Both load
 * forms call loadInterIfAllowed, isEnabled and shouldLoadNativeFull both answer
 * isNativeFullAllowed, and reset and preload both only call resetOneTimeDisable, so preload loads
 * nothing.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import ads.screen.AdAvailability;
import ads.screen.AdsLoadCallback;
import ads.screen.LoadTogetherHelper;

/**
 * An interstitial manager with a skip counter and the native full-screen ad options (the in-app and
 * start-page interstitials).
 */
public interface AdsManager extends AdAvailability, LoadTogetherHelper.Loader {
    void init(Context context, String adUnitId, String placement);

    void setScreenName(String placement);

    void resetOneTimeDisable();

    void loadInterIfAllowed(AdsLoadCallback callback);

    void forceLoadInter(AdsLoadCallback callback);

    boolean isNativeFullAllowed();

    /**
     * Only showInter takes the placement; forceShowInter takes the isForced flag instead.
     */
    void showInter(Activity activity, String placement, AdsLoadCallback callback);

    void forceShowInter(Activity activity, boolean isForced, AdsLoadCallback callback);

    void loadConfigAsync();

    @Override
    default void load(AdsLoadCallback callback) {
        loadInterIfAllowed(callback);
    }

    default void load() {
        // The callback is null here, so every implementation of loadInterIfAllowed must accept
        // null.
        loadInterIfAllowed(null);
    }

    default boolean isEnabled() {
        return isNativeFullAllowed();
    }

    default boolean shouldLoadNativeFull() {
        return isNativeFullAllowed();
    }

    default void reset() {
        resetOneTimeDisable();
    }

    default void preload() {
        resetOneTimeDisable();
    }
}
