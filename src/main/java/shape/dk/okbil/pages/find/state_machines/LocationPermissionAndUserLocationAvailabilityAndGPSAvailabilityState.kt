/*
 * Two payload-free cases, so a when over this type needs only available and unavailable branches
 * to be exhaustive.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState {
    object unavailable : LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState()
    object available : LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState()
}
