/*
 * Wraps the outcome of starting a wash: either an available transaction with its ID, polling
 * interval and deadline, optional minimum duration and purchase token, or the single unavailable
 * object.
 */
package torsaria.flowcomponents.station.wash

import java.util.Date

data class StartWashResponse(
    val transactionStatus: TransactionStatus
) {
    sealed class TransactionStatus {
        data class available(
            val transactionID: Int,
            val pollingInterval: TimeInterval,
            val pollUntil: Date,
            val minWashDurationInSeconds: TimeInterval?,
            val purchaseToken: String
        ) : TransactionStatus()

        object unavailable : TransactionStatus()
    }
}
