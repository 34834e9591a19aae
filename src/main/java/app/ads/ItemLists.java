package app.ads;

import java.util.List;

import fonts.ArrayUtils;

public final class ItemLists {

    /**
     * Wraps a single item in a list.
     */
    public static List singletonList(Object item) {
        // Same one-element wrapping as SingletonLists.singletonList.
        return ArrayUtils.asList(new Object[]{item});
    }
}
