package app.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import preferences.PreferenceStore

/**
 * Caches one value under a single store key as JSON. With keepInMemory off, every read decodes
 * from the store. While the store holds no value, reads answer defaultValue when one is given.
 */
open class PersistentCache<CacheData>(private val key: String,
		private val keepInMemory: Boolean,
		private val serializer: KSerializer<CacheData>,
		private val defaultValue: CacheData? = null) : CacheStore<CacheData> {

	private var cachedValue: CacheData? = null

	override fun writeCache(data: CacheData) {
		if (keepInMemory) {
			cachedValue = data
		}
		PreferenceStore.set(key, Json.encodeToString(serializer, data))
	}

	override fun readCache(): CacheData {
		// A null field falls through to the store, so a stored null value is never served from
		// memory.
		val value = cachedValue
		if (value != null) {
			return value
		}
		val valueString = PreferenceStore.getString(key, "")
		if (valueString.isNullOrEmpty() && defaultValue != null) {
			return defaultValue
		}
		return Json.decodeFromString(serializer, valueString)
	}

	override fun removeCache() {
		// Both copies are cleared, so the next read goes to the store.
		cachedValue = null
		PreferenceStore.remove(key)
	}

}
