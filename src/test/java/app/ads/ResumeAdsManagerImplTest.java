package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads.screen.TestAdsActivity;
import app.config.AdManager;
import app.eventlog.RevenueEvent;

/** The resume ad: the app open ad shown when the app comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class ResumeAdsManagerImplTest {
    private final List<RevenueEvent> shown = new ArrayList<>();
    private ActivityController<TestAdsActivity> screen;

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
        AdManager.getInstance().getEntries().add((event, mediation) -> shown.add(event));
        // No interstitial waits on this screen, so nothing holds the resume ad back.
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(Collections.singletonMap("base_ads_disable_inter_test_scr", true));
        screen = Robolectric.buildActivity(TestAdsActivity.class).setup();
        TestAdsActivity.idle(1000);
    }

    @After
    public void tearDown() {
        AdManager.getInstance().getEntries().clear();
    }

    private void leaveAndComeBack() {
        screen.pause().stop();
        TestAdsActivity.idle(1000);
        screen.restart().resume();
        TestAdsActivity.idle(1000);
    }

    @Test
    public void resumeAdShowsWhenTheAppComesBack() {
        leaveAndComeBack();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).toString().contains("adId=ca-app-pub-1234567890123456/2855697503,"));
        assertTrue(shown.get(0).toString().contains("placement=resume)"));
    }

    /** time_interval_app_resume (30 s) spaces resume ads, and a leave announced by the app shows none. */
    @Test
    public void intervalAndAnnouncedLeavesHoldItBack() {
        leaveAndComeBack();
        leaveAndComeBack(); // loads the next ad
        leaveAndComeBack();
        assertEquals(1, shown.size());
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(Map.of("base_ads_disable_inter_test_scr", true, "time_interval_app_resume", 1L));
        AdManager.getInstance().getRewardAd().skipNextResume();
        leaveAndComeBack();
        assertEquals(1, shown.size());
        leaveAndComeBack();
        assertEquals(2, shown.size());
    }

    /** A screen the app excludes (its permission guide) gets no resume ad when the app comes back on it. */
    @Test
    public void excludedScreenGetsNone() {
        ActivityController<com.alretra.lockscreen.GuildPermissionActivity> guide =
                Robolectric.buildActivity(com.alretra.lockscreen.GuildPermissionActivity.class).setup();
        screen.pause().stop();
        TestAdsActivity.idle(500);
        guide.pause().stop();
        TestAdsActivity.idle(1000);
        guide.restart().resume();
        TestAdsActivity.idle(1000);
        assertEquals(0, shown.size());
    }
}
