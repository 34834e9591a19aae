package app.lockscreen2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fonts.FontFamily
import app.wallpaper.model.LockScreenItem
import shortcutdialog.ShortcutType
import wallpaper.viewmodel.WallpaperViewModel

/**
 * The lock-screen editor's rules: each pick changes the lock screen being edited (the activity's
 * WallpaperViewModel.wallpaperItemLive, and its two shortcut values), which the save then stores.
 */
class LockSettingsViewModel(
    private val context: Context,
    private val wallpaperViewModel: WallpaperViewModel
) : ViewModel() {
    /** True while a permission the widgets need is not granted. */
    private val permissionResult = MutableLiveData<Boolean>()

    private val item: LockScreenItem
        get() = wallpaperViewModel.wallpaperItemLive.value
            ?: LockScreenItem().also { wallpaperViewModel.wallpaperItemLive.value = it }

    /** Changes the item, then hands it on again, so the editor and its flows see the change. */
    private inline fun edit(change: LockScreenItem.() -> Unit) {
        val item = item
        item.change()
        wallpaperViewModel.wallpaperItemLive.value = item
    }

    /** The clock and date colour, stored as "#AARRGGBB". */
    fun updateTextColor(color: Int) = edit { this.color = String.format("#%08X", color) }

    fun updateFont(weight: Int, font: FontFamily, letterSpacing: Float) = edit {
        this.font = font.id
        fontWeight = weight
        this.letterSpacing = letterSpacing
    }

    /** The date line's format, picked by its position in the date picker. */
    fun updateDateFormat(position: Int) = edit { formatDate = DATE_STYLES.getOrElse(position) { DATE_STYLES[0] } }

    /** The date picker's position of the stored format (the styles 0 and 1 read as the first). */
    fun dateFormatPosition(): Int = DATE_STYLES.indexOf(item.formatDate).coerceAtLeast(0)

    /**
     * Adds the widget "type|span" when the row has room for it: the spans of the row's widgets add
     * up to at most 4 columns. Returns false, changing nothing, when it does not fit.
     */
    fun addWidget(type: Int, span: Int): Boolean {
        val widgets = item.widgets.orEmpty()
        val used = widgets.sumOf { it.split("|").getOrNull(1)?.toIntOrNull() ?: 1 }
        if (used + span > MAX_WIDGET_COLUMNS) return false
        edit { this.widgets = widgets + "$type|$span" }
        return true
    }

    /** Takes the first widget stored as this token off the row. */
    fun removeWidget(token: String) {
        val widgets = item.widgets.orEmpty().toMutableList()
        if (widgets.remove(token)) edit { this.widgets = widgets }
    }

    /** The action or app package of one of the two shortcut buttons. */
    fun updateShortcut(type: ShortcutType, packageName: String) {
        when (type) {
            ShortcutType.SHORTCUT_LEFT -> wallpaperViewModel.shortCutLeftLive.value = packageName
            ShortcutType.SHORTCUT_RIGHT -> wallpaperViewModel.shortCutRightLive.value = packageName
        }
    }

    fun updateDepthEffect(enabled: Boolean) = edit { isDepthEffect = enabled }

    fun updateParallax(enabled: Boolean) = edit { isParallax = enabled }

    fun refreshPermissionState() {
        permissionResult.value = WIDGET_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    fun getPermissionResult(): LiveData<Boolean> = permissionResult

    companion object {
        const val MAX_WIDGET_COLUMNS = 4

        /**
         * The stored date style (getDateFormat) of each date picker position: the picker lists
         * "EEEE, d MMMM" first, which getDateFormat numbers 6.
         */
        private val DATE_STYLES = listOf(6, 2, 3, 4, 5, 7, 8)

        /** Weather widgets read the location, the calendar widgets the events. */
        val WIDGET_PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR)
    }
}
