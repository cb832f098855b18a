/*
 * Models a station transaction as a sealed hierarchy with two data-class cases, so a `when` over
 * it is exhaustive. The available case carries non-null session and polling data. The unavailable
 * case leaves those null by default.
 */
package torsaria.definitions

import torsaria.flowcomponents.Product
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.TimeInterval
import java.util.Date

sealed class StationTransaction : Transaction {
    abstract val transactionID: String
    /**
     * Non-null in the available case; the unavailable case defaults it to null.
     */
    abstract val sessionToken: Int?
    abstract val stationID: Int
    abstract val standID: Int
    /**
     * Callers must check for null, since only the available case requires a value.
     */
    abstract val pollUntil: Date?
    abstract val minWashDurationInSeconds: TimeInterval?
    abstract val started: Date

    /**
     * Combines the stand and station IDs with the `productType` this class gets from
     * `Transaction`.
     */
    fun product(): StationProduct =
        Product(standID, stationID, standID, productType)

    companion object

    /**
     * Adds the polling interval, start delay and purchase token, which the unavailable case lacks.
     */
    data class transactionStatusAvailable(
        override val transactionID: String,
        override val sessionToken: Int,
        override val stationID: Int,
        override val standID: Int,
        val productID: Int,
        override val paymentToken: String,
        override val paymentMethodID: String,
        override val paymentMethodType: PaymentMethodType,
        override val productType: torsaria.definitions.ProductType,
        override val pollUntil: Date,
        val pollingInterval: TimeInterval,
        val pollingStartDelay: TimeInterval,
        override val minWashDurationInSeconds: TimeInterval?,
        val purchaseToken: String,
        override val started: Date
    ) : StationTransaction() {
    }

    data class transactionStatusUnavailable(
        override val transactionID: String,
        override val sessionToken: Int? = null,
        override val stationID: Int,
        override val standID: Int,
        val productID: Int,
        override val paymentToken: String,
        override val paymentMethodID: String,
        override val paymentMethodType: PaymentMethodType,
        override val productType: ProductType,
        override val pollUntil: Date? = null,
        override val minWashDurationInSeconds: TimeInterval? = null,
        override val started: Date
    ) : StationTransaction()
}
