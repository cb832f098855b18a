/*
 * Receives the flattened charging station list after each successful map fetch.
 */
package dk.brarono.evchargingkit.models.map

import dk.brarono.evchargingkit.entities.EVChargingStation

interface EVChargingStationsDataSubscriber {
    fun updatedStations(stations: List<EVChargingStation>)
}
