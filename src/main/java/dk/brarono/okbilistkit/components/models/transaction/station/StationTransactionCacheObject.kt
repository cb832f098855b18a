/*
 * Holds the flat, storable fields of a station transaction and rebuilds a StationTransaction from
 * them, wrapped in a StationTransactionCache. The single method chooses between the available and
 * unavailable status factories by checking four optional fields, and in both cases maps cachedDate
 * onto the transaction's started time.
 */
package dk.brarono.okbilistkit.components.models.transaction.station

import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.TimeInterval
import java.util.Date

/**
 * Every field is a val, so an instance is fixed once built, and the four nullable fields checked
 * below alone decide which status the rebuilt transaction gets.
 */
public data class StationTransactionCacheObject(
    val transactionID: String,
    val sessionToken: Int?,
    val stationID: Int,
    val standID: Int,
    val productID: Int,
    val paymentToken: String,
    val paymentMethodID: String,
    val paymentMethodType: PaymentMethodType,
    val productType: ProductType,
    val pollUntil: Date?,
    val pollingIntervalSeconds: TimeInterval?,
    val minWashDurationInSeconds: TimeInterval?,
    val purchaseToken: String?,
    val cachedDate: Date,
) {
    /**
     * A single missing value among purchaseToken, pollUntil, pollingIntervalSeconds and
     * sessionToken is enough to take the unavailable path. For example, a record with a purchase
     * token but no session token still yields an unavailable status.
     */
    public fun stationTransaction(): StationTransactionCache =
            if (
                purchaseToken == null ||
                pollUntil == null ||
                pollingIntervalSeconds == null ||
                sessionToken == null
            ) {
                // The unavailable factory takes no purchase token or polling interval, and
                // pollUntil and sessionToken are passed through as they are, possibly null.
                val unavailable = StationTransaction.transactionStatusUnavailable(
                    productType = productType,
                    minWashDurationInSeconds = minWashDurationInSeconds,
                    paymentMethodID = paymentMethodID,
                    paymentMethodType = paymentMethodType,
                    paymentToken = paymentToken,
                    pollUntil = pollUntil,
                    productID = productID,
                    sessionToken = sessionToken,
                    standID = standID,
                    stationID = stationID,
                    transactionID = transactionID,
                    started = cachedDate,
                )
                StationTransactionCache(
                    stationTransaction = unavailable,
                )
            } else {
                // Here all four checked fields are non-null, so they smart-cast for the parameters
                // that need values. minWashDurationInSeconds may still be null, and the polling
                // start delay is fixed at TimeInterval(0).
                val available = StationTransaction.transactionStatusAvailable(
                    productType = productType,
                    minWashDurationInSeconds = minWashDurationInSeconds,
                    paymentMethodID = paymentMethodID,
                    paymentMethodType = paymentMethodType,
                    paymentToken = paymentToken,
                    pollUntil = pollUntil,
                    purchaseToken = purchaseToken,
                    pollingInterval = pollingIntervalSeconds,
                    productID = productID,
                    sessionToken = sessionToken,
                    standID = standID,
                    stationID = stationID,
                    transactionID = transactionID,
                    started = cachedDate,
                    pollingStartDelay = TimeInterval(0),
                )
                StationTransactionCache(
                    stationTransaction = available,
                )
            }
}
