/*
 * A LinkedHashMap in access order whose size cap comes from its LruCache2 owner, so it evicts the
 * least recently used entry.
 */
package calmevan.cc.utils;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruCache extends LinkedHashMap
{
	private static final long serialVersionUID = 1L;
	private LruCache2 config;

	LruCache(LruCache2 cache, int initialCapacity)
	{
		super(initialCapacity, 0.75F, true);

		config = cache;
	}

	protected final boolean removeEldestEntry(Map.Entry eldest)
	{
		// Called once per insertion and reads maxSize live. With maxSize 2, putting a and b,
		// reading a, then putting c evicts b.
		return size() > config.maxSize;
	}
}
