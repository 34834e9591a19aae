package app.home.listener

/** What the home list's rows ask of the home screen. */
interface EnableClickListener {
    fun setLockScreenEnabled(enabled: Boolean)

    fun onOverlayPermissionRequest()

    fun onHeaderClosed()

    fun onEnableChanged(enabled: Boolean) = setLockScreenEnabled(enabled)

    fun onEnable() = onOverlayPermissionRequest()

    fun onHide() = onHeaderClosed()
}
