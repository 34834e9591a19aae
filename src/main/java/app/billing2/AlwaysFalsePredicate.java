/*
 * Rejects every object: test casts it to ProductDetailsParams, so an object of another type throws
 * ClassCastException, and anything else gets false.
 */
package app.billing2;

import com.android.billingclient.api.BillingFlowParams;

import java.util.function.Predicate;

public final class AlwaysFalsePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        BillingFlowParams.ProductDetailsParams productDetailsParams = (BillingFlowParams.ProductDetailsParams) obj;
        return false;
    }
}
