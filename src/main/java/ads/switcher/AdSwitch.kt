package ads.switcher

/**
 * Turns every ad off, for a user with the pro version.
 */
interface AdSwitch {
    fun isAdsDisabled(): Boolean

    /** Whether the switch is on, i.e. ads are off. */
    fun isEnabled(): Boolean = isAdsDisabled()

    val isPro: Boolean
        get() = isAdsDisabled()

    suspend fun refreshPro() {}

    suspend fun checkLocalApp() {}
}
