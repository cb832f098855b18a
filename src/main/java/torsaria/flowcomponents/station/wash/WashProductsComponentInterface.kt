/*
 * Contract for loading a station car wash's products with a payment token and an optional earlier
 * transaction error; the promise resolves with a list of WashProductProtocol or rejects with
 * WashProductsError.
 */
package torsaria.flowcomponents.station.wash

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import torsaria.WashProductsError

interface WashProductsComponentInterface {
    fun washProducts(
        stationId: Int,
        carwashId: Int,
        paymentToken: String,
        transactionError: TransactionError?,
    ): Promise<List<WashProductProtocol>, WashProductsError, Unit>
}
