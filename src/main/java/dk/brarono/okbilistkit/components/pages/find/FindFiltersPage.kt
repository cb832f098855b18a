/*
 * Immutable snapshot of the find filters; by default it has no facilities, and parking and EV
 * charging are off.
 */
package dk.brarono.okbilistkit.components.pages.find

import dk.brarono.okstationskit.entities.StationFacility

data class FindFiltersPage(
    val stationFacilities: List<StationFacility> = emptyList(),
    val allowsParking: Boolean = false,
    val allowsEVCharging: Boolean = false
)
