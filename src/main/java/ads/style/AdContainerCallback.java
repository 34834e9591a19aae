package ads.style;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ads.screen.AdClosedListener;
import ads.screen.AdsLoadCallback;
import ads.screen.LoadTogetherHelper;

/**
 * Shows a native ad in a container with an {@link AdStyle} and loads ads for an {@link Orientation}.
 */
public interface AdContainerCallback extends LoadTogetherHelper.Loader, AdClosedListener {
    void showInFrame(FrameLayout container,AdStyle style);

    @Override
    default void load(@NonNull final AdsLoadCallback callback) {
        setAllOrientations(callback);
    }

    void setOrientation(Orientation orientation, AdsLoadCallback callback);

    default void setAllOrientations(AdsLoadCallback callback) {
        setOrientation(Orientation.ALL, callback);
    }

    default void showNative(FrameLayout container, AdStyle style) {
        showInFrame(container, style);
    }

    /** Releases the slot when its screen goes away. */
    default void destroy() {
        onAdClosed();
    }
}
