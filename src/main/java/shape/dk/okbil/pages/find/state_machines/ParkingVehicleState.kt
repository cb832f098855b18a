/*
 * Holds the parked vehicles to show, or states there are none.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class ParkingVehicleState {
    class vehicles(val vehicles: List<MapParkingVehicle>): ParkingVehicleState()
    object noVehicles: ParkingVehicleState()
}
