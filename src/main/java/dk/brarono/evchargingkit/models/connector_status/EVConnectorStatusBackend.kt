/*
 * Contract for a source that is told which zones to watch, can drop its caches, and publishes
 * results on one stream.
 */
package dk.brarono.evchargingkit.models.connector_status

import dk.brarono.componentkit2.Result

import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface EVConnectorStatusBackend {
    fun watch(zones: List<String>)
    fun watch(zone: String)
    fun invalidateCaches()

    val stream: ObservableStream<ObserverKey, Exception, Result<List<EVConnectorStatus>, EVConnectorStatusError>>
}
