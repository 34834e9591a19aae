/*
 * Loads and shows one app-open ad at a time, and logs its lifecycle and revenue events. init must
 * run first, because it creates the loader and stores the context and placement that every event
 * uses. loadAd fills currentAd through the loader, unless an ad is already ready or the configured
 * interval since the last show has not passed. showAdInternal shows that ad behind a loading
 * dialog and wires callbacks that clear currentAd and isShowing, close the dialog and notify the
 * caller. The show and load paths share isShowing and lastShownTime.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import ads.screen.AdsLoadCallback;

import ads.screen2.AdAnalytics;
import ads.screen2.AdEvents;

import ads.rewarded.RewardedAdLoader;

import app.ads.common.ValueHolder;

import app.config.AdManager;
import app.config.AppConfig;

import com.norravo.common.launcher.ads.common.AdRevenueTracker;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.norravo.common.launcher.ads.common.FullscreenDialog;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Optional;

public class AppOpenAdsManagerImpl implements RewardedAdLoader {

    private String placement;
    /**
     * Set just before show and reset only by the dismiss and failure handlers; while it is true,
     * further show requests end at once.
     */
    private boolean isShowing;
    /**
     * Starts at zero, so the first interval check passes. It is updated on every show that passes
     * the checks, including shows that later fail.
     */
    private long lastShownTime;
    private AdSource adLoader;
    private FullScreenAd currentAd = null;
    private Context context;

    private boolean isIntervalElapsed() {
        long intervalTime = AppConfig.getInstance().getLong("time_interval_app_open", 30000L);
        // Math.abs measures the gap in either direction. For example, an ad shown at 100000 ms and
        // a load asked for at 120000 ms give 20000, below the 30000 default, so no new load
        // starts.
        return Math.abs(System.currentTimeMillis() - lastShownTime) >= intervalTime;
    }

    private void dismissDialog(FullscreenDialog dialog) {
        // The dialog may never have appeared if showing it threw, so only a visible dialog is
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("OpenAdsManagerImpl", "dismissAdDialog: e " + e);
            }
        }
    }

    private void onAdLoaded(AdsLoadCallback loadCallback, FullScreenAd ad) {
        currentAd = ad;
        Log.d("OpenAdsManagerImpl", "onAdLoaded. " + ad);
        loadCallback.onDone();
    }

    private void onAdDismissed(FullScreenAd ad, AdsLoadCallback showCallback, ValueHolder<FullscreenDialog> dialogHolder) {
        ad.setFullScreenContentCallback(null);
        currentAd = null;
        isShowing = false;
        Log.d("OpenAdsManagerImpl", "onAdDismissedFullScreenContent. " + showCallback);
        // Preloads the default interstitial when AdsUtil asks for one right after the splash.
        if (AdsUtil.shouldShowInterFirstTimeAfterSplash()) {
            AdManager.getInstance().getDefaultLoadInter().preload();
        }
        Optional.ofNullable(showCallback).ifPresent(AdsLoadCallback::onDone);
        dismissDialog(dialogHolder.getValue());
        dialogHolder.clear();
    }

    private void onAdFailedToShow(FullScreenAd ad, AdsLoadCallback showCallback, String adUnitId, ValueHolder<FullscreenDialog> dialogHolder, AdError err) {
        ad.setFullScreenContentCallback(null);
        currentAd = null;
        isShowing = false;
        Log.d("OpenAdsManagerImpl", "onAdFailedToShowFullScreenContent: ");
        Optional.ofNullable(showCallback).ifPresent(AdsLoadCallback::onDone);
        // Unlike a dismiss, a failed show logs an event but triggers no interstitial preload.
        logEvent("ad_show_failed", adUnitId);
        dismissDialog(dialogHolder.getValue());
        dialogHolder.clear();
    }

    private void onAdShown(String adUnitId) {
        AdAnalytics.INSTANCE.track(AdEvents.AdShown.INSTANCE);
        Log.d("OpenAdsManagerImpl", "onAdShowedFullScreenContent.");
        logEvent("ad_show", adUnitId);
        // currentAd is cleared as soon as the ad appears, so isAdReady turns false while isShowing
        // is still true.
        currentAd = null;
    }

    private void onAdClicked(String adUnitId) {
        logEvent("ad_click", adUnitId);
    }

    private void reportPaidEvent(Context ctx, String adUnitId, String precisionType, String adType, ResponseInfo responseInfo, AdValue adValue) {
        // Revenue goes both to AdRevenueTracker, with the current placement and the ad source
        // name, and to the event log as an ad_paid event in micros.
        AdRevenueTracker.logPaidAdImpression(ctx, adValue.getValueMicros(), adValue.getPrecisionType(), adUnitId, precisionType, adType, placement, AdRevenueTracker.getAdSourceName(responseInfo));
        logEventWithValue("ad_paid", adUnitId, adValue.getValueMicros(), adValue.getCurrencyCode());
    }

    private void logEvent(String eventName, String adUnitId) {
        logEventWithValue(eventName, adUnitId, 0, "");
    }

    private void logEventWithValue(String eventName, String adUnitId, double valueMicros, String currencyCode) {
        EventFactory.createAdsEvent().setAdPlace(placement)
                .setAdEvent(eventName)
                .setAdUnitId(adUnitId)
                .setCurrency(currencyCode)
                .setRevenue(valueMicros)
                .setAdType("openAd")
                .send(context);
    }

    private FullscreenDialog showLoadingDialog(Activity activity) {
        FullscreenDialog dialog = new FullscreenDialog(activity);
        try {
            dialog.show();
            AdsUtil.dismissDialogOnDestroy(activity, dialog);
        } catch (Exception e) {
            Log.e("OpenAdsManagerImpl", "showAdDialog: e " + e);
        }
        return dialog;
    }

    @Override
    public void init(@NonNull Context context, @NonNull String adUnitId, @NonNull String placement) {
        this.context = context;
        this.placement = placement;
        this.adLoader = new OpenFloorsAdLoader(context, SingletonLists.singletonList(adUnitId), placement);
    }

    @Override
    public boolean isAdShowing() {
        return isShowing;
    }

    @Override
    public void loadAd(@NonNull AdsLoadCallback callback) {

        Log.d("OpenAdsManagerImpl", "load ads ");

        // Each early exit still calls onDone, so the caller goes on without waiting for a load.
        if (isAdReady()) {
            callback.onDone();
            return;
        }

        if (!isIntervalElapsed()) {
            Log.d("OpenAdsManagerImpl", "The app open ad smaller time open interval.");
            callback.onDone();
            return;
        }

        // The placement may have changed through setPlacement since init, so it is pushed to the
        // loader before each load.
        adLoader.setPlacement(placement);
        adLoader.loadAd(ad -> onAdLoaded(callback, ad));

    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public boolean isAdReady() {
        return currentAd != null && currentAd.isLoaded();
    }

    @Override
    public void showAd(@NonNull Activity activity, @NonNull AdsLoadCallback callback) {
        Log.d("OpenAdsManagerImpl", "showOpenAds: " + callback);
        ValueHolder<Activity> activityHolder = new ValueHolder<>(activity);
        showAdInternal(activityHolder, callback);
    }

    public void showAdInternal(ValueHolder<Activity> activityHolder, AdsLoadCallback callback) {
        // The checks run in order: an activity is present, nothing is already showing, an ad is
        // ready. Any failure ends with onDone and no dialog.
        if (activityHolder.getValue() == null) {
            Optional.ofNullable(callback).ifPresent(AdsLoadCallback::onDone);
            return;
        }
        Context appContext = activityHolder.getValue().getApplicationContext();
        if (isShowing) {
            Log.d("OpenAdsManagerImpl", "The app open ad is already showing.");
            Optional.ofNullable(callback).ifPresent(AdsLoadCallback::onDone);
            return;
        }

        if (!isAdReady()) {
            Log.d("OpenAdsManagerImpl", "The app open ad is not ready yet.");
            Optional.ofNullable(callback).ifPresent(AdsLoadCallback::onDone);
            return;
        }

        Log.d("OpenAdsManagerImpl", "Will show ad. " + callback);

        ValueHolder<FullscreenDialog> dialogHolder = new ValueHolder<>(showLoadingDialog(activityHolder.getValue()));

        // The ad and unit id are captured in locals because onAdShown clears currentAd before the
        // dismiss callback runs, and the handlers must still detach the right ad.
        FullScreenAd ad = currentAd;
        String adUnitId = currentAd.getAdUnitId();

        currentAd.setFullScreenContentCallback(new FullScreenCallback(
                () -> {
                    onAdDismissed(ad, callback, dialogHolder);
                },
                err -> {
                    onAdFailedToShow(ad, callback, adUnitId, dialogHolder, err);
                },
                () -> {
                    onAdShown(adUnitId);
                },
                () -> {
                    onAdClicked(adUnitId);
                }
        ));

        // Both are set before show, so a second request during the show is rejected and the next
        // interval is counted from now.
        isShowing = true;
        lastShownTime = System.currentTimeMillis();

        // Failures while wiring the paid listener are ignored, so the ad is still shown.
        try {
            String precisionType = AdRevenueTracker.getAdapterNameFromAd(currentAd);
            ResponseInfo currentResponse = currentAd.getResponseInfo();
            String adType = currentAd.getAdType();
            currentAd.setOnPaidEventListener(adValue -> reportPaidEvent(appContext, adUnitId, precisionType, adType, currentResponse, adValue));
        } catch (Exception e) {

        }

        currentAd.show(activityHolder.getValue());
        // Clearing the holder drops the activity reference once show has been requested.
        activityHolder.clear();
    }
}
