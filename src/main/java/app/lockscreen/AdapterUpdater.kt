/*
 * Forwards each emitted notification list to the lock screen's adapter, doing nothing while the
 * view has no adapter.
 */
package app.lockscreen

import app.notification.NotificationListItem
import kotlinx.coroutines.flow.FlowCollector

class AdapterUpdater(
    private val lockScreenView: LockScreenView
) : FlowCollector<List<NotificationListItem>> {
    override suspend fun emit(value: List<NotificationListItem>) {
        submitList(list = value)
    }

    private suspend fun submitList(list: List<NotificationListItem>) {
        lockScreenView.notificationAdapter?.submitList(list)
    }
}
