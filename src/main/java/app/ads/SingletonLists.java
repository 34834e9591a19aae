package app.ads;

import java.util.List;

import fonts.ArrayUtils;

public final class SingletonLists {
    /**
     * Wraps a single item in a list.
     */
    public static List singletonList(Object item) {
        // The array holds exactly one element, so the list has size one.
        return ArrayUtils.asList(new Object[]{item});
    }
}
