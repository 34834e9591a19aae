package com.norravo.common.launcher.ads.common

/** A side of a view; parse reads a remote value, TOP when it names none. */
enum class Side {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM;

    companion object {
        fun parse(value: String?): Side = entries.firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: TOP
    }
}
