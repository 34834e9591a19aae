/*
 * Shared interstitial machinery: init builds the ad loader, subclasses store what it returns in
 * loadedAd, and showInterWhenReady shows it through a short waiting step. A show needs the show
 * interval to have passed, no ad already on screen, the app process at least STARTED, and an ad
 * that is held or still loading. The code then puts up a non-cancelable full-screen dialog, marks
 * the ad as showing and, 800 ms later, showLoadedAd attaches the paid and full-screen callbacks
 * and shows the ad. Those callbacks reset the flags, dismiss the dialog and report the outcome to
 * the listener exactly once per path.
 */
package ads.interstitial;

import app.ads.AdSource;
import app.ads.FullScreenAd;
import app.ads.InterFloorsAdLoader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.norravo.common.launcher.ads.common.AdRevenueTracker;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.norravo.common.launcher.ads.common.FullscreenDialog;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import ads.screen.AdStateListener;

import app.ads.common.ValueHolder;

import app.config.AppConfig;
import app.config.AdManager;
import app.config.DebugLog;

import java.util.List;

import ads.screen2.AdAnalytics;
import ads.screen2.AdEvents;

abstract class BaseInterManager {
    /**
     * When true, the next dismissal skips the listener call and resets this flag back to false.
     */
    protected boolean skipNextDismiss = false;
    protected AdSource adLoader;

    /**
     * Set before the 800 ms wait, so it also blocks a second show while the progress dialog is up;
     * cleared on dismiss, show failure, or when nothing can be shown.
     */
    protected boolean isShowingAd;
    protected boolean isLoadingAd;

    protected List<String> adUnitIds;

    protected String screenName = "";

    protected Context context;
    private Handler handler = null;

    /**
     * Null when no ad is held; cleared on impression, dismiss and show failure, which lets a
     * subclass start a new load.
     */
    protected FullScreenAd loadedAd;

    /**
     * Both are wall-clock milliseconds and start at 0, so the first load and first show are never
     * held back by the intervals.
     */
    protected long lastLoadTime;
    protected long lastShowTime;

    public BaseInterManager() {
    }

    /**
     * Must run before any load or show, because context and adLoader stay null until then; the
     * single unit id is wrapped in a one-element list for the loader.
     */
    public void init(Context context, String adUnitId, String placement) {
        this.context = context;
        this.adUnitIds = ListUtils.asList(adUnitId);
        adLoader = new InterFloorsAdLoader(context, adUnitIds, placement);
    }

    public boolean isShowingAd() {
        return isShowingAd;
    }

    // AdAvailability: an interstitial on screen (AdManager.hasReadyAd holds the resume ad back).
    public boolean isAdAvailable() {
        return isShowingAd();
    }

    public void setScreenName(String placement) {
        this.screenName = placement;
    }

    /**
     * A load already in flight always blocks another one. Example: last load at 10000 ms, now
     * 12000 ms, default interval 3000 ms gives 2000 < 3000, so false.
     */
    protected boolean isLoadIntervalPassed() {
        if (isLoadingAd) {
            return false;
        }
        long interval = AppConfig.getInstance().getLong("time_interval_app_inter_load", 3000);
        // Math.abs means a lastLoadTime ahead of the current clock also counts by its distance
        // rather than blocking forever.
        return Math.abs(System.currentTimeMillis() - lastLoadTime) >= interval;
    }

    protected boolean isShowIntervalPassed() {
        long interval = AppConfig.getInstance().getLong("time_interval_app_inter", 15000);
        return Math.abs(System.currentTimeMillis() - lastShowTime) >= interval;
    }

