/*
 * Writes debug-level logs only when the enable_debug_log flag, analytics or AdManager's debug flag
 * is on.
 */
package app.config;

import android.util.Log;

import app.eventlog.EventConfig;

public class DebugLog {

    public static boolean isDebugEnabled() {
        return AppConfig.getInstance().getBoolean("enable_debug_log") ||
                EventConfig.getInstance().isAnalyticsEnabled() ||
                AdManager.getInstance().isDebug();
    }

    /**
     * The provider runs only after the check passes, so costly messages are skipped otherwise.
     */
    public static void logMessage(String tag, MessageProvider<String> provider) {
        if (isDebugEnabled()) {
            Log.d(tag, provider.getMessage());
        }
    }

    public static void log(String tag, String message) {
        if (isDebugEnabled()) {
            Log.d(tag, message);
        }
    }
}
