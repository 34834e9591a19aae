package ads.nativead;

import t7.a_2;
import t7.b_2;

public enum NativeAdState {
    SHOW,
    HIDE,
    LOADING;

    /**
     * Filled once from values() when the enum class initializes.
     */
    private static final a_2 entries = b_2.a(values());
}
