/*
 * Four content kinds, DATE, TIME, WIDGET and NONE, with no further behaviour.
 */
package app.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    DATE,
    TIME,
    WIDGET,
    NONE;

    private static final EnumEntries ALL_TYPES = EnumEntriesKt.enumEntries(values());
}
