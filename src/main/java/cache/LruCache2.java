/*
 * Wraps an access-ordered LinkedHashMap as a key-value store whose keys and values must be
 * non-null. Both get and put count as a use, so each moves its entry to the most-recently-used
 * end.
 */
package cache;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LruCache2<K, V> {
    private final LinkedHashMap<K, V> map;

    public LruCache2(int initialCapacity, float loadFactor) {
        // access order: iteration runs from least to most recently used
        this.map = new LinkedHashMap<>(initialCapacity, loadFactor, true);
    }

    public final V get(K key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return map.get(key);
    }

    /**
     * Returns the map's own entry view rather than a snapshot. Iterating it sees the current
     * contents in recency order, and removals made through it change the store.
     */
    public final Set<Map.Entry<K, V>> entries() {
        Set<Map.Entry<K, V>> set = this.map.entrySet();
        Intrinsics.checkNotNullExpressionValue(set, "map.entries");
        return set;
    }

    public final boolean isEmpty() {
        return map.isEmpty();
    }

    public final V put(K key, V value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return this.map.put(key, value);
    }

    /**
     * Returns the value that was removed, or null when the key was absent.
     */
    public final V remove(K key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.map.remove(key);
    }
}
