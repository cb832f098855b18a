/*
 * Defines the closed set of ways an EV charging transaction can fail, as handleable exceptions.
 * Three cases carry the underlying error from the station lookup, the activity ledger or payment
 * authorization. The data classes compare by value, while the plain classes compare by identity.
 */
package torsaria.flowcomponents.ev.transaction

import definitions.TransactionError
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError
import dk.brarono.handleable.exception.HandleableException
import torsaria.flowcomponents.ActivityLedgerError

/**
 * Sealed, so a when over these cases can be exhaustive without an else branch.
 */
sealed class EVChargingTransactionError : HandleableException() {
    class cancelled : EVChargingTransactionError()
    class scannedConnectorFromAnotherEVStation(val error: EVChargingStationIdLookUpRequestError.wrongEVStation) : EVChargingTransactionError()
    class checkPolicy : EVChargingTransactionError()
    data class registerActivityItem(val activityLedgerError: ActivityLedgerError) : EVChargingTransactionError()
    data class paymentAuthorization(val paymentAuthorizationError: TransactionError.PaymentAuthorizationError) : EVChargingTransactionError()
    class charger : EVChargingTransactionError()
    class unknown : EVChargingTransactionError()
}
