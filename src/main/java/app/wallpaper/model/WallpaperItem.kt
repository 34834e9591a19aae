package app.wallpaper.model

import android.graphics.Bitmap

/**
 * One wallpaper of a category. An "image" item names its picture in name; an "emoji" or "colors"
 * item is drawn from colorCode, alpha, its emojis and tint, the layout variant. bitmap holds the
 * rendered thumbnail once it is drawn.
 */
data class WallpaperItem(
    val id: Int? = null,
    val name: String = "",
    val subtitle: String = "",
    val category: String = "",
    val colorCode: String = "",
    val alpha: Int = 255,
    val tint: Int = 0,
    val emojis: List<String> = emptyList(),
    val author: String = "",
    val license: String = ""
) {
    var bitmap: Bitmap? = null
}
