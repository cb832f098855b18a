/*
 * Tracks whether a parking-area point is selected, carrying its id.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class ParkingMapSelectedPointState {
    data class selected(val parkingAreaId: String): ParkingMapSelectedPointState()
    object nonSelected: ParkingMapSelectedPointState()
}
