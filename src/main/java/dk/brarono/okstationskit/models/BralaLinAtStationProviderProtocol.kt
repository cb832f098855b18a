package dk.brarono.okstationskit.models

import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface BralaLinAtStationProviderProtocol {
    /**
     * OKStationsComponent re-resolves its stations on every notification from this stream.
     */
    val stream: ObservableStream<ObserverKey, Exception, Unit>

    /**
     * Checks if a station has any EVs at it
     */
    fun stationHasEV(stationId: Int): Boolean
}
