/*
 * Wraps the Play Billing client in one process-wide instance that connects, loads product details
 * and purchases, launches purchase flows and publishes results through LiveData and listener
 * lists. Setup starts in initProducts, which reads product ids from remote config or resources on
 * a worker thread and then posts initialize to the main looper. initialize builds the client and
 * connects, retrying with a doubling delay when setup fails. After a successful setup, history,
 * product details and current purchases are queried, and both live purchase updates and query
 * results pass through onPurchasesUpdated into handlePurchase, which updates the lists, notifies
 * listeners and consumes or acknowledges. Launch methods need the details maps filled by a product
 * query first, and hasPurchased reads the cached lists that initialize seeds from saved purchases.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.billing2.AcknowledgeParams;
import app.billing2.BillingResultListener;
import app.billing2.ConnectionListener;
import app.billing2.ConsumeListener;
import app.billing2.ConsumeParams;
import app.billing2.OptionalPurchasesListener;
import app.billing2.ProductParams;
import app.billing2.QueryProductParams;

import app.config.AppConfig;
import app.config.DebugLog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;

import app.billing.listener.BillingInitListener;
import app.billing.listener.ProductDetailsListener;
import app.billing.listener.ProductListListener;
import app.billing.listener.PurchaseHistoryListener;
import app.billing.listener.PurchaseQueryListener;
import app.billing.listener.PurchaseUpdateListener;
import app.billing.listener.ReadyListener;

import app.billing.model.ProductConfig;
import app.billing.model.ProductDetail;
import app.billing.model.ProductInfo;
import app.billing.model.PurchaseHistoryRecord2;
import app.billing.model.PurchaseItem;
import app.billing.model.UiState;

import com.google.gson.reflect.TypeToken;

import app.ads.common.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Registered on the process lifecycle in initialize, so an app resume refreshes purchases and a
 * process destroy ends the connection.
 */
public class BillingManager implements LifecycleEventObserver {

    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed manager.
     */
    private static volatile BillingManager instance;
    private BillingClient billingClient;
    /**
     * Set by initialize; product lookups, the verifier and getProductType all read it, so none of
     * them may run before initialize.
     */
    private BillingConfig billingConfig;
    private BillingManager() {
        // The client is given this field as its purchases listener; it forwards each update to
        // onPurchasesUpdated.
        purchasesUpdatedListener = (code, msg) -> onPurchasesUpdated(code, msg);
    }

    // ---- Retry helper ----
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private void scheduleReconnect() {
        // Posts startConnection with the current delay, then doubles the delay for the next
        // failure, capped at 900000 ms. Starting at 1000 ms the waits run 1 s, 2 s, 4 s up to 512
        // s on the tenth attempt, then 900 s from the eleventh on; a successful setup resets it to
        // 1000 ms.
        mainHandler.postDelayed(this::startConnection, retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000); // up to 15m
    }
    private long retryDelayMs = 1000L;

    // ---- State ----
    private boolean billingReady = false;
    /**
     * Changed only on the main looper; it mirrors billingReady after setup and drops to false on
     * each connection attempt and each disconnect.
     */
    private final MutableLiveData<Boolean> connectedState = new MutableLiveData<>(false);
    /**
     * Replaced wholesale by each details response, so a failed query leaves it empty and launches
     * then return -1.
     */
    private final MutableLiveData<Map<String, ProductDetails>> inappDetails  = new MutableLiveData<>(); // ProductId -> ProductDetails (INAPP)
    private final MutableLiveData<Map<String, ProductDetails>> subsDetails   = new MutableLiveData<>(); // ProductId -> ProductDetails (SUBS)
    /**
     * Seeded from the config's cached purchases in initialize; hasPurchased reads this list
     * together with the subscription list.
     */
    private final MutableLiveData<List<PurchaseItem>> inappPurchases = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<List<PurchaseItem>> subsPurchases = new MutableLiveData<>(new ArrayList<>());
    /**
     * Flow status set to 1 when a launch starts, 2 on a successful purchase, 3 on cancel or error
     * and 4 for a pending purchase; onResume checks it before refreshing.
     */
    private final MutableLiveData<UiState<PurchaseItem>> uiState = new MutableLiveData<>();
    /**
     * Fallback lifetime ids returned by loadProductIds when the remote value is empty or cannot be
     * parsed.
     */
    private List<String> productIds = new ArrayList<>();
    /**
     * Used as the AppConfig key whose value holds the lifetime product ids as a JSON list.
     */
    private String lifetimeProductId = "pro_life_time_id";
    public LiveData<Boolean> connectedLiveData = connectedState;
    public LiveData<List<PurchaseItem>> inappPurchasesLiveData = inappPurchases;
    public LiveData<List<PurchaseItem>> subsPurchasesLiveData = subsPurchases;

    // ---- Holders ----
    private final ArrayList<PurchaseUpdateListener> purchaseListeners = new ArrayList<>();
    /**
     * Read and changed only inside mainHandler posts, so notification loops and additions or
     * removals never overlap.
     */
    private final ArrayList<BillingInitListener> initListeners = new ArrayList<>();

