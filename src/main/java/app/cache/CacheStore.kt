/*
 * Contract for caching a single value: write it, read it back and remove it.
 */
package app.cache

interface CacheStore<CacheData> {
	fun writeCache(data: CacheData)
	fun readCache(): CacheData
	fun removeCache()
}
