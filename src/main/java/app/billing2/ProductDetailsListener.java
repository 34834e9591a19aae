/*
 * Callback that delivers a product details result with a non-null list; EmptyListConsumer supplies
 * an empty one.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> productDetailsList);
}
