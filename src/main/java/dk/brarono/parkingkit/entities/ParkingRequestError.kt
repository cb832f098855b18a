/*
 * Parking request failures, either with a numeric code or with none.
 */
package dk.brarono.parkingkit.entities

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingRequestError : HandleableException() {
    data class definedError(val code: Int) : ParkingRequestError()
    class unknownError : ParkingRequestError()
}
