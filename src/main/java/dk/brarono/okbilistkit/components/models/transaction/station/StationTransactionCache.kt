/*
 * Flattens a StationTransaction into mutable fields and a StationTransactionCacheObject ready for
 * serialization. The secondary constructor stores the transaction and then switches on its
 * subtype. transactionStatusAvailable copies every field, including the polling and purchase data.
 * transactionStatusUnavailable copies only the id, payment and product fields and leaves the
 * optional ones null. Any other subtype yields a null cache object and leaves the lateinit and
 * notNull fields unset, so reading them throws, just as after the no-arg constructor.
 */
package dk.brarono.okbilistkit.components.models.transaction.station

import java.util.Date

import kotlin.properties.Delegates

import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.TimeInterval

/**
 * Class representing the transaction cache. Used to cache an transaction that is in progress.
 */
class StationTransactionCache() {
    /**
     * Set by the secondary constructor for both known subtypes; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var transactionID: String
    /**
     * Stays null for unavailable transactions. The available branch later asserts it with !!, so a
     * null session token there throws NullPointerException while the cache object is built.
     */
    var sessionToken: Int? = null
    /**
     * Delegates.notNull throws IllegalStateException on a read before assignment, where a plain
     * Int would silently read 0.
     */
    var stationID: Int by Delegates.notNull()
    var standID: Int by Delegates.notNull()
    var productID: Int by Delegates.notNull()
    lateinit var paymentToken: String
    lateinit var paymentMethodID: String
    lateinit var paymentMethodType: PaymentMethodType
    lateinit var productType: ProductType
    /**
     * These three fields are filled only from an available transaction and stay null otherwise.
     */
    var pollUntil: Date? = null
    var pollingIntervalSeconds: TimeInterval? = null
    /**
     * Filled from the transaction's minWashDurationInSeconds and written back to the cache object
     * under that same name.
     */
    var estimatedMaxTransactionLengthInSec: TimeInterval? = null
    /**
     * Reachable from outside only through the cache object's purchaseToken.
     */
    private var purchaseToken: String? = null

    /**
     * The serializable form of the transaction; null after the no-arg constructor or for a subtype
     * that neither branch handles.
     */
    var stationTransactionCache: StationTransactionCacheObject? = null

    constructor(stationTransaction: StationTransaction) : this() {
        // Assigned before the when, so the original transaction is kept even when the else branch
        // produces no cache object.
        this.stationTransaction = stationTransaction

        // Each branch first assigns the fields and then ends with the cache object as its value,
        // so the object is built from the values just stored.
        this.stationTransactionCache = when (stationTransaction) {
            is StationTransaction.transactionStatusAvailable -> {
                this.transactionID = stationTransaction.transactionID
                this.sessionToken = stationTransaction.sessionToken
                this.stationID = stationTransaction.stationID
                this.standID = stationTransaction.standID
                this.productID = stationTransaction.productID
                this.paymentToken = stationTransaction.paymentToken
                this.paymentMethodID = stationTransaction.paymentMethodID
                this.paymentMethodType = stationTransaction.paymentMethodType
                this.productType = stationTransaction.productType
                this.pollUntil = stationTransaction.pollUntil
                this.pollingIntervalSeconds = stationTransaction.pollingInterval
                this.estimatedMaxTransactionLengthInSec = stationTransaction.minWashDurationInSeconds
                this.purchaseToken = stationTransaction.purchaseToken

                // cachedDate is taken from the transaction's started value rather than the current
                // time.
                StationTransactionCacheObject(
                    transactionID = this.transactionID,
                    sessionToken = this.sessionToken!!,
                    stationID = this.stationID,
                    standID = this.standID,
                    productID = this.productID,
                    paymentToken = this.paymentToken,
                    paymentMethodID = this.paymentMethodID,
                    paymentMethodType = this.paymentMethodType,
                    productType = this.productType,
                    pollUntil = this.pollUntil,
                    pollingIntervalSeconds = this.pollingIntervalSeconds,
                    minWashDurationInSeconds = this.estimatedMaxTransactionLengthInSec,
                    purchaseToken = this.purchaseToken,
                    cachedDate = stationTransaction.started
                )
            }

            is StationTransaction.transactionStatusUnavailable -> {
                this.transactionID = stationTransaction.transactionID
                this.stationID = stationTransaction.stationID
                this.standID = stationTransaction.standID
                this.productID = stationTransaction.productID
                this.paymentToken = stationTransaction.paymentToken
                this.paymentMethodID = stationTransaction.paymentMethodID
                this.paymentMethodType = stationTransaction.paymentMethodType
                this.productType = stationTransaction.productType

                // Passes sessionToken, the poll fields and purchaseToken explicitly as null,
                // because this subtype supplies none of them.
                StationTransactionCacheObject(
                    transactionID = this.transactionID,
                    sessionToken = null,
                    stationID = this.stationID,
                    standID = this.standID,
                    productID = this.productID,
                    paymentToken = this.paymentToken,
                    paymentMethodID = this.paymentMethodID,
                    paymentMethodType = this.paymentMethodType,
                    productType = this.productType,
                    pollUntil = null,
                    pollingIntervalSeconds = null,
                    minWashDurationInSeconds = null,
                    purchaseToken = null,
                    cachedDate = stationTransaction.started
                )
            }

            else -> null
        }
    }

    /**
     * Initialized in the secondary constructor despite being declared after it; after the no-arg
     * constructor, reading it throws UninitializedPropertyAccessException.
     */
    lateinit var stationTransaction: StationTransaction
}
