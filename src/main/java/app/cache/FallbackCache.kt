/*
 * Reads the way PersistentCache does, but any exception while reading or decoding returns the
 * fixed fallbackValue instead of propagating.
 */
package app.cache

import kotlinx.serialization.KSerializer

class FallbackCache<CacheData>(key: String,
		keepInMemory: Boolean,
		serializer: KSerializer<CacheData>,
		private val fallbackValue: CacheData) : PersistentCache<CacheData>(key, keepInMemory, serializer) {

	override fun readCache(): CacheData {
		return try {
			super.readCache()
		} catch (e: Exception) {
			fallbackValue
		}
	}
}
