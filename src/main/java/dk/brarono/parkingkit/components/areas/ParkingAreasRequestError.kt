/*
 * Sealed HandleableException failures for a parking area request, separating a not-modified answer
 * from any other failure.
 */
package dk.brarono.parkingkit.components.areas

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingAreasRequestError : HandleableException()
{
    class notModified : ParkingAreasRequestError()

    class unknown : ParkingAreasRequestError()
}
