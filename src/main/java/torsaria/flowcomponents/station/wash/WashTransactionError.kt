/*
 * Lists the failure outcomes of a wash transaction as one sealed HandleableException hierarchy, so
 * callers can match on every case; three cases carry the lower-level error that caused them.
 */
package torsaria.flowcomponents.station.wash

import definitions.TransactionError
import dk.brarono.handleable.exception.HandleableException
import torsaria.definitions.PaymentAuthorizationError
import torsaria.flowcomponents.ActivityLedgerError

sealed class WashTransactionError : HandleableException() {
    class cancelled : WashTransactionError()
    class checkPolicy : WashTransactionError()
    /**
     * Data classes compare by the wrapped error, while the plain classes below compare by
     * identity.
     */
    data class registerActivityItem(val activityLedgerError: ActivityLedgerError): WashTransactionError()
    data class paymentAuthorization(val paymentAuthorizationError: PaymentAuthorizationError) : WashTransactionError()
    class wash(val error: TransactionError) : WashTransactionError()
    class products() : WashTransactionError()
    class timeout() : WashTransactionError()
    class unknown() : WashTransactionError()
}
