/*
 * Selection state: either noEVChargingLocationSelected, a singleton, or selected, carrying the
 * chosen EVChargingLocation.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.evchargingkit.entities.EVChargingLocation

sealed class EVChargingLocationSelectionState {
    object noEVChargingLocationSelected : EVChargingLocationSelectionState()
    data class selected(val evChargingLocation: EVChargingLocation) : EVChargingLocationSelectionState()
}
