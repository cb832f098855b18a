/*
 * Whether a station is selected; the selected case carries that station itself.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okstationskit.entities.StationProtocol

sealed class StationSelectionState {
    data class selected(val station: StationProtocol): StationSelectionState()
    object noStationSelected: StationSelectionState()
}
