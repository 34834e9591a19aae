package app.wallpaper.model

/** A row of the shortcut chooser: an app (or fixed action) tile, or a full-width title. */
sealed class ListItem {
    data class App(val appInfo: AppInfo) : ListItem()
    data class Header(val title: String) : ListItem()
}
