package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.alretra.lockscreen.FreshProcess;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads.rewarded.RewardedAdLoader;
import ads.screen.TestAdsActivity;
import app.config.AdManager;
import app.eventlog.RevenueEvent;

/** The splash's full-screen ad: an interstitial or an app open ad, whichever the config tries first. */
@RunWith(RobolectricTestRunner.class)
public class OpenAdsManagerTest {
    private final List<RevenueEvent> shown = new ArrayList<>();
    private final int[] done = {0};
    private TestAdsActivity screen;

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
        AdManager.getInstance().getEntries().add((event, mediation) -> shown.add(event));
        screen = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdManager.getInstance().getEntries().clear();
    }

    private void loadAndShow(Map<String, Object> remote) {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(remote);
        RewardedAdLoader splashAd = AdManager.getInstance().getRewardedStarter();
        splashAd.load(() -> splashAd.show(screen, () -> done[0]++));
        TestAdsActivity.idle(1000);
    }

    @Test
    public void splashShowsTheInterstitialFirst() {
        loadAndShow(Collections.emptyMap());
        assertEquals(1, done[0]);
        assertTrue(shown.get(0).toString().contains("adId=ca-app-pub-1234567890123456/3720873069,"));
    }

    /** load_open_splash_first puts the app open ad first; the next load waits time_interval_app_open. */
    @Test
    public void appOpenFirstAndSpacedByTheInterval() {
        loadAndShow(Collections.singletonMap("load_open_splash_first", true));
        assertTrue(shown.get(0).toString().contains("adId=ca-app-pub-1234567890123456/1871558014,"));
        loadAndShow(Collections.singletonMap("load_open_splash_first", true));
        assertEquals(2, done[0]);
        assertEquals(1, shown.size());
        loadAndShow(Map.of("load_open_splash_first", true, "time_interval_app_open", 1L));
        assertEquals(2, shown.size());
    }
}