    // ================= Listeners =================
    private final ConnectionListener billingClientListener = new ConnectionListener() {
        @Override
        public void onBillingServiceDisconnected() {
            // Marks the manager not ready at once so later queries fail fast, posts the LiveData
            // and listener updates to the main looper, and schedules a reconnect with the growing
            // delay.
            Log.i("AppBillingClient", "onBillingServiceDisconnected");
            billingReady = false;
            mainHandler.post(this::setConnectedFalse);
            mainHandler.post(this::notifyInitListenersDisconnected);
            scheduleReconnect();
        }


        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // Only response code 0 counts as ready; any other result schedules a retry.
            billingReady = billingResult.getResponseCode() == 0;
            Log.i("AppBillingClient", "onBillingSetupFinished: " + billingResult + " ----- billingSetupFinished: " + billingReady + " - " + Thread.currentThread().getName());
            if (billingReady) {
                retryDelayMs = 1000L;
                // These queries run after billingReady is set; each checks that the client is
                // ready and otherwise reports -1 to its listener.
                queryAllPurchaseHistory(null);
                queryProductDetails(null);
                restorePurchases();
                // Connected state and init listeners are updated on the main looper because
                // LiveData.setValue must run there.
                mainHandler.post(this::syncConnectedState);
            } else scheduleReconnect();
            // Init listeners hear the result code even on failure, so they see every setup
            // attempt, not only successes.
            mainHandler.post(() -> notifyInitListenersSetup(billingResult));
        }


        private void setConnectedFalse() {
            connectedState.setValue(false);
        }

        private void notifyInitListenersDisconnected() {
            for (BillingInitListener listener : initListeners) {
                listener.onBillingDisconnected();
            }
        }

        private void syncConnectedState() {
            connectedState.setValue(billingReady);
        }

