package wallpaper.viewmodel

import android.graphics.Color
import android.util.Log
import androidx.core.graphics.ColorUtils
import app.wallpaper.model.WallpaperData
import kotlinx.coroutines.yield

/**
 * Applies a color filter to the image wallpaper and rebuilds the bitmap variants.
 *
 * @param data the wallpaper state to update.
 */
internal suspend fun WallpaperViewModel.selectImageColorFilter(hex: String, data: WallpaperData) {
    val filterColor = ColorUtils.setAlphaComponent(Color.parseColor(hex), 0xFF)
    Log.d(
        "WallpaperViewModel",
        "selectImageColorFilter: color ${Color.red(filterColor)} ${Color.green(filterColor)} ${Color.blue(filterColor)}"
    )

    // Reusing a loaded bitmap avoids reading the file again; the path is read only when no bitmap
    // exists yet.
    val bitmaps = if (data.bitmaps.isNotEmpty()) {
        // Rebuild the variants from the first loaded bitmap
        imageLoader.buildWallpaperVariants(data.bitmaps.first(), filterColor)
    } else {
        // Load the variants from the wallpaper path
        imageLoader.loadWallpapers(data.path, filterColor)
    }
    // Lets a cancelled job stop here, before the edit state is overwritten.
    yield()
    Log.d("WallpaperViewModel", "selectImageColorFilter: bitmaps ${bitmaps.size}")

    // The hex string is stored, not the filtered color value.
    editState.value = data.copy(
        bitmaps, data.position, data.type, data.emojis, data.path, hex, data.alpha, data.homeBitmap,
        data.imageEffect, data.isWidgetTop, data.scaleY, data.fontWeight, data.name
    )
}
