/*
 * Told when the store connection ends or setup answers with a response code.
 */
package app.billing.listener;

public interface BillingInitListener {
    void onBillingDisconnected();

    void onBillingInitialized(int responseCode);
}
