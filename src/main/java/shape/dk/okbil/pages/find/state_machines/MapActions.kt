/*
 * Interface for the map operations a caller drives: moving the camera to locations, bounds or the
 * user, showing and tracking the user's position, calculating and adjusting walking or vehicle
 * routes, and toggling info cards, buttons and debug menus. All but four methods return a
 * Promise<Unit, Exception, Unit>. The four that return nothing are readyForEvents,
 * doToggleShowParkWithAreaCodeButton, showLoginView and hideAllDialogs. Positions are mostly
 * passed as GeoPoint, but a few methods take a Google Maps LatLng or LatLngBounds instead.
 */
package shape.dk.okbil.pages.find.state_machines

import app.actions2.GeoPoint
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface MapActions {

    fun readyForEvents()

    fun doCheckLocationSettings(): Promise<Unit, Exception, Unit>

    /**
     * Takes no arguments, so the implementation alone fixes the region the camera moves to.
     */
    fun doZoomToDenmarkAndHideInfoCard(): Promise<Unit, Exception, Unit>

    fun doRemoveRoute(): Promise<Unit, Exception, Unit>

    fun doToggleSearchButton(show: Boolean): Promise<Unit, Exception, Unit>

    fun doHidePointOfInterestInfoCard(): Promise<Unit, Exception, Unit>

    fun doZoomToLocationAndShowInfoCard(
        location: GeoPoint
    ): Promise<Unit, Exception, Unit>

    /**
     * Has the same signature as doZoomToLocationAndShowInfoCard, so the two differ only by name.
     */
    fun doZoomToSelectedLocationAndShowInfoCard(
        location: GeoPoint
    ): Promise<Unit, Exception, Unit>

    fun doZoomToLocations(
        locations: List<GeoPoint>
    ): Promise<Unit, Exception, Unit>

    fun doAskForGPSEnable(): Promise<Unit, Exception, Unit>

    fun doUpdateUserLocationMarker(
        userLocation: GeoPoint
    ): Promise<Unit, Exception, Unit>

    fun doDontShowUserLocation(): Promise<Unit, Exception, Unit>

    fun doShowUserLocation(
        withHeading: Boolean
    ): Promise<Unit, Exception, Unit>

    fun doAskForUserLocationPermission(): Promise<Unit, Exception, Unit>

    fun doZoomToUserCentered(
        userLocation: GeoPoint,
        ignoreZoomLevel: Boolean
    ): Promise<Unit, Exception, Unit>

    /**
     * Unlike the other toggle methods in this interface, which all return a Promise, this one
     * returns nothing.
     */
    fun doToggleShowParkWithAreaCodeButton(show: Boolean)

    fun showLoginView()

    fun doToggleEVOnboardingButton(
        show: Boolean
    ): Promise<Unit, Exception, Unit>

    fun doToggleListButton(
        show: Boolean
    ): Promise<Unit, Exception, Unit>

    fun hideAllDialogs()

    /**
     * Overloaded below with a MapParkingVehicle target instead of a GeoPoint; Kotlin picks the
     * overload by the static type of the second argument.
     */
    fun doZoomUserLocationShowNextPartOfRoute(
        userLocation: GeoPoint,
        location: GeoPoint
    ): Promise<Unit, Exception, Unit>

    fun doTrackUser(): Promise<Unit, Exception, Unit>

    fun dontTrackUser(): Promise<Unit, Exception, Unit>

    /**
     * toEndLocation is nullable here, so implementations must handle a call with no destination.
     * In doCalculateVehicleRoute the destination is required.
     */
    fun doCalculateWalkingRoute(
        fromLocation: GeoPoint,
        toEndLocation: GeoPoint?
    ): Promise<Unit, Exception, Unit>

    fun doCalculateVehicleRoute(
        fromLocation: GeoPoint,
        toEndLocation: GeoPoint
    ): Promise<Unit, Exception, Unit>

    fun doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(
        userLocation: GeoPoint,
        location: GeoPoint
    ): Promise<Unit, Exception, Unit>

    fun doZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(
        userLocation: GeoPoint,
        location: GeoPoint
    ): Promise<Unit, Exception, Unit>

    /**
     * Takes a list of MapParkingVehicle rather than GeoPoint, unlike the other methods that zoom
     * to several points.
     */
    fun doZoomToUserAndVehicles(
        userLocation: GeoPoint,
        vehicles: List<MapParkingVehicle>
    ): Promise<Unit, Exception, Unit>

    fun doZoomToVisibleUserAndArrivedSelectedLocation(
        userLocation: GeoPoint,
        location: GeoPoint
    ): Promise<Unit, Exception, Unit>

    fun doZoomUserLocationShowNextPartOfRoute(
        userLocation: GeoPoint,
        vehicle: MapParkingVehicle
    ): Promise<Unit, Exception, Unit>

    /**
     * Takes an explicit end location, whereas doAdjustWalkingRouteIfNeeded is given only the user
     * location.
     */
    fun doAdjustRouteIfNeeded(
        userLocation: GeoPoint,
        toEndLocation: GeoPoint
    ): Promise<Unit, Exception, Unit>

    fun doAdjustWalkingRouteIfNeeded(
        userLocation: GeoPoint
    ): Promise<Unit, Exception, Unit>

    fun showFavoriteLocationsButton(): Promise<Unit, Exception, Unit>

    fun hideFavoriteLocationsButton(): Promise<Unit, Exception, Unit>

    fun showEVDebugMenu(): Promise<Unit, Exception, Unit>

    fun hideEVDebugMenu(): Promise<Unit, Exception, Unit>

    /**
     * This method and the next two share identical parameters, a user GeoPoint and a list of
     * locations, and are distinguished only by name.
     */
    fun doZoomToClosestLocationsAndKeepUserCentered(
        userLocation: GeoPoint,
        locations: List<GeoPoint>
    ): Promise<Unit, Exception, Unit>

    fun doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(
        userLocation: GeoPoint,
        locations: List<GeoPoint>
    ): Promise<Unit, Exception, Unit>

    fun doZoomToClosestLocationsAndKeepUserWithinBounds(
        userLocation: GeoPoint,
        locations: List<GeoPoint>
    ): Promise<Unit, Exception, Unit>

    /**
     * Pairs a ParkingAreaProtocol with a Google Maps LatLng position rather than a GeoPoint.
     */
    fun doZoomToCenterParkingArea(
        parkingArea: ParkingAreaProtocol,
        position: LatLng
    ): Promise<Unit, Exception, Unit>

    /**
     * Takes the user as a GeoPoint but the other location as a LatLng, so callers must supply both
     * coordinate types.
     */
    fun doZoomToUserCenteredAndSetZoomLevelWithRegardToInfoCard(
        userLocation: GeoPoint,
        location: LatLng
    ): Promise<Unit, Exception, Unit>

    /**
     * The only method taking LatLngBounds, which lets callers pass a precomputed lat/lng rectangle
     * instead of a list of points.
     */
    fun doZoomToBounds(
        bounds: LatLngBounds
    ): Promise<Unit, Exception, Unit>
}
