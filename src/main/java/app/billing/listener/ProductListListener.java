/*
 * Receives the products of both types, with each type's response code.
 */
package app.billing.listener;

import java.util.List;

import app.billing.model.ProductDetail;

public interface ProductListListener {
    void onProductsLoaded(int inappResponseCode, int subsResponseCode, List<ProductDetail> products);
}
