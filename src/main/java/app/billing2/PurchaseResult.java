/*
 * Pairs a BillingResult with a raw purchases list that may be null; both are fixed at
 * construction.
 */
package app.billing2;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchaseResult {
    @Nullable
    private final List purchases;
    private final BillingResult billingResult;

    /**
     * The list reference is stored as passed, so later changes made by the caller show through
     * getPurchases.
     */
    public PurchaseResult(BillingResult billingResult, @Nullable List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final BillingResult getBillingResult() {
        return this.billingResult;
    }

    @Nullable
    public final List getPurchases() {
        return this.purchases;
    }
}
