/*
 * Checks the ad switch against billing state on the hub's home tab, through its banner slot and
 * the interstitial shown before a category's grid. setUp starts billing and adds a listener to
 * AdManager's entries that records every RevenueEvent. tearDown removes that listener and resets
 * the test purchases to an empty inapp list, so later tests start unpaid. The second half buys the
 * lifetime product through BillingClient.setTestPurchases and restarts billing before reopening
 * the hub.
 */
package adswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdLoops;
import app.billing.BillingManagerTest;
import app.config.AdManager;
import app.eventlog.RevenueEvent;
import app.lockscreen2.AllWallpapersFragment;

import static app.ads.banner.BannerAdsManagerImplTest.onScreen;
import static app.ads.banner.BannerAdsManagerImplTest.openHome;
import static app.ads.banner.BannerAdsManagerImplTest.shownAd;

/** The app's ad switch: its screens show ads to users without the pro purchase, and none once it is made. */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every ad event reported in this test, in order; it is never cleared between the two halves.
     */
    private final List<RevenueEvent> shown = new ArrayList<>();

    @Before
    public void setUp() throws InterruptedException {
        FreshProcess.start(app);
        BillingManagerTest.startBilling(app);
        AdManager.getInstance().getEntries().add((event, mediation) -> shown.add(event));
    }

    @After
    public void tearDown() throws InterruptedException {
        AdManager.getInstance().getEntries().clear();
        BillingClient.setTestPurchases("inapp");
        BillingManagerTest.startBilling(app);
    }

    /** The home tab's "see all" of a category, once the category grid is shown; returns the interstitials shown. */
    private int interstitialsBeforeCategory(HomeNewActivity hub) throws InterruptedException {
        RecyclerView list = onScreen(hub, R.id.list);
        View seeAll = null;
        // Up to 500 rounds of sleep, idle, measure and lay out at 1080 by 1920 so the RecyclerView
        // creates its rows, until some row's see-all button is visible.
        for (int i = 0; i < 500 && seeAll == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            for (int p = 0; p < list.getChildCount() && seeAll == null; p++) {
                View row = list.getChildAt(p).findViewById(R.id.btn_see_all);
                if (row != null && row.getVisibility() == View.VISIBLE) seeAll = row;
            }
        }
        seeAll.performClick();
        // 3 s of looper time, then the category grid must be in the frame.
        AdLoops.after(Duration.ofSeconds(3), () -> hub.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AllWallpapersFragment);
        int inters = 0;
        for (RevenueEvent event : shown) {
            // Counts events naming the interstitial unit; the trailing comma ends the field, so a
            // longer id would not match.
            if (event.toString().contains("adId=ca-app-pub-1234567890123456/5937473643,")) inters++;
        }
        return inters;
    }

    /** Job: unpaid, the home tab shows its banner and an interstitial before a category; after the lifetime purchase, neither. */
    @Test
    public void lifetimePurchaseTakesTheAdsOffTheHomeTab() throws Exception {
        // Turns the theme interstitial on and sets its two intervals to 1.
        Map<String, Object> remote = new HashMap<>();
        remote.put("enable_inter_theme", true);
        remote.put("time_interval_app_inter", 1);
        remote.put("time_interval_app_inter_load", 1);
        HomeNewActivity hub = openHome(remote);
        FrameLayout slot = onScreen(hub, R.id.banner_ad_frame);
        AdLoops.until(() -> shownAd(slot) != null);
        assertEquals(1, interstitialsBeforeCategory(hub));

        // Buys the first id in the app's default lifetime product list.
        BillingClient.setTestPurchases("inapp", app.getResources().getStringArray(R.array.default_product_id_lifetime)[0]);
        BillingManagerTest.startBilling(app);
        hub = openHome(remote);
        FrameLayout proSlot = onScreen(hub, R.id.banner_ad_frame);
        // Paid, the banner slot is hidden and holds no ad.
        assertEquals(View.GONE, proSlot.getVisibility());
        assertNull(shownAd(proSlot));
        // shown is not cleared, so a count still of 1 means no interstitial was added after the
        // purchase.
        assertEquals(1, interstitialsBeforeCategory(hub));
    }
}
