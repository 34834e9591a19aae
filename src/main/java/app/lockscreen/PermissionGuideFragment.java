/*
 * Shows one page of a permission guide, chosen by an integer page type stored in the fragment
 * arguments. bindViews fills the title, body, hint and icon for that type. It also makes the title
 * the button that starts the matching grant flow: a runtime permission request, a system settings
 * screen, or the overlay flow. Several flows also open GuildPermissionActivity with an init_param.
 * The overlay flow registers an app-op watcher that relaunches the host activity once the overlay
 * permission changes, and onDestroy unregisters that watcher.
 */
package app.lockscreen;

import app.extensions.ExtensionsKt;

import app.lockscreen.util.LockScreenPrefs;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alretra.lockscreen.GuildPermissionActivity;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.services.LockScreenService;
import com.alretra.lockscreen.services.ServiceControl;

public class PermissionGuideFragment extends Fragment {

    private final String TAG = PermissionGuideFragment.class.getSimpleName();
    private TextView titleView, bodyView, hintView;
    private ImageView iconView;
    /**
     * Read back from the arguments in onCreate, so it survives recreation.
     */
    private int pageType;
    /**
     * The current overlay watcher; null when this fragment has none registered.
     */
    private AppOpsManager.OnOpChangedListener overlayOpListener;

    /**
     * Used when the system recreates the fragment. pageType then comes from the saved arguments.
     */
    public PermissionGuideFragment() {

    }

    /**
     * The type is also stored in the arguments, since the system recreates fragments through the
     * empty constructor.
     */
    public PermissionGuideFragment(int type) {
        pageType = type;
        Bundle args = new Bundle();
        args.putInt("page_type", type);
        setArguments(args);
    }

    public static PermissionGuideFragment newInstance(int from) {

        return new PermissionGuideFragment(from);
    }

    /**
     * An exact, case-sensitive match on Build.MANUFACTURER.
     */
    private boolean isXiaomiDevice() {
        // Xiaomi manufacturer
        return android.os.Build.MANUFACTURER.equals("Xiaomi");
    }

    private void onGrantPhoneClick(View view) {
        ExtensionsKt.logActionEvent(getContext(), "click", "btn_grant_permission", "permission_Phone_scr");
        String[] arrayOfString = new String[1];
        arrayOfString[0] = Manifest.permission.READ_PHONE_STATE;
        // Uses request code 3, the same number as this page type.
        LockScreenPrefs.requestPermissions(getActivity(), arrayOfString, 3);
    }

    private void onOverlayClick(View view) {
        // Runs only while the first-setup flag is unset. openAutoStartSettings sets that flag when
        // it launches a screen, so after that this button does nothing.
        if (!LockScreenPrefs.isFirstSetup(getContext())) {
            requestOverlayPermission();
        }
    }

    private void onNotificationClick(View view) {
        ExtensionsKt.logActionEvent(getContext(), "click", "btn_grant_permission", "permission_Noti_scr");
        try {
            var componentName = new ComponentName(getActivity(), LockScreenService.class);
            // The extra passes this app's flattened listener service component under the settings
            // fragment-args key.
            var intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(0x10008000)
                    .putExtra(":settings:fragment_args_key", componentName.flattenToString());
            getActivity().startActivity(intent);
            // The guide screen with init_param 1 is started right after the settings screen. If
            // the settings launch throws, neither screen opens.
            Intent intent2 = new Intent(getActivity(), GuildPermissionActivity.class);
            intent2.setFlags(0x10008000);
            intent2.putExtra("init_param", 1);
            startActivity(intent2);
        } catch (Exception e) {
        }
    }

