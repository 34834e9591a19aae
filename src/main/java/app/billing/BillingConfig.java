/*
 * Built once from the product list. The constructor indexes the products by id into productMap, so
 * lookups need no scan. The stored purchase lists are kept as given and returned by the getters,
 * and the verifier is set by callers after construction.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.model.ProductConfig;
import app.billing.model.PurchaseItem;

/** The products BillingManager sells, by id, and the purchases stored before the store answers. */
public class BillingConfig {
    /**
     * Checks a purchase against the store's result; returning true accepts it.
     */
    public interface PurchaseVerifier {
        boolean verify(BillingResult billingResult, Purchase purchase);
    }

    public final String publicKey;
    /**
     * Filled in the constructor. A later product with the same id replaces the earlier one in the
     * map, while both stay in the products list.
     */
    public final Map<String, ProductConfig> productMap = new HashMap<>();
    /**
     * Public and not final, and left null unless a caller assigns it.
     */
    public PurchaseVerifier purchaseVerifier;
    private final List<ProductConfig> products;
    private final List<PurchaseItem> inAppPurchases;
    private final List<PurchaseItem> subscriptionPurchases;

    public BillingConfig(String publicKey, List<ProductConfig> products, List<PurchaseItem> inAppPurchases, List<PurchaseItem> subscriptionPurchases) {
        this.publicKey = publicKey;
        this.products = products;
        this.inAppPurchases = inAppPurchases;
        this.subscriptionPurchases = subscriptionPurchases;
        for (ProductConfig product : products) productMap.put(product.getProductId(), product);
    }

    public List<ProductConfig> getProducts() {
        return products;
    }

    public List<PurchaseItem> getInAppPurchases() {
        return inAppPurchases;
    }

    public List<PurchaseItem> getSubscriptionPurchases() {
        return subscriptionPurchases;
    }
}
