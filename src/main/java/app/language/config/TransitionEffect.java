/*
 * Lists three page-transition styles, NORMAL, DEPTH and ZOOM_OUT, with a cached list of entries.
 */
package app.language.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// Kiểu hiệu ứng chuyển trang.
public enum TransitionEffect {
    NORMAL,
    DEPTH,
    ZOOM_OUT;

    private static final EnumEntries<TransitionEffect> entries = EnumEntriesKt.enumEntries(values());
}
