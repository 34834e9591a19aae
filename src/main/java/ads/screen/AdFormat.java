/*
 * Seven banner and native ad formats; entries wraps values() as Kotlin EnumEntries.
 */
package ads.screen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdFormat {
    BANNER,
    BANNER_COLLAPSE,
    NATIVE_SMALL,
    NATIVE_MEDIUM,
    NATIVE_LARGE,
    NATIVE_COLLAPSE,
    NATIVE_COLLAPSE_SMALL;

    private static final EnumEntries<AdFormat> entries = EnumEntriesKt.enumEntries(values());
}
