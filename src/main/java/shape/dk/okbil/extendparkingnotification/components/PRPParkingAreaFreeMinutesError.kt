/*
 * Error type for a parking area free-minutes lookup, with parkingAreaNotFound as its single case.
 */
package shape.dk.okbil.extendparkingnotification.components

import dk.brarono.handleable.exception.HandleableException

sealed class PRPParkingAreaFreeMinutesError : HandleableException() {
    object parkingAreaNotFound: PRPParkingAreaFreeMinutesError()
}
