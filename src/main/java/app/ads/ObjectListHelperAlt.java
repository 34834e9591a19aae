package app.ads;

import java.util.List;

import util.ArrayUtils;

/**
 * Used to hand a single splash ad unit id to a loader.
 */
public final class ObjectListHelperAlt {

    // Wraps a single element into a list.
    public static List asList(Object object) {
        return ArrayUtils.toList(new Object[]{object});
    }
}
