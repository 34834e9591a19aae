/*
 * Process-wide singleton holding analytics settings and state: feature flags, device info,
 * first-install time, run count and the set of event names already seen, with persisted values
 * kept in the "analytic-pref" SharedPreferences. initialize must run first, because it stores the
 * application context that the lazy loaders in isFirstEvent, recordFirstEvent and getAppRunCount
 * read from. dispatchEvent and pushRevenue forward to each EventTracker in the listeners list, in
 * list order.
 */
package app.eventlog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.quaravex.eventlog.lib.models.AppDeviceInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventConfig {
	/**
	 * volatile, and assigned only inside the synchronized getInstance.
	 */
	private static volatile EventConfig instance;
	private AppDeviceInfo deviceInfo;
	private Context appContext;
	private boolean enabled = true;
	private boolean lifecycleEnabled = false;
	private boolean crashReportingEnabled = false;
	private boolean adTrackingEnabled  = false;
	/**
	 * null until first read; after that it caches the persisted "first_events" string set.
	 */
	private Set<String> firstEvents = null;
	/**
	 * -1 means not yet loaded; getAppRunCount then reads "app_run_count", which gives 0 if absent.
	 */
	private int appRunCount = -1;
	private final List<EventTracker> listeners = new ArrayList<>();
	private boolean debugEnabled = false;
	private boolean verboseEnabled = false;
	private boolean sessionTrackingEnabled  = false;
	private boolean initialized = false;
	private boolean customEventsEnabled = false;

	private EventConfig() {
	}

	/**
	 * Returns the stored first-install time, and stores the current time when no value is stored
	 * or the stored value is zero or negative. recordFirstInstall uses the same
	 * "first_install_time" key, so once either method stores a positive time, both keep it.
	 */
	public static long getFirstInstallTime(Context context) {
		SharedPreferences pref = getPreferences(context);
		long time = pref.getLong("first_install_time", -1L);
		if (time <= 0L) {
			time = System.currentTimeMillis();
			pref.edit().putLong("first_install_time", time).apply();
		}
		return time;
	}

	/**
	 * synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized EventConfig getInstance() {
		if (instance == null) {
			instance = new EventConfig();
		}
		return instance;
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("analytic-pref", Context.MODE_PRIVATE);
	}

	private void initDeviceInfo(Context context) {
		deviceInfo = new AppDeviceInfo(context);
	}

	/**
	 * Writes the current time only when the key is absent (read as -1); unlike
	 * getFirstInstallTime, it leaves a stored zero or other negative value in place.
	 */
	private static void recordFirstInstall(Application application) {
		SharedPreferences pref = EventConfig.getPreferences(application);
		long installed = pref.getLong("first_install_time", -1L);
		if (installed == -1L) {
			pref.edit().putLong("first_install_time", System.currentTimeMillis()).apply();
		}
	}

	private void initDeviceInfoAsync(Application application) {
		initDeviceInfo(application);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setCustomEventsEnabled(boolean customEventsEnabled) {
		this.customEventsEnabled = customEventsEnabled;
	}

	/**
	 * Loads the persisted set on first use, then adds name and writes the whole set back only when
	 * name is new, so repeated names cause no write.
	 */
	public void recordFirstEvent(Context context, String name) {
		if (firstEvents == null) {
			firstEvents = new HashSet<>();
			firstEvents.addAll(EventConfig.getPreferences(appContext).getStringSet("first_events", new HashSet<>()));
		}
		if (!firstEvents.contains(name)) {
			firstEvents.add(name);
			EventConfig.getPreferences(context).edit().putStringSet("first_events", firstEvents).apply();
		}
	}

	public void dispatchEvent(Context context, String event,  Bundle bundle) {
		for (EventTracker l : listeners) {
			l.logEvent(context, event, bundle);
		}
	}

	public void pushRevenue(Context context, RevenueEvent revenueEvent) {
		Log.d("EventConfig", "customPushRevenue: " + revenueEvent);
		for (EventTracker l : listeners) {
			Log.d("EventConfig", "customPushRevenue: " + l);
			l.trackRevenue(context, revenueEvent);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Reads the persisted count once and caches it; a missing key gives 0.
	 */
	public int getAppRunCount() {
		EventConfig configs = EventConfig.getInstance();
		if (configs.appRunCount == -1) {
			SharedPreferences preferences = EventConfig.getPreferences(appContext);
			configs.appRunCount = preferences.getInt("app_run_count", 0);
		}
		return appRunCount;
	}

	public AppDeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void init(Application application) {
		initialize(application, true);
	}

	/**
	 * report controls whether FirebaseApp is initialized; init passes true.
	 */
	public void initialize(Application application, boolean report) {
		appContext = application;

		if (report) {
			com.google.firebase.FirebaseApp.initializeApp(application);
		}

		// Events go to the tracking server only when its address is set (see api.ApiClient), and
		// the lifecycle observer that sends the stored ones is created only then.
		lifecycleEnabled = api.ApiClient.getBaseUrl() != null;
		if (lifecycleEnabled) {
			EventLogLifecycle.getInstance(application);
		}

		// First-install recording runs on a new thread and device info on the shared executor, so
		// getDeviceInfo returns null until that task finishes.
		new Thread(() -> EventConfig.recordFirstInstall(application)).start();
		executors.AppExecutors.getInstance().executor.execute(() -> initDeviceInfoAsync(application));
		startup.StartupTask.run(application);
	}

	public boolean isAnalyticsEnabled() {
		return enabled;
	}

	public boolean isAdTrackingEnabled() {
		return adTrackingEnabled;
	}

	public boolean isCrashReportingEnabled() {
		return crashReportingEnabled;
	}

	public boolean isSessionTrackingEnabled() {
		return sessionTrackingEnabled;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public boolean isVerboseEnabled() {
		return verboseEnabled;
	}

	public boolean isLifecycleEnabled() {
		return lifecycleEnabled;
	}

	/**
	 * True when name is not in the cached set; this check records nothing, since only
	 * recordFirstEvent adds names.
	 */
	public boolean isFirstEvent(String name) {
		if (firstEvents == null) {
			firstEvents = new HashSet<>();
			firstEvents.addAll(EventConfig.getPreferences(appContext).getStringSet("first_events", new HashSet<>()));
		}
		return !firstEvents.contains(name);
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isCustomEventsEnabled() {
		return customEventsEnabled;
	}
}
