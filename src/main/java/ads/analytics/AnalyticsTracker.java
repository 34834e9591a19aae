package ads.analytics;

import android.content.Context;

/**
 * Tells whether the user's consent allows ad requests.
 */
public interface AnalyticsTracker {
    void requestConsent(Context context, ConsentCallback callback);
}
