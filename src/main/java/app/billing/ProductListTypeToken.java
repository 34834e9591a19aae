package app.billing;

import java.util.List;

import models.ProductConfig;
import reflect.ConfigTypeToken;

class ProductListTypeToken
        extends ConfigTypeToken<List<ProductConfig>> {
    ProductListTypeToken(final BillingManager billingManager) {

    }
}
