/*
 * Receives a purchase flow's outcome: success, pending, canceled, or error.
 */
package app.billing.listener;

import app.billing.model.PurchaseItem;

public interface PurchaseUpdateListener {
    void onPurchaseSuccess(PurchaseItem purchase);

    void onPurchasePending(PurchaseItem purchase);

    void onPurchaseCanceled();

    void onPurchaseError(int errorCode, String errorMessage);
}
