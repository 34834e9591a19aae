package startup;

import android.app.Application;
import android.content.SharedPreferences;

import app.eventlog.EventConfig;

/**
 * Run once per process start by EventConfig.initialize: counts the start in "app_run_count", which
 * EventConfig.getAppRunCount reads and each event carries.
 */
public class StartupTask {
    public static void run(Application application) {
        SharedPreferences pref = EventConfig.getPreferences(application);
        pref.edit().putInt("app_run_count", pref.getInt("app_run_count", 0) + 1).apply();
    }
}
