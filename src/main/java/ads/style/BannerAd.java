package ads.style;

import android.content.Context;
import android.widget.FrameLayout;

import ads.screen.AdConfigs;
import ads.screen.AdLoadListener;
import ads.screen.AdStateListener;
import ads.screen.AdsLoadCallback;
import ads.screen.LoadTogetherHelper;

/**
 * One cached native ad shared by the frames that show it, each under its own key (the start,
 * language and splash pages).
 */
public interface BannerAd extends LoadTogetherHelper.Loader {
    void initialize(Context context, String id, String idConfigKey);

    void setMaxAgeMillis(long millis);

    void updatePlacement(String screen);

    void applyNative(FrameLayout frameLayout, AdStyle config, String key);

    void removeNative(String key);

    void loadNative(AdStyle nativeConfig, AdStateListener adLoadListener);

    void loadNativeWithReapply(Orientation mediaType, AdChoicePosition adsChoicePosition, AdLoadListener adLoadListener);

    boolean hasNativeAd();

    void destroy();

    default void configure(Context context, long maxAgeMillis, String id, String screen, String idConfigKey) {
        initialize(context, id, idConfigKey);
        setMaxAgeMillis(maxAgeMillis);
        updatePlacement(screen);
    }

    /** Shows the cached ad in the frame (keyed by the frame), loading one when none is cached. */
    default void show(FrameLayout frameLayout, AdStyle config) {
        applyNative(frameLayout, config, String.valueOf(frameLayout.getId()));
        loadNative(config, null);
    }

    default void loadInto(FrameLayout frameLayout, AdStyle config) {
        show(frameLayout, config);
    }

    @Override
    default void load(AdsLoadCallback callback) {
        loadNative(AdConfigs.INSTANCE.getLargeConfig(), loaded -> callback.onComplete());
    }

    default boolean isAvailable() {
        return hasNativeAd();
    }

    // The names under which the start screens use it: a show into a frame, a load with a listener,
    // and whether an ad is there to take the place of the one shown (the second language ad).
    default void showAd(FrameLayout frameLayout, AdStyle config) {
        show(frameLayout, config);
    }

    default void loadAd(AdStyle config, AdStateListener listener) {
        loadNative(config, listener);
    }

    default boolean isEnabled() {
        return isAvailable();
    }

    /**
     * The screen that showed the ad is left, so the ad counts as seen: from now on any ad it holds
     * is stale, and the next show loads a new one.
     */
    default void trackShown() {
        setMaxAgeMillis(0);
    }
}
