/*
 * Through the AdProvider defaults, showNativeAd and showAds also end in applyNativeAd here, so
 * those paths hide the frame without calling any callback. Setup and reload do nothing.
 */
package ads.style;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Collections;
import java.util.List;

import ads.screen.AdsLoadCallback;

/**
 * The in-screen native ads while ads are off: the frame is hidden and the callbacks complete.
 */
public class DefaultAdProvider implements AdProvider {
    @Override
    public void setupAdConfig(Context context, String id, String configIdKey) {
    }

    @Override
    public List<String> getNativeIds() {
        // An empty, immutable list, so callers find no native ids and cannot add to it.
        return Collections.emptyList();
    }

    @Override
    public void applyNativeAd(ViewModelStoreOwner storeOwner, LifecycleOwner lifecycleOwner, FrameLayout frameLayout,
                              AdStyle config, AdsLoadCallback adsCallback, AdsLoadCallback completeCallback) {
        // GONE rather than INVISIBLE, so the slot takes no layout space.
        frameLayout.setVisibility(View.GONE);
        // Only completeCallback is called, since no ad ever loads for adsCallback. The null check
        // is needed because the show defaults pass null.
        if (completeCallback != null) completeCallback.onComplete();
    }

    /**
     * Nothing to reload while ads are off.
     */
    @Override
    public void displayNativeAd(ViewModelStoreOwner storeOwner, Context applicationContext, AdStyle config, String screen) {
    }
}
