/*
 * Errors for starting a parking. Fixed cases cover a missing parking area or vehicle, an
 * unsupported payment method or an unknown failure, and transactionError carries the underlying
 * TransactionError.
 */
package shape.dk.okbil.extendparkingnotification.components

import definitions.TransactionError
import dk.brarono.handleable.exception.HandleableException

sealed class PRPParkingStartError : HandleableException() {

    object parkingAreaNotFound: PRPParkingStartError()
    object vehicleNotFound: PRPParkingStartError()
    object paymentMethodNotSupported: PRPParkingStartError()
    data class transactionError(val error: TransactionError) : PRPParkingStartError()
    object unknown: PRPParkingStartError()

}
