/*
 * Stores each emitted lock screen item in the view's media state flow, then asks the view to
 * refresh its media state from that item.
 */
package app.lockscreen

import app.wallpaper.model.LockScreenItem

internal class DataLockScreenCollector(
    private val lockScreenView: LockScreenView
) : suspend (LockScreenItem) -> Unit {

    override suspend fun invoke(lockScreenItem: LockScreenItem) {
        lockScreenView.mediaStateFlow.value = lockScreenItem
        lockScreenView.getMediaState(lockScreenItem)
    }
}
