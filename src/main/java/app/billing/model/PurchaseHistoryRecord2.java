/*
 * Holds the products and purchase token of one history record; with no getters and no equals, its
 * fields are read only by toString, which prints both.
 */
package app.billing.model;

import java.util.List;

public class PurchaseHistoryRecord2 {
    private final List<String> products;
    private final String purchaseToken;

    public PurchaseHistoryRecord2(List<String> products, String purchaseToken) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord2{" + products + ", " + purchaseToken + "}";
    }
}
