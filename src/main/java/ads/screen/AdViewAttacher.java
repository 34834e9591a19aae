/*
 * Callback that places an ad view inside a given FrameLayout container.
 */
package ads.screen;

import android.widget.FrameLayout;

public interface AdViewAttacher {
    void attachAdView(FrameLayout container);
}
