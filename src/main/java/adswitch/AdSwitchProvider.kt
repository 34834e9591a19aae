package adswitch

import android.content.Context
import ads.switcher.AdSwitch
import app.billing.BillingManager
import app.extensions.ProType
import app.extensions.getProTypeAsync

/**
 * The app's ad switch: ads are off for a user with the lifetime purchase, or whose launcher app
 * reports a pro version.
 */
open class AdSwitchProvider(private val context: Context) : AdSwitch {
    @Volatile
    private var localPro = false

    override val isPro: Boolean
        get() = localPro || BillingManager.getInstance().hasLifetimePurchase()

    override fun isAdsDisabled() = isPro

    override suspend fun refreshPro() = BillingManager.getInstance().restorePurchases()

    override suspend fun checkLocalApp() {
        localPro = context.getProTypeAsync() != ProType.FREE
    }
}
