/*
 * Declares the one asynchronous operation for opening a pump, resolving to a StationTransaction or
 * failing with a TransactionError.
 */
package torsaria.flowcomponents.station.pump

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import torsaria.definitions.StationTransaction

interface PumpComponentInterface {
    fun openPump(paymentAuthorization: PaymentAuthorization) :
            Promise<StationTransaction, TransactionError, Unit>
}
