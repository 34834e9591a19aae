/*
 * Screen for lock-screen notification settings. Three switches read and write LockScreenPrefs and
 * log click events, a list of launcher apps loads off the main thread, and a native ad may fill a
 * frame container. onCreate sets the app-wide night mode, inflates binding, wires the listeners
 * (which also starts the loading), sets up the ad and applies insets last. binding comes first
 * because every later step reads it. The app list is filled on a worker thread and handed back
 * through a main-looper Handler, which attaches the adapter on the main thread.
 */
package com.alretra.lockscreen.screens;

import ads.placement.AdPlacement;

import ads.screen.AdFormat;

import app.databinding.ListSettingsBinding;

import app.eventlog.EventSender;

import app.launcher.AppListAdapter;

import app.lockscreen.BaseLockScreenActivity;

import app.lockscreen.util.LockScreenPrefs;

import app.notification.AppIcon;

import app.ui.dialog.LoadingDialog;

import com.alretra.lockscreen.R;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norravo.common.osview.view.OsSwitchView;
import com.alretra.lockscreen.services.LockScreenService;

import java.util.ArrayList;

public final class NotificationActivity extends BaseLockScreenActivity implements EventSender {
    public static final Companion Companion = new Companion(null);
    /**
     * Filled on the worker thread and read on the main thread only after the completion message is
     * handled.
     */
    private final ArrayList<AppIcon> notifications = new ArrayList<>();
    /**
     * Created in setupListeners; it is only ever cancelled, in handleLoadResult, and only while it
     * is showing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Assigned on the main thread once loading finishes.
     */
    private AppListAdapter adapter;
    private ListSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setDefaultNightMode applies to every AppCompat activity in the process and may recreate
        // those already started, not just this one.
        AppCompatDelegate.setDefaultNightMode(
                LockScreenPrefs.getThemeAppearance(this));

        binding = ListSettingsBinding.inflate(getLayoutInflater());
        ListSettingsBinding targetBinding = binding;

        // binding was just assigned, so this throw path is not taken here; the same guard appears
        // before every later use of binding.
        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        setContentView(targetBinding.getRoot());

        setupListeners();
        setupNativeAd();

        ListSettingsBinding insetBinding = binding;

        if (insetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            insetBinding = null;
        }

