package ads.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import ads.factory.InterstitialFactory;
import ads.screen.AdsLoadCallback;

/**
 * Gathers consent with the consent SDK: an update of the consent information, then the form if it
 * is required. Either way the callback runs once the step ends.
 */
public class FullScreenAdFactoryImpl implements InterstitialFactory {
    private final ConsentInformation consentInformation;

    public FullScreenAdFactoryImpl(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    @Override
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    @Override
    public void loadAd(Activity activity, AdsLoadCallback callback) {
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> callback.onComplete()),
                formError -> callback.onComplete());
    }
}
