package ads.analytics;

import android.content.Context;

/**
 * The consent step while ads are off: no ads are requested.
 */
public class DefaultAnalyticsTracker implements AnalyticsTracker {
    @Override
    public void requestConsent(Context context, ConsentCallback callback) {
        callback.onResult(false);
    }
}
