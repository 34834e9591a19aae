/*
 * Supplies Gson with the generic type List of ProductConfig for deserializing JSON product arrays.
 */
package app.billing;

import java.util.List;

import app.billing.model.ProductConfig;
import com.google.gson.reflect.TypeToken;

class ProductListTypeToken
        extends TypeToken<List<ProductConfig>> {
    ProductListTypeToken(final BillingManager billingManager) {

    }
}
