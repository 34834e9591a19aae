/*
 * Loads an app open ad on demand each time the process returns to the foreground, and shows it if
 * the load finishes within timeoutMillis. onResume filters the return. loadAndShowResumeAds then
 * shows a LoadingAdDialog, starts the load and posts a timeout on the shared handler, and the load
 * callbacks cancel that timeout when they arrive first. The timedOut flag keeps a load that
 * finishes after the timeout from being shown, and notifyCallback is cleared once a dismissal has
 * been reported. showAdIfAvailable and showLoadedAd close the dialog on every path.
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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import sdk.ads.support.dialog.LoadingAdDialog;
import sdk.ads.support.event.AdEventLogger;
import sdk.ads.support.model.AdType;
import sdk.ads.support.policy.AdPolicy;

public class AppShowResumeManager extends AppResumeManager {
    private static final String TAG = "AppShowResumeManager";

    /**
     * Handler() binds to the Looper of the thread that constructs the manager inside getInstance.
     * It carries only the timeout runnable.
     */
    private final Handler handler = new Handler();
    /**
     * At most one loading dialog is tracked; tryShowLoadingDialog closes the previous one before
     * creating another.
     */
    Dialog loadingDialog = null;
    /**
     * Set by onResumeTimeout and reset at the start of each attempt.
     */
    private boolean timedOut = false;

    /**
     * Returns false if the dialog cannot be built or shown, and the caller then skips loading
     * entirely.
     */
    private boolean tryShowLoadingDialog() {
        try {
            dismissLoadingDialog();
            loadingDialog = new LoadingAdDialog(currentActivity);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        boolean isSuccess = true;
        try {
            loadingDialog.show();
        } catch (Exception exception) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * The reference is cleared only after a showing dialog is dismissed successfully. A dialog
     * that is no longer showing stays referenced until tryShowLoadingDialog replaces it.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs timeoutMillis after a load starts, unless a load callback cancels it first. It clears
     * notifyCallback so later ad callbacks stay silent, then reports dismissal to
     * fullScreenCallback whatever notifyCallback was.
     */
    private void onResumeTimeout() {
        Log.d(TAG, "loadAndShowResumeAds: timeout");
        timedOut = true;
        notifyCallback = false;
        dismissLoadingDialog();
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdDismissedFullScreenContent();
        }
    }

    /**
     * Example with timeoutMillis 2000: a load that completes at 1500 ms cancels the timeout and
     * shows the ad. One that completes at 2500 ms arrives after the timeout has already closed the
     * dialog and reported dismissal, so the ad is only cached. The next return to the foreground
     * within four hours then takes the isAdAvailable branch and shows it at once.
     */
    private void loadAndShowResumeAds(Activity currentActivity) {
        // Each attempt starts fresh: not timed out, and allowed to report to the listener.
        timedOut = false;
        notifyCallback = true;
        if (AdPolicy.getInstance().blocksAds(currentActivity)) {
            if (fullScreenCallback != null && notifyCallback) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            return;
        }

        // A cached ad left by an earlier late load is shown without a new request, after any
        // pending timeout is cancelled.
        if (isAdAvailable()) {
            handler.removeCallbacksAndMessages(null);
            showAdIfAvailable();
            return;
        }

        // If no dialog can be shown, no load starts and the listener is not notified.
        boolean shouldLoadResume = tryShowLoadingDialog();
        if (!shouldLoadResume) {
            Log.i(TAG, "loadAndShowResumeAds: cannot show dialog");
            dismissLoadingDialog();
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        Log.d(TAG, "onAdLoaded: ");
                        AdEventLogger.logEvent(application, "show_resume", "openAd", "ad_load_success", adUnitId, "", "", "");

                        // Cancelling the timeout first means onResumeTimeout cannot fire while the
                        // ad is being shown.
                        handler.removeCallbacksAndMessages(null);
                        appOpenAd = ad;
                        appOpenAd.setOnPaidEventListener(adValue -> {
                            AdEventLogger.logEvent(application, "show_resume", "openAd", "ad_paid", adUnitId, "",
                                    "", "");
                            AdEventLogger.logPaidAdImpression(application,
                                    adValue, adUnitId,
                                    ad.getResponseInfo().getMediationAdapterClassName(), AdType.openAd);
                        });
                        lastAdLoadTime = System.currentTimeMillis();
                        // After a timeout the ad stays cached for a later return to the foreground
                        // instead of being shown now.
                        if (!timedOut) {
                            showAdIfAvailable();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, "onAdFailedToLoad: resume");
                        AdEventLogger.logEvent(application, "show_resume", "openAd", "ad_load_fail", adUnitId, "", "", "");
                        // The timeout has already closed the dialog and reported dismissal, so
                        // nothing more is done.
                        if (timedOut) {
                            Log.e(TAG, "onAdFailedToLoad: splash timeout");
                            return;
                        }
                        handler.removeCallbacksAndMessages(null);
                        dismissLoadingDialog();
                        if (fullScreenCallback != null && notifyCallback) {
                            fullScreenCallback.onAdDismissedFullScreenContent();
                            notifyCallback = false;
                        }

                    }
                };
        AdRequest request = createAdRequest();
        AdEventLogger.logEvent(application, "show_resume", "openAd", "ad_start_load", adUnitId, "", "", "");
        AppOpenAd.load(application, adUnitId, request, loadCallback);
        // Clears any earlier pending timeout so only this attempt's timer fires.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(
                () -> onResumeTimeout(),
                timeoutMillis);
    }

    /**
     * Shows only while the process is at least STARTED and an ad is cached; the loading dialog is
     * dismissed afterwards in either case.
     */
    private void showLoadedAd() {
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                && appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (null != currentActivity) {
                        AdEventLogger.logEvent(application, "show_resume", "openAd", "ad_click", adUnitId, "", "", "");
                        AdEventLogger.logClick(currentActivity, adUnitId);
                        if (fullScreenCallback != null) fullScreenCallback.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the ad reference to null so you don't show the ad a second time.
                    appOpenAd = null;
                    if (fullScreenCallback != null && notifyCallback) {
                        fullScreenCallback.onAdDismissedFullScreenContent();
                        notifyCallback = false;
                    }
                    // No new load starts after dismissal; the next one waits for the next return
                    // to the foreground.
                    showingAd = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    AdEventLogger.logEvent(application, "show_resume", "openAd", "ad_show_fail", adUnitId, "", "", "");
                    if (fullScreenCallback != null && notifyCallback) {
                        fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when the ad is shown.
                    if (fullScreenCallback != null && notifyCallback) {
                        fullScreenCallback.onAdShowedFullScreenContent();
                    }
                    // The static flag makes onResume and showAdIfAvailable skip while this ad is
                    // on screen.
                    showingAd = true;
                    appOpenAd = null;
                }
            });

            appOpenAd.show(currentActivity);
            AdEventLogger.logEvent(application, "show_resume", "openAd", "ad_show", adUnitId, "", "", "");
        }
        dismissLoadingDialog();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing the reference sends showAdIfAvailable down its null-activity branch until
        // another activity starts or resumes.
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
        // Resuming an activity only records it here; loading waits for process ON_START.
        currentActivity = activity;
        Log.d(TAG, "onActivityResumed: " + currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d(TAG, "onActivityStarted: " + currentActivity);
    }

    /**
     * Bound to process ON_START. The checks run in order and each return skips the attempt.
     * resumeDisabledByAction is consumed, so disableNextResume skips exactly one return, and an
     * attempt is also skipped while showingAd is set.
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
            // Matched by class name only, so subclasses of a disabled activity are not skipped.
            if (c.getName().equals(currentActivity.getClass().getName())) {
                Log.d(TAG, "onStart: activity is disabled");
                return;
            }
        }
        if (splashActivity != null && splashActivity.getName().equals(currentActivity.getClass().getName())) {
            Log.d(TAG, "onStart: load and show splash ads");
        } else if (showingAd) {
            Log.d(TAG, "onResume: skip by showing ads");
        } else {
            Log.d(TAG, "onStart: show resume ads :" + currentActivity.getClass().getName());
            loadAndShowResumeAds(currentActivity);
        }
    }

    /**
     * Each path that shows nothing dismisses the loading dialog. The null-activity, blocked and
     * not-STARTED paths also report dismissal when notifyCallback is set, but a missing ad closes
     * the dialog without reporting.
     */
    public void showAdIfAvailable() {
        if (currentActivity != null) {
            if (AdPolicy.getInstance().blocksAds(currentActivity)) {
                if (fullScreenCallback != null && notifyCallback) {
                    fullScreenCallback.onAdDismissedFullScreenContent();
                }
                dismissLoadingDialog();
                return;
            }
        } else {
            if (fullScreenCallback != null && notifyCallback) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            dismissLoadingDialog();
            return;
        }
        Log.d(TAG, "showAdIfAvailable: " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Log.d(TAG, "showAdIfAvailable: return");
            if (fullScreenCallback != null && notifyCallback) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            dismissLoadingDialog();
            return;
        }

        if (showingAd || AppOpenAdManager.getInstance().isShowingAd()) {
            dismissLoadingDialog();
            return;
        }

        if (isAdAvailable()) {
            Log.d(TAG, "Will show ad ");
            showLoadedAd();
        } else {
            dismissLoadingDialog();
        }
    }
}
