/*
 * Contract for subscribing to parking transaction lists by ObserverKey and later unsubscribing
 * with that same key.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface ParkingTransactionsComponentProtocol {
    fun observeParkingTransactions(key: ObserverKey): Promise<Void, Exception, List<ParkingTransactionProcessIndicator>>
    fun stopObserveParkingTransactions(key: ObserverKey)
}
