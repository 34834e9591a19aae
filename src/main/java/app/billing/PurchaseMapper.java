/*
 * Static conversions with no state; each list method builds a new list in input order.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import app.billing.model.ProductDetail;
import app.billing.model.PurchaseHistoryRecord2;
import app.billing.model.PurchaseItem;

/** Maps the store's types to the app's models. */
final class PurchaseMapper {
    static PurchaseItem toPurchaseItem(Purchase purchase) {
        // Keeps the product ids, token and purchase state, and drops the store's other fields.
        return new PurchaseItem(purchase.getProducts(), purchase.getPurchaseToken(), purchase.getPurchaseState());
    }

    static List<PurchaseItem> toPurchaseItems(List<Purchase> purchases) {
        List<PurchaseItem> items = new ArrayList<>();
        // A null list throws on iteration, so callers must pass a list, even an empty one.
        for (Purchase purchase : purchases) items.add(toPurchaseItem(purchase));
        return items;
    }

    static List<ProductDetail> toProductDetails(List<ProductDetails> detailsList) {
        List<ProductDetail> products = new ArrayList<>();
        for (ProductDetails details : detailsList)
            products.add(new ProductDetail(details.getProductId(), details.getTitle(), "inapp".equals(details.getProductType()) ? 1 : 2));
        return products;
    }

    static List<PurchaseHistoryRecord2> toPurchaseHistoryRecords(List<PurchaseHistoryRecord> records) {
        List<PurchaseHistoryRecord2> items = new ArrayList<>();
        // Only the product ids and token are carried over.
        for (PurchaseHistoryRecord record : records) items.add(new PurchaseHistoryRecord2(record.getProducts(), record.getPurchaseToken()));
        return items;
    }
}
