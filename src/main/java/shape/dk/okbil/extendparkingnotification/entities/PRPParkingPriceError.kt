/*
 * Errors from a parking price lookup, as handleable exceptions. Timeslot restrictions carry a
 * message and come in recoverable and non-recoverable forms, and the cases without arguments are
 * singletons that compare by identity.
 */
package shape.dk.okbil.extendparkingnotification.entities

import dk.brarono.handleable.exception.HandleableException
import dk.brarono.parkingkit.entities.ParkingRequestError

sealed class PRPParkingPriceError : HandleableException() {
    data class timeslotRestrictionRecoverable(override val message: String) : PRPParkingPriceError()

    data class timeslotRestrictionNonRecoverable(override val message: String) : PRPParkingPriceError()

    object vehicleNotFound : PRPParkingPriceError()

    object priceFormatError : PRPParkingPriceError()

    object parkingAreaNotFound : PRPParkingPriceError()

    data class requestError(val error: ParkingRequestError) : PRPParkingPriceError()
}
