/*
 * Keeps a purchase's products, token and state, and takes its identity from the token alone, so
 * sets and maps hold one item per purchase.
 */
package app.billing.model;

import java.util.List;

/** A purchase as the app keeps it. purchaseState: 1 purchased, 2 pending. One purchase per token. */
public class PurchaseItem {
    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;

    public PurchaseItem(List<String> products, String purchaseToken, int purchaseState) {
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Two items are equal when their tokens match, whatever their products or state; a null token
     * in this item throws NullPointerException here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PurchaseItem && purchaseToken.equals(((PurchaseItem) o).purchaseToken);
    }

    @Override
    public int hashCode() {
        return purchaseToken.hashCode();
    }

    @Override
    public String toString() {
        return "PurchaseItem{" + products + ", state=" + purchaseState + "}";
    }
}
