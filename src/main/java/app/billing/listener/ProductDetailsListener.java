/*
 * Receives the product details of one type, together with the store's response code.
 */
package app.billing.listener;

import java.util.List;

import app.billing.model.ProductDetail;

public interface ProductDetailsListener {
    /** type: 1 one-time products, 2 subscriptions. */
    void onProductDetailsLoaded(int responseCode, int type, List<ProductDetail> products);
}
