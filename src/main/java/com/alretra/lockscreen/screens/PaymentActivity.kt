/*
 * Shows the purchasable products as buttons and closes once a purchase succeeds. Three coroutines
 * collect the view model's flows while the activity is started. One rebuilds the product buttons,
 * one turns the buttons on or off while a purchase runs, and one finishes the screen when
 * purchaseSuccess turns true.
 */
package com.alretra.lockscreen.screens

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.purchase.ui.PurchaseMode
import app.purchase.ui.PurchaseViewModel
import com.alretra.lockscreen.R
import kotlinx.coroutines.launch

/**
 * Upgrade to pro: the lifetime products from billing (PurchaseViewModel with no custom ids), a buy button for
 * each, and a close button. The screen closes once the lifetime purchase is owned.
 */
class PaymentActivity : AppCompatActivity() {

    /**
     * The view model is created lazily through this factory and is kept across configuration
     * changes. It gets the application context, which outlives this activity.
     */
    private val viewModel: PurchaseViewModel by viewModels {
        viewModelFactory { initializer { PurchaseViewModel(PurchaseMode.ALL, applicationContext, emptyList()) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        findViewById<Button>(R.id.payment_close).setOnClickListener { finish() }
        val productList = findViewById<LinearLayout>(R.id.payment_products)
        // repeatOnLifecycle runs the block each time the activity reaches STARTED and cancels it
        // when the activity stops, so nothing collects in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends for as long as its flow runs, so the three must be
                // launched separately to run side by side.
                launch {
                    // Every emission clears the list and rebuilds all the buttons, so only the
                    // latest product list is shown.
                    viewModel.products.collect { products ->
                        productList.removeAllViews()
                        for (product in products) {
                            productList.addView(Button(this@PaymentActivity).apply {
                                text = getString(R.string.payment_buy, product.title)
                                // A new button reads purchasing.value when it is built, because
                                // the purchasing collector only touches buttons that already
                                // exist.
                                isEnabled = !viewModel.purchasing.value
                                setOnClickListener { viewModel.buildProduct(this@PaymentActivity, product.productId) }
                            })
                        }
                    }
                }
                // While busy is true, every button in the list is disabled, so a second purchase
                // cannot start.
                launch {
                    viewModel.purchasing.collect { busy ->
                        for (i in 0 until productList.childCount) productList.getChildAt(i).isEnabled = !busy
                    }
                }
                // Any true emission closes the screen; false does nothing.
                launch { viewModel.purchaseSuccess.collect { if (it) finish() } }
            }
        }
    }
}
