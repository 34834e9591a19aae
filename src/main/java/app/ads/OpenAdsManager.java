/*
 * Loads and shows one full-screen ad at a time for a RewardedAdLoader caller. It tries two
 * AdSource loaders in an order chosen by config and keeps the first non-null result in currentAd.
 * load must come before show: showAd only goes ahead when currentAd reports loaded, no ad is on
 * screen, and the activity passes the resumed check. isLoading blocks overlapping loads and
 * isShowing blocks overlapping shows. lastShowTime, set when a show starts, holds back the next
 * load for a configurable interval, and the content-callback handlers reset the state and close
 * the cover dialog that showAd opens.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ads.common.ValueHolder;
import app.config.AdManager;
import app.config.AppConfig;
import ads.screen.AdsLoadCallback;
import ads.screen2.AdAnalytics;
import ads.screen2.AdEvents;
import com.norravo.common.launcher.ads.common.AdRevenueTracker;
import com.norravo.common.launcher.ads.common.AdsExtensionKt;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.norravo.common.launcher.ads.common.FullscreenDialog;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import ads.rewarded.RewardedAdLoader;

import java.util.Optional;

public class OpenAdsManager implements RewardedAdLoader {
    /**
     * Built from interAdUnit in init; tried first when load_open_splash_first is set, and used as
     * the fallback otherwise.
     */
    private AdSource interstitialLoader;
    /**
     * Built from openAdUnit in init; tried first when load_open_splash_first is false, and used as
     * the fallback otherwise.
     */
    private AdSource appOpenLoader;
    /**
     * The ad waiting to be shown; null until a load succeeds, and set back to null once the ad is
     * shown, dismissed or fails to show.
     */
    private FullScreenAd currentAd = null;
    private boolean isShowing = false;
    /**
     * Passed to whichever loader runs before each load, and reported with every revenue and ad
     * event.
     */
    private String placement;
    private boolean isLoading = false;
    private Context context;
    /**
     * Wall-clock millis when the last show started; it starts at zero, so the first load is never
     * held back by the interval.
     */
    private long lastShowTime;

    public OpenAdsManager() {
    }

    /**
     * Must run before load, since both loaders stay null until it is called; each loader gets its
     * own unit id and placement.
     */
    public void init(@NonNull Context context, @NonNull String interAdUnit, @NonNull String openAdUnit,
                     @NonNull String interPlacement, @NonNull String openPlacement) {
        this.context = context;
        this.appOpenLoader = new InterFloorsAdLoader(this.context, ObjectLists.singletonList(openAdUnit), openPlacement);
        this.interstitialLoader = new OpenFloorsAdLoader(this.context, ItemLists.singletonList(interAdUnit), interPlacement);
    }

    /**
     * True only while an ad is held and still reports itself loaded; load uses it to skip
     * redundant work and showAd uses it to decide whether to show.
     */
    public boolean isAppOpenReady() {
        return this.currentAd != null && this.currentAd.isLoaded();
    }

    @Override
    public boolean isShowing() {
        return this.isShowing;
    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public void load(@NonNull final AdsLoadCallback adLoadCallback) {
        Log.d("OpenOrInterAdsManager", "load ads ");
        // Every early exit still calls onFinished, so a caller waiting on load is released whether
        // or not a new load starts.
        if (this.isAppOpenReady()) {
            adLoadCallback.onFinished();
            return;
        }

        // Example: with the default 30000 ms interval, a load requested 10 s after the last show
        // stops here without loading.
        if (!isTimeIntervalPassed()) {
            Log.d("OpenOrInterAdsManager", "The app open ad smaller time open interval.");
            adLoadCallback.onFinished();
            return;
        }

        // Only one load chain runs at a time; whichever callback ends the chain clears the flag.
        if (this.isLoading) {
            adLoadCallback.onFinished();
            return;
        }

        this.isLoading = true;
        // Kept for the load-time metric, which is only reported when the appOpenLoader-first path
        // falls back to interstitialLoader and that fallback finishes.
        final long loadEvent = System.currentTimeMillis();
        // The config decides which of the two loaders is tried first; the other one is the fallback.
        if (AppConfig.getInstance().getBoolean("load_open_splash_first")) {
            this.interstitialLoader.setPlacement(this.placement);
            this.interstitialLoader.loadAd((ad) -> {
                this.loadAppOpen(adLoadCallback, ad);
            });
        } else {
            this.appOpenLoader.setPlacement(this.placement);
            this.appOpenLoader.loadAd((interAd) -> {
                this.onInterstitialLoaded(loadEvent, adLoadCallback, interAd);
            });
        }
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull AdsLoadCallback callback) {
        Log.d("OpenOrInterAdsManager", "showOpenAds: " + callback);
        // The activity is wrapped in a holder so it can be released once the ad has been shown.
        this.showAd(new ValueHolder(activity), callback);
    }

    public void showAd(ValueHolder<Activity> activityHolder, AdsLoadCallback adsCallback) {
        // Without an activity, or when the resumed check fails, the callback is finished and
        // nothing is shown.
        if (activityHolder.getValue() != null && AdsExtensionKt.isResumed()) {
            Context context = activityHolder.getValue().getApplicationContext();
            if (this.isShowing) {
                Log.d("OpenOrInterAdsManager", "The app open ad is already showing.");
                Optional.ofNullable(adsCallback).ifPresent(AdsLoadCallback::onFinished);
            } else if (!this.isAppOpenReady()) {
                Log.d("OpenOrInterAdsManager", "The app open ad is not ready yet.");
                Optional.ofNullable(adsCallback).ifPresent(AdsLoadCallback::onFinished);
            } else {
                AdsLoadCallback callback;
                Log.d("OpenOrInterAdsManager", "Will show ad. " + adsCallback);
                // The cover dialog opens before the ad so the screen stays covered while the ad
                // starts; the dismiss and failure handlers close it.
                final ValueHolder<FullscreenDialog> dialogHolder = new ValueHolder(this.showAdDialog(activityHolder.getValue()));
                // The ad is captured locally because handleShowed sets the field to null, while
                // the dismiss and failure handlers still need this instance to detach their
                // callback.
                FullScreenAd currentAd = this.currentAd;
                final String adType = currentAd.getAdType();
                callback = adsCallback;
                final String adUnitID = this.currentAd.getAdUnitId();
                // The four lambdas route the ad's content events to handleDismissed,
                // handleShowFailed, handleShowed and handleClicked.
                this.currentAd.setFullScreenContentCallback(new FullScreenCallback(
                        () -> this.handleDismissed(currentAd, callback, dialogHolder),
                        (adError) -> this.handleShowFailed(currentAd, callback, adType, adUnitID, dialogHolder, adError),
                        () -> this.handleShowed(adType, adUnitID),
                        () -> this.handleClicked(adType, adUnitID)));
                // Marked as showing and timestamped before show is called, so a second showAd is
                // refused and a load is held back by the interval.
                this.isShowing = true;
                this.lastShowTime = System.currentTimeMillis();

                // Any exception while wiring revenue logging is ignored, so the ad is still shown.
                try {
                    String adapterClassName = AdRevenueTracker.getAdapterNameFromAd(this.currentAd);
                    // The paid listener is only attached when the ad still reports loaded at this
                    // point.
                    if (this.currentAd.isLoaded()) {
                        ResponseInfo responseInfo = this.currentAd.getResponseInfo();
                        this.currentAd.setOnPaidEventListener((adValue) -> {
                            this.onPaidEvent(context, adUnitID, adapterClassName, adType, responseInfo, adValue);
                        });
                    }
                } catch (Exception e) {
                }

                // A positive delay posts the show to the main thread; with the default zero the ad
                // is shown right away on the current thread.
                if (this.currentAd.getShowDelay() > 0L) {
                    (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                        this.showAfterDelay(activityHolder);
                    }, this.currentAd.getShowDelay());
                } else {
                    this.currentAd.show(activityHolder.getValue());
                    // Clearing the holder drops the activity reference once show has been called.
                    activityHolder.clear();
                }

            }
        } else {
            Optional.ofNullable(adsCallback).ifPresent(AdsLoadCallback::onFinished);
        }
    }

    /**
     * Handles the appOpenLoader result on the default path. A null ad falls back to
     * interstitialLoader, whose result goes through onAppOpenLoaded; a non-null ad ends the chain
     * at once.
     */
    private void onInterstitialLoaded(long loadEvent, AdsLoadCallback adLoadCallback, FullScreenAd ad) {
        Log.d("OpenOrInterAdsManager", "load: loaded inter " + ad);
        if (ad == null) {
            this.interstitialLoader.setPlacement(this.placement);
            this.interstitialLoader.loadAd((openAd) -> {
                this.onAppOpenLoaded(loadEvent, adLoadCallback, openAd);
            });
        } else {
            this.currentAd = ad;
            this.isLoading = false;
            adLoadCallback.onFinished();
        }

    }

    /**
     * Runs on the main thread after getShowDelay and releases the activity holder, the same way
     * the immediate path does.
     */
    private void showAfterDelay(ValueHolder<Activity> activityHolder) {
        this.currentAd.show(activityHolder.getValue());
        activityHolder.clear();
    }

    /**
     * Reports each paid impression twice: once to AdRevenueTracker with the mediation source name,
     * and once as an ad_paid event whose format comes from toAdFormatName.
     */
    private void onPaidEvent(Context context, String adUnitID, String adapterClassName, String adType, ResponseInfo responseInfo, AdValue adValue) {
        AdRevenueTracker.logPaidAdImpression(context, adValue.getValueMicros(), adValue.getPrecisionType(), adUnitID, adapterClassName, adType, this.placement, AdRevenueTracker.getAdSourceName(responseInfo));
        this.logEvent("ad_paid", AdRevenueTracker.toAdFormatName(adType), adUnitID, adValue.getValueMicros(), adValue.getCurrencyCode());
    }

    /**
     * Ends the default chain. It keeps the fallback ad only when it is non-null, so a null result
     * leaves currentAd unchanged. It then logs the elapsed time under app_open when configured (a
     * start at t and a finish at t+1500 gives 1500 ms), clears isLoading and finishes the
     * callback.
     */
    private void onAppOpenLoaded(long loadEvent, AdsLoadCallback adLoadCallback, FullScreenAd ad) {
        Log.d("OpenOrInterAdsManager", "load: loaded open " + ad);
        if (ad != null) {
            this.currentAd = ad;
        }

        if (AppConfig.getInstance().getBoolean("check_load_time_ads")) {
            long duration = System.currentTimeMillis() - loadEvent;
            AdRevenueTracker.logAdLoadTime(this.context, "app_open", duration);
        }

        this.isLoading = false;
        adLoadCallback.onFinished();
    }

    /**
     * Handles the interstitialLoader result when load_open_splash_first is set: a null ad falls
     * back to appOpenLoader, whose result goes through setLoadedAd.
     */
    private void loadAppOpen(AdsLoadCallback adLoadCallback, FullScreenAd ad) {
        if (ad == null) {
            this.appOpenLoader.setPlacement(this.placement);
            this.appOpenLoader.loadAd((openAd) -> {
                this.setLoadedAd(adLoadCallback, openAd);
            });
        } else {
            this.currentAd = ad;
            this.isLoading = false;
            adLoadCallback.onFinished();
        }

    }

    /**
     * Ends the config-first chain the same way onAppOpenLoaded does, but without the load-time
     * metric.
     */
    private void setLoadedAd(AdsLoadCallback adLoadCallback, FullScreenAd ad) {
        if (ad != null) {
            this.currentAd = ad;
        }

        this.isLoading = false;
        adLoadCallback.onFinished();
    }

    /**
     * Example: with a 30000 ms interval and the last show 45 s ago, 45000 >= 30000 gives true. The
     * absolute value keeps a clock moved backwards from producing a negative gap.
     */
    private boolean isTimeIntervalPassed() {
        long intervalMillis = AppConfig.getInstance().getLong("time_interval_app_open", 30000L);
        long timeSinceLastAd = Math.abs(System.currentTimeMillis() - this.lastShowTime);
        return timeSinceLastAd >= intervalMillis;
    }

    /**
     * Accepts null; a dismiss error is logged instead of thrown, so the calling handler still
     * finishes its cleanup.
     */
    private void dismissAdDialog(FullscreenDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("OpenOrInterAdsManager", "dismissAdDialog: e " + e);
            }
        }

    }

    /**
     * Returns the dialog even when show throws, so the handlers always get an instance to pass to
     * dismissAdDialog. It is registered with AdsUtil.dismissDialogOnDestroy only after a
     * successful show.
     */
    private FullscreenDialog showAdDialog(Activity activity) {
        FullscreenDialog adDialog = new FullscreenDialog(activity);

        try {
            adDialog.show();
            AdsUtil.dismissDialogOnDestroy(activity, adDialog);
        } catch (Exception e) {
            Log.e("OpenOrInterAdsManager", "showAdDialog: e " + e);
        }

        return adDialog;
    }

    /**
     * Sends one ads event tagged with the current placement.
     */
    private void logEvent(String eventName, String adFormat, String adUnitID, double valueMicros, String currencyCode) {
        EventFactory.createAdsEvent().setAdPlace(this.placement).setAdEvent(eventName).setAdUnitId(adUnitID).setRevenue(valueMicros).setCurrency(currencyCode).setAdType(adFormat).send(this.context);
    }

    /**
     * Used for events that carry no revenue: zero revenue and no currency code.
     */
    private void logAdEvent(String eventName, String adType, String adUnitID) {
        this.logEvent(eventName, adType, adUnitID, (double) 0.0F, "");
    }

    /**
     * Detaches the callback, drops the ad and clears isShowing so later loads and shows can
     * proceed. It then finishes the caller, logs ad_show_failed and closes the cover dialog.
     */
    private void handleShowFailed(FullScreenAd ad, AdsLoadCallback callback, String adType, String adUnitID, ValueHolder<FullscreenDialog> dialogHolder, AdError adError) {
        ad.setFullScreenContentCallback(null);
        this.currentAd = null;
        this.isShowing = false;
        Log.d("OpenOrInterAdsManager", "onAdFailedToShowFullScreenContent: ");
        Optional.ofNullable(callback).ifPresent(AdsLoadCallback::onFinished);
        this.logAdEvent("ad_show_failed", adType, adUnitID);
        this.dismissAdDialog(dialogHolder.getValue());
        dialogHolder.clear();
    }

    /**
     * Resets state the same way as a failure. It also resets the default interstitial loader when
     * AdsUtil.shouldShowInterFirstTimeAfterSplash allows it. The caller is finished before the
     * cover dialog closes.
     */
    private void handleDismissed(FullScreenAd ad, AdsLoadCallback callback, ValueHolder<FullscreenDialog> dialogHolder) {
        ad.setFullScreenContentCallback(null);
        this.currentAd = null;
        this.isShowing = false;
        Log.d("OpenOrInterAdsManager", "onAdDismissedFullScreenContent. " + callback);
        if (AdsUtil.shouldShowInterFirstTimeAfterSplash()) {
            AdManager.getInstance().getDefaultLoadInter().reset();
        }

        Optional.ofNullable(callback).ifPresent(AdsLoadCallback::onFinished);
        this.dismissAdDialog(dialogHolder.getValue());
        dialogHolder.clear();
    }

    private void handleClicked(String adType, String adUnitID) {
        this.logAdEvent("ad_click", adType, adUnitID);
    }

    /**
     * Reads the type from currentAd before setting it to null; isShowing stays true until the
     * dismiss or failure handler runs.
     */
    private void handleShowed(String adType, String adUnitID) {
        AdAnalytics.INSTANCE.trackAdImpression("interstitial".equals(this.currentAd.getAdType()) ? AdEvents.Interstitial.name : AdEvents.AppOpen.name);
        Log.d("OpenOrInterAdsManager", "onAdShowedFullScreenContent.");
        this.logAdEvent("ad_show", adType, adUnitID);
        this.currentAd = null;
    }
}
