/*
 * Holds the state the parent machine shares with its children. MapInteractionStateMachine
 * implements it and passes itself in configure. Its permission, user-location and GPS setters
 * recompute the combined flag.
 */
package shape.dk.okbil.pages.find.state_machines

interface MapInteractionStateMachineStateDelegate {
    var gpsState: GPSState
    var locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState: LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    var mapUserActivityState: MapUserActivityState
    var userLocationAvailability: UserLocationAvailability
    var tracksUserState: TracksUserState
    var locationPermissionState: LocationPermissionState
}
