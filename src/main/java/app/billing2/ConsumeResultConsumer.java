/*
 * Adapts a consume callback to a Consumer: accept takes a BillingResult and passes it to the
 * ConsumeListener, together with the token from the stored AcknowledgeParams.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

import java.util.function.Consumer;

public final class ConsumeResultConsumer implements Consumer {
    public final ConsumeListener listener;
    public final AcknowledgeParams params;

    public ConsumeResultConsumer(ConsumeListener consumeListener, AcknowledgeParams acknowledgeParams) {
        this.listener = consumeListener;
        this.params = acknowledgeParams;
    }

    @Override
    public final void accept(Object obj) {
        ConsumeListener consumeListener = this.listener;
        AcknowledgeParams acknowledgeParams = this.params;
        // An argument of any other type makes the cast throw ClassCastException before the
        // listener runs.
        consumeListener.onConsumeResponse((BillingResult) obj, acknowledgeParams.getPurchaseToken());
    }
}
