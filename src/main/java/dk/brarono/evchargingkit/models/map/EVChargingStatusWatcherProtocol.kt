/*
 * Watches the status of geo zone lists or single zone ids, and can clear its caches.
 */
package dk.brarono.evchargingkit.models.map

import dk.brarono.evchargingkit.entities.EVGeoZone

interface EVChargingStatusWatcherProtocol {
    fun watch(geoZones: List<EVGeoZone>)
    fun watch(zoneId: String)
    fun invalidateCaches()
}
