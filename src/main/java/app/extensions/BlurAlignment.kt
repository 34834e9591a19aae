package app.extensions

/** How combineBitmaps lays the bitmaps out: side by side, stacked, or centred over the first. */
enum class BlurAlignment {
    HORIZONTAL,
    VERTICAL,
    OVERLAY_CENTER
}
