/*
 * Callback for a consume attempt, giving the result and the purchase token it concerns.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface ConsumeListener {
    void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken);
}
