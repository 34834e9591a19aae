package ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdRequest;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.screen.TestAdsActivity;
import app.config.AdManager;
import app.eventlog.RevenueEvent;

/** The in-app interstitial, shown between screens through BaseAdsActivity.showInter. */
@RunWith(RobolectricTestRunner.class)
public class NativeFullInterManagerTest {
    private final List<RevenueEvent> shown = new ArrayList<>();
    private final int[] done = {0};

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
        AdManager.getInstance().getEntries().add((event, mediation) -> shown.add(event));
    }

    @After
    public void tearDown() {
        AdManager.getInstance().getEntries().clear();
        AdRequest.failLoads = false;
    }

    private void remote(Map<String, Object> values) {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(values);
    }

    private TestAdsActivity screen() {
        TestAdsActivity activity = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
        idle(1);
        return activity;
    }

    /** As BaseAdsActivity.showInter does it, past the screen's one-second action cooldown. */
    private void showInter(TestAdsActivity activity) {
        AdManager.getInstance().getInterLoadManager().showInter(activity, "test_scr", "", false, () -> done[0]++);
        idle(2);
    }

    private static void idle(int seconds) {
        TestAdsActivity.idle(seconds * 1000L);
    }

    /** A second request within the screen's one-second action cooldown is dropped. */
    @Test
    public void interstitialShowsBeforeTheNextStep() {
        TestAdsActivity activity = screen();
        activity.showInter(false, () -> done[0]++);
        activity.showInter(false, () -> done[0]++);
        idle(2);
        assertEquals(1, done[0]);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).toString().contains("adId=ca-app-pub-1234567890123456/5937473643,"));
    }

    /** After a show, the next one waits time_interval_app_inter (15 s by default). */
    @Test
    public void showsAreSpacedByTheInterval() {
        TestAdsActivity activity = screen();
        showInter(activity);
        showInter(activity);
        assertEquals(2, done[0]);
        assertEquals(1, shown.size());
        Map<String, Object> shortIntervals = new HashMap<>();
        shortIntervals.put("time_interval_app_inter", 1L);
        shortIntervals.put("time_interval_app_inter_load", 1L);
        remote(shortIntervals);
        showInter(screen());
        assertEquals(2, shown.size());
    }

    /** After the start interstitial, the next counter_disable_inter_show shows are skipped. */
    @Test
    public void skipCounterSkipsTheNextShows() {
        TestAdsActivity activity = screen();
        AdManager.getInstance().getDefaultLoadInter().resetOneTimeDisable();
        showInter(activity);
        showInter(activity);
        assertEquals(0, shown.size());
        showInter(activity);
        assertEquals(3, done[0]);
        assertEquals(1, shown.size());
    }

    @Test
    public void remoteSwitchAndFailedLoadsShowNothing() {
        remote(Collections.singletonMap("hide_ad_inter_config", true));
        TestAdsActivity activity = screen();
        assertFalse(AdManager.getInstance().getDefaultLoadInter().isAdAvailable());
        showInter(activity);

        remote(Collections.emptyMap());
        AdRequest.failLoads = true;
        AdManager.getInstance().getDefaultLoadInter().forceLoadInter(null);
        idle(5);
        assertFalse(AdManager.getInstance().getDefaultLoadInter().isAdAvailable());
        showInter(activity);
        assertEquals(2, done[0]);
        assertTrue(shown.isEmpty());
    }
}
