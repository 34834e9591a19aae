/*
 * Guides the user through missing lock screen permissions one guide fragment at a time, then opens
 * the home screen. onCreate queues ids 1, 3 and 6 for whichever checks fail and sizes the step
 * view, and the priority queue hands them out in ascending order. showNextStep is where every path
 * advances: it asks getNextFragment for the lowest id still missing, bumps the step view and posts
 * a fragment swap, or launches HomeNewActivity when nothing is left. The skip button, the onResume
 * re-checks and runtime permission results all change pendingPermissions or currentPermission and
 * then call showNextStep.
 */
package com.alretra.lockscreen.screens;

import app.lockscreen.PermissionGuideFragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import app.ads.common.AdsExtensionKt;
import app.ads.common.LanguageUtilsKt;
import app.extensions.ExtensionsKt;
import app.config.AppConfig;
import app.lockscreen.util.LockScreenPrefs;

import ads.placement.AdPlacement;
import ads.screen.AdFormat;
import ads.screen.BaseAdsActivity;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.StepView;
import com.alretra.lockscreen.services.LockScreenService;

import java.util.ArrayList;
import java.util.PriorityQueue;

public class PermissionActivity extends BaseAdsActivity {
    private final String TAG = PermissionActivity.class.getSimpleName();
    /**
     * Min-heap of permission ids in natural order, so peek yields the smallest pending id; e.g.
     * adding 6, 1, 3 peeks 1 first. An entry stays queued while its guide is shown and leaves only
     * when skipped, granted or found granted.
     */
    PriorityQueue<Integer> pendingPermissions = new PriorityQueue<>();
    private TextView actionButton;
    private StepView stepView;
    private Fragment currentFragment;
    /**
     * Id of the guide on screen; -1 matches no id, so the first call to getNextFragment accepts
     * the queue head.
     */
    private int currentPermission = -1;


    @Override
    public String getEventName() {
        return "permission_scr";
    }

    // Permission ids: 1 notification access, 3 phone state, 4 storage, 6 accessibility service
    private boolean hasPermission(int permission) {
        switch (permission) {
            case 1:
                return LockScreenPrefs.isNotificationAccessGranted(this);
            case 2:
                return LockScreenPrefs.isAlwaysTrue(this);
            case 3:
                return LockScreenPrefs.hasReadPhoneStatePermission(this);
            case 4:
                return LockScreenPrefs.hasStoragePermission(this);
            case 5:
                return LockScreenPrefs.isFirstSetup(this);
            case 6:
                return LockScreenPrefs.isAccessibilityServiceEnabled(this);
        }
        // Any id outside 1 to 6 reads as not granted.
        return false;
    }

    @Nullable
    private Fragment getNextFragment(boolean autoNext) {
        // Scans from the head, discarding entries that are already granted or equal to the step
        // now on screen, and stops at the first one that still needs a guide.
        while (pendingPermissions.size() > 0) {
            Integer p = pendingPermissions.peek();
            // Trace with queue {1, 3, 6} and current 1 after a skip: 1 equals current so it is
            // polled, then 3 is missing and different, so 3 becomes current.
            if (p != null && !hasPermission(p) && currentPermission != p) {
                // With autoNext the head is also removed from the queue; showNextStep passes
                // false, so the head stays queued and onResume can still find it with contains.
                if (autoNext) {
                    Integer next = pendingPermissions.poll();
                    if (next != null) {
                        currentPermission = next;
                    }
                } else {
                    currentPermission = p;
                }
                return PermissionGuideFragment.newInstance(currentPermission);
            }
            pendingPermissions.poll();
        }
        // Null tells showNextStep that no guide is left.
        return null;
    }

    private void loadNativeAd(boolean enableNativeAd) {
        // The small native ad is placed in the permission_screen container only when the remote
        // flag allows it.
        if (enableNativeAd) {
            FrameLayout adContainer = findViewById(R.id.permission_screen);
            showAds(adContainer, AdFormat.NATIVE_SMALL, AdPlacement.Default.INSTANCE, null, new ArrayList<>());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maze_lock_layout_activity_permission);
        // Applies the stored light or dark mode preference to the app.
        AppCompatDelegate.setDefaultNightMode(LockScreenPrefs.getThemeAppearance(this));
        int count;
        enableEdgeToEdge(SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
                SystemBarStyle.auto(AdsExtensionKt.getLightOverlayColorValue(), AdsExtensionKt.getDarkOverlayColorValue()));
        LanguageUtilsKt.applySystemBarStyle(this);
        AppConfig config = AppConfig.getInstance();
        // Remote config key that gates the native ad on this screen.
        boolean adEnabled = config.getBoolean("enable_native_permission");
        loadNativeAd(adEnabled);
        actionButton = findViewById(R.id.btn_skip);
        stepView = findViewById(R.id.step_view);
        actionButton.setOnClickListener(this::onSkipClicked);
        // Counts each missing permission as one step; e.g. notification and accessibility missing
        // gives queue {1, 6} and count 2.
        count = 0;
        if (!LockScreenPrefs.isNotificationAccessGranted(this)) {
            pendingPermissions.add(1);
            count++;
        }
        if (!LockScreenPrefs.hasReadPhoneStatePermission(this)) {
            pendingPermissions.add(3);
            count++;
        }
        if (!LockScreenPrefs.isAccessibilityServiceEnabled(this)) {
            pendingPermissions.add(6);
            count++;
        }
        // The total must be set before showNextStep calls addStep for the first guide.
        stepView.setStepCount(count);
        showNextStep();
    }

