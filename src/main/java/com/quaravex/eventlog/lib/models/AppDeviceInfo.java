/*
 * Gathers app, user and device details so that each `TrackingEvent` can copy them. The `Context`
 * constructor loads the advertising and analytics ids first, then the package name and version,
 * then build properties and locale. Each loader catches and logs its own failure, so a failed step
 * leaves its fields null or 0 and does not stop the later steps. The no-argument constructor
 * leaves everything unset apart from `platform`, and the `SerializedName` keys give the snake_case
 * JSON names.
 */
package com.quaravex.eventlog.lib.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

public class AppDeviceInfo {
    @SerializedName("platform")
    public String platform = "android";
    @SerializedName("user_id")
    public String userId;
    @SerializedName("bundle_id")
    public String bundleId;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("app_version_code")
    public int appVersionCode;
    @SerializedName("advertising_id")
    public String advertisingId;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("device_type")
    public String deviceType;
    @SerializedName("device_brand")
    public String deviceBrand;
    @SerializedName("device_model")
    public String deviceModel;
    @SerializedName("device_name")
    public String deviceName;
    @SerializedName("os_version")
    public String osVersion;
    @SerializedName("locale")
    public String locale;

    private static final String TAG = "AppDeviceInfo";

    public AppDeviceInfo() {
    }

    /**
     * `AdvertisingIdClient.getAdvertisingIdInfo` blocks and refuses to run on the main thread, so
     * this constructor needs a background thread.
     */
    public AppDeviceInfo(Context context) {
        loadUserInfo(context);
        loadPackageInfo(context);
        loadDeviceInfo(context);
    }

    /**
     * AdvertisingId is a Google play service advertising id read library.
     *
     * @param context of the application
     *
     * @return com.google.android.gms.ads.identifier.AdvertisingIdClient id
     */
    public static String getAdvertisingId(Context context) {
        try {
            // On the three caught exceptions the result is "" rather than null. Any other
            // exception propagates to the catch in `loadUserInfo`, leaving both ids null.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return adInfo.getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            Log.w(TAG, "getAdvertisingId: ", e);
            return "";
        }
    }

    private void loadPackageInfo(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, 0);
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);

            // `applicationInfo.packageName` is the same package name that was passed in, so
            // `bundleId` ends up as this app's package name.
            String appName = applicationInfo.packageName;
            String appVersion = packageInfo.versionName;
            int appVersionCode = packageInfo.versionCode;
            bundleId = appName;
            this.appVersion = appVersion;
            this.appVersionCode = appVersionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, `bundleId` and `appVersion` stay null and
            // `appVersionCode` stays 0.
            Log.e(TAG, "getAppInfo: ", e);
        }
    }

    public static String getDeviceId(Context context) {
        // The id is a random UUID kept in private preferences. The first call creates and stores a
        // 36-character value, and later calls return that same value until the app's data is
        // cleared.
        SharedPreferences pref = context.getSharedPreferences("analytic-pref", Context.MODE_PRIVATE);

        String deviceId = pref.getString("my_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // `apply()` writes asynchronously, but the in-memory preferences update at once, so an
            // immediate second call already sees the new id.
            pref.edit().putString("my_device_id", deviceId).apply();
        }
        return deviceId;
    }

    private void loadDeviceInfo(Context context) {
        try {
            deviceId = getDeviceId(context);
            deviceType = Build.TYPE;
            deviceBrand = Build.BRAND;
            deviceModel = Build.MODEL;
            deviceName = Build.DEVICE;
            osVersion = Build.VERSION.RELEASE;
            // `Locale.toString` gives language and country joined by an underscore, e.g. "en_US".
            locale = Locale.getDefault().toString();
        } catch (Exception e) {
            Log.e(TAG, "getDeviceInfo: ", e);
        }
    }

    public void loadUserInfo(Context context) {
        try {
            advertisingId = getAdvertisingId(context);
            userId = getFirebaseUserId(context);
        } catch (Exception e) {
            Log.e(TAG, "getUserInfo: ", e);
        }
    }

    private String getFirebaseUserId(Context context) {
        return FirebaseAnalytics.getInstance(context).getFirebaseInstanceId();
    }
}
