/*
 * Same shape as the EV arrival state, but arrived carries a StationProtocol instead.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okstationskit.entities.StationProtocol

sealed class ArrivedAtStationState {
    object notArrived : ArrivedAtStationState()
    data class arrived(val station: StationProtocol) : ArrivedAtStationState()
}