    private void onStorageClick(View view) {
        // Below API 33 the request uses READ_EXTERNAL_STORAGE, and from 33 on it uses
        // READ_MEDIA_IMAGES. Both use request code 4, the same number as this page type.
        if (Build.VERSION.SDK_INT < 33) {
            String[] arrayOfString = new String[1];
            arrayOfString[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
            LockScreenPrefs.requestPermissions(getActivity(), arrayOfString, 4);
        } else {
            String[] arrayOfString = new String[1];
            arrayOfString[0] = Manifest.permission.READ_MEDIA_IMAGES;
            LockScreenPrefs.requestPermissions(getActivity(), arrayOfString, 4);
        }
    }

    private void onPasswordClick(View view) {
        try {
            // The flag is stored before the launch and stays set even if starting the password
            // screen throws.
            LockScreenPrefs.setStartSystemActivity(getActivity(), true);
            startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
        } catch (Exception e) {
        }
    }

    private void onAccessibilityClick(View view) {
        ExtensionsKt.logActionEvent(getContext(), "click", "btn_grant_permission", "permission_Accessibility_scr");
        // As with notifications, the settings screen gets this app's accessibility service
        // component under the fragment-args key.
        var componentName = new ComponentName(getActivity(), ServiceControl.class);
        var intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS").addFlags(0x14008000)
                .putExtra(":settings:fragment_args_key", componentName.flattenToString());
        getActivity().startActivity(intent);
    }

    private void requestOverlayPermission() {
        AppOpsManager appOps = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);

        // Watching stops at the first change, so the relaunch happens at most once per request.
        // A new request replaces the previous watcher.
        if (overlayOpListener != null) appOps.stopWatchingMode(overlayOpListener);
        // The watcher is registered for this app's package before any settings screen opens, so a
        // change made there is caught.
        appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                "com.alretra.lockscreen", overlayOpListener = new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        appOps.stopWatchingMode(this);
                        // Relaunch the activity once the overlay permission changes
                        Intent intent = requireActivity().getIntent();
                        // The host's own intent is reused with NEW_TASK and CLEAR_TASK, so the
                        // relaunched activity starts a fresh task instead of stacking on the old
                        // one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        requireContext().startActivity(intent);
                    }
                });

        // On matching devices the autostart screen is opened first, then the guide screen with
        // init_param 2.
        if (isXiaomiDevice()) {
            openAutoStartSettings();
        }

        Intent intent = new Intent(getActivity(), GuildPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("init_param", 2);
        startActivity(intent);
    }

    public void openAutoStartSettings() {
        String[] activities = {
                "com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
        };

        Intent intent = new Intent();
        // The same intent is reused. Each pass of the loop overwrites its component, and that
        // explicit component decides which screen opens.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // Open the first MIUI autostart screen that resolves
        for (String activity : activities) {
            try {
                intent.setComponent(ComponentName.unflattenFromString(activity));
                // Entries that do not resolve, or whose parsing or lookup throws, are skipped. If
                // none resolves, nothing opens and the first-setup flag is left unchanged.
                if (requireActivity().getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY) == null) continue;
            } catch (Exception exc) {
                exc.printStackTrace();
                continue;
            }

            // First setup is marked done only when a screen is actually started.
            LockScreenPrefs.setFirstSetup(getContext(), true);
            startActivity(intent);
            return;
        }
    }

    void bindViews(View view) {
        titleView = view.findViewById(R.id.title);
        bodyView = view.findViewById(R.id.body);
        hintView = view.findViewById(R.id.hint);
        iconView = view.findViewById(R.id.icon);

        // Lets long body text scroll inside the view, with an overlay scrollbar.
        bodyView.setMovementMethod(new ScrollingMovementMethod());
        bodyView.setVerticalScrollBarEnabled(true);
        bodyView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Any other type leaves every view as inflated and sets no click listener.
        switch (pageType) {
            case 1: {
                bodyView.setText(R.string.page_noti_desc);
                iconView.setImageResource(R.drawable.ic_perm_notification);
                titleView.setText(R.string.page_noti_grant_perm);
                hintView.setText(R.string.page_noti_hint_application);
                titleView.setOnClickListener(this::onNotificationClick);
                break;
            }
            case 2: {
                // Type 2 gets text and an action only on the matching manufacturer; on other
                // devices its views stay as inflated.
                if (isXiaomiDevice()) {
                    bodyView.setText(R.string.page_overlay_fix);
                    iconView.setImageResource(R.drawable.ic_perm_storage);
                    titleView.setText(R.string.page_noti_grant_perm);
                    titleView.setOnClickListener(this::onOverlayClick);
                }
                break;
            }
            case 3: {
                bodyView.setText(R.string.page_phone_desc);
                iconView.setImageResource(R.drawable.ic_perm_storage);
                titleView.setText(R.string.page_noti_grant_perm);
                hintView.setText(R.string.page_phone_hint_application);
                titleView.setOnClickListener(this::onGrantPhoneClick);
                break;
            }
            // Like pages 2 and 5, this page leaves the hint view with its inflated text.
            case 4: {
                bodyView.setText(R.string.page_storage_desc);
                iconView.setImageResource(2131231626);
                titleView.setText(R.string.page_noti_grant_perm);
                titleView.setOnClickListener(this::onStorageClick);
                break;
            }
            case 5: {
                bodyView.setText(R.string.page_security_desc);
                iconView.setImageResource(R.drawable.ic_perm_device_admin);
                titleView.setText(R.string.page_noti_grant_perm);
                titleView.setOnClickListener(this::onPasswordClick);
                break;
            }
            case 6: {
                bodyView.setText(R.string.page_accessibility_desc);
                titleView.setText(R.string.page_noti_grant_perm);
                hintView.setText(R.string.page_accessibility_hind_application);
                iconView.setImageResource(R.drawable.ic_perm_accessibility);
                titleView.setOnClickListener(this::onAccessibilityClick);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so the empty constructor relies on the
        // system or the caller to supply them.
        pageType = requireArguments().getInt("page_type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound as soon as the layout is inflated, using the pageType read in onCreate.
        View group = inflater.inflate(R.layout.fragment_permission_guide, container, false);
        bindViews(group);
        return group;
    }

    @Override
    public void onDestroy() {
        // Stops a watcher that is still registered when the fragment is destroyed, so no relaunch
        // fires afterwards; the field is then cleared.
        if (overlayOpListener != null) {
            ((AppOpsManager) requireContext().getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(overlayOpListener);
            overlayOpListener = null;
        }
        super.onDestroy();
    }

}
