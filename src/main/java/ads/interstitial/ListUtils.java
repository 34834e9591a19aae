/*
 * Wraps one value in a one-element list backed by an array.
 */
package ads.interstitial;

import kotlin.collections.ArraysKt;

import java.util.List;

public final class ListUtils {
    public static List asList(Object single) {
        return ArraysKt.asList(new Object[]{single});
    }
}
