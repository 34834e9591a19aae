/*
 * Wraps one history query. It keeps the product type, listener and numeric type given at creation,
 * then passes them with the store's answer to BillingManager.onPurchaseHistory.
 */
package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import app.billing.listener.PurchaseHistoryListener;

/** Hands the store's purchase history of one product type to BillingManager. */
final class PurchaseHistoryCallback implements app.billing2.PurchaseHistoryListener {
    private final String productType;
    private final PurchaseHistoryListener listener;
    private final int type;

    PurchaseHistoryCallback(String productType, PurchaseHistoryListener listener, int type) {
        this.productType = productType;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onPurchaseHistoryResponse(@NonNull BillingResult result, List<PurchaseHistoryRecord> records) {
        // A static call, so the callback holds no BillingManager reference and keeps no state of
        // its own.
        BillingManager.onPurchaseHistory(productType, listener, type, result, records);
    }
}
