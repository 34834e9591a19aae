/*
 * Checks the resume ad, which AdManager reports through its entries listener, by pausing and
 * stopping an activity controller and then restarting and resuming it. Each recorded event's text
 * is kept in shown, so counts, the ad unit and the placement text are asserted directly. openHub
 * sets remote defaults before building HomeNewActivity on a home_nav tab. settle runs five seconds
 * of main looper time in 100 ms steps, with short real sleeps so background loads can finish.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.config.AdManager;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;
import com.alretra.lockscreen.screens.PermissionActivity;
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
import org.robolectric.android.controller.ActivityController;

/** The resume ad: the app open ad shown when the app comes back to the foreground on the hub. */
@RunWith(RobolectricTestRunner.class)
public class ResumeAdsManagerImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    /**
     * The hub's controller is kept so tests can drive its lifecycle.
     */
    private ActivityController<HomeNewActivity> hub;

    @Before
    public void setUp() {
        FreshProcess.start(app);
        AdManager.getInstance().getEntries().add((event, mediation) -> shown.add(event.toString()));
    }

    @After
    public void tearDown() {
        AdManager.getInstance().getEntries().clear();
    }

    private void openHub(int tab, Map<String, Object> remote) throws InterruptedException {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(remote);
        hub = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent(app, HomeNewActivity.class).putExtra("home_nav", tab)).setup();
        settle();
    }

    private static void settle() throws InterruptedException {
        // 50 steps of 100 ms give 5 s of looper time per call.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private void leaveAndComeBack(ActivityController<? extends Activity> screen) throws InterruptedException {
        // Pause then stop, and restart then resume, follow the order of a real trip to the
        // background and back.
        screen.pause().stop();
        settle();
        screen.restart().resume();
        settle();
    }

    // Job: leaving the app on the hub and coming back shows the resume ad.
    @Test
    public void hubShowsTheResumeAdWhenTheAppComesBack() throws Exception {
        openHub(0, Map.of());
        leaveAndComeBack(hub);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("adId=ca-app-pub-1234567890123456/2855697503,"));
        assertTrue(shown.get(0), shown.get(0).contains("placement=resume)"));
    }

    // time_interval_app_resume (30 s) spaces the resume ads, and a leave the app announces (the
    // settings tab's policy link) shows none.
    @Test
    public void intervalAndAnnouncedLeavesHoldItBack() throws Exception {
        openHub(2, Map.of());
        leaveAndComeBack(hub);
        // The second return comes within time_interval_app_resume of the first ad, so the count
        // stays at 1.
        leaveAndComeBack(hub);
        assertEquals(1, shown.size());
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app))
                .setDefaultsAsync(Map.of("time_interval_app_resume", 1L));
        // The policy link announces the leave, so the return right after it shows no ad.
        hub.get().findViewById(R.id.policy).performClick();
        leaveAndComeBack(hub);
        assertEquals(1, shown.size());
        // A plain return after that shows the second ad.
        leaveAndComeBack(hub);
        assertEquals(2, shown.size());
    }

    // A screen the app excludes (the permission wizard) gets no resume ad when the app comes back on it.
    @Test
    public void excludedScreenGetsNone() throws Exception {
        openHub(0, Map.of());
        // The hub is stopped first so the wizard is the screen that leaves and comes back.
        hub.pause().stop();
        ActivityController<PermissionActivity> wizard = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("init_param", 3)).setup();
        settle();
        leaveAndComeBack(wizard);
        // No ad at all: the wizard's return is excluded, and the hub never came back.
        assertEquals(0, shown.size());
    }
}
