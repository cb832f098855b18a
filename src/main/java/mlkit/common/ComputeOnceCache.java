/*
 * Lazily computes one value per key through the subclass's create and memoizes it. The get method
 * holds the map's monitor across both lookup and creation, so concurrent callers for the same key
 * do not both call create.
 */
package mlkit.common;

import androidx.annotation.GuardedBy;
import androidx.annotation.RecentlyNonNull;

import java.util.HashMap;
import java.util.Map;

public abstract class ComputeOnceCache<K, V>
{
	@GuardedBy("instances")
	public final Map<K, V> cache = new HashMap<>();


	@RecentlyNonNull
	public abstract V create(@RecentlyNonNull K key);


	@RecentlyNonNull
	public V get(@RecentlyNonNull K key)
	{
		synchronized (cache)
		{
			// containsKey is used instead of a null check, so a stored null value is returned
			// without being recomputed.
			if (cache.containsKey(key))
			{
				return cache.get(key);
			}
			// If create throws, nothing is stored and the next get for that key tries again.
			V value = create(key);
			cache.put(key, value);
			return value;
		}
	}
}
