/*
 * A static helper that sends one analytics event per call, with the package name as its only
 * parameter.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the home banner's clicks, with the package clicked.
 */
public final class BannerAnalytics {
    /**
     * No instances; the class is used only through its static method.
     */
    private BannerAnalytics() {
    }

    public static void logEvent(Context context, String event, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("package_name", packageName);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
