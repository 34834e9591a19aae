/*
 * Contract for reading and writing lock-screen items. The suspend methods are called from
 * coroutines, while the three non-suspend lookups return their result directly. observeItemById
 * gives a Flow of the item, or null when there is none.
 */
package app.lockscreen.db

import app.wallpaper.model.LockScreenItem
import kotlinx.coroutines.flow.Flow

/**
 * Data access for the LockScreenItem table; LockScreenItemDaoImpl holds the SQL of each method.
 */
interface LockScreenItemDao {
    suspend fun getFoldOutItems(isFoldOut: Boolean): List<LockScreenItem>

    fun getItemById(id: Long): LockScreenItem?

    suspend fun updateHomeWallpaper(
        path: String?,
        blur: String?,
        type: Int,
        homeColor: String?,
        homeBlur: Boolean,
        shortcutLeft: String?,
        shortcutRight: String?,
        originalPath: String?,
        id: Long,
        imageEffect: String?
    )

    suspend fun insertItem(item: LockScreenItem): Long

    suspend fun updateItem(item: LockScreenItem)

    suspend fun loadItemById(id: Long): LockScreenItem?

    fun loadFoldOutItems(isFoldOut: Boolean): List<LockScreenItem>

    suspend fun deleteItem(item: LockScreenItem)

    fun observeItemById(id: Long): Flow<LockScreenItem?>
}
