/*
 * Two cases only: unselected, or selected carrying exactly one StationProtocol station.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.okstationskit.entities.StationProtocol

sealed class OKStationMapSelectionState {
    object unselected : OKStationMapSelectionState()
    data class selected(val station: StationProtocol) : OKStationMapSelectionState()
}
