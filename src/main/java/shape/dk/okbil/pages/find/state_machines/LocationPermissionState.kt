/*
 * Permission outcome as two singletons, granted and denied, without further detail.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class LocationPermissionState {
    object granted : LocationPermissionState()
    object denied : LocationPermissionState()
}
