/*
 * Answers a product details request with no products: accept casts its argument to BillingResult
 * and calls the listener with that result and an empty list.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class EmptyListConsumer implements Consumer {
    public final ProductDetailsListener listener;

    public EmptyListConsumer(ProductDetailsListener productDetailsListener) {
        this.listener = productDetailsListener;
    }

    @Override
    public final void accept(Object obj) {
        BillingResult billingResult = (BillingResult) obj;
        // A new list is made on each call, so a listener that adds to it affects no other call.
        ArrayList<ProductDetails> arrayList = new ArrayList<>();
        this.listener.onProductDetailsResponse(billingResult, arrayList);
    }
}
