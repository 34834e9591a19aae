/*
 * Callback that receives one BillingResult when a billing operation reports back.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface BillingResultListener {
    void onBillingResult(@NonNull BillingResult result);
}
