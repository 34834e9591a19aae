package app.ads;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class SingletonLists {
    /**
     * Wraps a single item in a list.
     */
    public static List singletonList(Object item) {
        // The array holds exactly one element, so the list has size one.
        return ArraysKt.asList(new Object[]{item});
    }
}
