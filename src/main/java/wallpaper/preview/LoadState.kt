package wallpaper.preview

/** Where applying a wallpaper to the launcher stands. */
enum class LoadState {
    IDLE,
    LOADING,
    SUCCESS,
    FAILED
}
