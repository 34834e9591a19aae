package ads.switcher

/** Ads stay on until the app installs its switch. */
class DefaultAdSwitch : AdSwitch {
    override fun isAdsDisabled() = false
}
