package com.norravo.wallpaper.dialog.base;

import app.fonts.FontFamily;

/**
 * What the lock-screen editor's panels report: the clock colour and font (FontPickerView and its
 * swatch list), a widget tile (ShortcutPickerDialog) and the left or right shortcut
 * (ShortcutsDialog). A panel calls only its own methods, so each has a no-op default.
 */
public interface ColorFontListener {
    /** A colour picked as "#AARRGGBB" or "#RRGGBB". */
    default void onColorSelected(String color) {
    }

    /** A swatch picked by its colour value: the same as the colour changing to it. */
    default void onColorSelected(int color) {
        onColorChanged(color);
    }

    default void onColorChanged(int color) {
    }

    default void onColorTextChanged(String text) {
    }

    /** A clock font at a weight (100..900) with a letter spacing. */
    default void onFontSelected(int weight, FontFamily font, float letterSpacing) {
    }

    default void onAlphaChanged(int color, int alpha) {
    }

    /** A widget tile: its type (the picker position) and how many of the 4 columns it spans. */
    default void onShortcutSelected(int type, int span) {
    }

    /** The action or app package of the lock screen's left shortcut. */
    default void onLeftShortcutSelected(String packageName) {
    }

    default void onRightShortcutSelected(String packageName) {
    }
}
