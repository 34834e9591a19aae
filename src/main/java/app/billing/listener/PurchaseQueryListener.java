/*
 * Receives the owned purchases of one type, with a response code.
 */
package app.billing.listener;

import java.util.List;

import app.billing.model.PurchaseItem;

public interface PurchaseQueryListener {
    void onPurchasesQueried(int responseCode, int type, List<PurchaseItem> purchases);
}
