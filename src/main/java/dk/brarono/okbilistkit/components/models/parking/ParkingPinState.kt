/*
 * Where the map pin is: inside a known parking area, outside any area, or moving.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

sealed class ParkingPinState {
    data class placed(val parkingArea: ParkingAreaProtocol) : ParkingPinState()
    object outside : ParkingPinState()
    object moving : ParkingPinState()
}
