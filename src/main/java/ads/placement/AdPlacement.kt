package ads.placement

/**
 * Where a screen's native slot takes its ad from: the screen's own ad (Default), the shared native
 * banner (Collapse), or a cached ad registered in AdManager under an id (Banner, Native).
 */
sealed class AdPlacement {
    object Default : AdPlacement()

    object Collapse : AdPlacement()

    data class Banner(val id: String) : AdPlacement()

    data class Native(val id: String) : AdPlacement() {
        companion object {
            /** The notification settings screen's native slot: the screen's own native. */
            @JvmField
            val NOTIFICATION: AdPlacement = Default
        }
    }

    /** Named native slots, as the passcode settings screen asks for them. */
    object Type {
        @JvmField
        val PASSCODE_NATIVE: AdPlacement = Default
    }

    companion object {
        /** The settings tab's native slot: the screen's own native. */
        val SETTINGS_NATIVE: AdPlacement = Default
    }
}
