/*
 * Callers either bind a screen's native ad into a frame with applyNativeAd, or reload it without a
 * view through displayNativeAd. The default methods only route to these two, so an implementation
 * gives just the four abstract methods.
 */
package ads.style;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.List;

import ads.screen.AdsLoadCallback;

/**
 * The in-screen native ads: one per screen (view model store owner), bound into a frame.
 */
public interface AdProvider {
    void setupAdConfig(Context context, String id, String configIdKey);

    List<String> getNativeIds();

    /**
     * adsCallback and completeCallback may both be null, because the show defaults pass null for
     * each, so implementations must check before calling them.
     */
    void applyNativeAd(ViewModelStoreOwner storeOwner, LifecycleOwner lifecycleOwner, FrameLayout frameLayout,
                       AdStyle config, AdsLoadCallback adsCallback, AdsLoadCallback completeCallback);

    /** Loads the screen's ad again without binding a view. */
    void displayNativeAd(ViewModelStoreOwner storeOwner, Context applicationContext, AdStyle config, String screen);

    default void showNativeAd(ViewModelStoreOwner storeOwner, LifecycleOwner lifecycleOwner, FrameLayout frameLayout, AdStyle config) {
        // Binds with no callbacks, so the caller is never told when loading ends.
        applyNativeAd(storeOwner, lifecycleOwner, frameLayout, config, null, null);
    }

    default void showAds(ViewModelStoreOwner storeOwner, LifecycleOwner lifecycleOwner, FrameLayout frameLayout, AdStyle config) {
        // Another name for showNativeAd, ending in the same callback-free bind.
        showNativeAd(storeOwner, lifecycleOwner, frameLayout, config);
    }

    default void reloadNativeAd(ViewModelStoreOwner storeOwner, Context applicationContext, AdStyle config, String screen) {
        // Another name for displayNativeAd.
        displayNativeAd(storeOwner, applicationContext, config, screen);
    }
}
