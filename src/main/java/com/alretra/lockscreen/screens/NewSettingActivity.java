/*
 * Runs the settings screen. onCreate applies the stored night mode, inflates the binding, decides
 * on the native and banner ads and wires the rows through setupListeners, while onResume refreshes
 * the upgrade banner from the billing state and a content provider query. Rows that open another
 * in-app screen go through showInterstitialThen, which may show an interstitial before running the
 * navigation and otherwise runs it directly. Toggles persist through ActivityHelper. The position
 * toggle is guarded by three permission checks and falls back to a permission dialog. External
 * targets such as the store, email and policy page are opened with implicit intents inside try
 * blocks.
 */
package com.alretra.lockscreen.screens;

import billing.Billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import utils.ActivityHelper;
import utils.ClickHelper;

import services.AppContainer;
import services.RemoteConfig;

import placement.AdPlacement;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import ads.BaseActivity;
import ads.AdType;

import com.alretra.lockscreen.R;

import databinding.SettingBinding;

import java.util.ArrayList;

public final class NewSettingActivity extends BaseActivity {
    /**
     * Created in onCreate before anything else reads it, so every later method assumes it is
     * non-null.
     */
    private SettingBinding binding;
    /**
     * Holds the policy view of the permission dialog that was shown most recently. It is set in
     * showPermissionDialog just before setupPolicyText reads it, and it stays null until the first
     * dialog.
     */
    private TextView policyText;
    /**
     * Chooses the banner in loadBannerAd: 1 loads a regular banner, 2 loads a collapsible banner,
     * and any other value hides the container.
     */
    private int bannerMode;

