package app.config;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.eventlog.EventConfig;
import app.ads.common.TimeoutHelper;

import java.util.HashMap;
import java.util.Map;

/** @noinspection unused, unchecked*/
public class AppConfig {
    /**
     * Created lazily by the synchronized getInstance, so only one instance exists.
     */
    private static volatile AppConfig instance;
    /**
     * Stays null until initWithInterval succeeds. Until then the getters hit their catch blocks
     * and return their fallbacks.
     */
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Overrides win over remote values only while analytics is enabled in EventConfig.
     */
    private Map<String, Object> overrides = new HashMap<>();

    private AppConfig() {}

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private static void cancelTimeoutTask(TimeoutHelper taskTimeout,
                                          Task task) {
        taskTimeout.finish();
    }

    /**
     * Check has override on key receive or not
     * @param key A key to determine whether it has override or not
     * @return true if the key is an override key; otherwise, returns false
     */
    public boolean hasOverride(String key) {
        return overrides.containsKey(key);
    }

    /**
     * Fetch data from firebase config
     * @param callback callback handed to the fetch timeout
     */
    public void fetchConfig(FetchCallback callback) {
        // 8 * 1000L is 8 seconds. The callback goes to the timeout helper, not to the completion
        // listener, which only calls finish on the helper.
        TimeoutHelper taskTimeout = new TimeoutHelper(8 * 1000L,
                callback::onFetchComplete);
        try {
            taskTimeout.start();
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener((task) -> {
                        cancelTimeoutTask(taskTimeout, task);
                    });
        } catch (Exception e) {
            // If starting the helper or the request throws, the exception is only logged at info
            // level.
            Log.i("AppConfig", "fetch data: ", e);
        }
    }

    /**
     * getBoolean function return an boolean value from Firebase Remote Config
     * @param key    key config need
     * @return Boolean corresponding to key
     */
    public boolean getBoolean(String key) {
        try {
            if (EventConfig.getInstance().isAnalyticsEnabled() && overrides.containsKey(key)) {
                // A null or non-Boolean override throws here, and the catch returns false.
                return (boolean) overrides.get(key);
            } else {
                return remoteConfig.getBoolean(key);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * getFloat function return a float value from Firebase Remote Config
     * @param key    key config need
     * @param defaultValue value returned when the config value is missing or zero
     * @return Float corresponding to key
     */
    public float getFloat(String key, float defaultValue) {
        try {
            if (EventConfig.getInstance().isAnalyticsEnabled() && overrides.containsKey(key)) {
                // Any numeric override is converted to float. A non-numeric override throws
                // ClassCastException, and defaultValue is returned.
                return ((Number) overrides.getOrDefault(key, defaultValue)).floatValue();
            } else {
                double db = remoteConfig.getDouble(key);
                // A remote value of exactly 0 is treated as missing, so a configured 0 yields
                // defaultValue.
                if (db != 0) {
                    float f = (float) db;
                    return f;
                }
            }
        } catch (Exception e) {}
        return defaultValue;
    }

    /**
     * getLong function return an long value from Firebase Remote Config
     * @param key    key config need
     * @param defaultValue value returned when the config value is missing or zero
     * @return Long corresponding to key
     */
    public long getLong(String key, long defaultValue) {
        try {
            if (EventConfig.getInstance().isAnalyticsEnabled() && overrides.containsKey(key)) {
                // Any numeric override is converted to long. A non-numeric override throws, and
                // defaultValue is returned.
                return ((Number) overrides.getOrDefault(key, defaultValue)).longValue();
            } else {
                long l = remoteConfig.getLong(key);
                // As in getFloat, 0 is treated as missing.
                if (l != 0) {
                    return l;
                }
            }
        } catch (Exception e) {}
        return defaultValue;
    }

    /**
     * getString function return an string value from Firebase Remote Config
     * @param key    key config need
     * @return String corresponding to key
     */
    public String getString(String key) {
        try {
            if (EventConfig.getInstance().isAnalyticsEnabled() && overrides.containsKey(key)) {
                // A non-String override throws ClassCastException, and the catch returns "".
                return (String) overrides.get(key);
            } else {
                return remoteConfig.getString(key);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * getString function return an string value from Firebase Remote Config
     * @param key    key config need
     * @param defaultValue value returned when the config value is missing or empty
     * @return String corresponding to key
     */
    public String getStringOrDefault(String key, String defaultValue) {
        try {
            if (EventConfig.getInstance().isAnalyticsEnabled() && overrides.containsKey(key)) {
                // An override mapped to null is returned as null, since getOrDefault uses the
                // default only for absent keys.
                return (String) overrides.getOrDefault(key, defaultValue);
            } else {
                String s = remoteConfig.getString(key);
                // An empty remote string is treated as missing.
                if (!"".equals(s)) {
                    return s;
                }
            }
        } catch (Exception e) {}
        return defaultValue;
    }

    /**
     * Init RemoteConfig class with pre set fetch interval = 3600 * 1000L (1 hour)
     * @param config A config source use for fetch data
     */
    public void initialize(FirebaseApp config) {
        // 3600 * 1000L ms is one hour.
        initWithInterval(config, 3600 * 1000L);
    }

    /**
     * Init RemoteConfig class witch custom fetch interval
     *
     * @param config A config source use for fetch data
     * @param ms custom interval time
     */
    public void initWithInterval(FirebaseApp config, long ms) {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance(config);
            // The interval arrives in milliseconds but is set in whole seconds. For example, 1500
            // ms becomes 1 s, and anything under 1000 ms becomes 0.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(ms / 1000L)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.fetchAndActivate();
        } catch (Exception e) {
            Log.i("AppConfig", "init: ", e);
        }
    }

    public void setOverrides(Map<String, Object> overrides) {
        // The map is held by reference, not copied, so the getters see later changes made by the
        // caller.
        this.overrides = overrides;
    }
}
