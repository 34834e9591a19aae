// Stand-in for Google's User Messaging Platform (consent SDK), which is not served: the consent form
// (never shown here, see UserMessagingPlatform).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
