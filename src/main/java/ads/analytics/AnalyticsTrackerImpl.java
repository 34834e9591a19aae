package ads.analytics;

import android.content.Context;

import com.google.android.ump.UserMessagingPlatform;

/**
 * Answers from the consent information the consent form gathered (FullScreenAdFactoryImpl).
 */
public class AnalyticsTrackerImpl implements AnalyticsTracker {
    @Override
    public void requestConsent(Context context, ConsentCallback callback) {
        callback.onResult(UserMessagingPlatform.getConsentInformation(context).canRequestAds());
    }
}
