/*
 * Runs the lock screen's main settings screen. It binds switches to stored preferences, routes
 * button taps to other screens, and keeps the lock service and its permissions in line with what
 * the switches show. onCreate wires the views, starts an interstitial load, asks for update info
 * and creates a notification channel. Each onResume rebuilds the ad area, rechecks update state,
 * clears the external-screen flag and resyncs the switches with current permissions. The update
 * check made in onCreate hands over to the in-app review request when it fails or starts no update
 * flow.
 */
package com.alretra.lockscreen.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import setup.ActivitySetup;

import adapter.AppSliderAdapter;
import adcallback.AdCallback;
import admanager.InterstitialManager;
import admodel.InterstitialAdModel;
import admodel.NativeAdModel;
import analytics.AnalyticsLogger;
import appopen.AppOpenManager;
import appupdate.UpdateDetails;
import appupdate.UpdateManager;
import appupdate.UpdateManagerFactory;
import bannercallback.BannerItemCallback;
import base.BaseActivity;
import indicator.IndicatorAnimations;
import model.AppItem;
import reflect.TypeHolder;
import review.ReviewClient;
import review.ReviewClientFactory;
import review.ReviewDetails;
import tasks.BackgroundTask;

import com.ads.control.ads.bannerAds.BannerAdsView;
import com.ads.control.ads.nativeAds.NativeAdsView;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.RemoteConfigManager;
import com.alretra.lockscreen.common.setting.SettingsItem;
import com.alretra.lockscreen.common.setting.SwitchView;
import com.alretra.lockscreen.services.LockScreenService;
import com.alretra.lockscreen.services.ServiceControl;
import com.calranix.banner.views.CustomBanner;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import prefs.AppPrefs;

