/*
 * The parking pin is either placed in an area given by id, outside every area, or moving.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class ParkingMapPinState {
    /**
     * This is a plain class, so two instances with the same id are not equal.
     */
    class placedPin(val parkingAreaId: String): ParkingMapPinState()
    object outside: ParkingMapPinState()
    object moving: ParkingMapPinState()
}
