// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the listener
// of paid (revenue) events.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
