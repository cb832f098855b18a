/*
 * Error given to callers when the parking-area list cannot be read or fetched.
 */
package dk.brarono.parkingkit.components.areas

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingAreasError : HandleableException() {

    class unavailable : ParkingAreasError()

}
