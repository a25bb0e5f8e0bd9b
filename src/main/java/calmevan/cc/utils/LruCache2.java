/*
 * A thread-safe key-value cache: get and put synchronize on the cache instance, log each access at
 * debug level, then go straight to a LinkedHashMap built with room for maxSize entries.
 */
package calmevan.cc.utils;

import java.util.LinkedHashMap;

/**
 * Synchronized cache backed by an LRU map.
 *
 */

public final class LruCache2<K, V> {
    private LinkedHashMap<K, V> map;
    int maxSize = 64;

    public LruCache2() {
        // maxSize is already 64 here, because field initializers run before the constructor body:
        // 64 / 0.75 = 85.33, ceiling 86, plus 1 gives 87.
        int capacity = (int) Math.ceil(maxSize / 0.75f) + 1;
        this.map = new LruCache(this, capacity);
    }

    public synchronized V get(K key) {
        Logger.debug("LRUCache", String.format("getting %s", key));
        return this.map.get(key);
    }

    public synchronized void put(K key, V value) {
        Logger.debug("LRUCache", String.format("putting %s = %s", key, value));
        this.map.put(key, value);
    }
}
