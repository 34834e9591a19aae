package ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ads.screen.BaseAdsFragment;
import app.config.AdManager;
import app.lockscreen2.AllWallpapersFragment;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;
import com.alretra.lockscreen.screens.LanguageChooseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app interstitial: the hub loads it when it opens, and a tab shows it before its navigation,
 * which goes on when the ad closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeFullInterManagerTest {
    private static final String IN_APP_UNIT = "adId=ca-app-pub-1234567890123456/5937473643,";
    private final Application app = RuntimeEnvironment.getApplication();
    /** Each ad shown, with what the hub's frame held at that moment. */
    private final List<String> shown = new ArrayList<>();
    private HomeNewActivity hub;

    @Before
    public void setUp() {
        FreshProcess.start(app);
        AdManager.getInstance().getEntries().add((event, mediation) ->
                shown.add(event + " over " + frame().getClass().getSimpleName()));
    }

    @After
    public void tearDown() {
        AdManager.getInstance().getEntries().clear();
        AdRequest.failLoads = false;
    }

    private void openHub(int tab, Map<String, Object> remote) throws InterruptedException {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(remote);
        hub = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent(app, HomeNewActivity.class).putExtra("home_nav", tab)).setup().get();
        settle(100);
    }

    /** Runs the main looper for the given steps of 100 ms, giving the loads' threads time. */
    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private Fragment frame() {
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Taps a category's "see all" on the home tab, without letting time pass. */
    private void seeAll() throws InterruptedException {
        RecyclerView list = frame().requireView().findViewById(R.id.list);
        for (int i = 0; i < 500; i++) {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            for (int p = 0; p < list.getChildCount(); p++) {
                View button = list.getChildAt(p).findViewById(R.id.btn_see_all);
                if (button != null && button.isShown()) {
                    button.performClick();
                    return;
                }
            }
            settle(1);
        }
        throw new AssertionError("no see all");
    }

    /** See all, the grid, and back home, the tab's one-second action cooldown passed. */
    private void seeAllAndBack() throws InterruptedException {
        ((BaseAdsFragment) frame()).setLastShownTime(0L);
        seeAll();
        settle(20);
        assertTrue(frame() instanceof AllWallpapersFragment);
        hub.getSupportFragmentManager().popBackStack();
        settle(20);
    }

    // Job: with enable_inter_theme on, the home tab shows the interstitial the hub loaded before
    // its grid opens; a second tap within the tab's one-second cooldown is dropped.
    @Test
    public void homeTabShowsTheInterstitialBeforeTheGrid() throws Exception {
        openHub(0, Map.of("enable_inter_theme", true));
        seeAll();
        seeAll();
        settle(20);
        assertTrue(frame() instanceof AllWallpapersFragment);
        assertEquals(1, hub.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains(IN_APP_UNIT));
        assertTrue(shown.get(0), shown.get(0).endsWith(" over HomeFragment"));
    }

    // Job: with enable_inter_setting_screen on, the settings tab's items open their screen after
    // the interstitial.
    @Test
    public void settingsTabShowsTheInterstitialBeforeTheScreen() throws Exception {
        openHub(2, Map.of("enable_inter_setting_screen", true));
        hub.findViewById(R.id.setting_language).performClick();
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        settle(20);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LanguageChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains(IN_APP_UNIT));
    }

    // Rules: after a show the next waits time_interval_app_inter (15 s); with
    // enable_counter_disable_inter_from_inter_load a shown ad skips the next
    // counter_disable_inter_show (2) shows. The grid opens each time.
    @Test
    public void intervalAndSkipCounterSpaceTheShows() throws Exception {
        openHub(0, Map.of("enable_inter_theme", true, "time_interval_app_inter_load", 1L));
        seeAllAndBack();
        seeAllAndBack();
        assertEquals(1, shown.size());

        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(Map.of(
                "enable_inter_theme", true, "time_interval_app_inter_load", 1L, "time_interval_app_inter", 1L,
                "enable_counter_disable_inter_from_inter_load", true));
        seeAllAndBack();
        assertEquals(2, shown.size());
        seeAllAndBack();
        seeAllAndBack();
        assertEquals(2, shown.size());
        seeAllAndBack();
        assertEquals(3, shown.size());
    }

    // With hide_ad_inter_config on, or every load failing, nothing loads and the grid opens at once.
    @Test
    public void noInterstitialLetsTheGridOpen() throws Exception {
        openHub(0, Map.of("enable_inter_theme", true, "hide_ad_inter_config", true));
        seeAllAndBack();
        AdRequest.failLoads = true;
        openHub(0, Map.of("enable_inter_theme", true));
        seeAllAndBack();
        assertEquals(0, shown.size());
    }
}
