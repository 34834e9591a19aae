// Stand-in for Google Play Billing's Purchase (7.x API shape). Only BillingClient.setTestPurchases makes one.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final List<String> products;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(List<String> products, String purchaseToken) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    /** PurchaseState.PURCHASED: the stand-in holds no pending purchases. */
    public int getPurchaseState() {
        return 1;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase" + products + " token=" + purchaseToken + " acknowledged=" + acknowledged;
    }
}
