/*
 * Keeps one app open ad preloaded and shows it when the whole app process returns to the
 * foreground. Loads start from fetchAd, which runs in four cases: when an activity other than the
 * splash activity or AdActivity resumes, when the process stops, after a shown ad is dismissed,
 * and when a show is requested with nothing cached. On process ON_START, onResume runs a chain of
 * skip checks and then showAdIfAvailable, which puts up a LoadingAdDialog and shows the ad 800 ms
 * later. All state lives in fields inherited from AppResumeManager, and LoadResumeAdCallback reads
 * and resets those fields while the ad is on screen.
 */
package com.ads.control.ads.openAds;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import sdk.ads.support.dialog.LoadingAdDialog;
import sdk.ads.support.event.AdEventLogger;
import sdk.ads.support.model.AdType;
import sdk.ads.support.policy.AdPolicy;

public class AppLoadResumeManager extends AppResumeManager {
    private static final String TAG = "AppLoadResumeManager";

    /**
     * Runs 800 ms after the loading dialog appears, so appOpenAd and currentActivity are checked
     * again here because either may have changed during the delay. The dialog is dismissed even
     * when no ad was shown, but only while the activity is not destroyed, and any exception from
     * dismiss is caught and logged.
     */
    private void showAdAndDismissDialog(Dialog loadingDialog) {
        if (null != appOpenAd && null != currentActivity) {
            // LoadResumeAdCallback clears appOpenAd once the ad shows and calls fetchAd after it
            // is dismissed.
            appOpenAd.setFullScreenContentCallback(new LoadResumeAdCallback(this));
            appOpenAd.show(currentActivity);
            AdEventLogger.logEvent(application, "on_resume", "openAd", "ad_show", adUnitId, "", "", "");
        }

        if (null != currentActivity) {
            if (!currentActivity.isDestroyed()) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    Log.d(AppLoadResumeManager.TAG, "dismiss dialog loading ad open: ");
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    private void showLoadingDialogThenAd() {
        // Acts only while the process is at least STARTED; if the app is already in the background
        // nothing is shown and no callback is made.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Dialog loadingDialog = null;
            // If the LoadingAdDialog constructor throws, the outer catch logs it and the ad is
            // still shown after the delay with a null dialog. If only show() throws, the listener
            // is told the ad was dismissed and no ad is shown.
            try {
                loadingDialog = new LoadingAdDialog(currentActivity);
                try {
                    loadingDialog.show();
                } catch (Exception exception) {
                    if (fullScreenCallback != null && notifyCallback) {
                        fullScreenCallback.onAdDismissedFullScreenContent();
                    }
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // The dialog is copied into an effectively final local so the lambda can capture it.
            // Handler() binds to the calling thread's Looper, so the delayed show runs on that
            // same thread.
            Dialog dialogToDismiss = loadingDialog;
            new Handler().postDelayed(() -> showAdAndDismissDialog(dialogToDismiss), 800);
        }
    }

    @Override
    public boolean isAdAvailable() {
        // A cached ad expires four hours after lastAdLoadTime; isWithinHours holds the arithmetic.
        boolean wasLoadTimeLessThanFewHoursAgo = isWithinHours(lastAdLoadTime, 4);
        Log.d(TAG, "isAdAvailable: " + wasLoadTimeLessThanFewHoursAgo + " " + (appOpenAd != null));
        return appOpenAd != null && wasLoadTimeLessThanFewHoursAgo;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing the reference sends showAdIfAvailable and fetchAd down their null-activity
        // branches until another activity starts or resumes.
        currentActivity = null;
        Log.d(TAG, "onActivityDestroyed: null");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The activity is stored before the checks below, so the foreground activity is known even
        // when preloading is skipped.
        currentActivity = activity;
        Log.d(TAG, "onActivityResumed: " + currentActivity);
        // Resuming the splash activity or AdActivity does not preload. Any other activity triggers
        // fetchAd, which returns at once if a fresh ad is cached or a load is in flight.
        if (splashActivity == null) {
            if (activity.getClass().getName().equals(AdActivity.class.getName())) {
                return;
            } else {
                Log.d(TAG, "onActivityResumed 1: with " + activity.getClass().getName());
            }
        } else {
            if (activity.getClass().getName().equals(splashActivity.getName())
                    || activity.getClass().getName().equals(AdActivity.class.getName())) {
                return;
            } else {
                Log.d(TAG, "onActivityResumed 2: with " + activity.getClass().getName());
            }
        }
        fetchAd();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d(TAG, "onActivityStarted: " + currentActivity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d(TAG, "onPause");
    }

    /**
     * Bound to process ON_START, not activity resume, so it runs once each time the app comes back
     * to the foreground. The checks run in order and each return skips showing.
     * resumeDisabledByAction is consumed here, so disableNextResume suppresses exactly one return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        if (!appResumeEnabled) {
            Log.d(TAG, "onResume: app resume is disabled");
            return;
        }

        if (interstitialShowing) {
            Log.d(TAG, "onResume: interstitial is showing");
            return;
        }

        if (resumeDisabledByAction) {
            Log.d(TAG, "onResume:ad resume disable ad by action");
            resumeDisabledByAction = false;
            return;
        }

        // Skip activities for which resume ads were disabled
        for (Class c : disabledActivities) {
            // Matching is by class name, so an entry matches only that exact class, not its
            // subclasses.
            if (c.getName().equals(currentActivity.getClass().getName())) {
                Log.d(TAG, "onStart: activity is disabled");
                return;
            }
        }
        // For the splash activity only the log line runs and no resume ad is attempted.
        if (splashActivity != null && splashActivity.getName().equals(currentActivity.getClass().getName())) {
            Log.d(TAG, "onStart: load and show splash ads");
        } else {
            Log.d(TAG, "onStart: show resume ads :" + currentActivity.getClass().getName());
            showAdIfAvailable();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d(TAG, "onStop: app stop");
        // Preloading when the process stops lets an ad be ready by the next ON_START.
        fetchAd();
    }

    public void fetchAd() {
        Log.d(TAG, "fetchAd");
        // Returns when a fresh ad is cached or a request is in flight, so repeated triggers never
        // start parallel loads.
        if (isAdAvailable() || adLoading) {
            return;
        }
        // With no current activity the AdPolicy check is skipped and the load goes ahead.
        if (null != currentActivity) {
            if (AdPolicy.getInstance().blocksAds(currentActivity)) {
                return;
            }
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d(TAG, "onAppOpenAdLoaded");
                        // Storing the ad and setting lastAdLoadTime below starts the four-hour
                        // window used by isAdAvailable. The paid listener logs each paid event of
                        // this particular ad.
                        appOpenAd = ad;
                        appOpenAd.setOnPaidEventListener(adValue -> {
                            AdEventLogger.logEvent(application, "on_resume", "openAd", "ad_paid", adUnitId, "",
                                    "", "");
                            AdEventLogger.logPaidAdImpression(application.getApplicationContext(),
                                    adValue, adUnitId,
                                    ad.getResponseInfo().getMediationAdapterClassName(), AdType.openAd);
                        });
                        adLoading = false;
                        lastAdLoadTime = System.currentTimeMillis();
                        AdEventLogger.logEvent(application, "on_resume", "openAd", "ad_load_success", adUnitId, "", "", "");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing adLoading on failure lets the next trigger try again; nothing
                        // here retries on its own.
                        adLoading = false;
                        Log.d(TAG, "onAppOpenAdFailedToLoad message " + loadAdError.getMessage());
                        AdEventLogger.logEvent(application, "on_resume", "openAd", "ad_load_fail", adUnitId, "", "", "");
                    }
                };
        AdRequest request = createAdRequest();
        // Set before load() so that any fetchAd call made while the request is pending returns
        // early.
        adLoading = true;
        AdEventLogger.logEvent(application, "on_resume", "openAd", "ad_start_load", adUnitId, "", "", "");
        AppOpenAd.load(application, adUnitId, request, loadCallback);
    }

    /**
     * Each early exit that shows nothing tells fullScreenCallback the ad was dismissed, but only
     * while notifyCallback is set, so a waiting caller can continue.
     */
    public void showAdIfAvailable() {
        if (currentActivity != null) {
            if (AdPolicy.getInstance().blocksAds(currentActivity)) {
                if (fullScreenCallback != null && notifyCallback) {
                    fullScreenCallback.onAdDismissedFullScreenContent();
                }
                return;
            }
        } else {
            if (fullScreenCallback != null && notifyCallback) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            return;
        }
        Log.d(TAG, "showAdIfAvailable: " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Log.d(TAG, "showAdIfAvailable: return");
            if (fullScreenCallback != null && notifyCallback) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            return;
        }

        // Skips while this manager or AppOpenAdManager reports an ad on screen; showingAd is
        // static and shared across instances.
        if (showingAd || AppOpenAdManager.getInstance().isShowingAd()) {
            return;
        }

        if (isAdAvailable()) {
            Log.d(TAG, "Will show ad ");
            showLoadingDialogThenAd();
        } else {
            // Nothing is shown on this pass and no callback is made; the load only prepares an ad
            // for a later return to the foreground.
            if (!adLoading) {
                Log.d(TAG, "Ad is not ready");
                fetchAd();
            }
        }
    }
}
