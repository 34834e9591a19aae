package app.purchase.ui

/** Which product types a purchase screen offers: 1 one-time products, 2 subscriptions. */
enum class PurchaseMode(private vararg val productTypes: Int) {
    INAPP(1), SUBS(2), ALL(1, 2);

    fun accepts(productType: Int) = productType in productTypes
}
