/*
 * Top-level helpers that read and delete lock screen items through the Room DAO, reaching the
 * database through the app context held in LockScreenPrefs.
 */
package app.notification

import app.lockscreen.util.LockScreenPrefs
import app.wallpaper.model.LockScreenItem
import app.wallpaper.model.isLargeDisplay
import com.norravo.wallpaper.database.LockScreenDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun getNotifications(): List<LockScreenItem>? {
    // Returns null, not an empty list, while no app context is stored.
    val context = LockScreenPrefs.appContext ?: return null
    val dao = LockScreenDatabase.getDatabase(context).getLockScreenDao()
    return dao.loadFoldOutItems(context.isLargeDisplay())
}

fun deleteLock(item: LockScreenItem?) {
    // The delete runs in a new main-dispatcher coroutine, so the call returns before it finishes;
    // a null item or context makes it do nothing.
    CoroutineScope(Dispatchers.Main).launch {
        val context = LockScreenPrefs.appContext
        if (item != null && context != null) {
            LockScreenDatabase.getDatabase(context).getLockScreenDao().deleteItem(item)
        }
    }
}
