/*
 * Static helpers for a lock screen app. Most of them read or write single keys in the private
 * "lock_screen" preferences file through getPrefs, which always goes through the application
 * context, so any Context reaches the same file. Theme appearance lives in a separate
 * "lock_screen_ios" file. The remaining helpers check permissions and system settings, list
 * launcher apps, size and animate views, vibrate, and expose a shared thread pool. Setters use
 * apply(), so a getter sees a new value at once while the write to disk finishes later.
 */
package app.lockscreen.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.config.AppConfig;
import app.notification.AppIcon;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.services.ServiceControl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LockScreenPrefs {
    /**
     * Set by init to the application context, so it does not keep any activity alive.
     */
    public static Context appContext;
    private static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Sizes are read once, when the class loads, from the processor count: with a count of 4 the
     * pool gets 5 core and 9 maximum threads. Because the queue is unbounded, extra tasks wait in the queue and the
     * pool does not grow past its core size.
     */
    public static final Executor executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            1L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    private final static Gson gson = new Gson();

    public static boolean isAlwaysTrue(Context context) {
        return true;
    }

    public static void init(Context context) {
        try {
            // The application context is stored rather than the one passed in; any exception in
            // this block is swallowed.
            appContext = context.getApplicationContext();
            CPU_COUNT = Runtime.getRuntime().availableProcessors();
            CORE_POOL_SIZE = CPU_COUNT + 1;
            MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

        }catch (Exception ignored){

        }
    }

    public static boolean isLockScreenEnabled(Context context) {
        // Every boolean getter below falls back to the default shown in its call when the key has
        // never been written.
        return getPrefs(context).getBoolean("lock_screen_enable", false);
    }
    public static boolean isFirstOpenApp(Context context) {
        return getPrefs(context).getBoolean("first_open_app", false);
    }
    public static boolean isFirstSetup(Context context) {
        return getPrefs(context).getBoolean("first_setup", false);
    }
    public static boolean isFirstTimeAdd(Context context) {
        return getPrefs(context).getBoolean("first_time_add", false);
    }
    public static boolean isClockFormat(Context context) {
        return getPrefs(context).getBoolean("clock_format", false);
    }
    public static boolean isProInstalledFromStore(Context context) {
        try {
            // The remote flag gates the check, so the result is false while the flag is off,
            // whatever is installed.
            if(!AppConfig.getInstance().getBoolean("enable_pro_launcher_version")) return false;
            PackageManager pm = context.getPackageManager();

            String targetPackage = "com.example.launcherios.pro";
            // This lookup throws when the package is not installed; the catch below turns that
            // case into false.
            String installer = pm.getInstallerPackageName(targetPackage);

// Kiểm tra xem cài từ CH Play không
            return "com.android.vending".equals(installer);
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isFeatureEnabled(String name){
        return AppConfig.getInstance().getBoolean(name);
    }

    public static boolean isSystemNotifyEnabled(Context context) {
        // Defaults to true, and while it is true LockScreenUtils.isIgnoredPackage filters no
        // package.
        return getPrefs(context).getBoolean("system_notify_enable", true);
    }

    public static boolean isHideContent(Context context) {

        return getPrefs(context).getBoolean("hide_content", false);
    }

    public static boolean isPassUsed(Context context) {
        return getPrefs(context).getBoolean("pass_used", false);
    }

    public static boolean isUsingNotificationCenter(Context context) {
        return getPrefs(context).getBoolean("using_notification_center", false);
    }

    public static void shakeView(View view) {
        if(view == null ) return;
        // The spring rests at the view's current x. The low damping ratio of 0.2 and a stiffness
        // of 1500 make it swing several times before settling.
        SpringForce spring = new SpringForce(view.getX()).setDampingRatio(.2f)
                .setStiffness(500 * 3f);
        // The start velocity of 5000 px/s first throws the view to the right; the spring then
        // pulls it back and it oscillates around its starting x.
        new SpringAnimation(view, DynamicAnimation.X, view.getX()).setStartVelocity(5000f * 1).setSpring(spring).start();
    }

    public static void setAlphaNotification(Context context, int value) {
        getPrefs(context).edit().putInt("alpha_notification", value).apply();
    }

    public static void setAutoStart(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("auto_start", enable).apply();
    }

    public static void setColorNotification(Context context, int value) {
        getPrefs(context).edit().putInt("color_notification", value).apply();
    }

    public static void setHeightNotification(Context context, int value) {
        getPrefs(context).edit().putInt("height_notification", value).apply();
    }

    public static void setWidthNotification(Context context, int value) {
        getPrefs(context).edit().putInt("width_notification", value).apply();
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The first missing entry triggers a single request for the whole array, not just the
        // missing permission.
        for (String permission : permissions) {
            // When every permission is already granted, nothing is requested and no permission
            // callback follows.
            if (!hasPermission(activity, permission)) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
    }

    public static ArrayList<AppIcon> getLauncherApps(Context context) {
        final ArrayList<AppIcon> objects = new ArrayList<>();
        // On API 26 and above every user profile is queried, so an app that is also in a work
        // profile appears once per profile. Older versions only resolve MAIN/LAUNCHER activities
        // for the current user.
        if (Build.VERSION.SDK_INT >= 26) {
            final LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
            final Iterator<UserHandle> iterator = launcherApps.getProfiles().iterator();
            while (iterator.hasNext()) {
                // A null package name asks for the launcher activities of all packages in that
                // profile.
                for (final LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList((String) null, (UserHandle) iterator.next())) {
                    // Density 0 asks for the icon at the default density.
                    objects.add(new AppIcon(launcherActivityInfo.getIcon(0), launcherActivityInfo.getLabel().toString()));
                }
            }
        } else {
            final Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
            intent.addCategory("android.intent.category.LAUNCHER");
            final Iterator<ResolveInfo> iterator2 = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
            while (iterator2.hasNext()) {
                objects.add(toAppItem(context, (ResolveInfo) iterator2.next()));
            }
        }
        return objects;
    }

    public static void setThemeAppearance(Context context, int i) {
        // Mode 0 is MODE_PRIVATE. This file is separate from the one getPrefs returns, so clearing
        // one does not clear the other.
        final Editor edit = context.getSharedPreferences("lock_screen_ios", 0).edit();
        edit.putInt("THEME_APPEARANCE_PREFERENCES_KEY", i);
        edit.apply();
    }

    public static void setFirstOpenApp(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("first_open_app", enable).apply();
    }

    public static void setStartSystemActivity(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("start_system_activity", enable).apply();
    }

    public static boolean isShowNotify(Context context) {
        return getPrefs(context).getBoolean("show_notify", true);
    }

    public static void setFirstSetup(Context context , boolean enable){
        Editor edit = getPrefs(context).edit();
        edit.putBoolean("first_setup", enable);
        edit.apply();
    }

    public static void setFirstTimeAdd(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("first_time_add", enable).apply();
    }

    public static void setHideContent(Context context, boolean enable) {
        Editor edit = getPrefs(context).edit();
        edit.putBoolean("hide_content", enable);
        edit.apply();
    }

    public static void setClockFormat(Context context , boolean enable){
        Editor edit = getPrefs(context).edit();
        edit.putBoolean("clock_format", enable);
        edit.apply();
    }

    public static GradientDrawable createRoundedDrawable(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(color);
        return shape;
    }

    public static void setLockScreenEnabled(Context context , boolean enable){
        Editor edit = getPrefs(context).edit();
        edit.putBoolean("lock_screen_enable", enable);
        edit.apply();
    }

    public static String removeLastChar(String string1) {
        String string2 = "";
        // Only strings of two or more characters are cut: "ab" gives "a", while "a" and "" both
        // give "". A null argument throws.
        if (string1.length() > 1) {
            string2 = string1.substring(0, string1.length() - 1);
        }
        return string2;
    }

    public static void setPassCode(Context context , String code){
        Editor edit = getPrefs(context).edit();
        edit.putString("pass_code", code);
        edit.apply();
    }

    private static AppIcon toAppItem(Context context, ResolveInfo resolveInfo) {
        return new AppIcon(resolveInfo.loadIcon(context.getPackageManager()), resolveInfo.loadLabel(context.getPackageManager()).toString());
    }

    public static void setShowNotify(Context context , boolean enable){
        Editor edit = getPrefs(context).edit();
        edit.putBoolean("show_notify", enable);
        edit.apply();
    }

    public static int getThemeAppearance(Context context) {
        // Returns -1 until setThemeAppearance has been called.
        return context.getSharedPreferences("lock_screen_ios", 0).getInt("THEME_APPEARANCE_PREFERENCES_KEY", -1);
    }

    public static void setStartWallpaper(Context context , int res){
        Editor edit = getPrefs(context).edit();
        edit.putInt("start_wallpaper", res);
        edit.apply();
    }

    public static int getColorNotification(Context context) {
        // This default matches the color entry that getNotificationSize uses.
        return getPrefs(context).getInt("color_notification", Color.parseColor("#90afd8f7"));
    }

    public static void setSystemNotifyEnabled(Context context, boolean enable) {
        Editor edit = getPrefs(context).edit();
        edit.putBoolean("system_notify_enable", enable);
        edit.apply();
    }

    public static int getMaxScreenDimension(Context context) {
        // The larger side regardless of orientation: 1080x2400 gives 2400 in portrait and in
        // landscape.
        return Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static void setPassType(Context context , int type){
        Editor edit = getPrefs(context).edit();
        edit.putInt("pass_type", type);
        edit.apply();
    }

    public static String getPassCode(Context context) {
        return getPrefs(context).getString("pass_code", "");
    }

    public static void setPassUsed(Context context , boolean use){
        Editor edit = getPrefs(context).edit();
        edit.putBoolean("pass_used", use);
        edit.apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("lock_screen", Context.MODE_PRIVATE);
    }

    public static void setUsingNotificationCenter(Context context, boolean enable) {
        Editor edit = getPrefs(context).edit();
        edit.putBoolean("using_notification_center", enable);
        edit.apply();
    }

    public static int[] getNotificationSize(Context context) {
        // Defaults follow the shorter screen side and are worked out again on each call: for 1080
        // px the width is 1080/4 = 270 and the height is 1080/50 = 21, since integer division
        // truncates.
        int i = LockScreenPrefs.getPrefs(context).getInt("width_notification", getMinScreenDimension(context) / 4);
        int i2 = LockScreenPrefs.getPrefs(context).getInt("height_notification", getMinScreenDimension(context) / 50);
        // Returns the array as {width, height, color}, in that order.
        return new int[]{i, i2, LockScreenPrefs.getPrefs(context).getInt("color_notification", Color.parseColor("#90afd8f7"))};
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // The amplitude range is 1 to 255, so 1 is the weakest non-zero strength; older
            // versions take only a duration.
            vibrator.vibrate(VibrationEffect.createOneShot(50, 1));
        } else {
            vibrator.vibrate(50);
        }
    }

    public static int getStartWallpaper(Context context) {
        return getPrefs(context).getInt("start_wallpaper", 0);
    }

    public static boolean isNotificationAccessGranted(Context context) {
        try {
            // Any exception from the lookup is treated as access not granted.
            return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
        } catch (Exception e) {
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        try{
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A zero id means the platform has no such dimension, and the result is 0.
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
            return 0;
        }catch(Exception ignored){
            // Used only when the lookup throws; it falls back to the app's own status bar
            // dimension.
            return context.getResources().getDimensionPixelSize(R.dimen.statusbar_height);
        }
    }

    public static long getTimeIntervalShowOpenVsSetting(Context context){
        return getPrefs(context).getLong("time_interval_show_open_vs_setting", 0L);
    }

    public static long getTimeShowAdsResume(Context context){
        return getPrefs(context).getLong("time_show_ads_resume", 0L);
    }

    public static long getTimeIntervalShowStartPage(Context context){
        return getPrefs(context).getLong("time_interval_show_start_page", 0L);
    }

    public static int getPassType(Context context) {
        // Returns 4 when no pass type has been stored.
        return getPrefs(context).getInt("pass_type", 4);
    }

    public static boolean isConfigFirstClick(Context context) {
        return getPrefs(context).getBoolean("config_first_click", false);
    }

    public static int getMinScreenDimension(Context context) {
        // The shorter side regardless of orientation; getNotificationSize builds its defaults from
        // it.
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the lock view's overlay may be drawn (HomeFragment's lock switch): it is the accessibility service's. */
    public static boolean hasOverlayPermission(Context context) {
        return isAccessibilityServiceEnabled(context);
    }

    public static boolean hasReadPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        // From API 33 image access uses READ_MEDIA_IMAGES, so the permission checked depends on
        // the running version.
        if (Build.VERSION.SDK_INT < 33) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        // Builds the "package/fully.qualified.Class" form that is compared against each entry of
        // the enabled list.
        final String packageName = context.getPackageName() + "/" + ServiceControl.class.getCanonicalName();
        int i = 0;
        try {
            // When the setting is missing, the exception is printed and i stays 0, so the method
            // returns false.
            i = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The secure setting lists enabled services separated by colons, for example
        // "pkg/pkg.A:pkg/pkg.B".
        final TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        if (i == 1) {
            final String string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            if (string != null) {
                splitter.setString(string);
                while (splitter.hasNext()) {
                    // Entries are compared without regard to case, and the first match returns at
                    // once.
                    if (splitter.next().equalsIgnoreCase(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isAutoStart(Context context) {
        return getPrefs(context).getBoolean("auto_start", false);
    }
}
