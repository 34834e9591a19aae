/*
 * Room DAO for the notifications table that serves a newest-first live list, replaces rows on key
 * conflict, deletes rows and trims old rows together with an insert.
 */
package app.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao {

    /**
     * Room re-emits the list whenever the table changes.
     */
    @Query("SELECT * FROM notifications ORDER BY timestamp DESC")
    fun getAll(): Flow<List<NotificationEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notification: NotificationEntity): Long

    /**
     * Inserts a notification and then enforces the cleanup criteria.
     */
    @Transaction
    suspend fun insertAndCleanup(
        notification: NotificationEntity,
        cleanupThreshold: Long,
        cleanupMaxCount: Int,
        cleanupDays: Int
    ) {
        insert(notification)
        // Both steps run in one transaction, so a failing trim also rolls back the insert.
        cleanup(cleanupThreshold, cleanupMaxCount, cleanupDays)
    }

    @Query("DELETE FROM notifications WHERE packageName = :packageName")
    suspend fun deleteByPackage(packageName: String)

    @Query("DELETE FROM notifications WHERE `tag` = :tag")
    suspend fun deleteByTag(tag: String)

    @Query("DELETE FROM notifications")
    suspend fun clearAll()

    /**
     * Keeps only the newest maxCount notifications.
     */
    @Query(
        "DELETE FROM notifications WHERE timestamp < (" +
                "SELECT timestamp FROM notifications ORDER BY timestamp DESC LIMIT 1 OFFSET :maxCount" +
                ") AND (SELECT COUNT(*) FROM notifications) > :maxCount"
    )
    /**
     * The subquery takes the timestamp of the row at position maxCount+1 by recency and deletes
     * only rows strictly older than it. For example, with timestamps 50, 40, 30, 20, 10 and
     * maxCount 3, the cutoff is 20 and only 10 is deleted. At most maxCount rows deletes nothing.
     */
    suspend fun cleanup(
        timestampCutoff: Long,
        maxCount: Int,
        fallbackMaxDays: Int
    )
}
