/*
 * Map selection of EV charging locations: either nothing is selected or exactly one location is.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.evchargingkit.entities.EVChargingLocation

sealed class EVChargingLocationMapSelectionState {
    object unselected : EVChargingLocationMapSelectionState()
    data class selected(val chargingLocation: EVChargingLocation) : EVChargingLocationMapSelectionState()
}
