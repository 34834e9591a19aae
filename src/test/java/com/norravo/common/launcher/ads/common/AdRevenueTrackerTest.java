/*
 * One test opens PermissionActivity at the permission step with the native ad enabled through a
 * remote-config default. It then waits until the event log's tracking events hold exactly one
 * ad_paid event and checks that event's type, place and unit. It also requires a FirebaseAnalytics
 * log line for ad_revenue_sdk with the native format. The tracking server is started and stopped
 * once for the whole class, and each test begins with FreshProcess.start.
 */
package com.norravo.common.launcher.ads.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import api.TrackingServer;
import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.screens.PermissionActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quaravex.eventlog.lib.models.TrackingEvent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.AdLoops;
import event.source.EventDataSource;

/** The paid event of an ad shown on a screen, handed to the event log and to Firebase as revenue. */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The event log's server is set before the app starts, and out of reach: events stay stored. */
    @BeforeClass
    public static void trackingServerDown() throws Exception {
        TrackingServer.start().stop();
    }

    @AfterClass
    public static void forgetTrackingServer() {
        // Removes the tracking.url system property once every test in the class has run.
        System.clearProperty("tracking.url");
    }

    @Before
    public void setUp() {
        FreshProcess.start(app);
    }

    @After
    public void tearDown() {
        // Resetting the defaults to an empty map keeps enable_native_permission from carrying over
        // to a later test in the same process.
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(Collections.emptyMap());
    }

    @Test
    public void paidNativeAdOnTheWizardReachesTheEventLog() {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app))
                .setDefaultsAsync(Collections.singletonMap("enable_native_permission", true));
        List<TrackingEvent> paid = new ArrayList<>();
        // Each update replaces the contents of paid with the ad_paid events in the latest list, so
        // paid mirrors the current store rather than piling up entries.
        EventDataSource.getInstance(app).trackingEvents.observeForever(events -> {
            paid.clear();
            events.stream().filter(event -> "ad_paid".equals(event.adEvent)).forEach(paid::add);
        });
        Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("init_param", 3)).setup();
        // Waits for exactly one ad_paid event; a second paid event would keep the loop waiting.
        AdLoops.until(() -> paid.size() == 1);
        assertEquals("user_ads_event", paid.get(0).eventName);
        assertEquals("native", paid.get(0).adType);
        assertEquals("permission_scr", paid.get(0).adPlace);
        assertEquals("ca-app-pub-1234567890123456/7422564879", paid.get(0).adUnitId);
        // ShadowLog keeps the analytics log lines, so the revenue event and its ad_format
        // parameter can be checked by their text.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("ad_revenue_sdk") && log.msg.contains("ad_format=native")));
    }
}
