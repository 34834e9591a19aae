package cache;

import A7.s_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Iteration order follows access, so any get() or put() on an existing key moves that entry to the
 * end.
 */
public final class LruCache2<K, V> {
    private final LinkedHashMap<K, V> map;

    public LruCache2(int initialCapacity, float loadFactor) {
        // access order: iteration runs from least to most recently used
        this.map = new LinkedHashMap<>(initialCapacity, loadFactor, true);
    }

    public final V get(K key) {
        s_2.h(key, "key");
        return map.get(key);
    }

    /**
     * Returns the live entry view. Calling get() while iterating it reorders the map and fails the
     * iteration.
     */
    public final Set<Map.Entry<K, V>> entries() {
        Set<Map.Entry<K, V>> set = this.map.entrySet();
        s_2.g(set, "map.entries");
        return set;
    }

    public final boolean isEmpty() {
        return map.isEmpty();
    }

    public final V put(K key, V value) {
        s_2.h(key, "key");
        s_2.h(value, "value");
        return this.map.put(key, value);
    }

    public final V remove(K key) {
        s_2.h(key, "key");
        return this.map.remove(key);
    }
}
