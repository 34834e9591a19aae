/*
 * Four background kinds, each carrying a fixed int from 0 to 3 that getValue returns and
 * BackgroundTypeResolver.fromValue maps back; getAll lists them in declaration order.
 */
package app.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BackgroundType {
    PAIR(0),
    COLOR(1),
    GRADIENT(2),
    PHOTO(3);

    private static final EnumEntries ALL_TYPES = EnumEntriesKt.enumEntries(values());
    private final int value;

    BackgroundType(int value) {
        this.value = value;
    }

    public static EnumEntries<BackgroundType> getAll() {
        return ALL_TYPES;
    }

    public final boolean isPairOrPhoto() {
        switch (this) {
            case PAIR:
            case PHOTO:
                return true;
            default:
                return false;
        }
    }

    public final int getValue() {
        return this.value;
    }
}
