/*
 * Shared base for the two resume-ad strategies. It is a lazily created singleton that, once init
 * runs, receives both activity lifecycle callbacks and process lifecycle events. getInstance picks
 * AppShowResumeManager or AppLoadResumeManager from showResumeEnabled at its first call, so
 * setShowResumeEnabled must be called before that. The protected fields hold the cached ad, the
 * load state and the listener, which the subclasses and LoadResumeAdCallback read and reset.
 */
package com.ads.control.ads.openAds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.List;

public abstract class AppResumeManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    protected static final String TAG = "AppResumeManager";
    @SuppressLint("StaticFieldLeak")
    private static volatile AppResumeManager instance;
    /**
     * Read only on the first getInstance call; changing it later does not replace the existing
     * instance.
     */
    private static boolean showResumeEnabled = false;
    protected final List<Class<? extends Activity>> disabledActivities = new ArrayList<>();
    protected String adUnitId;
    protected AppOpenAd appOpenAd = null;
    protected Application application;
    protected long lastAdLoadTime = 0;
    protected boolean appResumeEnabled = true;
    protected boolean interstitialShowing = false;
    /**
     * Gates forwarding to fullScreenCallback. AppShowResumeManager sets it at the start of each
     * attempt, and it is cleared after a dismissal has been reported.
     */
    protected boolean notifyCallback = false;
    protected boolean resumeDisabledByAction = false;
    /**
     * Static, so the on-screen state is shared by every instance and by LoadResumeAdCallback.
     */
    protected static boolean showingAd = false;
    protected boolean adLoading = false;
    protected FullScreenContentCallback fullScreenCallback;
    protected Activity currentActivity;
    protected Class<? extends Activity> splashActivity;
    /**
     * Milliseconds AppShowResumeManager waits for a load before giving up on that attempt.
     */
    protected long timeoutMillis = 2000L;

    AppResumeManager() {
        // Constructor function that should block outside initialization.
    }

    public static synchronized AppResumeManager getInstance() {
        // synchronized makes the check-then-create step run only once, even with concurrent
        // callers.
        if (instance == null) {
            if (showResumeEnabled) {
                instance = new AppShowResumeManager();
            } else {
                instance = new AppLoadResumeManager();
            }
        }
        return instance;
    }

    public static void setShowResumeEnabled(boolean showResumeEnabled) {
        AppResumeManager.showResumeEnabled = showResumeEnabled;
    }

    /**
     * Skips the app open ad on the next resume.
     */
    public void disableNextResume() {
        this.resumeDisabledByAction = true;
    }

    /**
     * Disables resume ads while the given activity is in front.
     */
    public void disableResumeForActivity(Class<? extends Activity> activityClass) {
        Log.d(TAG, "disableAppResumeWithActivity: " + activityClass.getName());
        disabledActivities.add(activityClass);
    }

    protected AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Must run before any resume handling. Registering activity callbacks keeps currentActivity up
     * to date, and the process observer drives onResume and the other lifecycle methods.
     */
    public void init(Application application, String adUnitId) {
        this.resumeDisabledByAction = false;
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.adUnitId = adUnitId;
    }

    /**
     * Utility method to check if the given time is less than n hours ago.
     */
    protected boolean isWithinHours(long wasLoadTime, long hours) {
        // Example: with hours 4 the limit is 14,400,000 ms, so an ad loaded 3 hours ago
        // (10,800,000 ms) passes and one loaded 5 hours ago fails. While lastAdLoadTime is still
        // 0, the difference is the full current epoch time, so the check fails until the first
        // load.
        long dateDifference = System.currentTimeMillis() - wasLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    /**
     * Check if app open ads was loaded less than 4 hours ago.
     */
    public boolean isAdAvailable() {
        boolean wasLoadTimeLessThanFewHoursAgo = isWithinHours(lastAdLoadTime, 4);
        Log.d(TAG, "isAdAvailable: " + wasLoadTimeLessThanFewHoursAgo + " " + (appOpenAd != null));
        return appOpenAd != null && wasLoadTimeLessThanFewHoursAgo;
    }

    public void setInterstitialShowing(boolean interstitialShowing) {
        this.interstitialShowing = interstitialShowing;
    }

    public void setSplashActivity(Class<? extends Activity> splashActivity) {
        this.splashActivity = splashActivity;
    }
}