        applyInsets(insetBinding.getRoot());
    }

    private void setupListeners() {
        ListSettingsBinding targetBinding = binding;

        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        NotificationActivity hostActivity = this;

        // Tapping the first card closes the screen.
        targetBinding.cardFirst.setOnClickListener(view -> onCloseClicked(hostActivity, view));

        ListSettingsBinding notificationBinding = binding;

        if (notificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            notificationBinding = null;
        }

        // The third switch stores the show-notify setting and also enables or disables the other
        // two switches.
        notificationBinding.switchThird.setCheckChangeListener(
                (view, isChecked) -> onNotificationToggled(hostActivity, view, (boolean) isChecked));

        ListSettingsBinding showNotificationBinding = binding;

        if (showNotificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            showNotificationBinding = null;
        }

        // Each switch receives its stored value after its listener is attached.
        showNotificationBinding.switchThird.setChecked(
                LockScreenPrefs.isShowNotify(this),
                false);

        ListSettingsBinding hideContentBinding = binding;

        if (hideContentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            hideContentBinding = null;
        }

        hideContentBinding.switchSecond.setCheckChangeListener(
                (view, isChecked) -> onHideContentToggled(hostActivity, view, (boolean) isChecked));

        ListSettingsBinding hideContentStateBinding = binding;

        if (hideContentStateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            hideContentStateBinding = null;
        }

        hideContentStateBinding.switchSecond.setChecked(
                LockScreenPrefs.isHideContent(this),
                false);

        ListSettingsBinding lockScreenBinding = binding;

        if (lockScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lockScreenBinding = null;
        }

        lockScreenBinding.switchFirst.setCheckChangeListener(
                (view, isChecked) -> onLockScreenToggled(hostActivity, view, (boolean) isChecked));

        ListSettingsBinding lockScreenStateBinding = binding;

        if (lockScreenStateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lockScreenStateBinding = null;
        }

        lockScreenStateBinding.switchFirst.setChecked(
                LockScreenPrefs.isSystemNotifyEnabled(this),
                true);

        // getContext returns this activity, so the dialog belongs to it.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage(R.string.sp_wait);

        ListSettingsBinding recyclerBinding = binding;

        if (recyclerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerBinding = null;
        }

        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        recyclerBinding.recyclerList.setLayoutManager(
                new LinearLayoutManager(getContext(), 1, false));

        // Loading starts last, once the list has its layout manager; the adapter is attached when
        // loading finishes.
        startLoadingNotifications();
    }

    private final void startLoadingNotifications() {
        NotificationActivity hostActivity = this;

        // Starts a new plain thread on each call. The thread is not tied to the lifecycle and
        // holds a reference to the activity until it ends.
        new Thread(
                () -> loadInBackground(hostActivity)).start();
    }

    private static final void loadInBackground(
            NotificationActivity hostActivity) {
        // Bound to the main looper, so handleLoadResult runs on the main thread even though the
        // Handler is built on the worker thread.
        Handler handler = new Handler(
                Looper.getMainLooper(),
                msg -> handleLoadResult(hostActivity, msg));

        hostActivity.loadNotifications(handler);
    }

    private final void loadNotifications(Handler handler) {
        // Appends rather than replaces, so a second load would list every app twice.
        notifications.addAll(
                LockScreenPrefs.getLauncherApps(getContext()));

        // handleLoadResult does not check the what code 1; any message to this Handler triggers
        // the same update.
        handler.sendEmptyMessage(1);
    }

    /**
     * Returning true marks the message as handled, so the Handler's own handleMessage is not
     * called.
     */
    private static final boolean handleLoadResult(
            NotificationActivity hostActivity,
            Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");

        // The dialog is cancelled only when at least one app loaded and the activity is neither
        // destroyed nor finishing; with an empty list, a showing dialog stays up.
        if (!hostActivity.notifications.isEmpty() &&
                !hostActivity.isDestroyed() &&
                !hostActivity.isFinishing()) {
            Dialog dialog = hostActivity.loadingDialog;

            if (dialog != null &&
                    dialog.isShowing()) {
                Dialog loadingDialog = hostActivity.loadingDialog;

                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        }

        // The adapter is created and attached even for an empty list and whatever the activity's
        // state.
        hostActivity.adapter = new AppListAdapter(hostActivity.notifications);

        ListSettingsBinding targetBinding = hostActivity.binding;

        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        targetBinding.recyclerList.setAdapter(hostActivity.adapter);
        return true;
    }

    /**
     * Supplies this activity as the Context for the EventSender contract and for the calls in this
     * class.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Screen name reported with this screen's events.
     */
    @Override
    public String getEventName() {
        return "notification_scr";
    }

    /**
     * Shows a medium native ad only when the "show_native_on_notification" feature is on and
     * isProInstalledFromStore returns false; otherwise the frame is hidden.
     */
    private final void setupNativeAd() {
        ListSettingsBinding targetBinding;

        if (LockScreenPrefs.isFeatureEnabled("show_native_on_notification") &&
                !LockScreenPrefs.isProInstalledFromStore(this)) {
            targetBinding = binding;

            if (targetBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                targetBinding = null;
            }

            // The frame is tagged with a screen key before showAds receives it.
            targetBinding.frameContainer.setTag("notifications_scr");

            targetBinding = binding;

            if (targetBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                targetBinding = null;
            }

            FrameLayout nativeAdFrame = targetBinding.frameContainer;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrame, "nativeAdFrame");

            showAds(
                    nativeAdFrame,
                    AdFormat.NATIVE_MEDIUM,
                    AdPlacement.Native.NOTIFICATION,
                    null,
                    new ArrayList());

            return;
        }

        targetBinding = binding;

        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        // 8 is View.GONE, so the empty frame takes no space.
        targetBinding.frameContainer.setVisibility(8);
    }

    private static final void onCloseClicked(
            NotificationActivity hostActivity,
            View view) {
        hostActivity.finish();
    }

    /**
     * Saves the show-notify setting, logs it and updates the other two switches to match. Example:
     * unchecking disables switchSecond and switchFirst and dims them to alpha 0.5; checking
     * enables them again at alpha 1.0.
     */
    private static final Unit onNotificationToggled(
            NotificationActivity hostActivity,
            OsSwitchView view,
            boolean isChecked) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");

        LockScreenPrefs.setShowNotify(hostActivity, isChecked);

        if (isChecked) {
            hostActivity.sendEventWithValue("click", "btn_show_noti_true");
        } else {
            hostActivity.sendEventWithValue("click", "btn_show_noti_false");
        }

        ListSettingsBinding targetBinding = hostActivity.binding;

        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        targetBinding.switchSecond.setEnabled(isChecked);

        targetBinding = hostActivity.binding;

        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        targetBinding.switchFirst.setEnabled(isChecked);

        float alpha = isChecked ? 1.0F : 0.5F;

        targetBinding = hostActivity.binding;

        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        targetBinding.switchSecond.setAlpha(alpha);

        targetBinding = hostActivity.binding;

        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        targetBinding.switchFirst.setAlpha(alpha);

        return Unit.INSTANCE;
    }

    /**
     * Saves the hide-content setting and logs a click event with the new value.
     */
    private static final Unit onHideContentToggled(
            NotificationActivity hostActivity,
            OsSwitchView view,
            boolean isChecked) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");

        LockScreenPrefs.setHideContent(hostActivity, isChecked);

        if (isChecked) {
            hostActivity.sendEventWithValue("click", "btn_hide_content_true");
        } else {
            hostActivity.sendEventWithValue("click", "btn_hide_content_false");
        }

        return Unit.INSTANCE;
    }

    /**
     * Saves the system-notify setting and logs the same event values as the show-notify switch. It
     * calls LockScreenService.Companion.refresh only after the preference is written.
     */
    private static final Unit onLockScreenToggled(
            NotificationActivity hostActivity,
            OsSwitchView view,
            boolean isChecked) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");

        LockScreenPrefs.setSystemNotifyEnabled(hostActivity, isChecked);

        if (isChecked) {
            hostActivity.sendEventWithValue("click", "btn_show_noti_true");
        } else {
            hostActivity.sendEventWithValue("click", "btn_show_noti_false");
        }

        LockScreenService.Companion.refresh();

        return Unit.INSTANCE;
    }

    /**
     * Has no members; it exists only to back the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
