package wallpaper.viewmodel

import app.wallpaper.model.WallpaperData
import app.wallpaper.util.AppStrings

/**
 * Adds an emoji token to the current wallpaper and rebuilds the bitmap variants.
 *
 * @param data the wallpaper state to update.
 */
internal suspend fun WallpaperViewModel.addEmojiCoroutine(
    tokens: List<String>,
    emojiStr: String,
    data: WallpaperData
) {
    // The first emoji needs no size check, since an empty list cannot be over the limit.
    val newTokens = if (tokens.isEmpty()) {
        listOf(emojiStr)
    } else {
        // Six or more tokens refuses the add: only the error is set and the edit state is left
        // unchanged.
        if (tokens.size >= 6) {
            errorCode.value = AppStrings.TOO_MANY_EMOJIS
            return
        }
        tokens + emojiStr
    }

    editState.value = data.copy(
        imageLoader.loadEmojiBitmaps(newTokens, data.color, data.alpha), data.position, data.type,
        newTokens, data.path, data.color, data.alpha, data.homeBitmap, data.imageEffect,
        data.isWidgetTop, data.scaleY, data.fontWeight, data.name
    )
}
