package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import adswitch.AdSwitchProvider;
import app.billing.model.ProductDetail;
import app.billing2.QueryProductParams;
import app.config.AppConfigInitializer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class) // billing alone, started by each test
public class BillingManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BillingManager billing = BillingManager.getInstance();

    /** Starts billing as the application does and runs the store's answers. */
    public static void startBilling(Application app) throws InterruptedException {
        // the application has started billing too: its product config is read on a thread; it goes first
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (Arrays.toString(thread.getStackTrace()).contains("BillingManager.lambda$initProducts")) thread.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        AppConfigInitializer.initialize(app, 60 * 1000L);
        Object client = ReflectionHelpers.getField(BillingManager.getInstance(), "billingClient");
        BillingManager.getInstance().initWithDefaults(app);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // the product config is read on a thread, which then builds a new client on the main thread
        // (other work, such as a screen's loads of an earlier test, may post there meanwhile)
        for (int i = 0; i < 400 && ReflectionHelpers.getField(BillingManager.getInstance(), "billingClient") == client; i++) {
            Thread.sleep(5);
            main.idle();
        }
    }

    @After
    public void clearStore() throws InterruptedException {
        BillingClient.setTestPurchases("inapp");
        BillingClient.setTestSetupResponse(0);
        startBilling(app); // the next test's process starts unpaid
    }

    private List<String> listedProductIds() {
        List<String> ids = new ArrayList<>();
        billing.queryAllProducts((inappCode, subsCode, products) -> {
            for (ProductDetail product : products) ids.add(product.productId);
        });
        shadowOf(Looper.getMainLooper()).idle();
        return ids;
    }

    /** Job: billing connects through the store and the user stays unpaid, so the ad switch is off. */
    @Test
    public void initWithDefaultsConnectsAndStaysUnpaid() throws Exception {
        startBilling(app);

        assertTrue(billing.connectedLiveData.getValue());
        assertFalse(billing.hasLifetimePurchase());
        assertFalse(new AdSwitchProvider(app) {}.isPro());
    }

    /** A purchase of the lifetime product (a test's own) is restored at start, counts, and is acknowledged. */
    @Test
    public void lifetimePurchaseIsRestoredAndAcknowledged() throws Exception {
        String lifetimeId = app.getResources().getStringArray(R.array.default_product_id_lifetime)[0];
        BillingClient.setTestPurchases("inapp", lifetimeId);

        startBilling(app);
        assertTrue(billing.hasLifetimePurchase());

        List<Purchase> owned = new ArrayList<>();
        BillingClient.newBuilder(app).build().queryPurchasesAsync(
                QueryProductParams.newBuilder().setProductType("inapp").build(), (result, list) -> owned.addAll(list));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(owned.get(0).isAcknowledged());
    }

    /** The products are the remote JSON's where it has them, else the resource arrays'. */
    @Test
    public void productsComeFromRemoteJsonElseFromTheArrays() throws Exception {
        List<String> subs = Arrays.asList(app.getResources().getStringArray(R.array.sub_product_id));
        List<String> expected = new ArrayList<>(Arrays.asList(app.getResources().getStringArray(R.array.iap_product_id)));
        expected.addAll(subs);
        startBilling(app);
        assertEquals(expected, listedProductIds());

        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(Collections.singletonMap(
                "iap_product_id_list", "[{\"productId\":\"remote_pro\",\"consumeType\":2}]"));
        startBilling(app);
        expected = new ArrayList<>(Collections.singletonList("remote_pro"));
        expected.addAll(subs);
        assertEquals(expected, listedProductIds());
    }

    /** A failed connection is retried after 1 s, then after 2 s more, until the store answers. */
    @Test
    public void failedSetupReconnectsWithBackoff() throws Exception {
        BillingClient.setTestSetupResponse(3);
        startBilling(app);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(1));
        assertFalse(billing.connectedLiveData.getValue());

        BillingClient.setTestSetupResponse(0);
        main.idleFor(Duration.ofSeconds(1));
        assertFalse(billing.connectedLiveData.getValue());
        main.idleFor(Duration.ofSeconds(1));
        assertTrue(billing.connectedLiveData.getValue());
    }
}
