/*
 * Loads bitmaps for a wallpaper category's items through imageLoader, picking the rules by the
 * category string, and writes the kept items back into the same group object, which it then
 * returns. The "featured" branch keeps named items as they are and builds bitmaps for unnamed
 * ones. The "emoji" and "colors" branches keep only items with the fields they need and fall back
 * to generated sets when none remain. Because the group is changed in place, anyone holding a
 * reference sees the new list.
 */
package wallpaper.viewmodel

import app.wallpaper.model.WallpaperCategory
import app.wallpaper.model.WallpaperItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun WallpaperViewModel.loadWallpaperGroup(group: WallpaperCategory) =
    coroutineScope {
        // Each branch ends with group, which becomes the value of coroutineScope and so the
        // function's result.
        when (group.category) {
            "featured" -> {
                val items = mutableListOf<WallpaperItem>()
                group.wallpaperItems.forEach { item ->
                    if (item.name.isNotEmpty()) {
                        // Items with a name are kept as they are, with no bitmap loaded here.
                        items.add(item)
                    } else {
                        // A failed load drops only that item. Items with no name and no colour code
                        // are dropped too.
                        try {
                            if (item.colorCode.isNotEmpty()) {
                                // With emojis, one emoji wallpaper is built; without them, one of
                                // the colour variants is picked by tint.
                                item.bitmap = if (item.emojis.isNotEmpty()) {
                                    imageLoader.loadEmojiWallpaper(
                                        item.emojis,
                                        item.colorCode,
                                        item.alpha,
                                        item.tint
                                    )
                                } else {
                                    // A tint outside the variant list's range makes the index
                                    // throw, and the catch then drops the item.
                                    imageLoader.loadColorWallpapers(item.colorCode, item.alpha)[item.tint]
                                }
                                items.add(item)
                            }
                        } catch (_: Exception) {
                            // Items that fail to load are skipped
                        }
                    }
                }
                group.wallpaperItems = items
                group
            }

            "emoji" -> {
                val items = mutableListOf<WallpaperItem>()
                group.wallpaperItems.forEach { item ->
                    if (item.colorCode.isNotEmpty() && item.emojis.isNotEmpty()) {
                        // No try surrounds this call, so a failed load here ends the whole
                        // function instead of skipping the item.
                        item.bitmap = imageLoader.loadEmojiWallpaper(
                            item.emojis,
                            item.colorCode,
                            item.alpha,
                            item.tint
                        )

                        items.add(item)
                    }
                }
                group.wallpaperItems = items
                // The fallback also covers a group that arrived with no items at all.
                if (group.wallpaperItems.isEmpty()) {
                    group.wallpaperItems = imageLoader.generateEmojiWallpapers()
                }
                group
            }

            "colors" -> {
                val items = mutableListOf<WallpaperItem>()
                group.wallpaperItems.forEach { item ->
                    if (item.colorCode.isNotEmpty()) {
                        val bitmaps = imageLoader.loadColorWallpapers(item.colorCode, item.alpha)
                        // Tint indexes the variant list; an out-of-range tint throws, and here
                        // nothing catches it.
                        item.bitmap = bitmaps[item.tint]
                        items.add(item)
                    }
                }
                group.wallpaperItems = items
                if (group.wallpaperItems.isEmpty()) {
                    group.wallpaperItems = imageLoader.generateColorWallpapers()
                }
                group
            }

            else -> {
                // Other categories keep only items with a name and load no bitmaps.
                withContext(Dispatchers.IO) {
                    // The list is replaced, not edited, on the IO dispatcher.
                    group.wallpaperItems = group.wallpaperItems.filter { item ->
                        item.name.isNotEmpty()
                    }
                }
                group
            }
        }
    }
