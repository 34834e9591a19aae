/*
 * Full-screen callback that AppLoadResumeManager attaches to each ad it shows. It logs click and
 * show-failure events, forwards each event to the owner's fullScreenCallback, and keeps the
 * owner's cached ad and the shared showingAd flag in step with what is on screen. Forwarding is
 * gated by notifyCallback for every event except clicks, which need a current activity instead. On
 * dismissal it starts the next preload through fetchAd.
 */
package com.ads.control.ads.openAds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import sdk.ads.support.event.AdEventLogger;

class LoadResumeAdCallback extends FullScreenContentCallback {
    final AppLoadResumeManager owner;

    LoadResumeAdCallback(AppLoadResumeManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (null != owner.currentActivity) {
            AdEventLogger.logEvent(owner.application, "on_resume", "openAd", "ad_click", owner.adUnitId, "", "", "");
            AdEventLogger.logClick(owner.currentActivity, owner.adUnitId);
            if (owner.fullScreenCallback != null) {
                owner.fullScreenCallback.onAdClicked();
            }
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the ad reference to null so you don't show the ad a second time.
        owner.appOpenAd = null;
        if (owner.fullScreenCallback != null && owner.notifyCallback) {
            owner.fullScreenCallback.onAdDismissedFullScreenContent();
            owner.notifyCallback = false;
        }
        AppResumeManager.showingAd = false;
        // appOpenAd is already null here, so isAdAvailable is false and fetchAd returns early only
        // if a load is already in flight.
        owner.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdEventLogger.logEvent(owner.application, "on_resume", "openAd", "ad_show_fail", owner.adUnitId, "", "", "");
        if (owner.fullScreenCallback != null && owner.notifyCallback) {
            owner.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when the ad is shown.
        if (owner.fullScreenCallback != null && owner.notifyCallback) {
            owner.fullScreenCallback.onAdShowedFullScreenContent();
        }
        AppResumeManager.showingAd = true;
        // Clearing the ad as soon as it shows means it cannot be shown a second time, even before
        // it is dismissed.
        owner.appOpenAd = null;
    }
}
