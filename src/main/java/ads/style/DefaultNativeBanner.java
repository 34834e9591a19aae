package ads.style;

import android.widget.FrameLayout;

import ads.screen.AdsLoadCallback;

/**
 * The native slot registered under no id: it shows nothing, and loads complete at once.
 */
public class DefaultNativeBanner implements AdContainerCallback {
    @Override
    public void showInFrame(FrameLayout container, AdStyle style) {
    }

    @Override
    public void setOrientation(Orientation orientation, AdsLoadCallback callback) {
        callback.onComplete();
    }

    @Override
    public void onAdClosed() {
    }
}
