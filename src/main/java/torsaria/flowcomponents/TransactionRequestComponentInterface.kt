/*
 * Asks for a payment transaction at one station using the given payment token, method and purchase
 * token, failing with TransactionRequestError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransaction
import torsaria.flowcomponents.station.pump.PaymentMethodType

interface TransactionRequestComponentInterface {
    fun transaction(transactionID: Int,
                    stationID: Int,
                    paymentToken: String,
                    paymentMethodID: String,
                    paymentMethodType: PaymentMethodType,
                    purchaseToken: String): Promise<PaymentTransaction, TransactionRequestError, Unit>
}
