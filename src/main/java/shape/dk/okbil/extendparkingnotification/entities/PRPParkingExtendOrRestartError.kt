/*
 * Error cases for extending or restarting a parking session, as a sealed hierarchy of handleable
 * exceptions. Two cases wrap the underlying request error or start error, so handlers can inspect
 * what failed.
 */
package shape.dk.okbil.extendparkingnotification.entities

import dk.brarono.handleable.exception.HandleableException
import dk.brarono.parkingkit.entities.ParkingRequestError
import shape.dk.okbil.extendparkingnotification.components.PRPParkingStartError

sealed class PRPParkingExtendOrRestartError : HandleableException() {
    class priceNotFound : PRPParkingExtendOrRestartError()

    class nonRecoverableError : PRPParkingExtendOrRestartError()

    class unknown : PRPParkingExtendOrRestartError()

    data class extendError(val error: ParkingRequestError) : PRPParkingExtendOrRestartError()

    data class restartError(val error: PRPParkingStartError) : PRPParkingExtendOrRestartError()
}
