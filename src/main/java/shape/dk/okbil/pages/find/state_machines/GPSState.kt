/*
 * Two-case GPS state with no payload; both cases are singleton objects.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class GPSState {
    object unavailable : GPSState()
    object available : GPSState()
}
