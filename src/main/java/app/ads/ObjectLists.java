package app.ads;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ObjectLists {

    /**
     * Wraps a single item in a list.
     */
    public static List singletonList(Object item) {
        // Same one-element wrapping as SingletonLists.singletonList.
        return ArraysKt.asList(new Object[]{item});
    }
}
