package ads.interstitial;

import fonts.ArrayUtils;

import java.util.List;

public final class ListUtils {
    /**
     * Wraps one ad unit id as a single-element list for init.
     */
    public static List asList(Object single) {
        return ArrayUtils.asList(new Object[]{single});
    }
}