    private void onSkipClicked(View view) {
        // Logs a per-screen skip event; ids without a case log nothing but still advance.
        switch (currentPermission) {
            case 1:
                ExtensionsKt.logActionEvent(this, "click", "btn_skip", "permission_Noti_scr");
                break;
            case 3:
                ExtensionsKt.logActionEvent(this, "click", "btn_skip", "permission_Phone_scr");
                break;
            case 6:
                ExtensionsKt.logActionEvent(this, "click", "btn_skip", "permission_Accessibility_scr");
                break;
        }
        // Advancing here drops the current id, because getNextFragment polls the entry equal to
        // currentPermission.
        showNextStep();
    }

    private void updateFragment() {
        // Replaces the guide container with currentFragment using zoom animations; a commit after
        // the state is saved throws IllegalStateException, which is logged here instead of
        // crashing.
        try {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out)
                    .replace(R.id.fl_permission, currentFragment)
                    .commit();
        } catch (Exception e) {
            Log.w(TAG, "updateFragment: ", e);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Makes sure the activity closes after the default back handling.
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies no-limits layout on every focus change so the window can draw beyond the
        // screen bounds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes reuse the permission ids 3 and 4; the grant is read from LockScreenPrefs
        // rather than grantResults, and a denial leaves the step queued.
        switch (requestCode) {
            case 3:
                if (LockScreenPrefs.hasReadPhoneStatePermission(this)) {
                    // Removes by value, so the id leaves the queue wherever it sits.
                    pendingPermissions.remove(Integer.valueOf(3));
                    showNextStep();
                    // Asks the system to rebind LockScreenService as a notification listener after
                    // the grant.
                    requestNotificationRebind();
                    Toast.makeText(
                            PermissionActivity.this,
                            getString(R.string.maze_lock_permission_phone_update_success_msg),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (LockScreenPrefs.hasStoragePermission(this)) {
                    pendingPermissions.remove(Integer.valueOf(4));
                    showNextStep();
                    requestNotificationRebind();
                    Toast.makeText(
                            PermissionActivity.this,
                            getString(R.string.maze_lock_permission_storage_update_success_msg),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-check key permissions after user returns from background
        if (pendingPermissions.contains(1)
                && LockScreenPrefs.isNotificationAccessGranted(this)) {
            // Id 1 is the smallest, so it is the head whenever pending; after removal
            // getNextFragment starts from the next pending id.
            pendingPermissions.remove(Integer.valueOf(1));
            showNextStep();
            Toast.makeText(
                    PermissionActivity.this,
                    getString(R.string.maze_lock_notification_update_success_msg),
                    Toast.LENGTH_SHORT).show();
        }

        if (pendingPermissions.contains(6)
                && LockScreenPrefs.isAccessibilityServiceEnabled(this)) {
            // Id 6 may sit behind a pending 3, where getNextFragment would not reach it, so it is
            // removed by value here.
            pendingPermissions.remove(Integer.valueOf(6));
            showNextStep();
            Toast.makeText(
                    PermissionActivity.this,
                    getString(R.string.maze_lock_permission_accessibility_update_success_msg),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void requestNotificationRebind() {
        // Identifies the listener service that the system should rebind.
        ComponentName component = new ComponentName(this, LockScreenService.class);
        NotificationListenerService.requestRebind(component);
    }

    private void showNextStep() {
        // Passing false keeps the chosen id at the head until it is skipped or granted.
        currentFragment = getNextFragment(false);
        if (currentFragment != null) {
            // The step view advances once for each guide shown.
            stepView.addStep();
        }
        if (currentFragment != null) {
            // Posting defers the fragment transaction to a later turn of the main loop instead of
            // committing inside the current callback.
            new Handler().post(this::updateFragment);
        } else {
            // No step left: CLEAR_TASK together with NEW_TASK empties the task before
            // HomeNewActivity starts, so back does not return here.
            Intent intent = new Intent(PermissionActivity.this, HomeNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
