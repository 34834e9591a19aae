package media

/** What ServiceControl hears from a [MediaController2]: the session changed, or it stopped. */
interface MediaCallback {
    fun onSessionChanged()

    fun onStop()
}
