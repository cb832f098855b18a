/*
 * The available case wraps a LocationPermissionComponent.LocationPermission value and unavailable
 * carries none, so the value can be read only after matching available.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent

sealed class LocationPermissionAvailabilityState {
    object unavailable : LocationPermissionAvailabilityState()
    data class available(val locationPermission: LocationPermissionComponent.LocationPermission) : LocationPermissionAvailabilityState()
}
