/*
 * Checks that AppConfig returns typed values from the remote config defaults that setUp installs,
 * and falls back to the getter's default for a missing key, a zero or an empty string. The app's
 * overrides win only while EventConfig is enabled, and fetchConfig calls back once. AppConfig and
 * EventConfig are single instances shared by every test, so setUp installs the defaults again
 * before each test and tearDown clears the overrides and re-enables EventConfig.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.eventlog.EventConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * The same instance serves every test, so overrides a test sets stay in place until tearDown
     * clears them.
     */
    private final AppConfig config = AppConfig.getInstance();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as BaseAdsApplication starts the remote config when its config URL is "none"
        AppConfigInitializer.initialize(app, 60 * 1000L);
        Map<String, Object> remote = new HashMap<>();
        remote.put("enable_debug_log", true);
        remote.put("time_interval_app_inter", 20000L);
        remote.put("native_ratio", 0.5);
        remote.put("no_ads_model", "{}");
        // A remote 0 and a remote "" are stored so the fallback test can show that each is treated
        // like a missing key.
        remote.put("zero_long", 0L);
        remote.put("empty_string", "");
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(remote);
    }

    @After
    public void tearDown() {
        config.setOverrides(new HashMap<>());
        // Undoes the switch-off done by two tests, since EventConfig outlives each test.
        EventConfig.getInstance().setEnabled(true);
    }

    /** Job 3: each key answers from the remote config, typed as the getter says. */
    @Test
    public void keysAnswerTypedFromTheRemoteConfig() {
        EventConfig.getInstance().setEnabled(false);

        assertTrue(config.getBoolean("enable_debug_log"));
        // The remote 20000 wins over the 15000 passed in.
        assertEquals(20000L, config.getLong("time_interval_app_inter", 15000L));
        assertEquals(0.5f, config.getFloat("native_ratio", 1f), 0f);
        assertEquals("{}", config.getString("no_ads_model"));
        assertEquals("{}", config.getStringOrDefault("no_ads_model", "x"));
    }

    /** A missing key, a remote 0 and a remote "" give the getter's own default. */
    @Test
    public void missingZeroAndEmptyGiveTheDefault() {
        assertFalse(config.getBoolean("missing"));
        assertEquals(15000L, config.getLong("missing", 15000L));
        // A remote 0 counts as unset. getLong returns the 7 passed in, and getFloat on the same
        // key returns 1.
        assertEquals(7L, config.getLong("zero_long", 7L));
        assertEquals(1f, config.getFloat("zero_long", 1f), 0f);
        assertEquals("", config.getString("missing"));
        assertEquals("x", config.getStringOrDefault("empty_string", "x"));
    }

    /** The app's overrides win only while analytics is enabled; a numeric override fits any number getter. */
    @Test
    public void overridesCountOnlyWhileAnalyticsIsEnabled() {
        Map<String, Object> overrides = new HashMap<>();
        overrides.put("time_interval_app_inter", 5000L);
        overrides.put("enable_debug_log", false);
        // An Integer 2, which getFloat below still reads as 2f.
        overrides.put("native_ratio", 2);
        config.setOverrides(overrides);

        // With analytics off the overrides are ignored: the value is 20000 from the remote config,
        // not the override's 5000.
        EventConfig.getInstance().setEnabled(false);
        assertEquals(20000L, config.getLong("time_interval_app_inter", 15000L));
        assertTrue(config.getBoolean("enable_debug_log"));

        // With analytics on, 5000 overrides the remote 20000 and false overrides true.
        EventConfig.getInstance().setEnabled(true);
        assertTrue(config.hasOverride("time_interval_app_inter"));
        assertEquals(5000L, config.getLong("time_interval_app_inter", 15000L));
        assertFalse(config.getBoolean("enable_debug_log"));
        assertEquals(2f, config.getFloat("native_ratio", 1f), 0f);
    }

    /** fetchConfig calls back once the fetch is done, without waiting for its 8 s timeout. */
    @Test
    public void fetchCallsBackWhenDone() {
        AtomicInteger calls = new AtomicInteger();

        config.fetchConfig(calls::incrementAndGet);
        // A single idle of the main looper completes the fetch and runs the callback.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.get());
        // Running 9 s, past the 8 s timeout, shows that the timeout does not call back a second
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        assertEquals(1, calls.get());
    }
}
