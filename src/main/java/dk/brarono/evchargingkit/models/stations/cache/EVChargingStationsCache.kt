/*
 * Station cache built on a CacheStore, plus an in-memory index from charger id to station and a
 * delegate that maps okStation ids. addOrUpdateCache merges by station id, and syncCache trims the
 * stored list to the known charging locations. Both refresh the charger index, which readCache
 * never fills, so charger lookups work only after one of them has run on this instance. Store
 * failures are logged rather than thrown.
 */
package dk.brarono.evchargingkit.models.stations.cache

import dk.brarono.evchargingkit.entities.EVCharger
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.models.ev_at_okstations.BralaLinAtOkStationComponentProtocol

import app.cache.CacheStore
import logging.Logger2

internal class EVChargingStationsCache(
    private val cache: CacheStore<List<EVChargingStation>>,
    private val evAtStationComponent: BralaLinAtOkStationComponentProtocol
) : EVChargingStationsCacheProtocol {

    /**
     * A charger's entry holds the station last written for it, and it is removed only by syncCache
     * or clear.
     */
    private val chargerIdToStationMap: HashMap<EVIdentifier, EVChargingStation> = hashMapOf()

    private fun clearChargerToStationMapEntries(chargingStations: List<EVChargingStation>) {
        chargingStations.forEach { chargingStation ->
            chargingStation.chargers.forEach { charger ->
                chargerIdToStationMap.remove(charger.id)
            }
        }
    }

    private fun updateChargerToStationMap(chargingStations: List<EVChargingStation>) {
        chargingStations.forEach { chargingStation ->
            chargingStation.chargers.forEach { charger ->
                chargerIdToStationMap[charger.id] = chargingStation
            }
        }
    }

    /**
     * New stations replace cached ones with the same id, and cached stations not in the input are
     * kept after the new ones. Example: cache [A, B] and input [B', C] give [B', C, A]. An empty
     * input rewrites the cache unchanged.
     */
    fun addOrUpdateCache(chargingStations: List<EVChargingStation>) {
        try {
            val existingCache = cache.readCache()

            // Cached stations that are not replaced by the new ones
            val trash = existingCache.filter { e -> chargingStations.none { it.id == e.id } }
            val union = chargingStations + trash

            Logger2.a("[EVStatus] existing cache count = ${existingCache.size}")
            Logger2.a("[EVStatus] new charging stations count = ${chargingStations.size}")
            Logger2.a("[EVStatus] union count = ${union.size}")
            // This is counted for the log only and does not filter what is written.
            val notRecieved = union.filter { !it.hasReceivedConnectorStatuses }
            Logger2.a("[EVStatus] hasNotRecievedConnectorStatus = ${notRecieved.size}")

            updateChargerToStationMap(union)

            cache.writeCache(union)
        } catch (ex: Exception) {
            Logger2.a(ex.localizedMessage.toString())

            // If reading or writing the merged list failed, the input alone is written, so
            // previously cached stations are dropped; a second failure is only logged.
            Logger2.a("Will attempt to write to empty cache")

            try {
                updateChargerToStationMap(chargingStations)
                cache.writeCache(chargingStations)
            } catch (ex: Exception) {
                Logger2.a("[Writing to empty cache] [ERROR] ${ex.localizedMessage}")
            }
        }
    }

    /**
     * Any store failure reads as an empty list.
     */
    override fun readCache(): List<EVChargingStation> {
        return try {
            cache.readCache()
        } catch (ex: Exception) {
            Logger2.a("[ERROR] ${ex.localizedMessage}")
            emptyList()
        }
    }

    override fun addOrUpdateCache(value: Any?) {
        // The cast does not check element types, and null is not a List, so callers must pass a
        // list of stations.
        addOrUpdateCache(value as List<EVChargingStation>)
    }

    /**
     * Only chargers indexed by addOrUpdateCache or syncCache are found; any other id logs and
     * returns null.
     */
    override fun chargingStation(chargerId: EVIdentifier): EVChargingStation? {
        return if (chargerIdToStationMap.containsKey(chargerId)) {
            chargerIdToStationMap[chargerId]
        } else {
            Logger2.a("failed to look up charging station for charger $chargerId")
            null
        }
    }

    override fun evIdentifier(okStationId: Int): EVIdentifier? {
        return evAtStationComponent.evIdentifier(okStationId)
    }

    /**
     * The index is cleared first. If the delegate's clear throws, removeCache is skipped and the
     * failure is only logged.
     */
    override fun clear() {
        try {
            chargerIdToStationMap.clear()

            // Cache
            evAtStationComponent.clear()
            cache.removeCache()
        } catch (ex: Exception) {
            Logger2.a("[ERROR] ${ex.localizedMessage}")
        }
    }

    /**
     * Hands the locations to the okStation delegate first, outside the try, so a failure there
     * propagates. It then keeps only cached stations whose id equals a location id and drops the
     * rest along with their index entries. Example: cache [A, B] and locations [A, C] leave [A]; C
     * is not added, since only cached stations are kept.
     */
    override fun syncCache(chargingLocations: List<EVChargingLocation>) {
        evAtStationComponent.ingest(chargingLocations)

        try {
            val existingCache = cache.readCache()

            // Split cached stations into those with and without a matching location
            val union = existingCache.filter { e -> chargingLocations.any { it.id == e.id } }
            val trash = existingCache.filter { e -> chargingLocations.none { it.id == e.id } }

            Logger2.a("charging locations count = ${chargingLocations.size}")
            Logger2.a("charging stations count = ${existingCache.size}")
            Logger2.a("resolved charging stations count = ${union.size}")

            clearChargerToStationMapEntries(trash)
            updateChargerToStationMap(union)

            cache.writeCache(union)
        } catch (ex: Exception) {
            Logger2.a("[ERROR] ${ex.localizedMessage}")
        }
    }
}
