/*
 * Result of opening a pump: either unavailable, or available with a transaction ID, a purchase
 * token, and how often and until when to poll.
 */
package torsaria.flowcomponents.station.pump

import torsaria.flowcomponents.station.wash.TimeInterval
import java.util.Date

data class OpenPumpResponse(
    val transactionStatus: TransactionStatus
) {
    sealed class TransactionStatus {
        data class available(val transactionID: Int,
                             val pollingInterval: TimeInterval,
                             val pollUntil: Date,
                             val purchaseToken: String) : TransactionStatus()
        /**
         * A single shared instance, since this case carries no data.
         */
        object unavailable : TransactionStatus()
    }
}
