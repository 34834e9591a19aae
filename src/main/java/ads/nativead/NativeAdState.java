/*
 * Lists the three display states of a native ad slot: shown, hidden or loading.
 */
package ads.nativead;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NativeAdState {
    SHOW,
    HIDE,
    LOADING;

    private static final EnumEntries<NativeAdState> entries = EnumEntriesKt.enumEntries(values());
}
