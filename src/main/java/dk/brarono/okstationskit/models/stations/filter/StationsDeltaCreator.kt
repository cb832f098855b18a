/*
 * Compares a new station list with the last list held in a StationsDeltaCache, matching stations
 * by id. It then stores the new list as the baseline for the next call.
 */
package dk.brarono.okstationskit.models.stations.filter

import dk.brarono.okstationskit.entities.StationProtocol
import logging.Logger2

internal class StationsDeltaCreator {

    fun delta(stations: List<StationProtocol>, stationCache: StationsDeltaCache): StationsDelta {
        // If reading the baseline throws, every station is reported as added and the cache is left
        // unchanged.
        val cachedStations = try {
            stationCache.readCache()
        } catch (e: Exception) {
            return freshDelta(stations)
        }
        val currentIds = cachedStations.map { it.id }.toSet()

        val nextIds = stations.map { it.id }.toSet()
        val addedIds = nextIds.toMutableSet().apply { removeAll(currentIds) }
        // Updated means the id is in both lists, whether or not the station data changed. Example:
        // cached ids {1,2} and new ids {2,3} give added [3], updated [2] and removed [1].
        val updatedIds = nextIds.toMutableSet().apply { retainAll(currentIds) }
        val removedIds = currentIds.toMutableSet().apply { removeAll(nextIds) }

        // Duplicate ids collapse in the sets, and the first station carrying each id is used.
        val added = addedIds.mapNotNull { id -> stations.firstOrNull { it.id == id } }
        val updated = updatedIds.mapNotNull { id -> stations.firstOrNull { it.id == id } }
        // Removed stations are only present in the previously cached list
        val removed = removedIds.mapNotNull { id -> cachedStations.firstOrNull { it.id == id } }
        try {
            // A failed write is only logged. The next call then diffs against the older baseline.
            stationCache.cache(stations)
        } catch (e: Exception) {
            Logger2.log("Failed to cache stations - $e")
        }
        Logger2.debug("delta | stations: ${stations.size} | added: ${addedIds.size} | updated: ${updatedIds.size} removed: ${removedIds.size}")
        return StationsDelta(stations, added, updated, removed)
    }

    fun freshDelta(stations: List<StationProtocol>) =
        StationsDelta(stations, stations, emptyList(), emptyList())

}