    /**
     * Returns the screen identifier, which is also stored as the tag of the native ad frame at the
     * end of setupListeners.
     */
    @Override
    public String getScreenName() {
        return "setting_scr";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the night mode before inflating, so the layout resolves its resources with the
        // stored mode.
        AppCompatDelegate.setDefaultNightMode(ActivityHelper.getNightMode(this));
        // The binding must exist before setupNativeAd runs, because that method may hide
        // binding.nativeAdFrame.
        binding = SettingBinding.inflate(getLayoutInflater());
        setupNativeAd();
        setContentView(binding.getRoot());
        setupListeners();
        // Resets the visited flag on each creation. The row handlers that leave for another screen
        // or app set it back to true.
        ActivityHelper.setSettingsVisited(this, false);
        loadBannerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pro users get no upgrade banner and no ad containers. Because this runs in onResume, a
        // purchase made in PaymentActivity takes effect when the user returns.
        if (Billing.getInstance().isPro()) {
            binding.proBanner.getRoot().setVisibility(View.GONE);
            binding.nativeAdFrame.setVisibility(View.GONE);
            binding.bannerAdViewContainer.setVisibility(View.GONE);
        } else {
            Uri uri = Uri.parse("content://launcherios.userdata.provider.example/user_data");
            Cursor cursor = null;
            try {
                // A missing provider or a failed query only logs the error. The cursor stays null
                // and the banner keeps its current title.
                cursor = getContentResolver().query(uri, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws when the column is absent. The empty catch
                        // below absorbs that, and finally still closes the cursor.
                        String proType = cursor.getString(cursor.getColumnIndexOrThrow("pro_type"));
                        // "0" selects the remove-ads label. Any other value, including null,
                        // selects the upgrade label. Only the first row is read.
                        if ("0".equals(proType)) {
                            binding.proBanner.title.setText(getString(R.string.remove_all_ads_label));
                        } else {
                            binding.proBanner.title.setText(getString(R.string.upgrade_to_pro));
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    cursor.close();
                }
            }
            // The banner becomes visible for every non-pro user, whether or not the query produced
            // a title.
            binding.proBanner.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an interstitial before running the action, or runs the action at once. Callers pass
     * only the navigation step, so skipping the ad never blocks navigation.
     */
    private void showInterstitialThen(Function0<Unit> action) {
        // Each interval defaults to 30000 ms when remote config has no value.
        long currentTime = System.currentTimeMillis();
        long intervalOpenAd = RemoteConfig.getInstance().getLong("config_time_interval_ads_open_vs_setting", 30000);
        long intervalStart = RemoteConfig.getInstance().getLong("config_time_interval_ads_start_page_vs_setting", 30000);
        boolean isAdShowing = ActivityHelper.isAdShowing(this);
        long timeResumeInterval = RemoteConfig.getInstance().getLong("config_time_interval_ads_resume", 30000);
        long lastResumeAdTime = ActivityHelper.getLastResumeAdTime(this);
        // Every condition must hold: the remote flag is on, the user is not premium, no ad is
        // showing, and each of the three last ad times is further from now than its interval. For
        // example, an open ad 20000 ms ago gives 20000 > 30000, which is false, so the action runs
        // directly. Math.abs means a stored time later than now is also judged by distance.
        if (RemoteConfig.getInstance().getBoolean("enable_inter_setting_screen") && !ActivityHelper.isPremium(this) && Math.abs(currentTime - ActivityHelper.getLastOpenAdTime(this)) > intervalOpenAd && Math.abs(currentTime - ActivityHelper.getLastStartPageAdTime(this)) > intervalStart && !isAdShowing && Math.abs(currentTime - lastResumeAdTime) > timeResumeInterval) {
            // The action is handed to the ads layer as its callback, so here it runs when that
            // layer invokes it, not on this line.
            AppContainer.getInstance().getAds().showInterstitial(this, "enable_inter_setting_screen", action::invoke);
        } else {
            action.invoke();
        }
    }

    private void setupNativeAd() {
        // The native ad loads only when the remote flag is on and the user is not premium.
        // Otherwise the frame is removed from the layout.
        if (shouldShowNativeAd()) {
            loadNativeAd();
        } else {
            binding.nativeAdFrame.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        binding.versionText.setText(getString(R.string.version_text, getAppName(this), getVersionName(this)));
        // The back row checks a remote flag on each tap, so the choice between finishWithAd and a
        // plain finish can change without a restart.
        ClickHelper.setOnClick(binding.backGroup, 0L, (view) -> {
            if (RemoteConfig.getInstance().getBoolean("inter_setting_back_enable")) {
                finishWithAd(false);
            } else {
                finish();
            }
            return Unit.INSTANCE;
        }, 1, null);
        ClickHelper.setOnClick(binding.proBanner.getRoot(), 0L, (view -> {
            Intent proIntent = new Intent(this, PaymentActivity.class);
            startActivity(proIntent);
            return Unit.INSTANCE;
        }), 1, null);
        ClickHelper.setOnClick(binding.settingLanguage, 0L, (view -> {
            logEvent("click", "btn_language");
            Intent languageIntent = new Intent(this, LanguageChooseActivity.class);
            // The false extra marks this as a launch from settings, not the start flow.
            languageIntent.putExtra("isStartLanguage", false);
            showInterstitialThen(() -> {
                startActivity(languageIntent);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }), 1, null);
        ClickHelper.setOnClick(binding.settingButton, 0L, (view) -> {
            logEvent("click", "btn_disable_system_lock");
            // ACTION_SET_NEW_PASSWORD opens the system lock settings. If nothing handles it, the
            // exception is swallowed and the tracking call is skipped.
            try {
                startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                AppContainer.getInstance().getAnalytics().trackAction();
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        }, 1, null);
        ClickHelper.setOnClick(binding.rateButton, 0L, (view) -> {
            logEvent("click", "btn_rating");
            showRatingDialog();
            return Unit.INSTANCE;
        }, 1, null);
        ClickHelper.setOnClick(binding.downloadButton, 0L, (view) -> {
            logEvent("click", "btn_other_apps");
            AppContainer.getInstance().getAnalytics().trackAction();
            openDeveloperPage();
            return Unit.INSTANCE;
        }, 1, null);
        ClickHelper.setOnClick(binding.pressCodeButton, 0L, (view) -> {
            logEvent("click", "btn_passcode");
            Intent passIntent = new Intent(this, PasscodeActivity.class);
            showInterstitialThen(() -> {
                startActivity(passIntent);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, 1, null);
        ClickHelper.setOnClick(binding.policy, 0L, (view) -> {
            // Opens the privacy policy page.
            AppContainer.getInstance().getAnalytics().trackAction();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/policy_lock_screen.html")));
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        }, 1, null);
        // Sets the switch from the stored value before attaching the listener, so the initial
        // state does not log an event or write back.
        binding.timeFormatSwitch.setChecked(ActivityHelper.isTimeFormat24h(this), false);
        binding.timeFormatSwitch.setCheckChangeListener((view, checked) -> {
            logEvent("click", "btn_time_format_" + checked);
            ActivityHelper.setTimeFormat24h(this, checked);
            return Unit.INSTANCE;
        });
        // The switch shows as on only when the stored flag is set and all three permissions are
        // still granted. A revoked permission therefore displays as off.
        binding.positionSwitch.setChecked(hasRequiredPermissions() && ActivityHelper.isPositionEnabled(this), false);
        binding.positionSwitch.setCheckChangeListener((view, checked) -> {
            logEvent("click", "btn_notification_center_" + checked);
            onPositionToggled(checked);
            return Unit.INSTANCE;
        });
        ClickHelper.setOnClick(binding.notificationButton, 0L, (view) -> {
            logEvent("click", "btn_notification");
            // The flag is set before the possible interstitial, so it is already true while the ad
            // is on screen.
            ActivityHelper.setSettingsVisited(this, true);
            Intent notificationIntent = new Intent(this, NotificationActivity.class);
            showInterstitialThen(() -> {
                startActivity(notificationIntent);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, 1, null);
        ClickHelper.setOnClick(binding.settingsCenter, 0L, (view) -> {
            logEvent("click", "btn_setting_center");
            openPositionSettings();
            return Unit.INSTANCE;
        }, 1, null);
        ClickHelper.setOnClick(binding.appearance, 0L, (view) -> {
            logEvent("click", "btn_appearance");
            Intent appearanceIntent = new Intent(this, AppearanceActivity.class);
            showInterstitialThen(() -> {
                startActivity(appearanceIntent);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, 1, null);
        // Tags the frame with the screen name. The value shown is the same one getScreenName
        // returns.
        binding.nativeAdFrame.setTag(getScreenName());
    }

    private String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        // Uses the installed label rather than a string resource, so the version line shows the
        // label the system reports.
        return pm.getApplicationLabel(context.getApplicationInfo()).toString();
    }

    private String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName yields an empty string. Only a missing package yields "Unknown".
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    private void onPositionToggled(boolean checked) {
        // Without all three permissions the toggle is refused whatever the user chose. The dialog
        // opens, the stored flag is cleared and the switch is set back to off.
        if (!hasRequiredPermissions()) {
            showPermissionDialog();
            ActivityHelper.setPositionEnabled(this, false);
            binding.positionSwitch.setChecked(false, false);
            return;
        }
        // With the permissions granted, the stored flag simply follows the switch.
        if (checked) {
            ActivityHelper.setPositionEnabled(this, true);
        } else {
            ActivityHelper.setPositionEnabled(this, false);
        }
    }

    private boolean hasRequiredPermissions() {
        // Requires overlay, usage access and the accessibility service together. Any one missing
        // makes this false.
        return ActivityHelper.hasOverlayPermission(this) && ActivityHelper.hasUsageAccess(this) && ActivityHelper.hasAccessibilityService(this);
    }

    private boolean shouldShowNativeAd() {
        // Same premium check that showInterstitialThen applies, combined with a separate remote
        // flag for this screen.
        return RemoteConfig.getInstance().getBoolean("show_native_on_setting") && !ActivityHelper.isPremium(this);
    }


    private void loadBannerAd() {
        switch (this.bannerMode) {
            case 1: {
                // Each call passes a fresh empty list and a null argument. The placement is the
                // same for both banner kinds.
                loadAd(this.binding.bannerAdViewContainer, AdType.BANNER, AdPlacement.Setting.INSTANCE, null, new ArrayList<>());
                return;
            }
            case 2: {
                loadAd(this.binding.bannerAdViewContainer, AdType.BANNER_COLLAPSE, AdPlacement.Setting.INSTANCE, null, new ArrayList<>());
                return;
            }
            default: {
                // Any mode other than 1 or 2 leaves no empty banner space on screen.
                this.binding.bannerAdViewContainer.setVisibility(View.GONE);
                return;
            }
        }
    }

    private void loadNativeAd() {
        loadAd(binding.nativeAdFrame, AdType.NATIVE_MEDIUM, AdPlacement.Setting.INSTANCE, null, new ArrayList<>());
    }

    private void showPermissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_permission_dialog);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int display_width = metrics.widthPixels;
        // Width is a percentage of the screen width. For example, with 1080 px and a resource
        // value of 90, 1080 * 90 / 100 gives 972 px. Multiplying before dividing keeps the integer
        // result exact.
        final int width_percent = getResources().getInteger(R.integer.dialog_layout_width_percent);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Without a window, the sizing, transparent background and dim are all skipped, and the
        // dialog still opens with its default window.
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = display_width * width_percent / 100;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        final LinearLayout confirmLayout = dialog.findViewById(R.id.confirm);
        LinearLayout cancelLayout = dialog.findViewById(R.id.cancel);
        final CheckBox checkBox = dialog.findViewById(R.id.checkbox);
        policyText = dialog.findViewById(R.id.policyText);
        // The checkbox gates the confirm row. Unchecking dims it to half alpha and disables it
        // again.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            confirmLayout.setEnabled(isChecked);
            confirmLayout.setAlpha(isChecked ? 1.0f : 0.5f);
        });
        confirmLayout.setOnClickListener(v -> {
            AppContainer.getInstance().getAnalytics().trackAction();
            final Intent intentPermission = new Intent(NewSettingActivity.this, PermissionActivity.class);
            // These extras tell PermissionActivity what to request and which screen opened it.
            intentPermission.putExtra("init_param", 3);
            intentPermission.putExtra("SCREEN", "NewSettingActivity");
            startActivity(intentPermission);
            // The dialog closes after the permission screen is started. The switch remains off
            // until the user toggles it again with the permissions granted.
            if (dialog.isShowing())
                dialog.dismiss();
        });
        cancelLayout.setOnClickListener(v -> {
            if (dialog.isShowing())
                dialog.dismiss();
        });
        // Must come after policyText is assigned above, otherwise the span would be attached to an
        // earlier dialog's view or to nothing.
        setupPolicyText();
        // Showing a dialog on a finishing or destroyed activity is avoided. setCancelable(false)
        // leaves confirm and cancel as the only ways to close it.
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
            dialog.setCancelable(false);
        }
    }

    private void showRatingDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.fragment_rating);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int display_width = metrics.widthPixels;
        final int width_percent = getResources().getInteger(R.integer.dialog_layout_width_percent);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The dialog's parameters start from the dialog window's attributes. Width, height and
        // dim are then overwritten.
        layoutParams.copyFrom(dialog.getWindow() != null ? dialog.getWindow().getAttributes() : null);
        // Same sizing rule as the permission dialog: a percentage of the screen width, with the
        // height wrapped to the content.
        layoutParams.width = display_width * width_percent / 100;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setAttributes(layoutParams);
        }
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        dialog.findViewById(R.id.ok).setOnClickListener(v -> {
            // The rating is truncated. A rating of 4.5 becomes 4 and leads to the feedback email,
            // so only a full 5 opens the store.
            int rating = (int) ratingBar.getRating();
            if (rating < 5) {
                sendFeedbackEmail();
            } else {
                ActivityHelper.setSettingsVisited(NewSettingActivity.this, true);
                AppContainer.getInstance().getAnalytics().trackAction();
                try {
                    // Tries the store app first. If no app handles the market scheme, it falls
                    // back to the web page of the same listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.lockscreen")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.lockscreen")));
                } catch (Exception ignored) {
                }
            }
            // Dismisses the dialog on both branches, after the email or store intent has been
            // attempted.
            dialog.dismiss();
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void sendFeedbackEmail() {
        try {
            ActivityHelper.setSettingsVisited(this, true);
            // Subject and body are URI-encoded so their spaces and the colon survive inside the
            // mailto query.
            String uriText = "mailto:support@studio.example" +
                    "?subject=" + Uri.encode("Feed back for Lock Screen") +
                    "&body=" + Uri.encode("Please write your opinion in here: ");
            // ACTION_SENDTO with a mailto URI limits the targets to apps that handle that scheme.
            Intent intentEmail = new Intent(Intent.ACTION_SENDTO);
            intentEmail.setData(Uri.parse(uriText));
            try {
                // Tracking runs only after startActivity returns without an exception. When no
                // email app exists, the tap is silently dropped.
                startActivity(intentEmail);
                AppContainer.getInstance().getAnalytics().trackAction();
            } catch (ActivityNotFoundException ignored) {
            }
        } catch (Exception ignored) {
        }
    }

    private void setupPolicyText() {
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppContainer.getInstance().getAnalytics().trackAction();
                try {
                    final Intent openPp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/policy_lock_screen.html"));
                    startActivity(openPp);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Skips coloring when the dialog text view is gone, detached or pressed, so a
                // pressed link keeps the default paint.
                if (policyText == null || policyText.getParent() == null || policyText.isPressed())
                    return;
                // Applies a fixed link color in place of the default link style.
                ds.setColor(Color.parseColor("#0A7AFD"));
                policyText.invalidate();
            }
        };
        SpannableString spannableString = new SpannableString(getString(R.string.privacy_policy_text));
        String privacy = getString(R.string.privacy_policy);
        // The privacy_policy label must occur inside privacy_policy_text so that start and end
        // form a valid range. The span covers only the first occurrence.
        int start = spannableString.toString().indexOf(privacy);
        // The span ends after the link text
        int end = start + privacy.length();
        spannableString.setSpan(privacySpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is applied only while the dialog view is attached. LinkMovementMethod is what
        // makes the span respond to taps.
        if (policyText != null && policyText.getParent() != null) {
            policyText.setText(spannableString);
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void openDeveloperPage() {
        ActivityHelper.setSettingsVisited(this, true);
        // The developer id is a fixed constant used by both the store and web URIs.
        final String KEY = "YOUR_DEVELOPER_ID";
        try {
            // Same pattern as the rating flow: the store app first, then the web page when no
            // activity handles the market URI.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + KEY)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + KEY)));
        } catch (Exception ignored) {
        }
    }

    private void openPositionSettings() {
        // Reads the switch, not the stored flag. The position screen is reachable only while the
        // toggle shows as on, which also implies the permissions were granted when it was last
        // set.
        if (!binding.positionSwitch.isChecked()) {
            Toast.makeText(this, getString(R.string.please_enable_position_label), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent positionIntent = new Intent(this, PositionActivity.class);
        // Like the other in-app rows, navigation goes through the interstitial gate.
        showInterstitialThen(() -> {
            startActivity(positionIntent);
            return Unit.INSTANCE;
        });
    }
}
