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
    private var unsaved = false
    var mapFilter: MapFilter = MapFilter.stations.fuel()
        get() = if (unsaved) field else try {
            cache.readCache()
        } catch (e: Exception) {
            field
        }
        set(value) {
            field = value
            try {
                cache.writeCache(value)
                unsaved = false
            } catch (e: Exception) {
                // A filter that cannot be persisted is kept in memory
                unsaved = true
            }
        }

    fun localApplicationSettings() = LocalSettings(mapFilter)
}
