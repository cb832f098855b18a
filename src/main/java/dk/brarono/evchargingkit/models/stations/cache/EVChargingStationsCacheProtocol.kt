/*
 * Cache contract that adds reading, writing and clearing of the station list to charger-to-station
 * lookup, okStation id mapping and location sync. addOrUpdateCache takes Any?, which the shown
 * implementation casts to a station list.
 */
package dk.brarono.evchargingkit.models.stations.cache

import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsCacheSyncProtocol

interface EVChargingStationsCacheProtocol : EVChargingStationByChargerIdProviderProtocol,
    EVIdentifierByOkStationIdProviderProtocol, EVChargingLocationsCacheSyncProtocol {
    fun addOrUpdateCache(value: Any?)
    fun readCache(): List<EVChargingStation>
    fun clear()
}
