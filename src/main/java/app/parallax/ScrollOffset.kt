package app.parallax

/** How far the lock screen content is moved, as fractions of its range (the parallax input). */
data class ScrollOffset(val offsetX: Float, val offsetY: Float)
