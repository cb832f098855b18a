/*
 * Lists the ways a parking transaction flow can fail, as HandleableException subtypes.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

import torsaria.definitions.PaymentAuthorizationError
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationError

/**
 * Sealed, so a when over these cases can be exhaustive; payload-free cases are plain classes, so
 * two instances never compare equal.
 */
sealed class ParkingTransactionError : HandleableException() {
    class cancelled : ParkingTransactionError()
    class checkPolicy : ParkingTransactionError()
    /**
     * Data-class cases wrap the underlying component's error, so handlers can inspect the original
     * cause.
     */
    data class paymentAuthorization(val paymentAuthorizationError: PaymentAuthorizationError) : ParkingTransactionError()
    data class registerActivityItem(val activityLedgerError: ActivityLedgerError) : ParkingTransactionError()
    class parking : ParkingTransactionError()
    class timeout : ParkingTransactionError()
    class unknown : ParkingTransactionError()
    class parkingNotFound: ParkingTransactionError()
    class connectionError: ParkingTransactionError()
    data class invalidEndTime(val parkingTransactionEndTimeValidationError: ParkingTransactionEndTimeValidationError) : ParkingTransactionError()
}
