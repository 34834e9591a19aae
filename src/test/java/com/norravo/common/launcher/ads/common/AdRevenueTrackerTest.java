package com.norravo.common.launcher.ads.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alretra.lockscreen.FreshProcess;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.placement.AdPlacement;
import ads.screen.AdFormat;
import ads.screen.TestAdsActivity;
import app.config.AdManager;
import app.eventlog.RevenueEvent;

/** Paid impressions of the ads, handed to the revenue log. */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackerTest {
    private final List<RevenueEvent> paid = new ArrayList<>();

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
        AdManager.getInstance().getEntries().add((event, mediation) -> paid.add(event));
    }

    @After
    public void tearDown() {
        AdManager.getInstance().getEntries().clear();
    }

    @Test
    public void bannerImpressionIsLoggedAsRevenue() {
        TestAdsActivity screen = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
        screen.showAds(screen.slot, AdFormat.BANNER, AdPlacement.Default.INSTANCE, null, Collections.emptyList());
        TestAdsActivity.idle(500);
        assertEquals(1, paid.size());
        assertTrue(paid.get(0).toString().contains("adId=ca-app-pub-1234567890123456/8768070594,"));
        assertTrue(paid.get(0).toString().contains("adType=banner"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("ad_revenue_sdk")));
    }

    /** Values arrive in micros and are logged in dollars, under the app's format names. */
    @Test
    public void valuesAndFormatsAreConverted() {
        AdRevenueTracker.logPaidAdImpression(RuntimeEnvironment.getApplication(), 25_000, 1, "unit",
                "network", "rewarded_video", "home", null);
        assertTrue(paid.get(0).toString().startsWith("RevenueEvent(value=0.025, currency=USD"));
        assertTrue(paid.get(0).toString().contains("adType=rewarded"));
    }
}
