/*
 * Two singleton cases, available and unavailable, with no attached data.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class LocationAvailabilityState {
    object unavailable : LocationAvailabilityState()
    object available : LocationAvailabilityState()
}
