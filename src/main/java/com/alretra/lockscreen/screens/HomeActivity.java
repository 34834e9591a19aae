/*
 * Runs the home screen: a preview of the current lock and home wallpapers, a lock-screen switch, a
 * remote-config banner list and ad slots. Taps on wallpaper and settings go through withAdGate,
 * which either shows a home interstitial and passes the follow-up action to it, or runs that
 * action at once. Turning the lock switch on requires three permissions. If any is missing, the
 * switch is forced off and a consent dialog leads to PermissionActivity; otherwise the lock flag
 * is saved and LockScreenService starts. The termPolicyView field is shared between the dialog
 * setup and the clickable policy span, so it must be assigned before setupPolicyText runs.
 */
package com.alretra.lockscreen.screens;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.norravo.wallpaper.WallpaperSettingsActivity;
import com.alretra.lockscreen.GuildPermissionActivity;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.setting.SwitchView;
import com.alretra.lockscreen.services.LockScreenService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import adflow.AdCallback;
import ads.AdsManager;
import analytics.EventLogger;
import config.RemoteConfig;
import data.UserData;
import databinding.HomeBinding;
import helper.NativeAdHelper;
import helper.PermissionHelper;
import interstitial.InterstitialManager;
import model.Wallpaper;
import screen.ScreenUtils;
import screenbase.BaseActivity;
import screenbase.WallpaperApplier;
import util.AppUtils;
import viewmodel.WallpaperViewModel;
import widget.BannerItemCallback;

