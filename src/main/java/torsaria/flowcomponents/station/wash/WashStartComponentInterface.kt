/*
 * Declares the single way to start a wash with a product, payment authorisation and configuration,
 * which completes later through a promise.
 */
package torsaria.flowcomponents.station.wash

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.WashConfiguration
import torsaria.flowcomponents.station.pump.PaymentAuthorization

interface WashStartComponentInterface {

    fun startWash(
        product: WashProduct,
        paymentAuthorization: PaymentAuthorization,
        washConfiguration: WashConfiguration
    ): Promise<StationTransaction, TransactionError, Unit>
}
