package dk.brarono.evchargingkit.models.locations

import dk.brarono.evchargingkit.entities.EVChargingLocation

/**
 * Manages synchronisation of the cached charging locations with another component.
 */
interface EVChargingLocationsCacheSyncProtocol {

    /**
     * Syncs the cache with the list of new charging locations.
     */
    fun syncCache(chargingLocations: List<EVChargingLocation>)

}