        private void notifyInitListenersSetup(BillingResult billingResult) {
            DebugLog.logMessage(
                    "AppBillingClient",
                    () -> "onBillingSetupFinished: " + Thread.currentThread().getName()
            );
            for (BillingInitListener listener : initListeners) {
                listener.onBillingInitialized(billingResult.getResponseCode());
            }
        }
    };

    private final OptionalPurchasesListener purchasesUpdatedListener;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null)
                    instance = new BillingManager();
            }
        }
        return instance;
    }

    private void startConnection() {
        // Each attempt first marks the state disconnected on the main looper; billingClient must
        // already have been built by initialize.
        mainHandler.post(this::markDisconnected);
        billingClient.startConnection(billingClientListener);
    }

    // ================= Observe purchases + query =================
    private void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        Log.d("AppBillingClient", "onPurchasesUpdated: response code: " + billingResult.getResponseCode() + " message: " + billingResult.getDebugMessage());
        // Codes follow the billing library's response codes: 0 OK, 1 user canceled, 3 billing
        // unavailable, 5 developer error, 7 item already owned; every other code is reported as an
        // error as well.
        if (billingResult.getResponseCode() == 0) {
            // An OK result without purchases is dropped here and no listener is called.
            if (purchases == null || purchases.isEmpty()) {
                Log.d("AppBillingClient", "onPurchasesUpdated: null purchase list");
                return;
            }
            // Compared by reference, so the same list instance delivered twice is handled once,
            // while an equal but new list is processed again.
            if (!isSameAsLastPurchases(purchases)) {
                for (Purchase purchase : purchases) {
                    ProductConfig productConfig = findConfigForPurchase(purchase);
                    // Purchases whose product ids have no entry in the config are skipped without
                    // notice.
                    if (productConfig != null) handlePurchase(billingResult, purchase, productConfig);
                }
            } else {
                Log.d("AppBillingClient", "processPurchases: Purchase list has not changed");
            }
        } else if (billingResult.getResponseCode() == 1) {
            Log.i("AppBillingClient", "onPurchasesUpdated: User canceled the purchase");
            this.onPurchaseCanceled();
        } else if (billingResult.getResponseCode() == 3) {
            Log.i("AppBillingClient", "onPurchasesUpdated: user billing error occurred during the purchase process");
            onPurchaseError(billingResult);
        } else if (billingResult.getResponseCode() == 7) {
            Log.i("AppBillingClient", "onPurchasesUpdated: The user already owns this item");
            onPurchaseError(billingResult);
        } else if (billingResult.getResponseCode() == 5) {
            Log.e(
                    "AppBillingClient",
                    "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys."
            );
            onPurchaseError(billingResult);
        } else {
            onPurchaseError(billingResult);
        }
    }

    private void onPurchaseCanceled() {
        uiState.setValue(new UiState<>(3, null));
        for (PurchaseUpdateListener listener : purchaseListeners) {
            listener.onPurchaseCanceled();
        }
    }

    /**
     * Errors set state 3 just as cancellations do; listeners receive the response code and the
     * debug message.
     */
    private void onPurchaseError(@NonNull BillingResult billingResult) {
        uiState.setValue(new UiState<>(3, null));
        for (PurchaseUpdateListener listener : purchaseListeners) {
            listener.onPurchaseError(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    // ---- Helpers ----
    private ProductConfig findProductConfig(String productId) {
        // Returns null for ids absent from the config's productMap.
        if (billingConfig.productMap.containsKey(productId)) return billingConfig.productMap.get(productId);
        return null;
    }

    private ProductConfig findConfigForPurchase(Purchase purchase) {
        // A purchase can carry several product ids; the first one with a config decides how the
        // purchase is handled.
        for (String id : purchase.getProducts()) {
            ProductConfig config = findProductConfig(id);
            if (config != null) return config;
        }
        return null;
    }

    private boolean verifyPurchase(BillingResult billingResult, @NonNull Purchase purchase) {
        // With no verifier configured, every purchase passes.
        if (billingConfig.purchaseVerifier != null)
            return billingConfig.purchaseVerifier.verify(billingResult, purchase);
        return true;
    }

    /**
     * Handles the purchase based on its state.
     * <p>
     * For a purchase in the PURCHASED state, users are granted entitlements. For
     * purchases in the PENDING state, notify users that the purchase is
     * pending. Other purchase states are reported as errors.
     *
     * @param purchase the purchase to handle.
     */
    private void handlePurchase(BillingResult billingResult, Purchase purchase, ProductConfig productConfig) {
        // Purchase state 1 is PURCHASED and 2 is PENDING; any other state is reported as an error.
        int purchaseState = purchase.getPurchaseState();
        Log.i("AppBillingClient", "handlePurchase: code: " + billingResult.getResponseCode() + " -- state: " + purchaseState);
        // This item goes to listeners and uiState; the lists below receive their own mapped
        // copies.
        PurchaseItem purchaseItem = PurchaseMapper.toPurchaseItem(purchase);
        if (purchaseState == 1) {
            // A failed verification stops here, so the item is never stored, consumed or
            // acknowledged.
            if (!verifyPurchase(billingResult, purchase)) {
                uiState.setValue(new UiState<>(3, null));
                for (PurchaseUpdateListener listener : purchaseListeners) {
                    listener.onPurchaseError(-1, "client verify error");
                }
                return;
            }
            // Type 1 goes to the in-app list; any other type is stored with subscriptions.
            if (productConfig.getType() == 1) {
                List<PurchaseItem> oldPurchaseList = inappPurchases.getValue();
                if (oldPurchaseList == null) oldPurchaseList = new ArrayList<>();
                final PurchaseItem purchaseHistoryRecord = PurchaseMapper.toPurchaseItem(purchase);
                // Removing an equal item before adding keeps one entry per purchase and moves the
                // newest copy to the end; a new ArrayList is set so observers receive a fresh
                // instance.
                oldPurchaseList.remove(purchaseHistoryRecord);
                oldPurchaseList.add(purchaseHistoryRecord);
                inappPurchases.setValue(new ArrayList<>(oldPurchaseList));
            } else {
                List<PurchaseItem> oldPurchaseList = subsPurchases.getValue();
                if (oldPurchaseList == null) oldPurchaseList = new ArrayList<>();
                final PurchaseItem purchaseHistoryRecord = PurchaseMapper.toPurchaseItem(purchase);
                oldPurchaseList.remove(purchaseHistoryRecord);
                oldPurchaseList.add(purchaseHistoryRecord);
                subsPurchases.setValue(new ArrayList<>(oldPurchaseList));
            }
            uiState.setValue(new UiState<>(2, purchaseItem));
            Log.d("AppBillingClient", "handlePurchase: " + purchaseListeners.size());
            for (PurchaseUpdateListener listener : purchaseListeners) {
                listener.onPurchaseSuccess(purchaseItem);
            }

            // Consume type 1 consumes the purchase so it can be bought again, type 2 acknowledges
            // it, and other values leave it untouched.
            if (productConfig.getConsumeType() == 1) {
                consumePurchase(purchase);
            } else if (productConfig.getConsumeType() == 2) {
                // Acknowledge the purchase if it hasn't already been acknowledged.
                acknowledgePurchase(purchase);
            }
        } else if (purchaseState == 2) {
            // Pending purchases only set state 4 and notify listeners; they are not stored,
            // consumed or acknowledged here.
            uiState.setValue(new UiState<>(4, purchaseItem));
            for (PurchaseUpdateListener listener : purchaseListeners) {
                listener.onPurchasePending(PurchaseMapper.toPurchaseItem(purchase));
            }
        } else {
            uiState.setValue(new UiState<>(3, purchaseItem));
            for (PurchaseUpdateListener listener : purchaseListeners) {
                listener.onPurchaseError(-1, "client verify error");
            }
        }
    }

    private List<Purchase> lastPurchases;

    /**
     * Check that purchases is the old last purchase list. If yes, don't do any
     * unnecessary operations. If no, update the last purchase list.
     *
     * @return true if the given list is the same as the last purchase list.
     */
    private boolean isSameAsLastPurchases(List<Purchase> pList) {
        boolean isSameAsLastPurchases = pList == lastPurchases;
        if (!isSameAsLastPurchases) {
            // The new list becomes the reference for the next comparison.
            lastPurchases = pList;
        }
        return isSameAsLastPurchases;
    }

    // ================= PURCHASES FUNCTIONS =======================
    public void queryInappPurchases(PurchaseQueryListener listener) {
        // A missing or not-ready client is answered with -1, type 1 and an empty list, so the
        // caller still gets one callback.
        if (billingClient == null || !billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            if (listener != null) listener.onPurchasesQueried(-1, 1, new ArrayList<>());
            return;
        }
        billingClient.queryPurchasesAsync(QueryProductParams.newBuilder().setProductType("inapp").build(), (billingResult, list) -> onInappPurchasesResponse(listener, billingResult, list));
    }

    private void onInappPurchasesResponse(PurchaseQueryListener listener, BillingResult billingResult, List<Purchase> list) {
        Log.i("AppBillingClient", "onQueryPurchasesResponse:  billingResult. " + billingResult + " Found INAPP Purchase. " + list);
        List<PurchaseItem> data = PurchaseMapper.toPurchaseItems(list);
        // The in-app list is replaced by the query result, then the same purchases go through
        // onPurchasesUpdated so new ones are verified, consumed or acknowledged and listeners
        // notified.
        inappPurchases.setValue(data);
        if (listener != null) listener.onPurchasesQueried(billingResult.getResponseCode(), 1, data);

        onPurchasesUpdated(billingResult, list);
    }

    public void querySubsPurchases(PurchaseQueryListener listener) {
        if (billingClient == null || !billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            if (listener != null) listener.onPurchasesQueried(-1, 2, new ArrayList<>());
            return;
        }
        billingClient.queryPurchasesAsync(QueryProductParams.newBuilder().setProductType("subs").build(), (billingResult, list) -> onSubsPurchasesResponse(listener, billingResult, list));
    }

    private void onSubsPurchasesResponse(PurchaseQueryListener listener, BillingResult billingResult, List<Purchase> list) {
        Log.i("AppBillingClient", "onQueryPurchasesResponse:  billingResult. " + billingResult + " Found SUBS Purchase. " + list);
        List<PurchaseItem> data = PurchaseMapper.toPurchaseItems(list);
        // Unlike the in-app path, the listener is called before the LiveData is replaced.
        if (listener != null) listener.onPurchasesQueried(billingResult.getResponseCode(), 2, data);
        subsPurchases.setValue(data);
        onPurchasesUpdated(billingResult, list);
    }

    /**
     * Refreshes both purchase lists; called after each successful setup and on app resume.
     */
    public void restorePurchases() {
        queryInappPurchases(null);
        querySubsPurchases(null);
    }

    // =============History Purchases FUNCTIONS =======================

    public void queryAllPurchaseHistory(PurchaseHistoryListener listener) {
        // Issues two separate queries, so the listener is called once for type 1 and once for type
        // 2.
        queryPurchaseHistory(1, listener);
        queryPurchaseHistory(2, listener);
    }

    public void queryPurchaseHistory(int type, PurchaseHistoryListener listener) {
        if (!billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            if (listener != null) listener.onPurchaseHistoryLoaded(-1, type, new ArrayList<>());
            return;
        }
        final String productType;
        // Type 1 maps to inapp; every other value is queried as subs.
        if (type == 1) productType = "inapp";
        else productType = "subs";
        billingClient.queryPurchaseHistoryAsync(ProductParams.newBuilder().setProductType(productType).build(), new PurchaseHistoryCallback(productType, listener, type));
    }

    // =============PROCESS PURCHASES FUNCTIONS =======================
    public void acknowledgePurchase(@NonNull Purchase purchase) {
        AcknowledgeParams params =
                AcknowledgeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // Already acknowledged purchases are only logged, and the acknowledge result itself is
        // only logged.
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(params, new BillingResultListener() {
                @Override
                public void onBillingResult(@NonNull BillingResult billingResult) {
                    Log.d("AppBillingClient", "onAcknowledgePurchaseResponse: " + billingResult.getDebugMessage());
                }
            });
        } else {
            Log.e("AppBillingClient", "onAcknowledgePurchaseResponse: item not isAcknowledged");
        }
    }


    // =============PURCHASE FUNCTIONS =======================
    public int launchInappPurchase(@NonNull Activity activity, @NonNull String productId, String offerToken) {
        // Needs inappDetails filled by a details query first; until then, or when the id was not
        // returned, this sets state 3 and returns -1.
        Map<String, ProductDetails> map = inappDetails.getValue();
        // State 1 is set before the checks, so every failure branch below moves it to 3.
        uiState.setValue(new UiState<>(1, null));
        if (map != null && map.containsKey(productId)) {
            ProductDetails productDetails = map.get(productId);
            if (productDetails != null) {
                BillingResult result = launchBillingFlow(activity, productDetails, offerToken, null);
                return result.getResponseCode();
            } else {
                Log.e(
                        "AppBillingClient",
                        "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console."
                );
                uiState.setValue(new UiState<>(3, null));
                return -1;
            }
        } else {
            Log.e(
                    "AppBillingClient",
                    "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console."
            );
            uiState.setValue(new UiState<>(3, null));
            return -1;
        }
    }

    public int launchSubsPurchase(@NonNull Activity activity, @NonNull String productId, String offerToken) {
        Map<String, ProductDetails> map = subsDetails.getValue();
        uiState.setValue(new UiState<>(1, null));
        if (map != null && map.containsKey(productId)) {
            ProductDetails productDetails = map.get(productId);
            if (productDetails != null) {
                // With no offer token given, the first subscription offer is used; for offers A
                // and B the token of A is sent.
                if (TextUtils.isEmpty(offerToken) && !CollectionUtils.isEmpty(productDetails.getSubscriptionOfferDetails()))
                    offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                BillingResult result = launchBillingFlow(activity, productDetails, offerToken, null);
                return result.getResponseCode();
            } else {
                Log.e(
                        "AppBillingClient",
                        "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console."
                );
                uiState.setValue(new UiState<>(3, null));
                return -1;
            }
        } else {
            Log.e(
                    "AppBillingClient",
                    "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console."
            );
            uiState.setValue(new UiState<>(3, null));
            return -1;
        }
    }

    /**
     * Code 0 only means the flow was shown; the purchase outcome arrives later through
     * onPurchasesUpdated.
     */
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull ProductDetails productDetails, String offerToken, String oldPurchaseToken) {
        BillingResult billingResult;
        // A not-ready client is only logged; the launch is still attempted and its error code
        // handled below.
        if (!billingClient.isReady()) Log.e("AppBillingClient", "BillingClient is not ready");
        // get offerToken and params
        ProductConfig config = findProductConfig(productDetails.getProductId());
        // Products missing from the config are refused before launch, since onPurchasesUpdated
        // would skip their purchases in any case.
        if (config == null) {
            Log.e(
                    "AppBillingClient",
                    "launchBilling: Found null or empty config AppProduct on PurchaseConfig. Please setup PurchaseConfig with init AppBillingClient. "
            );
            uiState.setValue(new UiState<>(3, null));
            return BillingResult.newBuilder().setResponseCode(-1)
                    .setDebugMessage(
                            "launchBilling: Found null or empty config AppProduct on PurchaseConfig. Please setup PurchaseConfig with init AppBillingClient. "
                    ).build();
        }
        BillingFlowParams.ProductDetailsParams.Builder lBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        if (!TextUtils.isEmpty(offerToken)) lBuilder.setOfferToken(offerToken);
        BillingFlowParams.Builder fBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(Arrays.asList(lBuilder.build()));
        // An old purchase token turns the launch into a replacement of that subscription purchase.
        if (!TextUtils.isEmpty(oldPurchaseToken))
            fBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken).setSubscriptionReplacementMode(5).build());
        // Launch the billing flow
        billingResult = billingClient.launchBillingFlow(activity, fBuilder.build());

        String debugMessage = "";
        // Codes without a case, such as 5, leave the message empty.
        switch (billingResult.getResponseCode()) {
            case -2:
                debugMessage = "Error processing request.";
                break;
            case -1:
                debugMessage = "Play Store service is not connected now";
                break;
            case 1:
                debugMessage = "Request Canceled";
                break;
            case 2:
                debugMessage = "Network Connection down";
                break;
            case 3:
                debugMessage = "Billing not supported for type of request";
                break;
            case 4:
                debugMessage = "Item not available";
                break;

            case 6:
                debugMessage = "Error completing request";
                break;

            case 7:
                debugMessage = "Selected item is already owned";
                break;
        }

        // Any non-zero code notifies purchase listeners with the mapped message and sets state 3.
        if (billingResult.getResponseCode() != 0) {
            for (PurchaseUpdateListener listener : purchaseListeners) {
                listener.onPurchaseError(billingResult.getResponseCode(), debugMessage);
            }
            uiState.setValue(new UiState<>(3, null));
        }
        return billingResult;
    }

    public void consumePurchase(@NonNull Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // The consume outcome is only logged.
        ConsumeListener listener = (BillingResult billingResult, String outToken) -> Log.d("AppBillingClient", "onConsumeResponse: " + billingResult.getResponseCode() + "  message: " + billingResult.getDebugMessage());
        billingClient.consumeAsync(params, listener);
    }


    // ================= Purchase history =================
    public static void onPurchaseHistory(String productType, PurchaseHistoryListener listener, int type, BillingResult billingResult, List purchaseHistoryRecords) {
        // Static entry point that forwards a history result for the given type to
        // handlePurchaseHistoryResponse.
        handlePurchaseHistoryResponse(productType, listener, type, billingResult, purchaseHistoryRecords);
    }

    // ================= products =================
    /**
     * Queries the details of the configured products, split by product type.
     */

    public void queryProductDetails(ProductDetailsListener listener) {
        // Splits configured products into type 1 and type 2; other types are not queried. With no
        // products the listener gets -1 for both types.
        List<ProductConfig> productList = billingConfig.getProducts();
        DebugLog.log("AppBillingClient", "queryProductDetails: " + productList);
        if (productList != null && !productList.isEmpty()) {
            final List<ProductConfig> inappList = new ArrayList<>();
            final List<ProductConfig> subList = new ArrayList<>();
            for (ProductConfig product : productList) {
                if (product.getType() == 1) inappList.add(product);
                else if (product.getType() == 2) subList.add(product);
            }
            // The two queries are independent, so the listener is called once per type.
            queryInappDetails(inappList, listener);
            querySubsDetails(subList, listener);
        } else {
            if (listener != null) {
                listener.onProductDetailsLoaded(-1, 1, new ArrayList<>());
                listener.onProductDetailsLoaded(-1, 2, new ArrayList<>());
            }
        }
    }

    public void queryAllProducts(ProductListListener listener) {
        List<ProductConfig> productList = billingConfig.getProducts();
        DebugLog.logMessage("AppBillingClient", () -> "queryProductAllDetails: " + productList);
        if (productList != null && !productList.isEmpty()) {
            final List<ProductConfig> inappList = new ArrayList<>();
            final List<ProductConfig> subList = new ArrayList<>();
            for (ProductConfig product : productList) {
                if (product.getType() == 1) inappList.add(product);
                else if (product.getType() == 2) subList.add(product);
            }
            // The subscription query starts only inside the in-app callback, so the listener gets
            // one combined list after both finish, in-app items first, each tagged with
            // productType 1 or 2.
            queryInappDetails(inappList, (responseCode, type, list) -> {
                ArrayList<ProductDetail> alL = new ArrayList<>();
                for (ProductDetail p : (List<ProductDetail>) list) {
                    p.productType = 1;
                    alL.add(p);
                }
                querySubsDetails(subList, (responseCode1, type1, list1) -> {
                    for (ProductDetail p : (List<ProductDetail>) list1) {
                        p.productType = 2;
                        alL.add(p);
                    }
                    DebugLog.logMessage("AppBillingClient", () -> "queryProductAllDetails: result " + alL + " " + list + " " + list1);
                    // Both response codes are passed so a caller can tell which half failed; a
                    // not-ready client yields -1 for that half.
                    listener.onProductsLoaded(responseCode, responseCode1, alL);
                });
            });
        } else {
            if (listener != null) {
                // With no configured products both codes are -1.
                listener.onProductsLoaded(-1, -1, new ArrayList<>());
            }
        }
    }

    /**
     * Queries the details of IAP products. The result might be an empty list.
     */
    public void queryInappDetails(List<ProductConfig> inappList, ProductDetailsListener listener) {
        if (!billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            if (listener != null) {
                listener.onProductDetailsLoaded(-1, 1, new ArrayList<>());
            }
            return;
        }
        // A null or empty list is answered with -1 without calling the client.
        if (inappList == null || inappList.isEmpty()) {
            Log.e("AppBillingClient", "Product IAP list cannot be empty.");
            if (listener != null) {
                listener.onProductDetailsLoaded(-1, 1, new ArrayList<>());
            }
            return;
        }
        DebugLog.log("AppBillingClient", "Product IAP list: " + inappList);
        final ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (ProductConfig product : inappList)
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.getProductId()).setProductType("inapp").build());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> onInappDetailsResponse(listener, billingResult, list));
    }

    private void onInappDetailsResponse(ProductDetailsListener listener, BillingResult billingResult, List<ProductDetails> mList) {
        // A fresh map replaces the old one even when empty, so details from an earlier response do
        // not survive a failed query.
        Map<String, ProductDetails> detailsMap = new HashMap<>();
        if (mList.isEmpty()) {
            Log.e(
                    "AppBillingClient",
                    "onProductDetailsINAPPResponse: Found null or empty ProductDetails. " + "Check to see if the Products you requested are correctly published in the Google Play Console."
            );
        } else {
            Log.i("AppBillingClient", "onProductDetailsINAPPResponse: Found ProductDetails. " + mList);
            // Keyed by productId; a repeated id keeps the last details.
            for (ProductDetails productDetails : mList) detailsMap.put(productDetails.getProductId(), productDetails);
        }
        inappDetails.setValue(detailsMap);
        if (listener != null) {
            final List<ProductDetail> data = PurchaseMapper.toProductDetails(mList);
            listener.onProductDetailsLoaded(billingResult.getResponseCode(), 1, data);
        }
    }

    /**
     * Queries the details of SUBS products. The result might be an empty list.
     */
    public void querySubsDetails(List<ProductConfig> productList, ProductDetailsListener listener) {
        if (!billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            if (listener != null) listener.onProductDetailsLoaded(-1, 2, new ArrayList<>());
            return;
        }
        // The list must be non-null here; an empty one is answered with -1.
        if (productList.isEmpty()) {
            Log.e("AppBillingClient", "Product SUBs list cannot be empty.");
            if (listener != null) listener.onProductDetailsLoaded(-1, 2, new ArrayList<>());
            return;
        }
        DebugLog.log("AppBillingClient", "queryProductSUBsDetails: " + productList);
        final ArrayList<QueryProductDetailsParams.Product> productI = new ArrayList<>();
        for (ProductConfig product : productList)
            productI.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.getProductId()).setProductType("subs").build());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productI).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> onSubsDetailsResponse(listener, billingResult, list));
    }

    private void onSubsDetailsResponse(ProductDetailsListener listener, BillingResult billingResult, List<ProductDetails> mList) {
        Map<String, ProductDetails> detailsMap = new HashMap<>();
        if (mList.isEmpty()) {
            Log.e(
                    "AppBillingClient",
                    "onProductDetailsSubResponse: Found null or empty ProductDetails. " + "Check to see if the Products you requested are correctly published in the Google Play Console."
            );
        } else {
            Log.i("AppBillingClient", "onProductDetailsSubResponse: Found ProductDetails. " + mList);
            for (ProductDetails productDetails : mList) {
                detailsMap.put(productDetails.getProductId(), productDetails);
            }
        }
        subsDetails.setValue(detailsMap);
        if (listener != null) {
            final List<ProductDetail> data = PurchaseMapper.toProductDetails(mList);
            listener.onProductDetailsLoaded(billingResult.getResponseCode(), 2, data);
        }
    }

    // ================= Helpers =================
    private static void handlePurchaseHistoryResponse(String productType, PurchaseHistoryListener listener, int type, BillingResult billingResult, List purchaseHistoryRecords) {
        // With null records the listener receives null data rather than an empty list.
        List<PurchaseHistoryRecord2> data = null;
        if (purchaseHistoryRecords != null) {
            Log.d("AppBillingClient", "onPurchaseHistoryResponse: billingResult: " + billingResult + "Type IAP. " + productType + "History data: " + purchaseHistoryRecords);
            data = PurchaseMapper.toPurchaseHistoryRecords(purchaseHistoryRecords);
        }
        if (listener != null) listener.onPurchaseHistoryLoaded(billingResult.getResponseCode(), type, data);
    }

    private void markDisconnected() {
        connectedState.setValue(false);
    }

    private String describeAddListenerLog() {
        return "addOnInitBillingListener: " + billingReady + " " + Thread.currentThread().getName();
    }

    private void addInitListenerInternal(BillingInitListener listener) {
        if (!initListeners.contains(listener)) initListeners.add(listener);
        // A listener added after a successful setup is called at once with 0, so late subscribers
        // are not left waiting; a duplicate add is ignored.
        if (billingReady && listener != null) listener.onBillingInitialized(0);
    }

    public void addInitListener(BillingInitListener listener) {
        DebugLog.logMessage("AppBillingClient", this::describeAddListenerLog);
        // Registration is posted to the main looper, the same thread that loops over the list when
        // notifying.
        mainHandler.post(() -> addInitListenerInternal(listener));
    }

    public BillingInitListener addReadyListener(Context context, ReadyListener listener) {
        return createReadyListener(context, -1, listener);
    }

    public BillingInitListener createReadyListener(android.content.Context context, long timeOut, ReadyListener listener) {
        final long startTime = System.currentTimeMillis();

        // The holder is cleared right after onReady is called, on both the immediate and the
        // delayed path.
        ValueHolder<ReadyListener> listenerHolder = new ValueHolder<>(listener);
        BillingInitListener billingInitListener = new BillingInitListener() {

            @Override
            public void onBillingDisconnected() {

            }

            @Override
            public void onBillingInitialized(int responseCode) {
                // Each initialization callback, including those after a reconnect, refreshes both
                // purchase lists and writes them to PurchaseCache.
                queryInappPurchases((code, productType, data) -> PurchaseCache.saveInAppPurchases(context, data));
                querySubsPurchases((code, productType, data) -> PurchaseCache.saveSubscriptionPurchases(context, data));
                long remainTime;
                if (timeOut > 0) {
                    remainTime = System.currentTimeMillis() - startTime;
                } else {
                    remainTime = 0;
                }
                if (remainTime > 0)
                    mainHandler.postDelayed(() -> notifyReady(listenerHolder), remainTime);
                else {
                    listenerHolder.getOptional().ifPresent(ReadyListener::onReady);
                    listenerHolder.clear();
                }
            }
        };
        addInitListener(billingInitListener);
        return billingInitListener;
    }

    private static void notifyReady(ValueHolder<ReadyListener> listenerHolder) {
        listenerHolder.getOptional().ifPresent(ReadyListener::onReady);
        listenerHolder.clear();
    }

    public void addPurchaseListener(PurchaseUpdateListener purchaseListener) {
        // Duplicates are ignored; a listener stays registered until removePurchaseListener.
        if (!purchaseListeners.contains(purchaseListener)) purchaseListeners.add(purchaseListener);
    }

    private static String describeRemoveListenerLog() {
        return "removeOnInitBillingListener: " + Thread.currentThread().getName();
    }

    private void removeInitListenerInternal(BillingInitListener listener) {
        initListeners.remove(listener);
    }

    public void removeInitListener(BillingInitListener listener) {
        DebugLog.logMessage("AppBillingClient", BillingManager::describeRemoveListenerLog);
        // Removal is posted rather than done directly, so a listener can remove itself inside
        // onBillingInitialized without changing initListeners while notifyInitListenersSetup is
        // looping over it.
        mainHandler.post(() -> removeInitListenerInternal(listener));
    }

    public void runWhenReady(@NonNull Runnable task) {
        this.addInitListener(new BillingInitListener() {
            @Override
            public void onBillingDisconnected() {

            }

            @Override
            public void onBillingInitialized(int ignored) {
                // Runs the task on the first initialization callback, or at once through
                // addInitListenerInternal when already ready, then unregisters itself.
                task.run();
                removeInitListener(this);
            }
        });
    }

    public void removePurchaseListener(PurchaseUpdateListener purchaseListener) {
        purchaseListeners.remove(purchaseListener);
    }

    public int getProductType(@NonNull List<String> innerProductIds) {
        // Returns the type of the first configured product whose id is in the list, or 0 if none;
        // for ids [x] where x is configured as a subscription it returns 2.
        List<ProductConfig> pList = billingConfig.getProducts();
        for (ProductConfig p : pList) {
            if (p != null && p.getProductId() != null && innerProductIds.contains(p.getProductId())) {
                return p.getType();
            }
        }
        return 0;
    }

    public void disconnect() {
        if (billingClient == null) return;
        // endConnection runs only on a ready client; the reference and both connection flags are
        // reset in either case.
        if (billingClient.isReady()) {
            Log.d("AppBillingClient", "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
        billingClient = null;
        connectedState.setValue(false);
        billingReady = false;
    }

    public List<String> loadProductIds() {
        String idList = AppConfig.getInstance().getStringOrDefault(lifetimeProductId, "");
        // An empty value falls back to productIds; a value like ["a","b"] becomes the list a, b,
        // and unparsable JSON also falls back.
        if (idList.isEmpty()) return productIds;
        try {
            return new Gson().fromJson(idList, new TypeToken<List<String>>() {
            });
        } catch (Exception e) {
            return productIds;
        }
    }

    public void initialize(@NonNull Context context, @NonNull BillingConfig billingConfig) {
        // Registered first so lifecycle events reach onResume and onDestroy from now on; this and
        // the setValue calls below must run on the main thread.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        //region Init Values
        this.billingConfig = billingConfig;
        List<PurchaseItem> inPurchases = billingConfig.getInAppPurchases();
        // Cached purchases seed the lists so hasPurchased can answer before the connection
        // completes; a null list keeps the current value.
        if (inPurchases != null) inappPurchases.setValue(inPurchases);
        List<PurchaseItem> subsPurchases = billingConfig.getSubscriptionPurchases();
        if (subsPurchases != null) this.subsPurchases.setValue(subsPurchases);
        //endregion
        //region Init Billing Client
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        //endregion
        startConnection();
    }

    public void initWithDefaults(android.content.Context context) {
        initProducts(context, new ArrayList<>(), "pro_life_time_id");
    }

    public void initProducts(android.content.Context context, List<String> iProductIds, String iLifetimeProductId) {
        // An empty list loads default lifetime ids from resources; the list itself must not be
        // null.
        if (iProductIds.isEmpty()) {
            productIds = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.default_product_id_lifetime)));
        } else {
            productIds = iProductIds;
        }
        lifetimeProductId = iLifetimeProductId;
        // Config loading runs off the main thread and ends by posting initialize back to the main
        // looper.
        new Thread(() -> loadProductConfig(context)).start();
    }


    public boolean hasPurchased(List<String> skuIds) {
        List<PurchaseItem> all = new ArrayList<>();
        if (inappPurchases.getValue() != null && inappPurchases.getValue().size() > 0)
            all.addAll(inappPurchases.getValue());
        if (subsPurchases.getValue() != null && subsPurchases.getValue().size() > 0)
            all.addAll(subsPurchases.getValue());
        if (!all.isEmpty()) {
            for (PurchaseItem p : all) {
                // An item counts when any of its product ids is in skuIds and its state is 1;
                // pending items do not count.
                if (p.getProducts().stream().anyMatch(id -> skuIds.contains(id))) {
                    if (p.getPurchaseState() == 1) return true;
                }
            }
        }
        return false;
    }

    public boolean hasLifetimePurchase() {
        // Checks against the remote lifetime id list, or the fallback from loadProductIds.
        return hasPurchased(loadProductIds());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only resume and destroy are handled; other events are ignored.
        switch (event) {
            case ON_RESUME:
                onResume();
                break;
            case ON_DESTROY:
                onDestroy();
                break;
            default:
                break;
        }
    }

    public void onDestroy() {
        Log.d("AppBillingClient", "ON_DESTROY");
        disconnect();
    }

    public void onResume() {
        Log.d("AppBillingClient", "ON_RESUME");
        UiState<PurchaseItem> state = uiState.getValue();
        // Refresh purchases unless a purchase flow is still running
        if (billingReady && (state == null || state.isFinished())) {
            restorePurchases();
        }
    }


    private static void initFromConfig(Context context, BillingConfig config) {
        BillingManager.getInstance().initialize(context, config);
    }

    /**
     * Forces type 1 whatever the JSON held, keeping the consume type.
     */
    private static ProductConfig toInappConfig(ProductConfig conf) {
        return new ProductConfig(
                conf.getProductId(),
                conf.getName(),
                conf.getTitle(),
                conf.getDescription(),
                1,
                conf.getConsumeType()
        );
    }

    /**
     * Subscriptions always get type 2 and consume type 2, so they are acknowledged, and the name
     * also serves as the title.
     */
    private static ProductConfig toSubsConfig(ProductInfo sub) {
        return new ProductConfig(sub.getProductId(),
                sub.getName(),
                sub.getName(),
                sub.getDescription(),
                2, 2);
    }


    private void loadProductConfig(Context context) {
        List<ProductConfig> prodList = new ArrayList<>();
        List<ProductConfig> inappProdList = new ArrayList<>();
        try {
            // Any exception while reading, parsing or mapping is caught and leaves the list empty,
            // which triggers the resource fallback below.
            String mInappConfig = AppConfig.getInstance().getString("iap_product_id_list");

            inappProdList = ((List<ProductConfig>) new Gson().fromJson(mInappConfig, new ProductListTypeToken(this).getType()))
                    .stream()
                    .map(BillingManager::toInappConfig)
                    .collect(Collectors.toList());
        } catch (Exception e) {
            Log.w("AppBillingClient", "initWithConfig: config wrong!", e);
        }
        if (inappProdList.isEmpty()) {
            String[] productIds = context.getResources().getStringArray(R.array.iap_product_id);
            for (String id : productIds) {
                // Resource ids become in-app products with empty texts and consume type 2, so they
                // are acknowledged rather than consumed.
                inappProdList.add(new ProductConfig(id, "", "", "", 1, 2));
            }
        }

        List<ProductConfig> subsProList = new ArrayList<>();
        try {
            String mSubsConfig = AppConfig.getInstance().getString("subscription_product_id_list");
            subsProList = ((List<ProductInfo>) new Gson().fromJson(mSubsConfig, new SubscriptionListTypeToken(this).getType()))
                    .stream()
                    .map(BillingManager::toSubsConfig)
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (Exception e) {
            Log.w("AppBillingClient", "initWithConfig: config wrong!", e);
        }
        if (subsProList.isEmpty()) {
            String[] productIds = context.getResources().getStringArray(R.array.sub_product_id);
            for (String id : productIds) {
                // Fallback subscriptions also use type 2 and consume type 2.
                subsProList.add(new ProductConfig(id, "", "", "", 2, 2));
            }
        }
        prodList.addAll(inappProdList);
        prodList.addAll(subsProList);

        // In-app products come first in the product list, followed by subscriptions.
        BillingConfig config = new BillingConfig(context.getString(R.string.base64_public_key), prodList,
                PurchaseCache.getInAppPurchases(context),
                PurchaseCache.getSubscriptionPurchases(context));

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // initialize is posted to the main looper because it registers a lifecycle observer and
        // sets LiveData values.
        mainHandler.post(() -> initFromConfig(context, config));
    }

}
