/*
 * Persists the allowed station types in a PersistentCache and falls back to a list of just the ok
 * type whenever reading fails.
 */
package dk.brarono.okstationskit.models.helpers

import dk.brarono.okstationskit.entities.StationType
import kotlinx.serialization.builtins.ListSerializer
import logging.log
import app.cache.PersistentCache

object AllowedStationTypesStore {
    private val cache = PersistentCache<List<StationType>>(
        "dk.brarono.okstationskit.allowed-station-types",
        true,
        ListSerializer(StationType.StationTypeSerializer)
    )

    /**
     * Any exception from readCache yields listOf(StationType.ok) instead of propagating, so
     * callers always get a list.
     */
    fun getAllowedTypes() = try {
        cache.readCache()
    } catch (error: Exception) {
        listOf(StationType.ok)
    }

    /**
     * Write failures are only logged, so an update can be lost without the caller seeing an
     * Exception.
     */
    fun update(allowedStationTypes: List<StationType>) {
        try {
            cache.writeCache(allowedStationTypes)
        } catch (e: Exception) {
            log("[ERROR] Failed caching allowed station types.")
        }
    }
}
