/*
 * Supplies Gson with the generic type List of ProductInfo for deserializing subscription JSON
 * arrays.
 */
package app.billing;

import java.util.List;

import app.billing.model.ProductInfo;
import com.google.gson.reflect.TypeToken;

class SubscriptionListTypeToken
        extends TypeToken<List<ProductInfo>> {
    SubscriptionListTypeToken(final BillingManager billingManager) {

    }
}
