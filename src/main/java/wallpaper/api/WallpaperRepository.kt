/*
 * Builds the wallpaper categories the app shows. getWallpaperGroups fetches categories from
 * apiService on the IO dispatcher, drops empty items and unwanted groups, then turns the remaining
 * DTOs into WallpaperCategory and WallpaperItem models, using the context for locale, strings,
 * colors and thumbnails. When the fetch throws or leaves no usable items, it returns the three
 * built-in groups from getDefaultGroups instead.
 */
package wallpaper.api

import android.content.Context
import app.wallpaper.model.WallpaperCategory
import app.wallpaper.model.WallpaperItem
import app.wallpaper.model.getDefaultLockIdFlow
import app.wallpaper.util.AppColors
import app.wallpaper.util.AppDrawables
import app.wallpaper.util.AppStrings
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class WallpaperRepository(private val context: Context) {
    
    /**
     * Created once with the repository and reused by every getWallpaperGroups call.
     */
    private val apiService: DefectInfoSource = DefectInfoSource.create()
    
    /**
     * This is a getter, so each read calls getDefaultLockIdFlow again instead of caching one Flow.
     */
    val wallpaperCount: Flow<Long> 
        get() = context.getDefaultLockIdFlow()

    suspend fun getWallpaperGroups(): List<WallpaperCategory> {
        // Falls back to the built-in groups when loading fails or yields nothing
        val apiGroups = try {
            val groups = withContext(Dispatchers.IO) {
                val response = apiService.fetchCategories()
                // An item is kept only if it has a name, a color code or at least one emoji. Kept
                // items are ordered by order, with a missing order sorted last via Int.MAX_VALUE.
                // A null item list becomes empty.
                val categories = response.categories.map { category ->
                    val filteredItems = category.items?.filter { item ->
                        val hasContent = item.name != null || item.colorCode != null || !item.emojis.isNullOrEmpty()
                        hasContent
                    }?.sortedBy { it.order ?: Int.MAX_VALUE } ?: emptyList()
                    
                    category.copy(items = filteredItems)
                }
                
                val validCategories = categories.filter { category ->
                    val isKnownCategory = category.category == "image" || 
                                          category.category == "colors" || 
                                          category.category == "emoji"
                    val hasItems = !category.items.isNullOrEmpty()
                    (isKnownCategory || hasItems) && category.category != "featured"
                }
                
                if (validCategories.isNotEmpty()) {
                    // Known groups can pass the filter with no items, so items are counted across
                    // all groups. For example, two groups with 0 items each give totalItems 0, the
                    // list is discarded, and the defaults are returned.
                    val totalItems = validCategories.sumOf { it.items?.size ?: 0 }
                    if (totalItems > 0) {
                        validCategories
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            }

            if (groups.isEmpty()) {
                return getDefaultGroups()
            }
            groups
        } catch (e: Exception) {
            return getDefaultGroups()
        }

        // Everything from here runs outside the try. An exception while building the models
        // reaches the caller instead of falling back to the defaults.
        val currentLocale = context.resources.configuration.locale.language

        return withContext(Dispatchers.IO) {
            // Groups are ordered by order, with a null order placed after every set one.
            apiGroups.sortedBy { it.order ?: Int.MAX_VALUE }.map { dto ->
                val safeTimestamp = dto.timestamp ?: 0L
                // An empty localized name falls back to the image category string, whatever the
                // group's category is.
                val safeDisplayName = dto.localizedName(currentLocale).ifEmpty { context.getString(AppStrings.category_image) }
                val safeCategoryName = dto.category ?: "" 
                val safeColor = dto.getColor(context)
                val safeThumbnail = dto.loadThumbnail(context)
                val safeVersion = dto.version ?: 0

                WallpaperCategory(
                    dto.items?.map { itemDto ->
                         val itemId = itemDto.id?.toInt()
                        
                        val itemName = itemDto.name ?: ""
                        val itemSubtitle = itemDto.subtitle ?: ""
                        
                        // The first matching branch wins. A named item inherits its group's
                        // category, an unnamed item with emojis becomes emoji, and one with only a
                        // color code becomes colors. For example, an unnamed item with emojis
                        // inside an image group is labeled emoji.
                        val itemCategory = when {
                            !itemDto.name.isNullOrEmpty() -> dto.category ?: ""
                            !itemDto.emojis.isNullOrEmpty() -> "emoji"
                            !itemDto.colorCode.isNullOrEmpty() -> "colors"
                            else -> dto.category ?: ""
                        }
                        
                        val itemColorCode = itemDto.colorCode ?: ""
                        // A missing alpha defaults to 255 and a missing tint to 0.
                        val itemAlpha = itemDto.alpha ?: 255
                        val itemTint = itemDto.tint ?: 0
                        val itemEmojis = itemDto.emojis ?: emptyList()
                        val itemAuthor = itemDto.author ?: ""
                        val itemLicense = itemDto.license ?: ""

                        WallpaperItem(
                            id = itemId,
                            name = itemName,
                            subtitle = itemSubtitle,
                            category = itemCategory,
                            colorCode = itemColorCode,
                            alpha = itemAlpha,
                            tint = itemTint,
                            emojis = itemEmojis,
                            author = itemAuthor,
                            license = itemLicense
                        )
                    } ?: emptyList(),
                    safeCategoryName,
                    safeDisplayName,
                    safeColor,
                    safeThumbnail,
                    safeTimestamp,
                    safeVersion
                )
            }
        }
    }

    private suspend fun getDefaultGroups(): List<WallpaperCategory> {
        // Default groups carry no items. They are built in sequence, and each thumbnail finishes
        // loading before the next group starts.
        val imageCategory = WallpaperCategory(
            emptyList(),
            "image",
            context.getString(AppStrings.category_image),
            context.getColor(AppColors.category_image),
            withContext(Dispatchers.IO) {
                // submit().get() blocks until Glide has decoded the bitmap, hence the IO
                // dispatcher. A failed load throws out of getDefaultGroups, even when it is called
                // from the catch block.
                Glide.with(context).asBitmap().load(AppDrawables.thumbnail_image).submit().get()
            },
            0L,
            1
        )

        val emojiCategory = WallpaperCategory(
            emptyList(),
            "emoji",
            context.getString(AppStrings.category_emoji),
            context.getColor(AppColors.category_emoji),
            withContext(Dispatchers.IO) {
                Glide.with(context).asBitmap().load(AppDrawables.thumbnail_emoji).submit().get()
            },
            1L,
            1
        )

        val colorsCategory = WallpaperCategory(
            emptyList(),
            "colors",
            context.getString(AppStrings.category_colors),
            context.getColor(AppColors.category_colors),
            withContext(Dispatchers.IO) {
                Glide.with(context).asBitmap().load(AppDrawables.thumbnail_colors).submit().get()
            },
            2L,
            2
        )

        // Returned in this fixed order, without the sorting applied to fetched groups.
        return listOf(
            imageCategory,
            emojiCategory,
            colorsCategory
        )
    }


}
