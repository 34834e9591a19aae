/*
 * Implements FullNativeAd with no ad: setup, screen and activity calls are ignored, load completes
 * at once, and a show reports at once that nothing was shown.
 */
package ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.screen.AdStateListener;
import ads.screen.AdsLoadCallback;

/**
 * The full-screen native ad while ads are off or none is registered: it never shows.
 */
public class DefaultFullNativeAd implements FullNativeAd {
    @Override
    public void setup(Context context, String adId, String configKey) {
    }

    @Override
    public void setScreen(String screen) {
    }

    @Override
    public void load(AdsLoadCallback onLoadDone) {
        onLoadDone.onComplete();
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void showAd(Activity activity, AdStateListener onAdsClose, boolean reloadAfterClose, boolean showWithCusLayout) {
        // Called synchronously, so the caller continues inside showAd; the reload and layout flags
        // are ignored.
        onAdsClose.onAdStateChanged(false);
    }

    @Override
    public void destroyAd(Activity activity, ViewGroup appContainer) {
    }

    @Override
    public void addEdgeToEdgeActivity(Activity activity) {
    }

    @Override
    public NativeAd getNativeAd() {
        // Null makes the inherited isAdAvailable false and getCachedAd null.
        return null;
    }

    @Override
    public long getLastImpressionTime() {
        // Zero, which getLastShowTime also returns, means no impression has happened.
        return 0L;
    }

    @Override
    public void clear() {
    }
}
