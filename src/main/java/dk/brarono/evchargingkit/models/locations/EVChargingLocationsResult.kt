/*
 * Pairs a list of charging locations with whether it is a station-only update.
 */
package dk.brarono.evchargingkit.models.locations

import dk.brarono.evchargingkit.entities.EVChargingLocation

data class EVChargingLocationsResult(
    val locations: List<EVChargingLocation>,
    val isUpdate: Boolean,
)
