/*
 * Error given when no parking area with the requested id can be found.
 */
package dk.brarono.parkingkit.components.areas

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingAreasLookupError : HandleableException() {

    class notFound : ParkingAreasLookupError()

}
