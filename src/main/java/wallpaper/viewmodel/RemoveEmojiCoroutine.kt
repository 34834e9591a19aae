package wallpaper.viewmodel

import app.wallpaper.model.WallpaperData

/**
 * Removes the last emoji token from the current wallpaper and rebuilds the bitmap variants.
 *
 * @param data the wallpaper state to update.
 */
internal suspend fun WallpaperViewModel.removeEmojiCoroutine(
    tokens: List<String>,
    data: WallpaperData
) {
    // Drops the last token. An empty list gives take(-1), which throws IllegalArgumentException.
    val newTokens = tokens.take(tokens.size - 1)
    editState.value = data.copy(
        imageLoader.loadEmojiBitmaps(newTokens, data.color, data.alpha), data.position, data.type,
        newTokens, data.path, data.color, data.alpha, data.homeBitmap, data.imageEffect,
        data.isWidgetTop, data.scaleY, data.fontWeight, data.name
    )
}
