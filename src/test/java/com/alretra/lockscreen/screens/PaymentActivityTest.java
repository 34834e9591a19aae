/*
 * Opens PaymentActivity after BillingManagerTest.startBilling has started billing. The screen must
 * show one buy button, labelled with the first lifetime product id. Clicking it must end with the
 * cancelled toast, no purchase recorded and the button enabled again. The close button must then
 * finish the screen.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alretra.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingManager;
import app.billing.BillingManagerTest;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /** Job: the pro screen lists the lifetime product, and buying it ends unpaid (the store's user cancels). */
    @Test
    public void listsTheLifetimeProductAndAPurchaseEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillingManagerTest.startBilling(app);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout products = activity.findViewById(R.id.payment_products);
        // The expected label is formatted from the first entry of the lifetime id array, so the
        // test follows whatever id that resource lists first.
        String lifetimeId = app.getResources().getStringArray(R.array.default_product_id_lifetime)[0];
        assertEquals(1, products.getChildCount());
        Button buy = (Button) products.getChildAt(0);
        assertEquals(activity.getString(R.string.payment_buy, lifetimeId), buy.getText().toString());

        // The result of the purchase is delivered through the main looper, so the looper is idled
        // before the toast is read.
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.purchase_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.getInstance().hasLifetimePurchase());
        // After the cancel, an enabled button shows that the screen is ready for another try.
        assertTrue(buy.isEnabled());

        activity.findViewById(R.id.payment_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
