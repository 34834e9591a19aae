// Stand-in for Google Play Billing's PurchaseHistoryRecord (7.x API shape). The stand-in answers no history, so none is made.
package com.android.billingclient.api;

import java.util.List;

public final class PurchaseHistoryRecord {
    private List<String> products;
    private String purchaseToken;

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
