/*
 * Declares how EV charging transaction components are created. A fresh start takes a transaction
 * id, product, payment authorization, start request and price update delegate, while a resume
 * takes an existing transaction. Both return the same component protocol, so callers handle them
 * alike.
 */
package torsaria.flowcomponents.ev.transaction.creator

import dk.brarono.evchargingkit.models.stations.EVChargingStationsPriceUpdateProtocol
import torsaria.definitions.ev.EVChargingProduct
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentProtocol
import torsaria.flowcomponents.ev.transaction.EVChargingTransactionComponentProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface

interface EVChargingTransactionCreatorProtocol {
    fun evChargingTransactionComponent(
            transactionId: String,
            product: EVChargingProduct, paymentAuthorization:
            PaymentAuthorizationComponentInterface,
            requestComponent: EVChargingStartRequestComponentProtocol,
            priceUpdateDelegate: EVChargingStationsPriceUpdateProtocol
        ): EVChargingTransactionComponentProtocol
    /**
     * Takes only an already existing transaction, with no payment authorization or start request
     * involved.
     */
    fun evChargingTransactionResumeComponent(transaction: EVChargingTransaction): EVChargingTransactionComponentProtocol
}
