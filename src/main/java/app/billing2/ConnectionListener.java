/*
 * Callback pair for the billing service connection: setup completion with its result, and
 * disconnection.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface ConnectionListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(@NonNull BillingResult result);
}
