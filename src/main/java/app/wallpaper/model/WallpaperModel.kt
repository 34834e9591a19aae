/*
 * Keeps lock-screen wallpaper items in sync with image files, a database table and the system
 * WallpaperManager. saveWallpaper writes a normal, a blurred and an optional original PNG in
 * parallel, inserts the row, then deletes the files the row used before. When the saved row is the
 * current lock-screen id, it hands off to setDefaultWallpaper. That method loads both images, may
 * download an http(s) effect into app storage, updates the row, sets the lock and home wallpapers
 * and broadcasts a refresh. updatePathHome writes only home images and updates the home columns.
 * The display size read in init is used to size the default wallpaper.
 */
package app.wallpaper.model

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import android.widget.Toast
import app.wallpaper.blur.BitmapBlurUtils
import app.broadcast.BroadcastSender
import app.wallpaper.util.AppDrawables
import app.wallpaper.util.AppStrings
import com.norravo.wallpaper.database.LockScreenDatabase
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class WallpaperModel(
    private val context: Context
) {
    /**
     * One DAO instance serves every method of this model.
     */
    private val wallpaperDao = LockScreenDatabase.getDatabase(context).lockScreenDao
    /**
     * Physical display size in pixels from getRealSize, which does not subtract system
     * decorations; only insertDefault reads it.
     */
    private val screenSize: Point
    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        screenSize = Point()
        display.getRealSize(screenSize)
    }
    suspend fun getWallpaperList(): List<LockScreenItem> {
        // The display-size flag is the same value saveWallpaper stores in isFoldOut, so the list
        // follows what the current display reports.
        return wallpaperDao.getFoldOutItems(context.isLargeDisplay())
    }

    suspend fun getLockItem(lockId: Long): LockScreenItem {
        // Callers never get null: a non-positive id skips the query, and a missing row also falls
        // back to a fresh default item.
        if (lockId <= 0) return LockScreenItem()
        return wallpaperDao.loadItemById(lockId)?: LockScreenItem()
    }

    /**
     * Glide's submit().get() blocks, so this runs on the IO dispatcher; the drawable is
     * center-cropped to the screen size and saved as a new item, returning saveWallpaper's row id
     * or 0 on failure.
     */
    suspend fun insertDefault(): Long = withContext(Dispatchers.IO) {
        saveWallpaper(
            LockScreenItem(),
            Glide.with(context)
                .asBitmap()
                .load(AppDrawables.defaultWallpaper)
                .apply(RequestOptions().override(screenSize.x, screenSize.y).centerCrop())
                .skipMemoryCache(true)
                .submit()
                .get()
        )
    }

    suspend fun removePath(path: String): Boolean = withContext(Dispatchers.IO) {
        // File.delete returns false when the file is absent or cannot be removed, so false does
        // not separate the two cases.
        return@withContext File(path).delete()
    }

    /**
     * Returns the absolute path of the downloaded copy, or null on any exception, including an
     * HTTP error status, because HttpURLConnection.getInputStream throws for those.
     */
    private suspend fun saveImageToInternalStorage(context: Context, imageUrl: String): String? = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(imageUrl)
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream: InputStream = connection.inputStream
            val directory = File(context.filesDir, "Wallpaper")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // The name is the local time to the second plus a fixed suffix, for example
            // 20240101120000N.png, under filesDir/Wallpaper.
            val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
            val fileName = "$timeStamp" + "N.png"
            val file = File(directory, fileName)
            
            file.outputStream().use { fileOutputStream ->
                inputStream.use { it.copyTo(fileOutputStream) }
            }
            inputStream.close()
            return@withContext file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext null
        } finally {
            // Runs on both the success and the failure path, so the connection is always released.
            connection?.disconnect()
        }
    }

    suspend fun saveWallpaper(
        item: LockScreenItem,
        bitmap: Bitmap,
        originalBitmap: Bitmap? = null,
        imageEffect: String = ""
    ): Long = withContext(Dispatchers.IO) {
        val wallpaperFile = context.getWallpaperFile(false)
        val wallpaperBlurFile = context.getWallpaperFile(true)
        val wallpaperBlur = BitmapBlurUtils.blur(context, bitmap)
        // The previous effect is captured before it is overwritten, so it can be queued for
        // deletion when replaced and protected when the save fails.
        val oldEffect = item.imageEffect
        if (imageEffect.isNotEmpty()) {
            item.imageEffect = imageEffect
        }

        if (wallpaperFile.exists()) wallpaperFile.delete()
        if (wallpaperBlurFile.exists()) wallpaperBlurFile.delete()
        // Paths queued here are deleted only after the insert succeeds, so a failed save never
        // removes files the stored row still names.
        val removePath = ArrayList<String>()
        // Only an existing row, with a positive lockId, has old files to queue; a new item queues
        // nothing.
        if (item.lockId > 0) {
            removePath.add(item.pathWallpaperNormal ?: "")
            removePath.add(item.pathWallpaperBlur ?: "")
            if (oldEffect.isNotEmpty() && oldEffect != item.imageEffect) {
                removePath.add(oldEffect)
            }
        }
        item.pathWallpaperNormal = wallpaperFile.absolutePath
        item.pathWallpaperBlur = wallpaperBlurFile.absolutePath
        // For a PAIR home, the home points at the same new files as the lock screen, and the
        // previous home image (effectivePath) is queued for deletion.
        if (item.homeType == BackgroundType.PAIR.value) {
            if (item.lockId > 0) {
                removePath.add(item.effectivePath)
            }
            item.pathWallpaperHome = wallpaperFile.absolutePath
            item.pathWallpaperHomeBlur = wallpaperBlurFile.absolutePath
        }

        // The encodes run concurrently; each job turns an exception into false, so awaiting them
        // never throws.
        val normalDeferred = async {
            withContext(Dispatchers.IO) {
                try {
                    val stream = FileOutputStream(wallpaperFile)
                    val compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                    compress
                } catch (e: Exception) {
                    false
                }
            }
        }

        val blurDeferred = async {
            withContext(Dispatchers.IO) {
                try {
                    val stream = FileOutputStream(wallpaperBlurFile)
                    val compress = wallpaperBlur.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                    compress
                } catch (e: Exception) {
                    false
                }
            }
        }
        // The original image is written only when one is passed; its previous path is queued and
        // replaced before the write finishes.
        val originalDeferred = if (originalBitmap != null) {
            val originalImageFile = context.getOriginalImageFile()
            if (originalImageFile.exists()) originalImageFile.delete()
            if (item.wallpaperImageOriginalPath.isNotEmpty()) {
                removePath.add(item.wallpaperImageOriginalPath)
            }
            item.wallpaperImageOriginalPath = originalImageFile.absolutePath
            async {
                withContext(Dispatchers.IO) {
                    try {
                        val stream = FileOutputStream(originalImageFile)
                        val compress = originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.close()
                        compress
                    } catch (e: Exception) {
                        false
                    }
                }
            }
        } else {
            null
        }

        // Every write must succeed. For example, normal true and blur false gives false, and the
        // method returns 0.
        val success = normalDeferred.await() && blurDeferred.await() && (originalDeferred?.await() ?: true)

        if (!success) {
            // On failure only the effect file is deleted, unless it is the one still stored for an
            // existing row.
            if (item.imageEffect.isNotEmpty() && (item.lockId <= 0 || item.imageEffect != oldEffect)) {
                try {
                    File(item.imageEffect).delete()
                } catch (_: Exception) {
                }
            }
            return@withContext 0L
        }

        // Stored so getWallpaperList can filter rows by the current display kind.
        item.isFoldOut = context.isLargeDisplay()
        val rowId = wallpaperDao.insertItem(item)
        // Old files go only after the insert; a failed delete is ignored and does not stop the
        // rest.
        withContext(Dispatchers.IO) {
            removePath.forEach {
                try {
                    File(it).delete()
                } catch (_: Exception) {
                }
            }
        }

        // A save that targets the active lock-screen item is applied at once, passing its effect
        // as overWrite so it is stored again.
        if (rowId == context.getLockScreenId()) {
            setDefaultWallpaper(item, item.imageEffect)
        }
        return@withContext rowId
    }

    /**
     * Applies an item as both lock and home wallpaper. It silently does nothing when either path
     * is empty, and shows a toast if any step throws.
     */
    suspend fun setDefaultWallpaper(item: LockScreenItem, overWrite: String): Unit = withContext(Dispatchers.IO) {
        val lockPath = item.pathWallpaperNormal
        val homePath = item.effectivePath

        if (lockPath.isNullOrEmpty() || homePath.isEmpty()) return@withContext
        try {
            // Both images are decoded before anything changes, so a load failure leaves the
            // wallpapers as they were.
            val lockScreenBitmap: Bitmap? = Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .load(item.pathWallpaperNormal)
                .submit()
                .get()

            val homeBitmap: Bitmap? = Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .load(item.effectivePath)
                .submit()
                .get()

            if (lockScreenBitmap != null && homeBitmap != null) {
                // The active lock-screen id is stored before the row update and the
                // WallpaperManager calls.
                context.setLockScreenId(item.lockId)
                // A remote effect is downloaded and its local path stored instead of the URL; if
                // the download fails, an empty string is stored.
                val path = if (overWrite.startsWith("https://") || overWrite.startsWith("http://")) {
                    saveImageToInternalStorage(context, overWrite)?: ""
                } else {
                    overWrite
                }
                item.imageEffect = path
                wallpaperDao.updateItem(item)

                // The lock screen is set first, then home (FLAG_SYSTEM), each with allowBackup
                // true and a null crop hint, which uses the whole bitmap.
                WallpaperManager.getInstance(context).setBitmap(
                    lockScreenBitmap, null, true, WallpaperManager.FLAG_LOCK)
                WallpaperManager.getInstance(context).setBitmap(
                    homeBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                // The broadcast is sent from the main thread once both wallpapers are set.
                withContext(Dispatchers.Main) {
                    BroadcastSender.sendAction(context, "ACTION_UPDATE_LOCK_VIEW_WALLPAPER")
                }
            }
        } catch (_: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, AppStrings.setWallpaperFailed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sets only the lock screen. There is no path check, and a Glide failure throws to the caller
     * instead of showing a toast.
     */
    suspend fun setDefaultWallpaperLockOnly(item: LockScreenItem): Unit = withContext(Dispatchers.IO) {
        val bm: Bitmap? = Glide.with(context)
            .asBitmap()
            .skipMemoryCache(true)
            .load(item.pathWallpaperNormal)
            .submit()
            .get()
        if (bm != null) {
            context.setLockScreenId(item.lockId)
            WallpaperManager.getInstance(context).setBitmap(
                bm, null, true, WallpaperManager.FLAG_LOCK)
            withContext(Dispatchers.Main) {
                BroadcastSender.sendAction(context, "ACTION_UPDATE_LOCK_VIEW_WALLPAPER")
            }
        }
    }

    /**
     * Writes a new home image and updates only the home columns of row lockId. Returns false when
     * the normal or blurred write fails; then the row and the wallpaper are left unchanged.
     */
    suspend fun updatePathHome(
        bitmap: Bitmap,
        type: BackgroundType,
        diff: String,
        isNormal: Boolean,
        originalBitmap: Bitmap?,
        lockId: Long,
        overWrite: Boolean = false,
        shortcutLeft: String,
        shortcutRight: String,
        path: String = ""
    ): Boolean = withContext(Dispatchers.IO) {
        val file = context.getHomeWallpaperFile(false)
        val originalImageFile = context.getOriginalWallpaperFile()
        // A URL is downloaded first; a null result from a failed download is stored as an empty
        // string.
        val savePath = if (path.startsWith("https://") || path.startsWith("http://")) {
            saveImageToInternalStorage(context, path)
        } else {
            path
        }
        val normalDeferred = async {
            try {
                withContext(Dispatchers.IO) {
                    val stream = FileOutputStream(file)
                    val compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                    compress
                }
            } catch (e: Exception) {
                false
            }
        }
        val blurDeferred = async {
            // With isNormal set, no blur is made, and the blurred column receives the same path as
            // the normal image.
            if (isNormal) {
                return@async file
            }
            var blurFile: File?
            try {
                val targetFile = context.getHomeWallpaperFile(true)
                blurFile = withContext(Dispatchers.IO) {
                    val stream = FileOutputStream(targetFile)
                    val wallpaperBlur = BitmapBlurUtils.blur(context, bitmap)
                    val compress = wallpaperBlur.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                    if (compress) targetFile else null
                }
            } catch (e: Exception) {
                blurFile = null
            }
            return@async blurFile
        }

        // The original image is written before the awaits, and its result is ignored; its path is
        // stored in the row either way.
        if (originalBitmap != null) {
            try {
                withContext(Dispatchers.IO) {
                    val stream = FileOutputStream(originalImageFile)
                    originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                }
            } catch (_: Exception) {

            }
        }
        val blurFile = blurDeferred.await()
        val success = normalDeferred.await()
        if (!success || blurFile == null) return@withContext false
        wallpaperDao.updateHomeWallpaper(file.absolutePath, blurFile.absolutePath, type.value, diff, isNormal, shortcutLeft, shortcutRight, originalImageFile.absolutePath, lockId, savePath?: "")
        // The system home wallpaper changes only when forced or when this row is the active
        // lock-screen item; the lock wallpaper is left as it is.
        if (overWrite || lockId == context.getLockScreenId()) {
            WallpaperManager.getInstance(context).setBitmap(
                bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
        }
        return@withContext true
    }
}
