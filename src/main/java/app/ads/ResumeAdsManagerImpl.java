/*
 * Shows a full-screen ad when the app comes back to the foreground, driven by activity lifecycle
 * callbacks and onMoveToForeground. The activity callbacks track the current non-excluded activity
 * and, in normal mode, preload through loadAd. On foreground, normal mode calls showAd, which
 * shows the held resumeAd behind a cover dialog. Splash-resume mode instead calls
 * loadAndShowResume, which opens a ResumeSplashDialog and races a load against a configurable
 * timeout. isLoading and isShowing block overlaps, lastShownTime (set on load) expires an ad after
 * four hours, and lastAdTime (set on show) enforces the gap between shows.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.common.ValueHolder;
import app.config.AdManager;
import app.config.AppConfig;
import app.config.DebugLog;
import ads.screen.AdsLoadCallback;
import ads.screen2.AdAnalytics;
import ads.screen2.AdEvents;
import ads.screen2.AdTypeMapper;
import com.norravo.common.launcher.ads.common.AdRevenueTracker;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.norravo.common.launcher.ads.common.FullscreenDialog;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.rewarded.RewardAd;

import res.AdLayouts;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResumeAdsManagerImpl implements RewardAd {
    /**
     * Fully qualified class names of activities that never get resume ads; they are compared
     * against getClass().getName().
     */
    private final Set<String> excludedActivities = new HashSet();
    /**
     * The loaded ad; it can be null even after a load, because onAdLoaded stores the loader's
     * result as it is.
     */
    private FullScreenAd resumeAd = null;
    private boolean isShowing;
    /**
     * Millis when the last show began; isTimeIntervalPassed measures the gap from it.
     */
    private long lastAdTime;
    /**
     * Used when loadAd is called with isShowInter false, which covers every load except the inter
     * splash one.
     */
    private AdSource splashLoader = null;
    /**
     * Used when loadAd is called with isShowInter true.
     */
    private AdSource resumeLoader = null;
    private boolean isLoading;
    /**
     * Set when a load completes; isAdReady measures the four-hour expiry from it.
     */
    private long lastShownTime;
    private Context context;
    /**
     * One-shot flag: the next onMoveToForeground consumes it and shows nothing.
     */
    private boolean skipNextResume;
    /**
     * Layout passed to ResumeSplashDialog; starts as AdLayouts.DEFAULT and can be replaced through
     * setLayoutId.
     */
    private int layoutId;
    /**
     * The started or resumed non-excluded activity, cleared on pause or stop; null means there is
     * no foreground target.
     */
    private Activity activity;

    public ResumeAdsManagerImpl() {
        this.isShowing = false;
        this.isLoading = false;
        this.lastShownTime = 0L;
        this.lastAdTime = 0L;
        this.layoutId = AdLayouts.DEFAULT;
    }

    public void init(@NonNull Context context, @NonNull String defaultIdsSplash, @NonNull String defaultIds,
                     @NonNull String piSplash, @NonNull String piAdsResume) {
        // Both loaders get placement resume, and each unit-id argument is wrapped in a one-element
        // list.
        this.context = context;
        this.resumeLoader = new InterFloorsAdLoader(this.context, ObjectListHelper.asList(defaultIds), piAdsResume);
        this.resumeLoader.setPlacement("resume");
        this.splashLoader = new OpenFloorsAdLoader(this.context, ObjectListHelperAlt.asList(defaultIdsSplash), piSplash);
        this.splashLoader.setPlacement("resume");
    }

    // A loaded ad stays usable for four hours; an interstitial only counts when inter ads are allowed.
    public boolean isAdReady(boolean canShowInter) {
        boolean notExpired = this.resumeAd != null && this.isRecentlyShown(4L);
        // Example: an interstitial loaded an hour ago counts as ready only when canShowInter is
        // true; an ad of any other type counts as ready either way.
        if (notExpired && this.resumeAd.getAdType().equals("interstitial")) {
            return canShowInter;
        }
        return notExpired;
    }

    @Override
    public boolean isShowing() {
        return this.isShowing;
    }

    /**
     * Example: hours 4 gives a 14,400,000 ms window, so a load 3 h ago (10,800,000 ms) is still
     * inside it.
     */
    private boolean isRecentlyShown(long hours) {
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - this.lastShownTime;
        long numMilliSecondsPerHour = 3600000L;
        return diffTime < numMilliSecondsPerHour * hours;
    }

    /**
     * isShowInter picks the loader: true uses resumeLoader, false uses splashLoader. The callback
     * is finished at once when an ad is ready or a load is running, and otherwise when the load
     * returns.
     */
    public void loadAd(boolean isShowInter, @Nullable AdsLoadCallback adsLoadCallback) {
        DebugLog.log("ResumeAdsManagerImpl", "loadAd: start");
        if (this.isAdReady(isShowInter)) {
            DebugLog.log("ResumeAdsManagerImpl", "loadAd: already loaded");
            Optional.ofNullable(adsLoadCallback).ifPresent(AdsLoadCallback::onFinished);
        } else if (this.isLoading) {
            DebugLog.log("ResumeAdsManagerImpl", "loadAd: already loading");
            Optional.ofNullable(adsLoadCallback).ifPresent(AdsLoadCallback::onFinished);
        } else {
            this.isLoading = true;
            AdSource adLoader = null;
            if (isShowInter) {
                adLoader = this.resumeLoader;
            } else {
                adLoader = this.splashLoader;
            }
            if (adLoader != null) {
                // The holder lets onAdLoaded release the callback after finishing it.
                ValueHolder<AdsLoadCallback> loadCallbackHolder = new ValueHolder(adsLoadCallback);
                adLoader.loadAd((ad) -> {
                    this.onAdLoaded(loadCallbackHolder, ad);
                });
            } else {
                Optional.ofNullable(adsLoadCallback).ifPresent(AdsLoadCallback::onFinished);
            }

        }
    }

    public void setExcludedActivities(Set<String> activityClassNames) {
        // Replaces the previous set rather than adding to it.
        this.excludedActivities.clear();
        this.excludedActivities.addAll(activityClassNames);
    }

    /**
     * Runs its checks in order: not already showing, an ad ready for shouldShowInter, and the show
     * interval passed. Every refusal closes the dialog that was passed in. A refusal for a missing
     * ad also starts a splashLoader load when resume ads are enabled and reloadAfterShow is set.
     */
    public void showAd(Activity activity, boolean shouldShowInter, boolean reloadAfterShow, Dialog adDialog) {
        FullscreenDialog dialog = null;
        Context context = activity.getApplicationContext();
        if (this.isShowing) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is already showing.");
            Optional.ofNullable(adDialog).ifPresent(AdsUtil::safeDismissDialog);
        } else if (!this.isAdReady(shouldShowInter)) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is not ready yet.");
            if (this.isResumeAdsEnabled() && reloadAfterShow) {
                this.trackSplashResume(false, "start_load_from_show");
                this.loadAd(false, null);
            }
            Optional.ofNullable(adDialog).ifPresent(AdsUtil::safeDismissDialog);
        } else if (!this.isTimeIntervalPassed()) {
            Log.d("ResumeAdsManagerImpl", "The app open ad smaller time open interval.");
            Optional.ofNullable(adDialog).ifPresent(AdsUtil::safeDismissDialog);
        } else if (!shouldShowInter && this.resumeAd.getAdType().equals("interstitial")) {
            Log.d("ResumeAdsManagerImpl", "showAdIfAvailable: cannot show inter");
            if (this.isResumeAdsEnabled() && reloadAfterShow) {
                this.trackSplashResume(false, "start_load_from_not_match_type_config");
                this.loadAd(false, null);
            }
            Optional.ofNullable(adDialog).ifPresent(AdsUtil::safeDismissDialog);
        } else {
            // The holder lets whichever callback fires first close the dialog, and any later
            // callback finds the holder cleared.
            final ValueHolder<Dialog> adDialogHolder = new ValueHolder(adDialog);
            // The splash path passes its ResumeSplashDialog; otherwise a non-cancelable
            // FullscreenDialog covers the screen. If creating that dialog throws, the holder stays
            // empty and the ad shows without a cover.
            if (adDialog == null) {
                Log.d("ResumeAdsManagerImpl", "Will show ad.");
                try {
                    FullscreenDialog newDialog = new FullscreenDialog(activity);
                    newDialog.setCancelable(false);
                    newDialog.show();
                    AdsUtil.dismissDialogOnDestroy(activity, newDialog);
                    dialog = newDialog;
                } catch (Exception e) {
                    Log.e("ResumeAdsManagerImpl", "showAdIfAvailable: ", e);
                }
                adDialogHolder.setValue(dialog);
            }

            ValueHolder<Activity> activityHolder = new ValueHolder(activity);
            final String adUnitId = this.resumeAd.getAdUnitId();
            final String adType = this.resumeAd.getAdType();
            // The four lambdas route the ad's content events to onAdDismissed, onAdShowFailed,
            // onAdShown and handleAdClick.
            this.resumeAd.setFullScreenContentCallback(new FullScreenCallback(() -> {
                this.onAdDismissed(reloadAfterShow, adDialogHolder);
            }, (e) -> {
                this.onAdShowFailed(adType, adUnitId, adDialogHolder, e);
            }, () -> {
                this.onAdShown(adDialogHolder, adType, adUnitId, reloadAfterShow);
            }, () -> {
                this.handleAdClick(adType, adUnitId);
            }));
            // Set before the delayed show, so a repeat call within the next 200 ms is refused as
            // already showing.
            this.isShowing = true;
            this.lastAdTime = System.currentTimeMillis();

            // Any exception while wiring revenue logging is ignored, so the show still happens.
            try {
                String adapterClassName = AdRevenueTracker.getAdapterNameFromAd(this.resumeAd);
                ResponseInfo remoteData = this.resumeAd.getResponseInfo();
                this.resumeAd.setOnPaidEventListener((value) -> {
                    this.handlePaidEvent(context, adUnitId, adapterClassName, remoteData, adType, value);
                });
            } catch (Exception e) {
            }

            (new Handler()).postDelayed(() -> {
                // Runs 200 ms later on the looper of the thread that called showAd.
                this.onActivityReady(activityHolder);
            }, 200L);
        }
    }

    /**
     * Stores the result even when it is null and starts the expiry clock; finishing the callback
     * and then clearing the holder means it runs only once.
     */
    private void onAdLoaded(ValueHolder<AdsLoadCallback> loadCallbackHolder, FullScreenAd ad) {
        this.resumeAd = ad;
        this.isLoading = false;
        this.lastShownTime = System.currentTimeMillis();
        Log.d("ResumeAdsManagerImpl", "onAdLoaded.");
        Optional.ofNullable(loadCallbackHolder.getValue()).ifPresent(AdsLoadCallback::onFinished);
        loadCallbackHolder.clear();
    }

    private void onActivityReady(ValueHolder<Activity> activityHolder) {
        // Skips the show when the holder has been cleared before the delay ended.
        Optional.ofNullable(activityHolder.getValue()).ifPresent((value) -> {
            this.showNow(activityHolder, value);
        });
    }

    private void showNow(ValueHolder<Activity> activityHolder, Activity value) {
        this.resumeAd.show(value);
        activityHolder.clear();
    }

    private void handlePaidEvent(Context context, String adUnitId, String adapterClassName, ResponseInfo remoteData, String adType, AdValue value) {
        // The revenue tracker always receives app_open as the type and resume as the placement,
        // while the ads event keeps the actual ad type.
        AdRevenueTracker.logPaidAdImpression(context, value.getValueMicros(), value.getPrecisionType(), adUnitId, adapterClassName, "app_open", "resume", AdRevenueTracker.getAdSourceName(remoteData));
        this.logResumeEventFull("ad_paid", adType, adUnitId, value.getValueMicros(), value.getCurrencyCode());
    }

    private void handleAdClick(String adType, String adUnitId) {
        this.logResumeEvent("ad_click", adType, adUnitId);
    }

    /**
     * With dismiss_resume_ads_dialog_after_show false, the cover closes as soon as the ad appears;
     * when it is true, the cover stays until dismissal or failure closes it. The impression is
     * tracked as splash when reloadAfterShow is false, which is how the splash-resume path calls
     * showAd.
     */
    private void onAdShown(ValueHolder<Dialog> adDialogHolder, String adType, String adUnitId, boolean reloadAfterShow) {
        AdAnalytics.INSTANCE.trackAdImpression(AdEvents.Resume.name);
        Log.d("ResumeAdsManagerImpl", "onAdShowedFullScreenContent.");
        if (!AppConfig.getInstance().getBoolean("dismiss_resume_ads_dialog_after_show")) {
            AdsUtil.safeDismissDialog(adDialogHolder.getValue());
            adDialogHolder.clear();
        }

        this.logResumeEvent("ad_show", adType, adUnitId);
        this.trackSplashResume(!reloadAfterShow, "impressed");
    }

    /**
     * Clears isShowing in every case so a later foreground can try again, then logs the failure
     * and closes the cover.
     */
    private void onAdShowFailed(String adType, String adUnitId, ValueHolder<Dialog> adDialogHolder, AdError adError) {
        // Keep the ad when showing failed only because the app was in the background.
        if (!adError.getMessage().contains("app is not in foreground")) {
            this.resumeAd = null;
        }

        this.isShowing = false;
        Log.d("ResumeAdsManagerImpl", "onAdFailedToShowFullScreenContent: " + adError.getMessage());

        this.logResumeEvent("ad_show_failed", adType, adUnitId);
        AdsUtil.safeDismissDialog(adDialogHolder.getValue());
        adDialogHolder.clear();
    }

    /**
     * Frees the slot, optionally preloads the next ad through splashLoader, and always resets the
     * default interstitial loader before closing the cover.
     */
    private void onAdDismissed(boolean reloadAfterShow, ValueHolder<Dialog> adDialogHolder) {
        this.resumeAd = null;
        this.isShowing = false;
        Log.d("ResumeAdsManagerImpl", "onAdDismissedFullScreenContent.");
        if (this.isResumeAdsEnabled() && reloadAfterShow) {
            this.trackSplashResume(false, "start_reload");
            this.loadAd(false, null);
        }

        AdManager.getInstance().getDefaultLoadInter().reset();
        AdsUtil.safeDismissDialog(adDialogHolder.getValue());
        adDialogHolder.clear();
    }

    /**
     * Timeout side of the race: if the load has not finished, it calls showAd anyway, which closes
     * the splash dialog through a refusal when no ad is ready.
     */
    private void onResumeTimeout(AtomicBoolean isFinished, ValueHolder<Activity> activityHolder, ValueHolder<Dialog> adDialogHolder) {
        if (!isFinished.get()) {
            this.trackSplashResume(true, "timeout");
            isFinished.set(true);
            this.showAd(activityHolder.getValue(), true, false, adDialogHolder.getValue());
            adDialogHolder.clear();
            activityHolder.clear();
        }

    }

    /**
     * Load side of the race: it cancels the pending timeout so showAd runs only once, with
     * interstitials allowed and no reload afterwards.
     */
    private void onStartShow(AtomicBoolean isFinished, Handler timeoutHandler, ValueHolder<Activity> activityHolder, ValueHolder<Dialog> adDialogHolder) {
        if (!isFinished.get()) {
            this.trackSplashResume(true, "start_show");
            isFinished.set(true);
            timeoutHandler.removeCallbacksAndMessages(null);
            this.showAd(activityHolder.getValue(), true, false, adDialogHolder.getValue());
            adDialogHolder.clear();
            activityHolder.clear();
        }

    }

    /**
     * Logs a track_splash_resume analytics event only when the config flag is on. action_type is
     * splash or normal and action_name names the step; any failure is logged as a warning.
     */
    private void trackSplashResume(boolean isSplash, String action) {
        if (AppConfig.getInstance().getBoolean("track_splash_resume")) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("action_type", isSplash ? "splash" : "normal");
                bundle.putString("action_name", action);
                FirebaseAnalytics.getInstance(this.context).logEvent("track_splash_resume", bundle);
                DebugLog.logMessage("ResumeAdsManagerImpl", () -> {
                    return "trackSplashResume: " + bundle;
                });
            } catch (Exception e) {
                Log.w("ResumeAdsManagerImpl", "trackSplashResumeDialog: ", e);
            }

        }
    }

    private void loadAndShowResume(@NonNull Activity activity) {
        Log.d("ResumeAdsManagerImpl", "loadAndShowResumeAds: ");
        // start_load is tracked before the guards, so it is logged even when the show is then
        // refused.
        this.trackSplashResume(true, "start_load");
        Dialog adManagerDialog;
        if (this.isShowing) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is already showing.");
        } else if (!this.isTimeIntervalPassed()) {
            Log.d("ResumeAdsManagerImpl", "The app open ad smaller time open interval.");
        } else {
            adManagerDialog = null;

            // If the splash dialog fails, it is left null and showAd later creates its own cover.
            try {
                adManagerDialog = new ResumeSplashDialog(activity, this.layoutId);
                adManagerDialog.setCancelable(false);
                adManagerDialog.show();
                AdsUtil.dismissDialogOnDestroy(activity, adManagerDialog);
            } catch (Exception e) {
                Log.e("ResumeAdsManagerImpl", "showAdIfAvailable: ", e);
                adManagerDialog = null;
            }

            // A ready ad skips the race and is shown at once over the splash dialog.
            if (this.isAdReady(true)) {
                this.trackSplashResume(true, "start_show_available");
                this.showAd(activity, true, false, adManagerDialog);
            } else {
                final ValueHolder<Activity> activityHolder = new ValueHolder(activity);
                final ValueHolder<Dialog> adDialogHolder = new ValueHolder(adManagerDialog);
                final Handler timeoutHandler = new Handler();
                // Shared flag that lets only one of onResumeTimeout and onStartShow act.
                final AtomicBoolean isFinished = new AtomicBoolean(false);
                // Example: with the default 10000 ms, a load that finishes after 4 s shows the ad
                // and cancels the timeout, while a load still running at 10 s loses to the
                // timeout.
                long timeout = AppConfig.getInstance().getLong("splash_resume_delay_time_interval", 10000L);
                // Whichever comes first, the timeout or the finished load, shows the ad; the other is ignored.
                timeoutHandler.postDelayed(() -> {
                    this.onResumeTimeout(isFinished, activityHolder, adDialogHolder);
                }, timeout);
                // If a load is already running, loadAd finishes this callback at once, so
                // onStartShow runs straight away and showAd closes the dialog when no ad is ready.
                this.loadAd(this.shouldUseInterSplash(), () -> {
                    this.onStartShow(isFinished, timeoutHandler, activityHolder, adDialogHolder);
                });
            }

        }
    }

    private boolean isSplashResumeEnabled() {
        return AppConfig.getInstance().getBoolean("use_splash_resume");
    }

    private boolean shouldUseInterSplash() {
        // True only when both use_splash_resume and inter_splash_resume_enable are on; this makes
        // the splash load use resumeLoader.
        return this.isSplashResumeEnabled() && AppConfig.getInstance().getBoolean("inter_splash_resume_enable");
    }

    private boolean isTimeIntervalPassed() {
        // Uses the same gap rule as a show interval, keyed on time_interval_app_resume and
        // measured from lastAdTime.
        long intervalDuration = AppConfig.getInstance().getLong("time_interval_app_resume", 30000L);
        long timeSinceLastAd = Math.abs(System.currentTimeMillis() - this.lastAdTime);
        return timeSinceLastAd >= intervalDuration;
    }

    private boolean isResumeAdsEnabled() {
        // Resume ads are on unless disable_ads_resume is set.
        return !AppConfig.getInstance().getBoolean("disable_ads_resume");
    }

    private void logResumeEvent(String eventName, String adType, String adUnitID) {
        this.logResumeEventFull(eventName, adType, adUnitID, 0.0, "");
    }

    private void logResumeEventFull(String eventName, String adType, String adUnitID, double revenue, String currency) {
        // The placement is always resume for this manager's events.
        EventFactory.createAdsEvent().setAdPlace("resume").setAdEvent(eventName).setAdUnitId(adUnitID).setCurrency(currency).setRevenue(revenue).setAdType(adType).send(this.context);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Excluded activities are not recorded as the target.
        if (!this.excludedActivities.contains(activity.getClass().getName())) {
            this.activity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (!this.excludedActivities.contains(activity.getClass().getName())) {
            // In normal mode (resume ads enabled, splash resume off), each resume of a
            // non-excluded activity starts a splashLoader preload; loadAd returns early when an ad
            // is ready or a load is running.
            if (this.isResumeAdsEnabled() && !this.isSplashResumeEnabled()) {
                this.activity = activity;
                this.loadAd(false, null);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Clearing the target on pause and stop leaves onMoveToForeground without one unless an
        // activity has started or resumed since.
        this.activity = null;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        this.activity = null;
    }

    @Override
    public void onMoveToForeground() {
        // Shows nothing when skipNextResume is set (and consumes it), when no activity is tracked,
        // when AdManager reports a ready ad, when the process lifecycle is below STARTED, when the
        // activity is excluded, or when the resume restriction check denies it. Otherwise splash
        // mode runs loadAndShowResume, and normal mode calls showAd without interstitials and with
        // a reload afterwards.
        Log.d("ResumeAdsManagerImpl", "onMoveToForeground: ");
        if (this.skipNextResume) {
            this.skipNextResume = false;
        } else if (this.activity != null && !AdManager.getInstance().hasReadyAd() && !this.skipNextResume) {
            if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }

            if (this.excludedActivities.contains(this.activity.getClass().getName())) {
                return;
            }

            if (AdTypeMapper.isResumeRestricted() && !AdAnalytics.INSTANCE.canShowAd(1.0F, "resume", "resume")) {
                return;
            }

            if (this.isSplashResumeEnabled()) {
                this.loadAndShowResume(this.activity);
            } else {
                this.trackSplashResume(false, "start_show");
                this.showAd(this.activity, false, true, null);
            }
        }

    }

    @Override
    public void skipNextResume() {
        // Suppresses exactly one upcoming foreground ad.
        this.skipNextResume = true;
    }

    @Override
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
