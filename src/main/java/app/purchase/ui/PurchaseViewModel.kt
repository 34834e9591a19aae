/*
 * Drives a purchase screen on top of the shared BillingManager. It exposes three state flows: a
 * busy flag, the filtered product list and a purchase-success flag. When billing is ready it
 * either marks success, if the configured products are already owned, or loads the products that
 * match both the id list and the purchase mode. buildProduct launches a billing flow, and the
 * PurchaseUpdateListener callbacks then update the cached purchases, show toasts and clear the
 * busy flag. Both listeners registered in init must be removed in onCleared.
 */
package app.purchase.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.AppStringResources
import app.billing.BillingManager
import app.billing.PurchaseCache
import app.billing.listener.BillingInitListener
import app.billing.listener.PurchaseUpdateListener
import app.billing.model.ProductDetail
import app.billing.model.PurchaseItem
import app.config.DebugLog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Registers itself with the BillingManager singleton during construction, so each instance stays
 * referenced by it until onCleared runs.
 */
class PurchaseViewModel(
    private val purchaseType: PurchaseMode,
    private val appContext: Context,
    private val customProductIds: List<String>
) : ViewModel(), PurchaseUpdateListener {

    private val bm = BillingManager.getInstance()

    /**
     * Busy flag: set to true by startPurchase, buildProduct and the already-owned error path, and
     * reset by the callbacks or by a failed launch.
     */
    private val _purchasing = MutableStateFlow(false)
    val purchasing = _purchasing.asStateFlow()

    private val _products = MutableStateFlow<List<ProductDetail>>(emptyList())
    val products = _products.asStateFlow()

    // 购买状态标志，默认未购买
    private val success = MutableStateFlow(false)
    val purchaseSuccess = success.asStateFlow()

// 首次使用时获取产品ID，未指定时从 BillingManager 加载
    private val currentProductIds: List<String> by lazy {
        // Evaluated once on first access; an empty custom list falls back to the ids that
        // BillingManager loads.
        customProductIds.takeIf { it.isNotEmpty() } ?: bm.loadProductIds()
    }

// 其他方法直接使用 currentProductIds
    private val isPurchased: Boolean
        get() = bm.hasPurchased(currentProductIds)

    /**
     * Holds the current ready listener so it can be removed before a replacement is added, leaving
     * one registered per instance.
     */
    private var listener: BillingInitListener? = null

    init {
        listener = bm.addReadyListener(appContext) {
            loadProducts()
        }
        bm.addPurchaseListener(this)
    }

    fun loadProducts() {
        // An owned product skips the product query entirely, so the products flow stays empty in
        // that case.
        if (isPurchased) {
            success.value = true
            return
        }

        // The two codes passed to the callback are ignored here; a product is kept only if its id
        // is in currentProductIds and purchaseType accepts its type.
        bm.queryAllProducts { _, _, fetchedProducts ->
            _products.value = fetchedProducts
                .filter { productId ->
                    productId.productId in currentProductIds &&
                            purchaseType.accepts(productId.productType)
                }
        }
    }

    fun startPurchase() {
        // Guards against a second refresh while one is in progress.
        if (_purchasing.value) return
        val startTime = System.currentTimeMillis()

        _purchasing.value = true

        // 重新注册就绪监听，完成后刷新购买状态
        listener?.let { bm.removeInitListener(it) }
        // Replaces the init listener so the refresh runs whenever billing reports ready.
        listener = bm.addReadyListener(appContext) {
                if (isPurchased) {
                    success.value = true
                } else {
                    bm.queryAllProducts { firstCode, secondCode, fetchedProducts ->
                        Log.d("PurchaseViewModel", "refreshPurchase: $firstCode $secondCode $purchaseType")

                        _products.value = fetchedProducts
                            .filter { productId ->
                                currentProductIds.contains(productId.productId) &&
                                        purchaseType.accepts(productId.productType)
                            }
                            .toList()

                        viewModelScope.launch {
                            val elapsed = System.currentTimeMillis() - startTime
                            // Keeps the busy state visible for at least one second, e.g. a 300 ms
                            // refresh waits another 700 ms.
                            if (elapsed < 1000) delay(1000 - elapsed)
                            _purchasing.value = false

                                // 显示 Toast 必须在主线程
                                Toast.makeText(appContext, AppStringResources.refreshFinished, Toast.LENGTH_SHORT).show()
                        }
                    }
            }
        }

    }

    override fun onPurchaseError(errorCode: Int, errorMessage: String?) {
        // Compares against one exact message text; on a match, the ready listener is re-registered
        // to recheck ownership before the busy flag is cleared.
        if (errorMessage == "Selected item is already owned") {
            _purchasing.value = true
            listener?.let { bm.removeInitListener(it) }
            listener = bm.addReadyListener(appContext) {
                if (isPurchased) {
                    success.value = true
                }
                _purchasing.value = false
            }
        } else {
            // 在主线程中执行 Toast
            viewModelScope.launch(Dispatchers.Main) {
                Toast.makeText(appContext, AppStringResources.purchaseFailed, Toast.LENGTH_SHORT).show()
                _purchasing.value = false
            }
        }
    }

    override fun onPurchasePending(purchase: PurchaseItem?) {
        if (purchase == null) {
            return
        }
        // A purchase is handled only if at least one of its product ids is in currentProductIds; a
        // null product list is ignored.
        val purchaseProductIds = purchase.products ?: return
        val matchedProducts = purchaseProductIds.filter { productId ->
            currentProductIds.contains(productId)
        }
        if (matchedProducts.isEmpty()) {
            return
        }
        // 在主线程中执行 Toast
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(appContext, AppStringResources.purchasePending, Toast.LENGTH_SHORT).show()
            _purchasing.value = false
        }
    }

    override fun onPurchaseCanceled() {
        // 在主线程中执行 Toast
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(appContext, AppStringResources.purchaseCanceled, Toast.LENGTH_SHORT).show()
            _purchasing.value = false
        }

    }

    override fun onPurchaseSuccess(purchase: PurchaseItem?) {
        if (purchase == null) {
            return
        }
        val purchaseProductIds = purchase.products ?: return
        val matchedProducts = purchaseProductIds.filter { productId ->
            currentProductIds.contains(productId)
        }
        if (matchedProducts.isEmpty()) {
            return
        }
        // The type is taken from the loaded product if one matches, otherwise BillingManager
        // resolves it from the purchase's ids.
        val product = _products.value
            .find { productId ->
                purchaseProductIds.contains(productId.productId)
            }
        val productType = product?.productType
            ?: BillingManager.getInstance().getProductType(purchaseProductIds)

        // Only types 1 (one-time, as buildProduct treats it) and 2 are cached; any other type
        // returns here.
        if (productType !in listOf(1, 2)) {
            return
        }

        // 立即更新本地存储
        val purchases = if (productType == 1) {
            PurchaseCache.getInAppPurchases(appContext)
        } else {
            PurchaseCache.getSubscriptionPurchases(appContext)
        }

        // Relies on PurchaseItem equality so that a repeated callback doesn't add a duplicate
        // entry.
        if (!purchases.contains(purchase)) {
            purchases.add(purchase)
        }

        if (productType == 1) {
            PurchaseCache.saveInAppPurchases(appContext, purchases)
        } else {
            PurchaseCache.saveSubscriptionPurchases(appContext, purchases)
        }

        // 在主线程中执行 Toast
        viewModelScope.launch(Dispatchers.Main) {
            // Success is set only when BillingManager reports a lifetime purchase. The analytics
            // event sends the product id, or an empty string if the product wasn't loaded, and any
            // failure is only logged.
            if (BillingManager.getInstance().hasLifetimePurchase()) {
                success.value = true
                try {
                    val productProductId = product?.productId ?: ""
                    FirebaseAnalytics.getInstance(appContext)
                        .logEvent(
                            "app_purchase_success",
                            bundleOf("product_id" to productProductId)
                        )
                } catch (e: Exception) {
                    Log.w("PurchaseViewModel", "pushPurchaseSuccessEvent: ", e)
                }
            }
            _purchasing.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters both listeners so the singleton stops calling into this cleared instance.
        BillingManager.getInstance().removePurchaseListener(this)
        listener?.let { BillingManager.getInstance().removeInitListener(it) }
    }

    fun buildProduct(activity: Activity, productId: String) {
        // An id missing from the loaded products shows the failure toast and returns before the
        // busy flag is set.
        val product = _products.value.find { it.productId == productId } ?: run {
            DebugLog.log("PurchaseViewModel", "buildProduct: failed to find id $productId")
            Toast.makeText(appContext, AppStringResources.purchaseFailed, Toast.LENGTH_SHORT).show()
            return
        }
        DebugLog.log("PurchaseViewModel", "buildProduct: product $product")
        _purchasing.value = true

        val isSubscription = product.productType != 1 // 1 表示一次性购买，其余按订阅处理
        val result = if (isSubscription) {
            BillingManager.getInstance().launchSubsPurchase(
                activity,
                productId,
                null
            )
        } else {
            BillingManager.getInstance().launchInappPurchase(
                activity,
                productId,
                null
            )
        }

        // A non-zero result is treated as a failed launch; on zero, the purchase callbacks clear
        // the busy flag later.
        if (result != 0) {
            Toast.makeText(activity, AppStringResources.purchaseFailed, Toast.LENGTH_SHORT).show()
            _purchasing.value = false
        }

    }




}
