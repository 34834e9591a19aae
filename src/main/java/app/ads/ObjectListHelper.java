package app.ads;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Used to hand a single ad unit id to a loader.
 */
public final class ObjectListHelper {

    // Wraps a single element into a list.
    public static List asList(Object object) {
        return ArraysKt.toList(new Object[]{object});
    }
}
