package app.extensions

import model.NoAdsModel

/** The media styles of native ads. */
object MediaStyles {
    /** No cross-promotion of its own: the remote "no_ads_model" supplies one. */
    @JvmStatic
    fun defaultStyle(): NoAdsModel? = null
}
