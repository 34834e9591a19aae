package adswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;

import com.alretra.lockscreen.FreshProcess;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ads.interstitial.DefaultLoadInterstitial;
import ads.interstitial.NativeFullInterManager;
import ads.placement.AdPlacement;
import ads.screen.AdFormat;
import ads.screen.TestAdsActivity;
import app.billing.BillingManager;
import app.config.AdManager;

/** Ads show for users without the pro purchase, and stop once it is made. */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchProviderTest {

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BillingClient.setTestPurchases("inapp");
        BillingManager.getInstance().restorePurchases();
        TestAdsActivity.idle(500);
    }

    @Test
    public void lifetimePurchaseTurnsAdsOff() {
        TestAdsActivity.idle(500);
        assertTrue(AdManager.getInstance().getDefaultLoadInter() instanceof NativeFullInterManager);

        BillingClient.setTestPurchases("inapp", "lockscreen_pro_lifetime");
        BillingManager.getInstance().restorePurchases();
        TestAdsActivity.idle(500);
        assertTrue(AdManager.getInstance().getDefaultLoadInter() instanceof DefaultLoadInterstitial);
        TestAdsActivity screen = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
        screen.showAds(screen.slot, AdFormat.BANNER, AdPlacement.Default.INSTANCE, null, Collections.emptyList());
        TestAdsActivity.idle(500);
        assertEquals(View.GONE, screen.slot.getVisibility());
    }
}
