/*
 * Exposes only the stream of active station IDs, keeping the subscriber's handlers and state out
 * of view.
 */
package dk.brarono.okbilistkit.components.models.transaction

import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface StationActivityLedgerSubscriberProtocol {

    val stream: ObservableStream<ObserverKey, Exception, Set<Int>>
}
