/*
 * Stores a lock-screen id in the launcher SharedPreferences and lets callers observe it, using a
 * separate key on large displays. It also builds timestamped PNG paths under app storage folders.
 * The flow and getLockScreenId both check isLargeDisplay to pick a key. setLockScreenId writes the
 * key, then broadcasts the change to each allowed package.
 */
package app.wallpaper.model

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.DisplayMetrics
import android.view.WindowManager
import com.norravo.wallpaper.provider.WallpaperProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import java.io.File

fun Context.getDefaultLockIdFlow() = callbackFlow<Long> {
    send(getLockScreenId())

    // The key is chosen once, when collection starts, so a later change in display size does not
    // change which key this flow watches.
    val key = if (isLargeDisplay()) "lock_screen_fold_value" else "lock_screen_value"

    // Emit the id again whenever the preference for the current display changes
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) {
            // The listener is a plain callback and send suspends, so sending runs in a coroutine
            // in the producer scope.
            launch {
                send(getLockScreenId())
            }
        }
    }

    launcherPrefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { launcherPrefs.unregisterOnSharedPreferenceChangeListener(listener) }
}

val Context.launcherPrefs: SharedPreferences get() = getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)

fun Context.getLockScreenId(): Long {
    return if (isLargeDisplay()) {
        // If the fold key is unset, the normal key is used, and -1 if neither key is stored.
        launcherPrefs.getLong(
            "lock_screen_fold_value",
            launcherPrefs.getLong("lock_screen_value", -1)
        )
    } else {
        launcherPrefs.getLong("lock_screen_value", -1)
    }
}

fun Context.setLockScreenId(id: Long) {
    if (isLargeDisplay()) {
        // apply updates the in-memory preferences before returning, so receivers of the broadcast
        // read the new id.
        launcherPrefs.edit().putLong("lock_screen_fold_value", id).apply()
        notifyWallpaperChanged()
    } else {
        launcherPrefs.edit().putLong("lock_screen_value", id).apply()
        notifyWallpaperChanged()
    }
}

fun Context.getWallpaperFile(variantB: Boolean): File {
    val wallpaperDir = File(filesDir, "/Wallpaper")
    if (!wallpaperDir.exists()) {
        wallpaperDir.mkdir()
    }
    // A name is the current millis plus B or N, for example 12345B.png. Two calls in the same
    // millisecond with the same variant give the same path.
    return File(wallpaperDir, "/${System.currentTimeMillis()}${if (variantB) "B" else "N"}.png")
}

fun Context.getOriginalImageFile(): File {
    val imageOriginalDir = File(filesDir, "/ImageOriginal")
    if (!imageOriginalDir.exists()) {
        imageOriginalDir.mkdir()
    }
    return File(imageOriginalDir, "/${System.currentTimeMillis()}.png")
}

fun Context.getHomeWallpaperFile(variantB: Boolean): File {
    val wallpaperDir = File(filesDir, "/WallpaperHome")
    if (!wallpaperDir.exists()) {
        wallpaperDir.mkdir()
    }
    return File(wallpaperDir, "/${System.currentTimeMillis()}${if (variantB) "B" else "N"}.png")
}

fun Context.getOriginalWallpaperFile(): File {
    val wallpaperDir = File(filesDir, "/WallpaperOriginal")
    if (!wallpaperDir.exists()) {
        wallpaperDir.mkdir()
    }
    return File(wallpaperDir, "/${System.currentTimeMillis()}.png")
}

// Compares the display's smallest and largest size ranges against fixed thresholds
fun Context.isLargeDisplay(): Boolean {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)
    val size = android.graphics.Point()
    val largestSize = android.graphics.Point()
    display.getCurrentSizeRange(size, largestSize)
    val currentWidth = size.x
    val currentHeight = size.y
    val largestWidth = largestSize.x
    val largestHeight = largestSize.y
    // This is the shorter side, not a diagonal. For example, with ranges of 1600x2000 and
    // 1800x2000 the ratio is 1600/1800 ≈ 0.89, and 1600 meets the minimum, so the result is true.
    val currentDiag = currentWidth.coerceAtMost(currentHeight)
    val largestDiag = largestWidth.coerceAtMost(largestHeight)
    val percentage = currentDiag.toFloat() / largestDiag
    return percentage >= 0.8f && currentDiag >= 1600
}

fun Context.notifyWallpaperChanged() {
    val intent = Intent("com.example.lockscreen.wallpaper.action.WALLPAPER_CHANGED")
    WallpaperProvider.getAllowedPackages().forEach {
        // Each copy is bound to one package, so every allowed package gets its own explicit
        // broadcast.
        val packagedIntent = Intent(intent)
        packagedIntent.setPackage(it)
        sendBroadcast(packagedIntent)
    }
}
