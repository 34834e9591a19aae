// Stand-in for Google Play Billing's BillingClient (7.x API shape): Google Play can't be had here, so this
// client answers from this process, on the main looper, and takes the project's own app.billing2 params and
// listeners where the library has its own copies of them. It connects (OK), lists each product it is asked for
// as product details built from the id and type given, ends every purchase flow unpaid (USER_CANCELED, no
// purchase), and answers no purchases and no purchase history.
//
// Tests only:
//   BillingClient.setTestPurchases(productType, productIds...)  every client then answers these purchases of
//       that type ("inapp" or "subs"), purchased and not yet acknowledged; acknowledgePurchase marks one,
//       consumeAsync removes it; no ids clears the type.
//   BillingClient.setTestSetupResponse(responseCode)  connection setups answer this code (default 0, OK).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing2.AcknowledgeParams;
import app.billing2.BillingResultListener;
import app.billing2.ConnectionListener;
import app.billing2.ConsumeListener;
import app.billing2.ConsumeParams;
import app.billing2.OptionalPurchasesListener;
import app.billing2.ProductDetailsListener;
import app.billing2.ProductParams;
import app.billing2.PurchaseHistoryListener;
import app.billing2.PurchasesListener;
import app.billing2.QueryProductParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();
    private static int testSetupResponse = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OptionalPurchasesListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(OptionalPurchasesListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static synchronized void setTestPurchases(String productType, String... productIds) {
        List<Purchase> purchases = new ArrayList<>();
        for (String id : productIds) purchases.add(new Purchase(Collections.singletonList(id), "test-token-" + id));
        testPurchases.put(productType, purchases);
    }

    public static synchronized void setTestSetupResponse(int responseCode) {
        testSetupResponse = responseCode;
    }

    private static synchronized List<Purchase> purchases(String productType) {
        return testPurchases.computeIfAbsent(productType, type -> new ArrayList<>());
    }

    private static synchronized Purchase findPurchase(String purchaseToken) {
        for (List<Purchase> list : testPurchases.values())
            for (Purchase purchase : list)
                if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        return null;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(ConnectionListener listener) {
        mainHandler.post(() -> {
            int code = testSetupResponse;
            ready = code == 0;
            listener.onBillingSetupFinished(result(code, ready ? "" : "Billing service unavailable"));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryProductParams params, PurchasesListener listener) {
        List<Purchase> list;
        synchronized (BillingClient.class) {
            list = new ArrayList<>(purchases(params.getProductType()));
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(0, ""), list));
    }

    public void queryPurchaseHistoryAsync(ProductParams params, PurchaseHistoryListener listener) {
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(0, ""), new ArrayList<>()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList)
            list.add(new ProductDetails(product.productId, product.productType));
        mainHandler.post(() -> listener.onProductDetailsResponse(result(0, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(-1, "Service disconnected");
        mainHandler.post(() -> purchasesUpdatedListener.onOptionalPurchasesResponse(result(1, "User canceled"), null));
        return result(0, "");
    }

    public void acknowledgePurchase(AcknowledgeParams params, BillingResultListener listener) {
        Purchase purchase = findPurchase(params.getPurchaseToken());
        if (purchase != null) purchase.acknowledged = true;
        mainHandler.post(() -> listener.onBillingResult(purchase != null ? result(0, "") : result(8, "Item not owned")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener listener) {
        Purchase purchase = findPurchase(params.getPurchaseToken());
        synchronized (BillingClient.class) {
            for (List<Purchase> list : testPurchases.values()) list.remove(purchase);
        }
        mainHandler.post(() -> listener.onConsumeResponse(purchase != null ? result(0, "") : result(8, "Item not owned"), params.getPurchaseToken()));
    }

    public static final class Builder {
        private OptionalPurchasesListener listener;

        public Builder setListener(OptionalPurchasesListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
