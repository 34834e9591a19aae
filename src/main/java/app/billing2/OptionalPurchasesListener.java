/*
 * Callback for a purchases query whose list may be null, unlike PurchasesListener, so receivers
 * must check it before use.
 */
package app.billing2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface OptionalPurchasesListener {
    void onOptionalPurchasesResponse(@NonNull BillingResult result, @Nullable List<Purchase> purchases);
}
