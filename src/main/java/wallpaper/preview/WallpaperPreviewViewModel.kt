/*
 * Drives a wallpaper preview screen. apply() asks the app's theme content provider to set the
 * wallpaper named by wallpaperId. It reports progress through state, which moves from IDLE to
 * LOADING to SUCCESS or FAILED, and resetState returns it to IDLE. Separately, cellInfoFlow reads
 * icon cell positions from a launcher SQLite database. Each time isLargeScreen emits,
 * PathCollector picks a database file from the orientation flag and the screen shape, and
 * getCellInfos loads its rows on the IO dispatcher.
 */
package wallpaper.preview

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.getScreenBounds
import com.norravo.common.viewlib.view.home_screen.HomeScreenView.CellContainer
import com.norravo.common.viewlib.view.home_screen.HomeScreenView.CellInfo
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewlib.R

class WallpaperPreviewViewModel(
    private val appContext: Context,
    private val wallpaperId: String,
) : ViewModel() {

    /**
     * Written only by apply, its error handler and resetState; observers read it through the
     * read-only state.
     */
    private val mutableState: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.IDLE)
    val state: StateFlow<LoadState> = mutableState.asStateFlow()

    /**
     * Starts from a resource flag. Setting it re-runs the layout query for every active collector
     * of cellInfoFlow, and true selects a landscape database.
     */
    val isLargeScreen: MutableStateFlow<Boolean> =
        MutableStateFlow(appContext.resources.getBoolean(R.bool.is_landscape))

    private val cellInfos = CellInfoFlow()

    /**
     * A cold flow, so each collector starts its own collection of isLargeScreen and its own
     * database reads.
     */
    val cellInfoFlow: Flow<List<CellInfo>>
        get() = cellInfos

    fun apply() {
        viewModelScope.launch(ApplyErrorHandler()) {
            mutableState.value = LoadState.LOADING
            // The provider insert runs on the IO dispatcher so the main thread is not blocked
            // while the theme provider works.
            val putUri = withContext(Dispatchers.IO) {
                val contentResolver = appContext.contentResolver
                val uri = Uri.parse("content://${appContext.packageName}.theme.provider/wallpaper_pack")
                val contentValues = ContentValues().apply {
                    put("path", wallpaperId)
                }
                contentResolver.insert(uri, contentValues)
            }
            // Only a returned Uri whose last segment is exactly "success" counts as applied; a
            // null result or any other segment means FAILED.
            if (putUri?.lastPathSegment == "success") {
                mutableState.value = LoadState.SUCCESS
            } else {
                mutableState.value = LoadState.FAILED
            }
        }
    }

    fun resetState() {
        // LOADING is left alone so a running apply is not shown as idle before it finishes.
        if (mutableState.value == LoadState.SUCCESS || mutableState.value == LoadState.FAILED) {
            mutableState.value = LoadState.IDLE
        }
    }

    // Launcher container codes: -100 is the workspace, -101 the hotseat.
    private fun Int.toContainer() = when (this) {
        -100 -> CellContainer.WORKSPACE
        -101 -> CellContainer.HOTSEAT
        else -> null
    }

    /**
     * Never throws on database errors. A failure is logged and the rows read so far are returned,
     * so a missing file yields an empty list.
     */
    private suspend fun getCellInfos(path: String) = withContext(Dispatchers.IO) {
        val list = mutableListOf<CellInfo>()
        try {
            // In the selection, AND binds before OR, so every hotseat row is read but workspace
            // rows only from screen 0.
            SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                val cursor = db.query(
                    "favorites",
                    arrayOf("cellX", "cellY", " spanX", "spanY", "screen", "container"),
                    "container = -101 OR container = -100 AND screen = 0",
                    null, null, null, null)
                cursor?.use {
                    while (cursor.moveToNext()) {
                        // Column indexes follow the projection order. An unrecognised container
                        // code falls back to WORKSPACE.
                        list.add(
                            CellInfo(
                                cursor.getInt(0),
                                cursor.getInt(1),
                                cursor.getInt(2),
                                cursor.getInt(3),
                                cursor.getInt(4),
                                cursor.getInt(5).toContainer() ?: CellContainer.WORKSPACE
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("WallpaperPreviewViewModel", "getCellInfos: ", e)
        }
        list
    }

    private inner class ApplyErrorHandler : CoroutineExceptionHandler by CoroutineExceptionHandler({ context, e ->
        if (e !is CancellationException) {
            mutableState.value = LoadState.FAILED
        }
    })

    private inner class PathCollector(
        private val collector: FlowCollector<List<CellInfo>>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val screenSize = getScreenBounds(appContext)
            val minSize = min(screenSize.width(), screenSize.height())
            val maxSize = max(screenSize.width(), screenSize.height())
            // Large, nearly square screens are treated as foldables.
            val isFlip = (minSize / maxSize.toFloat()) >= 0.8f && (minSize >= 1600)
            // Example: a 1800x2000 screen gives ratio 0.9 with a short side of 1800, so the fold
            // databases are used. A 1080x2400 screen gives 0.45 and uses the regular ones.
            val dbName = if (isFlip) {
                if (value) "launcher_fold_landscape.db" else "launcher_fold.db"
            } else {
                if (value) "launcher_landscape.db" else "launcher.db"
            }
            val path = appContext.getDatabasePath(dbName).absolutePath
            collector.emit(getCellInfos(path))
        }
    }

    private inner class CellInfoFlow : Flow<List<CellInfo>>  {
        override suspend fun collect(collector: FlowCollector<List<CellInfo>>) {
            // Suspends as long as isLargeScreen is collected. Being a state flow, it first
            // delivers its current value, so one list is emitted immediately.
            isLargeScreen.collect(PathCollector(collector))
        }
    }

    companion object
}
