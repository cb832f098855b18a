/*
 * Loading, unavailable, or available with its area list. Two available values are equal when their
 * lists are equal.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

sealed class ParkingAvailabilityState {
    object loading: ParkingAvailabilityState()
    object unavailable: ParkingAvailabilityState()
    data class available(val parkingAreas: ArrayList<ParkingAreaProtocol>): ParkingAvailabilityState()
}
