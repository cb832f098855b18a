/*
 * Lists the ways a product purchase can fail, as a handleable exception that either wraps a
 * product-specific transaction error or names a general failure with no details.
 */
package torsaria.definitions

import dk.brarono.handleable.exception.HandleableException
import torsaria.flowcomponents.ParkingTransactionError
import torsaria.flowcomponents.ev.transaction.EVChargingTransactionError
import torsaria.flowcomponents.station.pump.FuelTransactionError
import torsaria.flowcomponents.station.wash.WashTransactionError

sealed class ProductPurchaseError : HandleableException() {
    data class pumpTransaction(val fuelTransactionError: FuelTransactionError) : ProductPurchaseError()
    data class washTransaction(val washTransactionError: WashTransactionError) : ProductPurchaseError()
    data class parkingTransaction(val parkingTransactionError: ParkingTransactionError) : ProductPurchaseError()
    data class evChargingTransaction(val evChargingTransactionError: EVChargingTransactionError) : ProductPurchaseError()
    /**
     * These cases are classes rather than objects, so each failure is a new instance, and two
     * instances are compared by identity rather than by value.
     */
    class cancelled : ProductPurchaseError()
    class unknown : ProductPurchaseError()
    class illegalTransactionArgument : ProductPurchaseError()
    class cancelledAfterCompletedTransaction : ProductPurchaseError()
}
