package ads.style;

import android.content.Context;
import android.widget.FrameLayout;

import ads.screen.AdLoadListener;
import ads.screen.AdStateListener;

/**
 * The cached native ad while ads are off or none is registered under the id: it holds no ad, and a
 * load reports none.
 */
public class DefaultBannerAd implements BannerAd {
    @Override
    public void initialize(Context context, String id, String idConfigKey) {
    }

    @Override
    public void setMaxAgeMillis(long millis) {
    }

    @Override
    public void updatePlacement(String screen) {
    }

    @Override
    public void applyNative(FrameLayout frameLayout, AdStyle config, String key) {
    }

    @Override
    public void removeNative(String key) {
    }

    @Override
    public void loadNative(AdStyle nativeConfig, AdStateListener adLoadListener) {
        if (adLoadListener != null) adLoadListener.onAdStateChanged(false);
    }

    @Override
    public void loadNativeWithReapply(Orientation mediaType, AdChoicePosition adsChoicePosition, AdLoadListener adLoadListener) {
        if (adLoadListener != null) adLoadListener.onAdLoaded(false);
    }

    @Override
    public boolean hasNativeAd() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
