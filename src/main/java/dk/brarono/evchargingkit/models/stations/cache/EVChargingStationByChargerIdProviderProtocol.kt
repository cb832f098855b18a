/*
 * Contract for finding the station that owns a charger, or null when none is known.
 */
package dk.brarono.evchargingkit.models.stations.cache

import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier

interface EVChargingStationByChargerIdProviderProtocol {
    fun chargingStation(chargerId: EVIdentifier): EVChargingStation?
}
