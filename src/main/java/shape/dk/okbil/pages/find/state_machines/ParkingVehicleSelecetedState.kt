/*
 * Tracks whether a parked vehicle is selected, holding that vehicle when it is.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class ParkingVehicleSelecetedState {
    data class selected(val vehicle: MapParkingVehicle): ParkingVehicleSelecetedState()
    object nonSelected: ParkingVehicleSelecetedState()
}
