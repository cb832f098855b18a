package dk.brarono.okbilistkit.components.models.application.configuration.models

import dk.brarono.okbilistkit.components.models.application.configuration.entities.LocalSettings
import dk.brarono.okbilistkit.entities.find.MapFilter
import app.cache.PersistentCache

/**
 * Stores the local map filter setting in a persistent cache.
 */
internal class LocalSettingsStore {
    // ---- Behavior ----
    private val cacheKey = "local.application.store.mapfiltertype"
    private val cache = PersistentCache<MapFilter>(cacheKey, false, MapFilter.serializer())

    // ---- State ----
    var mapFilter: MapFilter = MapFilter.stations.fuel()
        get() = try {
            cache.readCache()
        } catch (e: Exception) {
            MapFilter.stations.fuel()
        }
        set(value) {
            field = value
            try {
                cache.writeCache(value)
            } catch (e: Exception) {
                // Failing to persist the filter is ignored
            }
        }

    fun localApplicationSettings() = LocalSettings(mapFilter)
}
