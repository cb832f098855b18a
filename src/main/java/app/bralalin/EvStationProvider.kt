/*
 * Adapts an EV-at-station component to the station provider protocol. It passes the component's
 * stream straight through.
 */
package app.bralalin

import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.evchargingkit.models.ev_at_okstations.BralaLinAtOkStationComponentProtocol
import dk.brarono.okstationskit.models.BralaLinAtStationProviderProtocol

class EvStationProvider(private val evAtOkStationComponent: BralaLinAtOkStationComponentProtocol) :
    BralaLinAtStationProviderProtocol {

    override val stream: ObservableStream<ObserverKey, Exception, Unit> = evAtOkStationComponent.stream

    override fun stationHasEV(stationIndex: Int): Boolean {
        // A station counts as having EV exactly when the component returns a non-null identifier
        // for its index.
        return evAtOkStationComponent.evIdentifier(stationIndex) != null
    }
}
