/*
 * Whether parking areas are drawn, with initial standing before either choice is made.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class ParkingAreaVisibilityState {
    object visible: ParkingAreaVisibilityState()
    object hidden: ParkingAreaVisibilityState()
    object initial: ParkingAreaVisibilityState()
}
