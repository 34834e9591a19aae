/*
 * Turns stored notifications into the flat item list the lock screen adapter shows. Notifications
 * from ignored packages are dropped, and the rest are grouped by groupId in first-seen order. Each
 * group then becomes either expanded rows or one summary item.
 */
package app.lockscreen

import app.lockscreen.util.LockScreenUtils
import app.notification.NotificationEntity
import app.notification.NotificationListItem

internal class InitDataCollector(
    private val lockScreenView: LockScreenView
) : suspend (List<NotificationEntity>, Set<String>) -> List<NotificationListItem> {

    override suspend fun invoke(
        notifications: List<NotificationEntity>,
        closeSet: Set<String>
    ): List<NotificationListItem> {
        val context = lockScreenView.context
        val groupList = notifications.filter {
            !LockScreenUtils.isIgnoredPackage(context, it.packageName)
        }
            .groupBy { it.groupId }
            .flatMap { (groupId, groupedList) ->
                if (groupId in closeSet) {
                    // Groups in closeSet are expanded, so two notifications n0 and n1 give
                    // HeaderChildItem(n0), SingleItem(n0), SingleItem(n1).
                    groupedList.mapIndexed { index, notification ->
                        if (index == 0) {
                            listOf(NotificationListItem.HeaderChildItem(notification), NotificationListItem.SingleItem(notification))
                        } else {
                            listOf(NotificationListItem.SingleItem(notification))
                        }
                    }.flatten()
                } else {
                    // Other groups collapse to one item built from their first notification, with
                    // the type chosen by whether the group has one, two, or three or more
                    // notifications.
                    when (groupedList.size) {
                        1 -> listOf(NotificationListItem.SingleItem(groupedList[0]))
                        2 -> listOf(NotificationListItem.DoubleItem(groupedList[0], groupId))
                        else -> listOf(NotificationListItem.MultiItem(groupedList[0], groupId))
                    }
                }
            }
        // A single leading HeaderItem is added only when some item remains, so an empty result
        // stays empty.
        val groupListItemFinal = if (groupList.isEmpty()) groupList else listOf(
            NotificationListItem.HeaderItem.INSTANCE) + groupList
        return groupListItemFinal
    }

}