public class HomeActivity extends BaseActivity
        implements SwitchView.OnSwitchChangeListener {
    /**
     * A one-element array rather than a long, so code it is handed to can update its slot in
     * place.
     */
    private final long[] clickTimes = new long[]{0};
    private HomeBinding binding;
    private InterstitialManager interstitialAd;
    UserData userData;
    TextView termPolicyView;

    private void setupSettingsClick() {
        AppUtils.setSafeClickListener(binding.settingsButton, this::onSettingsClicked, clickTimes);
    }

    private void openWallpaperSettings() {
        Intent intent = new Intent(this, WallpaperSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * A static entry point that lets outside code reach the private wallpaper click handler, which
     * goes through the ad gate.
     */
    public static void handleWallpaperClick(HomeActivity activity, View view) {
        activity.onWallpaperClicked(view);
    }

    private void handleWallpaperIntent() {
        // An extra value of 0, or no intent at all, means no wallpaper was requested.
        int wallpaperId = 0;
        if (getIntent() != null)
            wallpaperId = getIntent().getIntExtra("data_wallpaper", 0);
        if (wallpaperId != 0) {
            // Removing the extra keeps a later call on the same intent from applying the wallpaper
            // a second time.
            getIntent().removeExtra("data_wallpaper");
            setLoading(true);
            WallpaperApplier.apply(this, wallpaperId, this::refreshPage);
        }
    }

    private void setupXiaomiPermission() {
        if (isXiaomiDevice()) {
            binding.xiaomiLayout.getRoot().setVisibility(View.VISIBLE);
            binding.xiaomiLayout.closeButton.setOnClickListener(this::hideXiaomiBanner);
            // When the op check passes, the permission button is hidden. Otherwise it gets the
            // handler that opens the permission guide.
            if (!PermissionHelper.isOpAllowed(this, 10008)) {
                setupXiaomiClick();
            } else {
                binding.xiaomiLayout.permissionButton.setVisibility(View.GONE);
            }
        } else {
            binding.xiaomiLayout.permissionButton.setVisibility(View.GONE);
        }
    }

    private boolean hasAllPermissions() {
        // All three checks must pass before the lock switch may stay on; startLockScreenService
        // needs only the first two.
        return AppUtils.hasLockPermission(this) && AppUtils.hasServicePermission(this) && AppUtils.hasExtraPermission(this);
    }

    private boolean shouldShowNativeAd() {
        return RemoteConfig.getInstance().getBoolean("show_native_on_home", false) && !AppUtils.isAdsRemoved(this);
    }

    private boolean isXiaomiDevice() {
        // An exact, case-sensitive match against the build's manufacturer string.
        return android.os.Build.MANUFACTURER.equals("Xiaomi");
    }

    private void refreshPage() {
        // The apply callback can arrive after the activity is closing, so the loading state is
        // only cleared on a live screen.
        if (isDestroyed() || isFinishing())
            return;
        setLoading(false);
    }

    /**
     * The close button hides only the permission button; the banner's root layout stays visible.
     */
    private void hideXiaomiBanner(View view) {
        binding.xiaomiLayout.permissionButton.setVisibility(View.GONE);
    }

    /**
     * Observer for the wallpaper LiveData. A null value falls back to the bundled default drawable
     * for both previews, and each image is decoded at full screen size.
     */
    private void loadWallpaper(Wallpaper info) {
        if (isDestroyed() || isFinishing())
            return;
        if (info != null) {
            Glide.with(this)
                    .load(info.getLockImage())
                    .apply(new RequestOptions().override(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this)))
                    .into(binding.wallpaperPreview.lockImage);
            Glide.with(this)
                    .load(info.getHomeImage())
                    .apply(new RequestOptions().override(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this)))
                    .into(binding.wallpaperPreview.homeImage);
        } else {
            Glide.with(this)
                    .load(R.drawable.wallpaper_default_one)
                    .apply(new RequestOptions().override(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this)))
                    .into(binding.wallpaperPreview.lockImage);
            Glide.with(this)
                    .load(R.drawable.wallpaper_default_one)
                    .apply(new RequestOptions().override(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this)))
                    .into(binding.wallpaperPreview.homeImage);
        }
    }

    private void openWallpaperAfterAd() {
        openWallpaperSettings();
        AppUtils.setFirstOpen(this, false);
    }

    private void onWallpaperClicked(View view) {
        withAdGate(this::openWallpaperAfterAd);
    }

    private void onXiaomiPermissionClicked(View view) {
        // Tells the resume-ad manager to skip its next ad before the app is left for system
        // settings.
        AdsManager.getInstance().getResumeAdManager().skipNextAd();
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // The watcher is registered before navigating away, so a change to the overlay permission
        // is seen while the user is in the settings screens.
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, "com.alretra.lockscreen", new OverlayPermissionWatcher(this, appOpsManager));

        if (isXiaomiDevice()) {
            openAutoStartSettings();
        }
        Intent intent = new Intent(this, GuildPermissionActivity.class);
        // NEW_TASK is set explicitly, and the guide is told to start with parameter 2.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("init_param", 2);
        startActivity(intent);
    }

    private static void updateAcceptButton(Button acceptButton, CompoundButton compoundButton, boolean isChecked) {
        // The accept button is disabled and drawn at half opacity until the policy box is checked.
        if (isChecked) {
            acceptButton.setEnabled(true);
            acceptButton.setAlpha(1f);
        } else {
            acceptButton.setEnabled(false);
            acceptButton.setAlpha(0.5f);
        }
    }

    /**
     * Accept opens PermissionActivity with parameter 3 and closes the dialog, which stays open
     * only if it is no longer showing.
     */
    private void onAcceptClicked(Dialog dialog, View view) {
        AdsManager.getInstance().getResumeAdManager().skipNextAd();
        Intent intent = new Intent(this, PermissionActivity.class);
        intent.putExtra("init_param", 3);
        startActivity(intent);
        if (dialog.isShowing())
            dialog.dismiss();
    }

    private void onCancelClicked(Dialog dialog, View view) {
        // Cancel puts the switch back to off, matching the lock flag already cleared in
        // onCheckedChanged.
        binding.lockSwitch.setChecked(false);
        if (dialog.isShowing())
            dialog.dismiss();
    }

    private void openSettingsAfterAd() {
        openNewSettings();
        AppUtils.setFirstOpen(this, false);
    }

    private void onSettingsClicked(View view) {
        withAdGate(this::openSettingsAfterAd);
    }

    private void loadInterstitial() {
        interstitialAd = AdsManager.getInstance().getInterstitialManager();
        boolean enableAdInter = RemoteConfig.getInstance().getBoolean("enable_inter_home_screen", false);
        boolean isInHouseAd = AppUtils.isAdsRemoved(this);
        // The interstitial is preloaded only under the same enable and ads-removed conditions that
        // withAdGate checks before showing it.
        if (enableAdInter && !isInHouseAd)
            interstitialAd.load(null);
    }

    private void loadBanner() {
        boolean isInHouseAd = AppUtils.isAdsRemoved(this);
        if (!isInHouseAd && RemoteConfig.getInstance().getBoolean("enable_banner_ads_screen_home")) {

            // A collapsible banner is used when its flag is set; otherwise a standard banner goes
            // into the same container.
            if (RemoteConfig.getInstance().getBoolean("show_banner_ads_collapse_screen_home")) {
                AdsManager.getInstance().getCollapsibleBannerManager().loadBanner(this, binding.bannerContainer, "home_screen", "bottom");
            } else {
                AdsManager.getInstance().getBannerManager().loadBanner(this, binding.bannerContainer, "home_screen");
            }
        }
    }

    private void setupDataList() {
        binding.bannerList.setItemCallback(new BannerItemCallback() {
            @Override
            public void onClose(String link) {
                // Closing any banner item finishes the home activity.
                finish();
            }

            @Override
            public void onClick(String link) {
                AdsManager.getInstance().getResumeAdManager().skipNextAd();
            }
        });
        // The list content is the raw remote-config string, an empty string when unset, and
        // refresh is called after setting it.
        binding.bannerList.setData(RemoteConfig.getInstance().getString("banner_data", ""));
        binding.bannerList.refresh();
    }

    private void loadWallpaperData() {
        WallpaperViewModel.Factory wallpaperFactory = new WallpaperViewModel.Factory(getApplicationContext());
        // The view model is scoped to this activity through the factory, and observing with this
        // activity ties loadWallpaper updates to its lifecycle.
        WallpaperViewModel wallpaperViewModel = new ViewModelProvider(this, wallpaperFactory).get(WallpaperViewModel.class);
        wallpaperViewModel.getWallpaper().observe(this, this::loadWallpaper);
    }

    private void loadNativeAd() {
        binding.nativeContainer.setTag("home_screen");
        AdsManager.getInstance().getNativeManager().loadNative(this, this, binding.nativeContainer,
                NativeAdHelper.createConfig(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
    }

    private void setupPolicyText() {
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                AdsManager.getInstance().getResumeAdManager().skipNextAd();
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/policy_lock_screen.html"));
                    startActivity(browserIntent);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link colour is applied only while the text view is attached and not pressed,
                // and the view is invalidated so the colour change is drawn.
                if (termPolicyView == null || termPolicyView.getParent() == null) {

                } else {
                    if (!termPolicyView.isPressed())
                        ds.setColor(Color.parseColor("#0A7AFD"));
                    termPolicyView.invalidate();
                }
            }
        };

        final Spannable policySpan = new SpannableString(getString(R.string.content_agree_policy));
        String app_policy = getString(R.string.policy_app);
        // The span covers the first occurrence of the policy text.
        policySpan.setSpan(clickableSpan1, policySpan.toString().indexOf(app_policy), policySpan.toString().indexOf(app_policy) + app_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // With no policy view, or a detached one, the span is built but never shown.
        if (termPolicyView == null || termPolicyView.getParent() == null) {

        } else {
            termPolicyView.setText(policySpan, TextView.BufferType.SPANNABLE);
            termPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setupXiaomiClick() {
        binding.xiaomiLayout.permissionButton.setOnClickListener(this::onXiaomiPermissionClicked);
    }

    private void markPrivacyShown() {
        // A persisted flag makes the first-screen home event log only once across launches.
        boolean isShow = AppUtils.isHomeEventLogged(this);
        if (!isShow) {
            AppUtils.setHomeEventLogged(this, true);
            EventLogger.logFirstScreen(this, "home_screen");
        }
    }

    private void startLockScreenService() {
        // The service starts only with lock and service permission; the extra permission is not
        // checked here.
        if (AppUtils.hasLockPermission(this) && AppUtils.hasServicePermission(this)) {
            Intent serviceIntent = new Intent(this, LockScreenService.class);
            startService(serviceIntent);
        }
    }

    /**
     * Shows the home interstitial only if it is enabled, ads are not removed, no privacy screen is
     * showing, and more than the configured gap (30000 ms by default) has passed since the last
     * open, start-page and lock-screen ads. For example, if the last open ad was at 80000 and now
     * is 100000, the gap of 20000 is not over 30000, so afterAd runs directly.
     */
    private void withAdGate(AdCallback afterAd) {
        long now = System.currentTimeMillis();
        long config_time_interval_ads_open_application = RemoteConfig.getInstance()
                .getLong("config_time_interval_ads_open_vs_setting", 30000L);
        long config_time_interval_ads_start_page = RemoteConfig.getInstance()
                .getLong("config_time_interval_ads_start_page_vs_setting", 30000L);
        boolean isShowPrivacyScreen = AppUtils.isPrivacyScreenShowing(this);
        long time_interval_ads_auto_lock_screen = RemoteConfig.getInstance()
                .getLong("config_time_interval_ads_resume", 30000L);
        long timeShowAdsLock = AppUtils.getLastLockAdTime(this);
        boolean enableAdInter = RemoteConfig.getInstance().getBoolean("enable_inter_home_screen", false);
        boolean isInHouseAd = AppUtils.isAdsRemoved(this);

        if (enableAdInter
                && !isInHouseAd
                && Math.abs(now - AppUtils.getLastOpenAdTime(this)) > config_time_interval_ads_open_application
                && Math.abs(now - AppUtils.getLastStartPageAdTime(this)) > config_time_interval_ads_start_page
                && !isShowPrivacyScreen
                && Math.abs(now - timeShowAdsLock) > time_interval_ads_auto_lock_screen
        ) {
            // On this branch the follow-up action is handed to the interstitial manager instead of
            // being run here.
            AdsManager.getInstance().getInterstitialManager().show(this, "enable_inter_home_screen", afterAd);
        } else {
            afterAd.onDone();
        }
    }

    private void showPermissionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.permission_require_dialog);
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // The dialog width is a percentage of the screen, multiplied before the integer division.
        // For a 1080 px screen and a value of 90: 1080 * 90 / 100 = 972 px.
        int width = (deviceWidth * getResources().getInteger(R.integer.dialog_default_width) / 100);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();

        if (window != null) {
            // Copying the current attributes first keeps everything except the width, height and
            // dim fields set below.
            wlp.copyFrom(window.getAttributes());
            wlp.width = width;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.dimAmount = 0.5f;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        Button acceptButton = dialog.findViewById(R.id.accept_button);
        CheckBox agreePolicy = dialog.findViewById(R.id.agree_policy);
        termPolicyView = dialog.findViewById(R.id.term_policy);

        // The accept button follows the checkbox; its state before the first toggle comes from the
        // layout.
        agreePolicy.setOnCheckedChangeListener((buttonView, isChecked) -> updateAcceptButton(acceptButton, buttonView, isChecked));

        acceptButton.setOnClickListener(v -> onAcceptClicked(dialog, v));

        View cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> onCancelClicked(dialog, v));

        // This needs termPolicyView, which was assigned from the dialog just above.
        setupPolicyText();

        // The dialog is not shown if the activity is going away, because showing it would attach a
        // window to a dying activity.
        if (isDestroyed() || isFinishing())
            return;
        dialog.show();
        dialog.setCancelable(true);
    }

    private void updateNativeAdVisibility() {
        if (shouldShowNativeAd()) {
            binding.nativeContainer.setVisibility(View.VISIBLE);
            loadNativeAd();
        } else {
            binding.nativeContainer.setVisibility(View.GONE);
        }
    }

    private void openNewSettings() {
        Intent intent = new Intent(this, NewSettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        // Only the switch with id enaLock is handled; changes from any other SwitchView are
        // ignored.
        if (view.getId() == R.id.enaLock) {
            boolean isSuccess = hasAllPermissions();
            // With a permission missing, the switch and the saved lock flag are both forced off
            // whatever the user chose, and the consent dialog opens.
            if (!isSuccess) {
                binding.lockSwitch.setChecked(false);
                AppUtils.setLockEnabled(this, false);
                showPermissionDialog();
            } else {
                AppUtils.setLockEnabled(this, isChecked);
                if (isChecked)
                    startLockScreenService();
            }
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The standard banner manager is told to destroy the container's banner, then the
        // container's child views are removed.
        AdsManager.getInstance().getBannerManager().destroyBanner(binding.bannerContainer);
        binding.bannerContainer.removeAllViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNativeAdVisibility();

        // The user data is saved on every resume, but only once the field has been set.
        if (userData != null)
            AppUtils.saveUserData(this, userData.getValue());
    }

    /**
     * Tries each listed component in turn and keeps the first one the package manager resolves.
     * The loop stops there, leaving that component on the intent, and only then is the intent
     * started. An exception from parsing or lookup is printed and the next entry is tried; if
     * nothing resolves, no screen opens.
     */
    public void openAutoStartSettings() {
        boolean isOk = false;
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String[] componentArray = new String[]{"com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity", "com.miui.permcenter.autostart.AutoStartManagementActivity"};
        for (String s : componentArray) {
            try {
                ComponentName componentName = ComponentName.unflattenFromString(s);
                intent.setComponent(componentName);
                ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    isOk = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isOk) {
            startActivity(intent);
        }
    }
}
