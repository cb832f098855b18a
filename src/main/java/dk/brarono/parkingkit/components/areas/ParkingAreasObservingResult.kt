package dk.brarono.parkingkit.components.areas

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

/**
 * Outcome of observing parking areas: either the current list or the error from the request.
 */
sealed class ParkingAreasObservingResult
{
    /**
     * @param parkingAreas - a list of parking areas
     */
    data class success(val parkingAreas: List<ParkingAreaProtocol>) : ParkingAreasObservingResult()

    /**
     * @param error - the error that occurred when trying to request the parking areas
     */
    data class failure(val error: ParkingAreasError) : ParkingAreasObservingResult()
}