/**
 * Acts as the click listener for the screen's buttons and as the checked-change listener for its
 * three switches, so onClick and onCheckedChanged both dispatch on view ids.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnCheckedChangeListener {
    private static final String TAG = SettingActivity.class.getSimpleName();
    private ViewGroup settingsContainer;
    private SwitchView lockSwitch;
    private SwitchView notificationCenterSwitch;
    private SwitchView timeSwitch;
    private SettingsItem settingsCenterItem;
    private CustomBanner customBanner;
    private AlertDialog alertDialog;
    private SliderView imageSlider;
    private AppSliderAdapter sliderAdapter;
    /**
     * Holds the entries parsed from remote config for the slider; loadAppList clears and refills
     * it on each call.
     */
    private List<AppItem> appList = new ArrayList<>();
    /**
     * Time in milliseconds of the last tap accepted by startActivityWithAd; taps closer than
     * AD_CLICK_DELAY to it are dropped.
     */
    private long lastAdClickTime = 0;
    private static final long AD_CLICK_DELAY = 500L; // 0.5s
    private NativeAdsView nativeAdView;
    private BannerAdsView bannerAdView;
    private View nativeAdContainer;
    private View bannerContainer;
    /**
     * Stays null until loadInterstitialAd runs with the remote flag on and the user not premium;
     * showInterstitialAd treats null or not-ready as no ad.
     */
    private InterstitialAdModel interstitialAd;
    /**
     * Set only when fetched update info reports availability 2 or 3; startUpdateFlow does nothing
     * while it is null.
     */
    private UpdateDetails appUpdateInfo;
    /**
     * Created in initAppUpdate during onCreate; requestUpdateInfo in onResume depends on it
     * already existing.
     */
    private UpdateManager appUpdateManager;
    /**
     * Becomes true only after a successful load, so later onResume calls skip reloading; after a
     * failed load it stays false and the next resume tries again.
     */
    private boolean nativeAdLoaded;
    private boolean bannerAdLoaded;
    /**
     * Created in requestReviewFlow, so launchReviewFlow returns early if no review request has
     * been made yet.
     */
    private ReviewClient reviewManager;
    /**
     * Assigned each time the permission dialog is built, before setupPolicyLink reads it.
     */
    private TextView policyTextView;

    /**
     * Debounces navigation taps. With lastAdClickTime at 1000, a tap at 1300 is ignored (300 <
     * 500) and does not move the stamp, so a tap at 1600 is accepted (600 ≥ 500). An accepted tap
     * opens the intent from either onNextAction or onAdFailedToShow.
     */
    private void startActivityWithAd(Context context, String eventName, Intent intent) {
        long now = System.currentTimeMillis();
        if (now - lastAdClickTime < AD_CLICK_DELAY) return; // bỏ qua click
        lastAdClickTime = now;
        showInterstitialAd(new AdCallback() {
            @Override
            public void onAdFailedToShow(AdError adError) {
                super.onAdFailedToShow(adError);
                // A failed show still navigates, so an ad that cannot be shown never blocks the
                // screen change.
                context.startActivity(intent);
            }

            @Override
            public void onNextAction() {
                context.startActivity(intent);
            }
        }, eventName);
    }

    /**
     * Shows an indefinite snackbar offering the update; it stays until acted on or replaced, and
     * its action calls startUpdateFlow again.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(settingsContainer, this.getString(R.string.message_new_version), Snackbar.LENGTH_INDEFINITE).x0(ContextCompat.c(this, R.color.white)).t0(ContextCompat.c(this, R.color.white)).u0(ContextCompat.c(this, R.color.yellow)).V(R.id.divider_line);
        View snackbarView = snackbar.J();

        // Điều chỉnh margin top với Gravity.TOP
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.custom_action_bar_height), 0, 0);
        snackbarView.setLayoutParams(params);

        snackbar.setAction(getString(R.string.update), this::onUpdateSnackbarClick);

        snackbar.b0();
    }


    /**
     * Shows a long-duration snackbar with the same colors as the update one; it is used to report
     * the update flow result.
     */
    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(settingsContainer, message, Snackbar.LENGTH_LONG).x0(ContextCompat.c(this, R.color.white)).t0(ContextCompat.c(this, R.color.white)).u0(ContextCompat.c(this, R.color.yellow));
        snackbar.b0();
    }

    /**
     * Builds the app slider. loadAppList must run after the adapter is created, because it pushes
     * the parsed items into sliderAdapter.
     */
    private void setupImageSlider() {
        imageSlider = findViewById(R.id.imageSlider);
        sliderAdapter = new AppSliderAdapter(this);
        imageSlider.setSliderAdapter(sliderAdapter);
        loadAppList();
        imageSlider.setIndicatorAnimation(IndicatorAnimations.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(2);
        imageSlider.setIndicatorSelectedColor(Color.WHITE);
        imageSlider.setIndicatorUnselectedColor(Color.GRAY);
        imageSlider.setScrollTimeInSec(30); // 30 seconds
        imageSlider.l();
    }

    /**
     * Picks one ad area per resume. With the native flag on and no premium, the banner container
     * is hidden and the native ad loads. Otherwise the banner container is shown and the slider is
     * rebuilt, so the slider is only set up on the banner path.
     */
    private void refreshAdsLayout() {
        if (shouldShowNativeAd()) {
            bannerContainer.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAdView = findViewById(R.id.nativeAdsView);
            loadNativeAd();
            return;
        }
        bannerContainer.setVisibility(View.VISIBLE);
        nativeAdContainer.setVisibility(View.GONE);
        setupImageSlider();
    }

    /**
     * Builds a dialog that explains the required permissions. The accept button opens
     * PermissionActivity and the cancel button turns the lock switch off.
     */
    private void showPermissionDialog() {
        Dialog dialog = new Dialog(SettingActivity.this, R.style.Theme_Dialog_Feedback);
        dialog.setContentView(R.layout.permission_require_dialog);
        int width = getResources().getDisplayMetrics().widthPixels;

        int widthDialog = getResources().getInteger(R.integer.dialog_default_width);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Width is a percentage of the screen width. For a 1080 px screen and a resource value of
        // 90, 1080 * 90 / 100 gives 972 px. Multiplying first matters, since 90 / 100 in integer
        // math would be 0.
        lp.width = width * widthDialog / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;

        Objects.requireNonNull(dialog.getWindow()).setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Button button = dialog.findViewById(R.id.accept_button);
        CheckBox checkBox = dialog.findViewById(R.id.agree_policy);
        policyTextView = dialog.findViewById(R.id.term_policy);
        // The accept button's enabled state and alpha follow the agreement checkbox.
        checkBox.setOnCheckedChangeListener((c, v) -> updateAcceptButtonState(button, c, v));
        button.setOnClickListener(v -> openPermissionSetup(dialog, v));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(v -> onPermissionDeclined(dialog, v));
        // Must follow the policyTextView assignment above, since setupPolicyLink writes into that
        // view.
        setupPolicyLink();

        // Showing a dialog on a finishing or destroyed activity fails because its window is gone,
        // so the dialog appears only while the activity is alive. setCancelable(false) stops back
        // presses and outside taps from closing it, which leaves the two buttons as the only way
        // out.
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
            dialog.setCancelable(false);
        }
    }


    /**
     * With no ready interstitial, a new load starts for next time and the caller continues at once
     * through onNextAction. Otherwise InterstitialManager shows the ad and reports back through
     * the same callback.
     */
    private void showInterstitialAd(AdCallback adListener, String eventName) {
        if (interstitialAd == null || !interstitialAd.isReady()) {
            loadInterstitialAd();
            adListener.onNextAction();
            return;
        }
        InterstitialManager.getInstance().showInterstitial(this, interstitialAd, eventName, adListener, false);

    }

    /**
     * Sized like the permission dialog. The submit button routes by star count and the cancel
     * button just closes the dialog.
     */
    private void showFeedbackDialog() {
        Dialog dialog = new Dialog(SettingActivity.this, R.style.Theme_Dialog_Custom);
        dialog.setContentView(R.layout.feedback_dialog);
        int width = getResources().getDisplayMetrics().widthPixels;

        int widthDialog = getResources().getInteger(R.integer.dialog_default_width);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width * widthDialog / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        RatingBar ratingBar = dialog.findViewById(R.id.rattingBar);
        dialog.findViewById(R.id.feedback_button).setOnClickListener(v -> submitFeedback(ratingBar, dialog, v));

        dialog.findViewById(R.id.cancel_button).setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
    }

    /**
     * The center settings screen opens only while the notification center switch is on; otherwise
     * a toast asks the user to enable it first.
     */
    private void openCenterSettings() {
        if (!notificationCenterSwitch.isChecked()) {
            Toast.makeText(this, getString(R.string.enable_before), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, PositionActivity.class);
        startActivityWithAd(this, "center_settings_screen", intent);
    }

    /**
     * Starts the update flow with request code 1992, which onActivityResult matches to show the
     * result snackbar. With no stored update info it returns silently, and a failed intent send is
     * only printed.
     */
    private void startUpdateFlow() {
        try {
            if (appUpdateInfo == null) {
                return;
            }
            // 1 = immediate update
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 1992);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches update info once per creation. Success goes to onUpdateInfo and failure to
     * onUpdateInfoFailed; both can end in requestReviewFlow.
     */
    private void initAppUpdate() {
        this.appUpdateManager = UpdateManagerFactory.create(this);
        BackgroundTask<UpdateDetails> task = this.appUpdateManager.getUpdateInfo();
        task.addOnSuccessListener(this::onUpdateInfo);
        task.addOnFailureListener(this::onUpdateInfoFailed);
    }

    private void createNotificationChannel2() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Channel id "default_lock_ios" with high importance. Creating a channel whose id
            // already exists on a later onCreate does not add a duplicate.
            NotificationChannel channel = new NotificationChannel("default_lock_ios", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Requests the messaging token only to log whether retrieval worked; the token itself is
     * neither stored nor logged.
     */
    private void fetchFcmToken() {
        FirebaseMessaging.l()
                .o()
                .addOnCompleteListener(SettingActivity::logFcmToken);
    }

    /**
     * Without all three permissions, the switch and its preference are forced off and the
     * permission dialog is shown, whatever isChecked says. With them, turning on saves the
     * preference and sends command 1 to ServiceControl. Turning off only opens accessibility
     * settings and leaves the preference untouched.
     */
    private void handleNotificationCenterToggle(boolean isChecked) {
        if (!isLockEnabled()) {
            showPermissionDialog();
            AppPrefs.setNotificationCenterEnabled(this, false);
            notificationCenterSwitch.setChecked(false);
            return;
        }

        if (isChecked) {
            AppPrefs.setNotificationCenterEnabled(this, true);
            sendNotificationCenterCommand(1);
        } else {
            openAccessibilitySettings();
        }
    }

    /**
     * Resyncs the switches with stored state on every resume. Losing notification access clears
     * both switches and both preferences, sends command 2, and stops the lock service instance if
     * one exists. With access, the listener service is rebound on API 24+ or started directly
     * below that. Each switch is set on only if its preference is on and all permissions are held,
     * and a notification center switch that ends up on resends command 1.
     */
    private void refreshSwitchStates() {
        if (!AppPrefs.hasNotificationAccess(this)) {
            notificationCenterSwitch.setChecked(false);
            lockSwitch.setChecked(false);
            AppPrefs.setLockScreenEnabled(this, false);
            AppPrefs.setNotificationCenterEnabled(this, false);
            sendNotificationCenterCommand(2);
            if (LockScreenService.getInstance() != null) {
                LockScreenService.getInstance().stopSelf();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(
                    new ComponentName(this, LockScreenService.class));
        } else {
            Intent mIntent = new Intent(this, LockScreenService.class);
            startService(mIntent);
        }
        notificationCenterSwitch.setChecked(isLockEnabled() && AppPrefs.isNotificationCenterEnabled(this));
        lockSwitch.setChecked(AppPrefs.isLockScreenEnabled(this) && isLockEnabled());
        if (notificationCenterSwitch.isChecked()) {
            AppPrefs.setNotificationCenterEnabled(this, true);
            sendNotificationCenterCommand(1);
        }
    }

    /**
     * True only when overlay, accessibility and notification access are all granted; the switch
     * handlers check this before accepting a change.
     */
    private boolean isLockEnabled() {
        return AppPrefs.hasOverlayPermission(this) && AppPrefs.hasAccessibilityPermission(this) && AppPrefs.hasNotificationAccess(this);
    }

    /**
     * The native ad is chosen only when the remote flag is true (false if absent) and the user is
     * not premium.
     */
    private boolean shouldShowNativeAd() {
        return RemoteConfigManager.getInstance().getBoolean("show_native_on_home", false) && !AppPrefs.isPremium(this);
    }

    /**
     * Availability 2 stores the info and shows the update snackbar. The flow then starts when an
     * immediate update is allowed, or when a flexible update is allowed and staleness is at least
     * 2 days. For example, with immediate not allowed, flexible allowed and 3 stale days, the flow
     * starts; with 1 stale day or null staleness it falls through to the review request, with the
     * snackbar still shown.
     */
    private void onUpdateInfo(UpdateDetails appUpdateInfo) {
        // 2 = update available
        if (appUpdateInfo.updateAvailability() == 2) {
            this.appUpdateInfo = appUpdateInfo;
            showUpdateSnackbar();
            final Integer stalenessDays = appUpdateInfo.stalenessDays();

            // 1 = immediate, 0 = flexible
            if (appUpdateInfo.isUpdateTypeAllowed(1) || (stalenessDays != null && stalenessDays >= 2 && appUpdateInfo.isUpdateTypeAllowed(0))) {
                startUpdateFlow();
                return;
            }
        }
        requestReviewFlow();
    }

    private void onUpdateInfoFailed(Exception exception) {
        exception.printStackTrace();
        requestReviewFlow();
    }

    /**
     * Logs only the outcome, not the token value.
     */
    private static void logFcmToken(BackgroundTask<String> task) {
        if (!task.isSuccessful()) {
            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
            return;
        }

        Log.d(TAG, "token firebase received");
    }

    private static void logReviewSuccess(Void aVoid) {
        Log.d("SettingIOS", "task on success ");
    }

    private static void logReviewLaunchError(Exception e) {
        Log.e("SettingIOS", "task on error ", e);
    }

    /**
     * Called on every resume; only availability 3 reshows the snackbar, stores the fresh info and
     * restarts the flow. The snackbar appears before appUpdateInfo is replaced, but its click
     * reads the field later, so it uses the new info.
     */
    private void onFlexibleUpdateDownloaded(UpdateDetails appUpdateInfo) {
        // 3 = update already in progress
        if (appUpdateInfo.updateAvailability() == 3) {
            showUpdateSnackbar();
            this.appUpdateInfo = appUpdateInfo;
            startUpdateFlow();
        }
    }

    /**
     * Launches the review only after a successful request; failures are logged by
     * logReviewInfoError, which requestReviewFlow registers separately.
     */
    private void onReviewInfoReady(BackgroundTask<ReviewDetails> task) {
        if (task.isSuccessful()) {
            ReviewDetails reviewInfo = task.getResult();
            launchReviewFlow(reviewInfo);
        }
    }

    private static void logReviewInfoError(Exception e) {
        Log.e("SettingIOS", "task on error ", e);
    }

    /**
     * Replaces the view's bottom margin with a value read from the insets, overriding any margin
     * set in layout; the cast requires margin-capable params. Returning CONSUMED stops the insets
     * from reaching child views, so they do not apply them again.
     */
    private static WindowInsetsCompat applyBottomInset(View view, WindowInsetsCompat insets) {
        Insets systemBars =
                insets.f(WindowInsetsCompat.Type.d());

        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        lp.bottomMargin = systemBars.d;
        view.setLayoutParams(lp);

        return WindowInsetsCompat.CONSUMED;
    }

    private void onUpdateSnackbarClick(View view) {
        startUpdateFlow();
    }

    /**
     * The disabled state uses half alpha so the button looks dimmed; enabling restores full
     * opacity.
     */
    private static void updateAcceptButtonState(Button button, CompoundButton c, boolean isChecked) {
        if (isChecked) {
            button.setEnabled(true);
            button.setAlpha(1);
        } else {
            button.setEnabled(false);
            button.setAlpha(.5f);
        }
    }

    /**
     * Opens PermissionActivity with init_param 3 and closes the dialog. This method does not touch
     * the switches; onResume resyncs them on return.
     */
    private void openPermissionSetup(Dialog dialog, View v) {
        AppOpenManager.getInstance().skipNextResumeAd();
        Intent intent = new Intent(SettingActivity.this, PermissionActivity.class);
        intent.putExtra("init_param", 3);
        startActivity(intent);
        if (dialog.isShowing()) dialog.dismiss();
    }

    private void onPermissionDeclined(Dialog dialog, View v) {
        lockSwitch.setChecked(false);
        if (dialog.isShowing()) dialog.dismiss();
    }

    /**
     * The rating is cast to int, which truncates: 4.5 stars becomes 4 and goes to the feedback
     * email, so only a full 5 leads to the store. The store is tried first through the market
     * scheme, and the web page is used when no app handles that scheme. The dialog closes in both
     * cases.
     */
    private void submitFeedback(RatingBar ratingBar, Dialog dialog, View v) {
        int mark = (int) ratingBar.getRating();
        if (mark < 5) {
            sendFeedbackEmail();
        } else { // Khách hàng đánh giá app 5 sao.
            // Sets the external-screen flag, which onResume clears again when the user returns.
            AppPrefs.setOpeningExternalScreen(SettingActivity.this, true);
            AppOpenManager.getInstance().skipNextResumeAd();
            try {
                Intent inten = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lockscreen"));
                startActivity(inten);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent inten = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.lockscreen"));
                startActivity(inten);
            } catch (Exception e) {
                // Nothing
            }
        }
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }


    /**
     * Returns when no review client exists yet.
     */
    private void launchReviewFlow(ReviewDetails reviewInfo) {
        if (reviewManager == null) {
            return;
        }
        final BackgroundTask<Void> task = this.reviewManager.launchReview(this, reviewInfo);
        task.addOnSuccessListener(SettingActivity::logReviewSuccess);
        task.addOnFailureListener(SettingActivity::logReviewLaunchError);
    }

    /**
     * Leaves interstitialAd unchanged when the remote flag is off or the user is premium. In that
     * case showInterstitialAd goes straight to navigation unless an earlier ad is still loaded.
     */
    private void loadInterstitialAd() {
        if (RemoteConfigManager.getInstance().getBoolean("ad_inter_config", false) && !AppPrefs.isPremium(this)) {
            interstitialAd = InterstitialManager.getInstance().loadInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", "home_screen");
        }
    }

    private void loadBannerAd() {
        if (!AppPrefs.isRemoteEnabled("show_banner_on_home") && AppPrefs.isPremium(this)) {
            bannerAdView.setVisibility(View.GONE);
            return;
        }
        // After one successful load, the banner is kept and not reloaded on later resumes; load or
        // show failures hide the view and leave the flag false.
        if (bannerAdLoaded) return;
        bannerAdView.loadAd(this, "YOUR_BANNER_AD_UNIT_ID", "home_screen", new AdCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                super.onAdFailedToShow(adError);
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAdLoaded = true;
            }
        });
    }

    /**
     * Parses the remote JSON array into AppItem entries. The list is cleared first so repeated
     * resumes do not stack duplicates; a null or empty result returns before the adapter is
     * updated.
     */
    private void loadAppList() {
        appList.clear();
        String appConfig = RemoteConfigManager.getInstance().getConfig().getString("app_genz_json");
        Gson gson = new Gson();
        // The empty anonymous subclass keeps ArrayList<AppItem> in its generic superclass. That
        // lets getType hand Gson the element type instead of a raw list.
        Type type = new TypeHolder<ArrayList<AppItem>>() {
        }.getType();
        ArrayList<AppItem> list = gson.fromJson(appConfig, type);
        if (list == null || list.isEmpty()) return;
        appList.addAll(list);
        sliderAdapter.setItems(appList);
    }

    /**
     * Skips when already loaded. A failed load hides the whole native container, which
     * refreshAdsLayout shows again on the next resume before retrying.
     */
    private void loadNativeAd() {
        if (nativeAdLoaded) return;
        nativeAdView.loadAd(this, "YOUR_NATIVE_AD_UNIT_ID", "home_screen", new AdCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                nativeAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoaded(NativeAdModel nativeAd) {
                super.onNativeAdLoaded(nativeAd);
                nativeAdLoaded = true;
            }
        });
    }

    /**
     * Builds a mailto URI for ACTION_SENDTO so only email apps match; subject and body are
     * URI-encoded so spaces survive. If no app handles it, nothing happens.
     */
    private void sendFeedbackEmail() {
        try {
            AppPrefs.setOpeningExternalScreen(SettingActivity.this, true);
            String uriText = "mailto:" + "support@site.example" +
                    "?subject=" + Uri.encode("Feed back for Lock Screen") +
                    "&body=" + Uri.encode("Please write your opinion in here: ");
            Uri uri = Uri.parse(uriText);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(uri);
            try {
                AppOpenManager.getInstance().skipNextResumeAd();
                startActivity(sendIntent);
            } catch (android.content.ActivityNotFoundException e) {
                //Nothing
            }
        } catch (Exception e) {
            //nothing
        }
    }


    private void setupPolicyLink() {
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                AppOpenManager.getInstance().skipNextResumeAd();
                try {
                    Intent inten = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://site.example/policy_lock_screen.html"));
                    startActivity(inten);
                } catch (Exception e) {
                    // Nothing
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (!policyTextView.isPressed()) {
                    ds.setColor(Color.parseColor("#0A7AFD"));
                }
                policyTextView.invalidate();
            }
        };
        Spannable spannable = new SpannableString(getString(R.string.content_agree_policy));
        String policyApp = getString(R.string.policy_app);
        spannable.setSpan(clickableSpan, spannable.toString().indexOf(policyApp), (spannable.toString().indexOf(policyApp) + policyApp.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyTextView.setText(spannable, TextView.BufferType.SPANNABLE);
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the policy page in a browser; any failure, including having no browser, is swallowed.
     */
    private void openPolicyPage() {
        AppOpenManager.getInstance().skipNextResumeAd();
        try {
            Intent inten = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://site.example/policy_lock_screen.html"));
            startActivity(inten);
        } catch (android.content.ActivityNotFoundException anfe) {
            // Nothing
        } catch (Exception e) {
            // Nothing
        }
    }

    /**
     * Opens the developer page in the store app, falling back to the web page when no app handles
     * the market scheme.
     */
    private void openDeveloperPage() {
        AppPrefs.setOpeningExternalScreen(SettingActivity.this, true);
        try {
            Intent inten = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + "YOUR_DEVELOPER_ID"));
            startActivity(inten);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent inten = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + "YOUR_DEVELOPER_ID"));
            startActivity(inten);
        } catch (Exception e) {
            // Nothing
        }
    }

    /**
     * Re-queries update state on each resume with onFlexibleUpdateDownloaded as the only handler;
     * failures are not observed here.
     */
    private void requestUpdateInfo() {
        BackgroundTask<UpdateDetails> task = appUpdateManager.getUpdateInfo();
        task.addOnSuccessListener(this::onFlexibleUpdateDownloaded);
    }

    /**
     * Review is requested only when the lock screen preference is on. The complete listener fires
     * for both outcomes but launches only on success, while the failure listener logs.
     */
    private void requestReviewFlow() {
        if (!AppPrefs.isLockScreenEnabled(SettingActivity.this)) return;
        reviewManager = ReviewClientFactory.create(this);
        final BackgroundTask<ReviewDetails> task = reviewManager.requestReview();
        task.addOnCompleteListener(this::onReviewInfoReady);
        task.addOnFailureListener(SettingActivity::logReviewInfoError);
    }

    /**
     * Starts ServiceControl with the given value under "data_notification_center"; callers pass 1
     * to enable and 2 when notification access is lost. Posting to the main looper defers the
     * start until current main-thread work, such as a switch callback, has finished.
     */
    private void sendNotificationCenterCommand(int i) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SettingActivity.this, ServiceControl.class);
                intent.putExtra("data_notification_center", i);
                startService(intent);
            }
        });
    }

    /**
     * The flag is saved before logging, so the first-open event is sent at most once per stored
     * preference.
     */
    private void trackFirstOpen() {
        if (!AppPrefs.isFirstOpenLogged(this)) {
            AppPrefs.setFirstOpenLogged(this, true);
            AnalyticsLogger.logFirstOpen(this, "home_screen");
        }
    }

    /**
     * Runs once per setup. With overlay and accessibility granted and setup still pending, the
     * pending mark is cleared first. The listener service is then rebound on API 24+ or started
     * directly on older versions.
     */
    private void restartServicesIfNeeded() {
        Log.i(TAG, "setupServiceFirst " + AppPrefs.needsServiceSetup(this));
        if (AppPrefs.hasOverlayPermission(this) && AppPrefs.hasAccessibilityPermission(this) && AppPrefs.needsServiceSetup(this)) {
            AppPrefs.markServiceSetupDone(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationListenerService.requestRebind(
                        new ComponentName(this, LockScreenService.class));
            } else {
                Intent mIntent = new Intent(this, LockScreenService.class);
                startService(mIntent);
            }
        }
    }

    /**
     * Needs the content view set first, since it looks up drawer_layout.
     */
    private void setupEdgeToEdge() {
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.drawer_layout),
                SettingActivity::applyBottomInset
        );
    }

    /**
     * Opens the system accessibility settings in a fresh, cleared task, passing ServiceControl's
     * flattened component name under the fragment args key.
     */
    public void openAccessibilitySettings() {
        AppOpenManager.getInstance().skipNextResumeAd();
        ComponentName mComponentName = new ComponentName(this, ServiceControl.class);
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra(":settings:fragment_args_key", mComponentName.flattenToString()));
    }

    /**
     * Routes taps by view id. Most destinations go through startActivityWithAd and its
     * interstitial. The music screen opens directly, the system password screen and store pages
     * skip the ad, and failure to open the password screen is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallpaperButton: {
                Intent intent = new Intent(SettingActivity.this, WallpaperSettingActivity.class);
                startActivityWithAd(this, "wallpapers_setting_screen", intent);
                break;
            }
            case R.id.pressCodeButton: {
                Intent intent = new Intent(SettingActivity.this, PasscodeActivity.class);
                startActivityWithAd(this, "pass_code_screen", intent);
                break;
            }
            case R.id.settingButton: {
                AppOpenManager.getInstance().skipNextResumeAd();
                try {
                    startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                } catch (Exception e) {
                    // Nothing
                }
                break;
            }
            case R.id.musicPlayViewSetup: {
                Intent intent = new Intent(SettingActivity.this, MusicActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.notificationButton: {
                AppPrefs.setOpeningExternalScreen(SettingActivity.this, true);
                Intent intent = new Intent(SettingActivity.this, NotificationActivity.class);
                startActivityWithAd(this, "notifications_screen", intent);
                break;
            }
            case R.id.rateButton: {
                showFeedbackDialog();
                break;
            }
            case R.id.policy: {
                openPolicyPage();
                break;
            }
            case R.id.downloadButton: {
                AppOpenManager.getInstance().skipNextResumeAd();
                openDeveloperPage();
                break;
            }
            case R.id.settings_center: {
                openCenterSettings();
                break;
            }
            case R.id.setting_language: {
                Intent intent = new Intent(SettingActivity.this, LanguageSettingActivity.class);
                startActivityWithAd(this, "language_screen", intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Order matters: the content view must be set before setupViews and setupEdgeToEdge look up
     * views, and initAppUpdate must run here so onResume's requestUpdateInfo finds
     * appUpdateManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySetup.prepare(this);
        setContentView(R.layout.activity_setting);
        setupViews();
        loadInterstitialAd();
        setupWindow();
        applyStatusBar(false);
        setupEdgeToEdge();
        fetchFcmToken();
        createNotificationChannel2();
        initAppUpdate();
        restartServicesIfNeeded();
        trackFirstOpen();
    }

    /**
     * Only request code 1992 from startUpdateFlow is handled; any result other than RESULT_OK,
     * including cancel, shows the failure message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1992) {
            // handle callback result
            String message;
            if (resultCode != RESULT_OK) {
                Log.d(TAG, "Update flow failed! Result code: " + resultCode);
                message = getString(R.string.message_new_version_fail);
            } else message = getString(R.string.message_new_version_success);
            showSnackbar(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
    }

    /**
     * refreshAdsLayout runs before loadBannerAd so container visibility is set first. Clearing the
     * external-screen flag here marks the return from screens that set it.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAdsLayout();
        loadBannerAd();
        requestUpdateInfo();
        AppPrefs.setOpeningExternalScreen(SettingActivity.this, false);
        applyNavigationBar(false);
        refreshSwitchStates();
    }

    /**
     * Turning the lock switch on without all permissions reverts it, clears the preference and
     * shows the permission dialog. Turning it off with permissions opens accessibility settings
     * but leaves the preference on; onResume then resets the switch from the preference and
     * current permissions. The time switch saves its value with no checks.
     */
    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.switchTime: {
                AppPrefs.setTimeSwitchEnabled(SettingActivity.this, isChecked);
                break;
            }
            case R.id.notification_center: {
                handleNotificationCenterToggle(isChecked);
                break;
            }
            case R.id.on_of_lock: {
                if (!isLockEnabled()) {
                    lockSwitch.setChecked(false);
                    AppPrefs.setLockScreenEnabled(SettingActivity.this, false);
                    showPermissionDialog();
                    break;
                }
                if (!isChecked) {
                    openAccessibilitySettings();
                    break;
                }
                AppPrefs.setLockScreenEnabled(SettingActivity.this, true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Binds views and listeners and seeds the switches. Each lock-related switch starts on only if
     * its preference is set and all permissions are held.
     */
    void setupViews() {
        AnalyticsLogger.logScreen(this, "home_screen");
        settingsContainer = findViewById(R.id.layout_settings_view);
        bannerContainer = findViewById(R.id.view_banner);
        nativeAdContainer = findViewById(R.id.ad_native);
        bannerAdView = findViewById(R.id.banner_ad_view_container);

        findViewById(R.id.wallpaperButton).setOnClickListener(this);
        findViewById(R.id.pressCodeButton).setOnClickListener(this);
        findViewById(R.id.settingButton).setOnClickListener(this);
        findViewById(R.id.notificationButton).setOnClickListener(this);
        findViewById(R.id.musicPlayViewSetup).setOnClickListener(this);
        findViewById(R.id.rateButton).setOnClickListener(this);
        findViewById(R.id.downloadButton).setOnClickListener(this);
        findViewById(R.id.policy).setOnClickListener(this);
        findViewById(R.id.setting_language).setOnClickListener(this);

        lockSwitch = findViewById(R.id.on_of_lock);

        timeSwitch = findViewById(R.id.switchTime);
        timeSwitch.setOnCheckedChangeListener(this::onCheckedChanged);

        lockSwitch.setOnCheckedChangeListener(this::onCheckedChanged);
        lockSwitch.setChecked(AppPrefs.isLockScreenEnabled(SettingActivity.this) && isLockEnabled());

        timeSwitch.setChecked(AppPrefs.isTimeSwitchEnabled(SettingActivity.this));

        notificationCenterSwitch = findViewById(R.id.notification_center);
        notificationCenterSwitch.setOnCheckedChangeListener(this::onCheckedChanged);
        notificationCenterSwitch.setChecked(isLockEnabled() && AppPrefs.isNotificationCenterEnabled(this));

        settingsCenterItem = findViewById(R.id.settings_center);
        settingsCenterItem.setOnClickListener(this);

        customBanner = findViewById(R.id.custom_banner);
        // A deep-link tap closes this screen; an app tap only calls skipNextResumeAd.
        customBanner.setItemCallback(new BannerItemCallback() {
            @Override
            public void onDeepLinkClicked(String deepLink) {
                finish();
            }

            @Override
            public void onAppClicked(String appPackage) {
                AppOpenManager.getInstance().skipNextResumeAd();
            }
        });
        // Banner data falls back to an empty string when the remote key is absent.
        customBanner.setBannerData(RemoteConfigManager.getInstance().getString("banner_data", ""));
    }
}
