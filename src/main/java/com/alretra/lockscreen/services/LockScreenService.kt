/*
 * Mirrors the device's notifications into a Room table through NotificationDao. A posted
 * notification is dropped if the listener is not connected, if it is a group summary, or if its
 * category is ignored. Otherwise processNotification launches saveNotification on an IO coroutine,
 * which picks a title and text, resolves the app label, and stores a NotificationEntity through
 * insertAndCleanup. onNotificationRemoved deletes the stored row by the notification key. On
 * connect the table is cleared and rebuilt from the active notifications, and refresh repeats this
 * through the static instance that onCreate sets and onDestroy clears.
 */
package com.alretra.lockscreen.services

import android.app.Notification
import android.content.ComponentName
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import app.notification.NotificationDao
import app.notification.NotificationEntity
import com.alretra.lockscreen.models.NotificationRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LockScreenService : NotificationListenerService() {
    private val supervisorJob = SupervisorJob()
    /**
     * The SupervisorJob keeps one failing save from cancelling its sibling coroutines or the scope
     * itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO + supervisorJob)
    /**
     * The database is opened only on first use, after the service has an application context.
     */
    private val daoLazy = lazy { createDao(this) }
    private val dao: NotificationDao
        get() = daoLazy.value

    /**
     * Set and cleared by the connect and disconnect callbacks. It gates onNotificationPosted and
     * refresh.
     */
    private var connected = false

    companion object {
        var instance: LockScreenService? = null
            private set
        /**
         * Navigation is filtered only on P and later. A null category never matches, so
         * uncategorised notifications are kept.
         */
        private val ignoredCategories =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                setOf(
                    Notification.CATEGORY_CALL,
                    Notification.CATEGORY_NAVIGATION,
                    Notification.CATEGORY_TRANSPORT,
                    Notification.CATEGORY_PROGRESS
                )
            else
                setOf(
                    Notification.CATEGORY_CALL,
                    Notification.CATEGORY_TRANSPORT,
                    Notification.CATEGORY_PROGRESS
                )

        /** Rebuilds the stored list from the active notifications (NotificationActivity's switch). */
        @JvmStatic
        fun refresh() {
            // This does nothing when no service instance exists or the listener is not connected.
            instance?.takeIf { it.connected }?.onListenerConnected()
        }
    }

    private fun createDao(service: LockScreenService): NotificationDao {
        return NotificationRoomDatabase.getDatabase(service.applicationContext).notificationDao
    }

    /**
     * packageName is only used in the error log.
     */
    private suspend fun limitNotificationsPerPackage(
        packageName: String,
        notification: NotificationEntity
    ) {
        try {
            // Entries older than 14 days are dropped while inserting
            val cutoffTime = System.currentTimeMillis() - (14 * 24 * 60 * 60 * 1000)
            dao.insertAndCleanup(notification, cutoffTime, 300, 50)
        } catch (e: Exception) {
            // DAO failures are logged and swallowed, so one bad insert does not fail the
            // coroutine.
            Log.e("LockScreenService", "Error limiting notifications: $packageName", e)
        }
    }

    private fun processNotification(notification: StatusBarNotification) {
        try {
            // launch returns at once, so this try only covers starting the coroutine, not the
            // save.
            scope.launch {
                saveNotification(notification)
            }

        } catch (e: Exception) {
            Log.e("LockScreenService", "Error processing notification", e)
        }
    }

    private suspend fun saveNotification(notification: StatusBarNotification?) {
        if (notification == null || notification.notification == null) return

        val extras = notification.notification.extras
        val bigText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT)
        val infoText = extras.getCharSequence(Notification.EXTRA_INFO_TEXT)?.toString()
        val textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)

        // The first present key wins. For example, with no title extras but a sub-text of "3 new",
        // the title becomes "3 new".
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
            ?: extras.getCharSequence(Notification.EXTRA_TITLE_BIG)?.toString()
            ?: extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString()
            ?: extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)?.toString()
            ?: ""


        // First non-blank text source wins
        val text = listOfNotNull(
            extras.getCharSequence(Notification.EXTRA_TEXT)?.toString(),
            bigText?.toString(),
            extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString(),
            extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)?.toString(),
            infoText,
            textLines?.mapNotNull { it?.toString() }?.joinToString("\n") { it }
        ).firstOrNull { it.isNotBlank() } ?: ""

        // If the package cannot be resolved, or its label cannot be read, the notification is not
        // stored.
        val appInfo = try {
            packageManager.getApplicationInfo(notification.packageName, 0)
        } catch (e: Exception) {
            return
        }
        val appName = try {
            packageManager.getApplicationLabel(appInfo).toString()
        } catch (e: Exception) {
            return
        }
        val category = notification.notification.category
        // The package and category are joined with no separator, and a null category leaves just
        // the package name. For example, "com.a" with category "msg" gives "com.amsg".
        val groupId = notification.packageName + (notification.notification.category ?: "")

        // Text is cut to 2000 characters. The notification key stored here is what
        // onNotificationRemoved later passes to deleteByTag.
        val notificationEntity = NotificationEntity(
            0,
            title,
            text.take(2000),
            notification.packageName,
            notification.postTime,
            false,
            notification.key,
            appName,
            category?.take(2000),
            groupId
        )
        limitNotificationsPerPackage(notification.packageName, notificationEntity)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Log.d("LockScreenService", "NotificationListener created")
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // Cancels pending saves and deletes so they do not outlive the service.
        scope.cancel()
        Log.d("LockScreenService", "NotificationListener destroyed")
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        connected = true
        Log.d("LockScreenService", "NotificationListener connected")
        try {
            // The snapshot is read on the callback thread before the coroutine starts.
            val activeNotifications = activeNotifications
            if (activeNotifications != null) {
                Log.d("LockScreenService", "Found ${activeNotifications.size} active notifications")
                // Rebuild the stored list from the currently active notifications
                scope.launch {
                    // The table is cleared first within the same coroutine, but each save below is
                    // launched separately, so inserts can finish in any order.
                    dao.clearAll()
                    for (notification in activeNotifications) {
                        // These are the same summary and category filters that
                        // onNotificationPosted applies.
                        if ((notification.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0)
                            continue
                        if (ignoredCategories.contains(notification.notification.category))
                            continue
                        processNotification(notification)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("LockScreenService", "Error getting active notifications", e)
        }
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        connected = false
        Log.d("LockScreenService", "NotificationListener disconnected")
        // Asks the system to bind the listener again so that posting resumes.
        requestRebind(ComponentName(applicationContext, LockScreenService::class.java))
    }

    override fun onNotificationPosted(notification: StatusBarNotification?) {
        // Notifications posted while disconnected are not stored and are not replayed until the
        // next rebuild on connect.
        if (!connected) {
            Log.d("LockScreenService", "Service not connected, skipping notification")
            return
        }
        
        // The == true check treats a null notification as not being a summary.
        if (notification?.notification?.let {
                (it.flags and Notification.FLAG_GROUP_SUMMARY) != 0
            } == true
        ) {
            Log.d("LockScreenService", "Skipping summary notification")
            return
        }
        if (ignoredCategories.contains(notification?.notification?.category)) {
            Log.d(
                "LockScreenService",
                "Skipping notification with category: ${notification?.notification?.category}"
            )
            return
        }
        notification?.let { processNotification(it) }

    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        scope.launch {
            try {
                sbn?.key?.let {
                    // A null notification or key leaves the table unchanged.
                    dao.deleteByTag(it)
                }
            } catch (e: Exception) {
                Log.e("LockScreenService", "Error removing notification from db", e)
            }
        }
    }

}
