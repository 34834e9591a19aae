package app.home.model

import app.home.HomeSectionAdapter
import app.wallpaper.model.WallpaperCategory

/** A row of the home list, with the view type HomeSectionAdapter shows it in. */
sealed class HomeItem(val viewType: Int) {
    /** The prompt to allow the lock screen to start by itself. */
    object Header : HomeItem(HomeSectionAdapter.TYPE_ACTION)

    /** The row of all categories. */
    data class NestedListItem(val categories: List<WallpaperCategory>) :
        HomeItem(HomeSectionAdapter.TYPE_WALLPAPER_CATEGORY)

    /** One category's wallpapers. */
    data class CategoryItem(val wallpaperCategory: WallpaperCategory) :
        HomeItem(HomeSectionAdapter.TYPE_NESTED_LIST)
}
