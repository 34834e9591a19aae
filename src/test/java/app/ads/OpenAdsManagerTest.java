package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.config.AdManager;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.screens.SplashActivity;
import com.alretra.lockscreen.screens.StartLanguageActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash's full-screen ad, shown before the splash goes on (here to the language screen). */
@RunWith(RobolectricTestRunner.class)
public class OpenAdsManagerTest {
    private static final String SPLASH_INTER = "adId=ca-app-pub-1234567890123456/3720873069,";
    private static final String APP_OPEN = "adId=ca-app-pub-1234567890123456/1871558014,";
    private final Application app = RuntimeEnvironment.getApplication();
    /** Each ad shown, marked when the splash had already gone on. */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        FreshProcess.start(app);
        AdManager.getInstance().getEntries().add((event, mediation) ->
                shown.add(event + (shadowOf(app).peekNextStartedActivity() == null ? "" : " late")));
    }

    @After
    public void tearDown() {
        AdManager.getInstance().getEntries().clear();
    }

    /** Starts the launcher's splash with the remote values and returns the ad it showed, or null. */
    private String splash(Map<String, Object> remote) {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(remote);
        int before = shown.size();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            LockSupport.parkNanos(10_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StartLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shown.size() <= before + 1);
        return shown.size() > before ? shown.get(before) : null;
    }

    // Job: the splash shows its interstitial (splash_ads_type 2 by default), then goes on.
    @Test
    public void splashShowsItsAdThenGoesOn() {
        String ad = splash(Map.of());
        assertNotNull(ad);
        assertTrue(ad, ad.contains(SPLASH_INTER) && !ad.endsWith(" late"));
    }

    // splash_ads_type 3 shows the app open ad, and the next splash within time_interval_app_open
    // (30 s) shows none; 4 tries the interstitial first, or the app open ad with
    // load_open_splash_first.
    @Test
    public void adTypesAndTheAppOpenInterval() {
        assertTrue(splash(Map.of("splash_ads_type", 3L)).contains(APP_OPEN));
        assertEquals(null, splash(Map.of("splash_ads_type", 3L)));
        assertTrue(splash(Map.of("splash_ads_type", 4L)).contains(SPLASH_INTER));
        assertTrue(splash(Map.of("splash_ads_type", 4L, "load_open_splash_first", true,
                "time_interval_app_open", 1L)).contains(APP_OPEN));
    }
}
