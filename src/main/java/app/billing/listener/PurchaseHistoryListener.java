package app.billing.listener;

import java.util.List;

import app.billing.model.PurchaseHistoryRecord2;

public interface PurchaseHistoryListener {
    /** records is null when the store answered none. */
    void onPurchaseHistoryLoaded(int responseCode, int type, List<PurchaseHistoryRecord2> records);
}
