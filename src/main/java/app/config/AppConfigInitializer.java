/*
 * Starts Firebase and hands the app to AppConfig, choosing the fetch interval.
 */
package app.config;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class AppConfigInitializer {

    public static void initialize(final Context context, final long ms) {
        final FirebaseApp source = FirebaseApp.initializeApp(context);

        // A non-positive ms, such as 0, falls back to AppConfig's one-hour interval.
        if (ms > 0) {
            AppConfig.getInstance().initWithInterval(source, ms);
        } else {
            AppConfig.getInstance().initialize(source);
        }
    }

    public static void initializeWithDefaults(final Context context, final FirebaseOptions configDefaults, final long ms) {
        FirebaseApp source = FirebaseApp.initializeApp(context);

        // initializeApp(context) returns null when no default options are found; the supplied
        // options are then used.
        if (source == null) {
            source = FirebaseApp.initializeApp(context, configDefaults);
        }

        if (ms > 0) {
            AppConfig.getInstance().initWithInterval(source, ms);
        } else {
            AppConfig.getInstance().initialize(source);
        }
    }
}
