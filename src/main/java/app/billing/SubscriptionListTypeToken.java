package app.billing;

import java.util.List;

import models.ProductInfo;
import reflect.ConfigTypeToken;

class SubscriptionListTypeToken
        extends ConfigTypeToken<List<ProductInfo>> {
    SubscriptionListTypeToken(final BillingManager billingManager) {

    }
}
