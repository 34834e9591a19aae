/*
 * Consumer that checks ProductDetailsParams elements: null throws IllegalArgumentException, and a
 * non-null ProductDetailsParams passes silently.
 */
package app.billing2;

import com.android.billingclient.api.BillingFlowParams;

import java.util.function.Consumer;

public final class NullParamsCheck implements Consumer {
    @Override
    public final void accept(Object obj) {
        if (((BillingFlowParams.ProductDetailsParams) obj) == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
