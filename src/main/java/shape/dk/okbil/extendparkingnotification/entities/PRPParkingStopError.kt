/*
 * Handleable errors for stopping parking: a singleton for unknown failures and a request-error
 * subclass.
 */
package shape.dk.okbil.extendparkingnotification.entities

import dk.brarono.handleable.exception.HandleableException

sealed class PRPParkingStopError : HandleableException() {

    object unknownError : PRPParkingStopError()

    class PRPParkingStopErrorRequestError protected constructor() : PRPParkingStopError()
}
