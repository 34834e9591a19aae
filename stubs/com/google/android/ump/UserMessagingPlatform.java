// Stand-in for Google's User Messaging Platform (consent SDK, user-messaging-platform), which is not
// served: this machine is in no region that requires consent, so an update of the consent information
// ends with consent NOT_REQUIRED and no form is ever shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation(context.getApplicationContext());
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(new FormError("No consent form is available."));
        } else {
            listener.onConsentFormDismissed(null);
        }
    }
}