    /**
     * Created lazily and bound to the main looper, so anything posted through it, including posts
     * from worker threads, runs on the main thread.
     */
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    protected void showInterWhenReady(Activity activity, AdStateListener listener, boolean enableCounter) {
        boolean canShow = isShowIntervalPassed();
        boolean isResumed = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        DebugLog.log("BaseInterManager", "showAd: showing=" + isShowingAd + ", loading=" + isLoadingAd + ", available=" + ((loadedAd != null)) + ", resumed=" + isResumed + ", canShow=" + canShow);
        // Each refusal reports false to the listener and leaves all state untouched.
        if (!canShow || isShowingAd || !isResumed) {
            listener.onAdStateChanged(false);
            return;
        }
        // An ad that is still loading is allowed through; the 800 ms delay gives it time, and
        // showLoadedAd reports false if it has not arrived by then.
        if (!isLoadingAd && loadedAd == null) {
            listener.onAdStateChanged(false);
            return;
        }
        FullscreenDialog progressDialog;
        // If the dialog cannot be built, the show goes on without it (null dialog). If it is built
        // but cannot be shown, the whole show is abandoned before isShowingAd is set.
        try {
            progressDialog = new FullscreenDialog(activity);
            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
                AdsUtil.dismissDialogOnDestroy(activity, progressDialog);
            } catch (Exception e) {
                listener.onAdStateChanged(false);
                return;
            }
        } catch (Exception e) {
            Log.e("BaseInterManager", "showAd: ", e);
            progressDialog = null;
        }
        isShowingAd = true;
        // The holders let every later exit path dismiss the dialog and drop the activity reference
        // through clear() once they are no longer needed.
        ValueHolder progressDialogRef = new ValueHolder<>(progressDialog);
        ValueHolder activityRef = new ValueHolder<>(activity);
        DebugLog.logMessage("BaseInterManager", BaseInterManager::delayMessage);
        // Show the ad after the progress dialog has been on screen briefly
        getHandler().postDelayed(() -> showLoadedAd(progressDialogRef, enableCounter, listener, activityRef), 800);
    }

    /**
     * Runs on the main looper after the delay; each exit either hands the ad to the SDK or undoes
     * isShowingAd, reports false and releases both holders.
     */
    private void showLoadedAd(ValueHolder progressDialogRef, boolean enableCounter, AdStateListener listener, ValueHolder activityRef) {
        if (loadedAd == null || !loadedAd.isLoaded()) {
            isShowingAd = false;
            listener.onAdStateChanged(false);
            AdsUtil.safeDismissDialog((Dialog) progressDialogRef.getValue());
            progressDialogRef.clear();
            activityRef.clear();
            return;
        }
        // These values are captured before show because onAdShown nulls loadedAd, while paid
        // events can arrive later and still need them.
        String networkName = AdRevenueTracker.getAdapterNameFromAd(loadedAd);
        String adUnitId = loadedAd.getAdUnitId();
        ResponseInfo responseInfo = loadedAd.getResponseInfo();
        loadedAd.setOnPaidEventListener(value -> BaseInterManager.this.onAdPaid(adUnitId, networkName, "interstitial", responseInfo, value));
        loadedAd.setFullScreenContentCallback(new FullScreenCallback(() -> onAdDismissed(progressDialogRef, enableCounter, listener), error -> onShowFailed(adUnitId, listener, progressDialogRef, error), () -> onAdShown(adUnitId), () -> onAdClicked(adUnitId)));
        // The activity reference is dropped right after show; if it was already cleared, the show
        // is treated like a missing ad.
        if (activityRef.getValue() != null) {
            DebugLog.log("BaseInterManager", "called show inter");
            loadedAd.show((Activity) activityRef.getValue());
            activityRef.clear();
        } else {
            isShowingAd = false;
            listener.onAdStateChanged(false);
            AdsUtil.safeDismissDialog((Dialog) progressDialogRef.getValue());
            progressDialogRef.clear();
            activityRef.clear();
        }
    }

    private static String delayMessage() {
        return "start post delay to show";
    }

    /**
     * Dismissal ends the show: the flag and ad are cleared before the listener runs, so the
     * listener can start a new load or show at once.
     */
    private void onAdDismissed(ValueHolder dialogRef, boolean enableCounter, AdStateListener listener) {
        isShowingAd = false;
        loadedAd = null;
        Log.d("BaseInterManager", "onAdDismissedFullScreenContent:  " + ((dialogRef.getValue() != null)) + " " + enableCounter);
        // With the counter on, the default inter manager restarts its skip count, so the next few
        // show requests are passed over.
        if (enableCounter) {
            AdManager.getInstance().getDefaultLoadInter().resetOneTimeDisable();
        }
        if (!skipNextDismiss) {
            listener.onAdStateChanged(true);
        } else {
            skipNextDismiss = false;
        }
        AdsUtil.safeDismissDialog((Dialog) dialogRef.getValue());
        dialogRef.clear();
    }

    /**
     * Clearing loadedAd lets the next load request fetch a new ad instead of retrying this one.
     */
    private void onShowFailed(String adUnitId, AdStateListener listener, ValueHolder dialogRef, AdError error) {
        Log.d("BaseInterManager", "showAd: failed" + error.getMessage());
        logEvent("ad_show_failed", adUnitId);
        isShowingAd = false;
        loadedAd = null;
        listener.onAdStateChanged(false);
        AdsUtil.safeDismissDialog((Dialog) dialogRef.getValue());
        dialogRef.clear();
    }

    /**
     * lastShowTime is taken at impression, not at dismissal, so the show interval counts from when
     * the ad appeared.
     */
    private void onAdShown(String adUnitId) {
        logEvent("ad_show", adUnitId);
        loadedAd = null;
        lastShowTime = System.currentTimeMillis();
        AdAnalytics.INSTANCE.logShown(AdEvents.Shown.INSTANCE);
    }

    private void onAdClicked(String adUnitId) {
        logEvent("ad_click", adUnitId);
        AdManager.getInstance().getRewardAd().recordClick();
    }

    /**
     * Each paid event goes to two places: the app's own ads event with the micros value and
     * currency, and the revenue tracker with precision, network and ad-source details.
     */
    private void onAdPaid(String adUnitId, String networkName, String adFormat, ResponseInfo responseInfo, AdValue value) {
        logEventWithValue("ad_paid", adUnitId, value.getValueMicros(), value.getCurrencyCode());
        AdRevenueTracker.logPaidAdImpression(context, value.getValueMicros(), value.getPrecisionType(), adUnitId, networkName, adFormat, screenName, AdRevenueTracker.getAdSourceName(responseInfo));
    }

    /**
     * Non-revenue events are sent with a revenue of 0 and an empty currency.
     */
    protected void logEvent(String eventName, String adUnitId) {
        logEventWithValue(eventName, adUnitId, 0, "");
    }

    protected void logEventWithValue(String eventName, String adUnitId, double valueMicros, String currencyCode) {
        EventFactory.createAdsEvent().setAdPlace(screenName).setAdEvent(eventName).setAdType("interstitial").setAdUnitId(adUnitId).setRevenue(valueMicros).setCurrency(currencyCode).send(context);
    }
}
