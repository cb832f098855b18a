/*
 * Sealed arrival state: notArrived is a singleton, while only arrived carries data, the reached
 * EVChargingLocation.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.evchargingkit.entities.EVChargingLocation

sealed class ArrivedAtEVChargingLocationState {
    object notArrived : ArrivedAtEVChargingLocationState()
    data class arrived(val evChargingLocation: EVChargingLocation) : ArrivedAtEVChargingLocationState()
}
