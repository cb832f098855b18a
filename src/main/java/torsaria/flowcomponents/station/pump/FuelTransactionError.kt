/*
 * Failure cases of a fuel transaction, each usable as a HandleableException; the
 * registerActivityItem and paymentAuthorization cases keep the underlying ledger or authorization
 * error rather than dropping it.
 */
package torsaria.flowcomponents.station.pump

import dk.brarono.handleable.exception.HandleableException
import torsaria.definitions.PaymentAuthorizationError
import torsaria.flowcomponents.ActivityLedgerError

sealed class FuelTransactionError: HandleableException() {
    class pump: FuelTransactionError()
    class timeout: FuelTransactionError()
    class cancelled: FuelTransactionError()
    class checkPolicy: FuelTransactionError()
    class unknown: FuelTransactionError()
    /**
     * These data classes compare equal by their wrapped error, while the plain cases above compare
     * by identity.
     */
    data class registerActivityItem(val activityLedgerError: ActivityLedgerError) : FuelTransactionError()
    data class paymentAuthorization(val paymentAuthorizationError: PaymentAuthorizationError) : FuelTransactionError()
}
