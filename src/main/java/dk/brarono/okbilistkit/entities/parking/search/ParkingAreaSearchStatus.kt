/*
 * Outcome of a parking area search: either the found areas or the exception that ended it.
 */
package dk.brarono.okbilistkit.entities.parking.search

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

sealed class ParkingAreaSearchStatus {
    data class content(val result: List<ParkingAreaProtocol>) : ParkingAreaSearchStatus()
    data class failure(val error: Exception) : ParkingAreaSearchStatus()
}
