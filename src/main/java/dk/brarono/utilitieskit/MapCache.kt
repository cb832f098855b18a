package dk.brarono.utilitieskit

import app.util.date.CacheKeyProvider
import kotlinx.serialization.Serializable

@Serializable
class MapCache<Value: CacheKeyProvider>(
    val values: List<Value>
) {

    // Lookup by cache key; serialized only when it differs from the one derived from values
    private val dict = HashMap<String?,Value>(values.associateBy { it.cacheKey })

    /**
     * The value stored under the given cache key, or null when there is none.
     */
    fun value(cacheKey: String): Value? = dict[cacheKey]

    /**
     * Equality and hash use only values, since dict is built from them. When cache keys repeat,
     * associateBy keeps the last value for each key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapCache<*>) return false

        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        return "MapCache(values=$values)"
    }
}
