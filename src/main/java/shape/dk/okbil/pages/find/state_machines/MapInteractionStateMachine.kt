/*
 * Coordinates the find map across three feature modes, stations, parking and EV charging, by
 * owning one child state machine per mode. It routes each MapEvents call to the child that belongs
 * to the current MapModeState. Every public event method logs and then queues a static body from
 * the companion object with async, and those queued bodies read and change the mode, location and
 * tracking state. The class also acts as the children's shared state delegate: its permission, GPS
 * and user-location setters keep a combined availability flag up to date. On a mode switch the
 * outgoing child is disabled before the incoming one is enabled, and list updates are stored on
 * the matching child even while its mode is inactive.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent.LocationPermission
import dk.brarono.okbilistkit.components.models.parking.ParkingPinStateComponentProtocol
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import dk.brarono.parkingkit.entities.VehicleLocationPoint
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import app.actions2.GeoPoint
import location.LocationFactory
import logging.Logger2
import shape.dk.okbil.pages.find.parking.area.ParkingAreaPolygon
import shape.dk.okbil.pages.find.point_of_interest_card.components.EVChargingLocationMapSelectionStateComponentProtocol
import shape.dk.okbil.pages.find.point_of_interest_card.components.OKStationMapSelectionStateComponentProtocol
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardModeComponentProtocol
import shape.dk.okbil.pages.find.state_machines.child_state_machines.EVChargingMapInteractionStateMachine
import shape.dk.okbil.pages.find.state_machines.child_state_machines.OKStationMapInteractionStateMachine
import shape.dk.okbil.pages.find.state_machines.child_state_machines.ParkingMapInteractionStateMachine

/**
 * pointOfInterestCardModeComponent goes to both the station child and the EV charging child. Each
 * of the other components and listeners goes to a single child, apart from the map actions, which
 * every child receives in init.
 */
public class MapInteractionStateMachine(
    private val mapActionsListener: MapActions,
    parkingActionsListener: ParkingActions,
    stationsActionsListener: StationsActions,
    evChargingActionsListener: EVChargingActions,
    parkingPinStateComponent: ParkingPinStateComponentProtocol,
    parkingSessionsComponent: ParkingSessionsComponentProtocol,
    pointOfInterestCardModeComponent: PointOfInterestCardModeComponentProtocol,
    chargingLocationMapSelectionStateComponent: EVChargingLocationMapSelectionStateComponentProtocol,
    stationMapSelectionStateComponent: OKStationMapSelectionStateComponentProtocol
) : Component(), MapEvents, MapInteractionStateMachineStateDelegate {

    /**
     * The three children are vals. A mode switch only disables and enables them, so the same
     * instance is reused every time its mode comes back.
     */
    private val stationStateMachine: OKStationMapInteractionStateMachine =
        OKStationMapInteractionStateMachine(stationMapSelectionStateComponent, pointOfInterestCardModeComponent)
    private val parkingStateMachine: ParkingMapInteractionStateMachine =
        ParkingMapInteractionStateMachine(parkingPinStateComponent, parkingSessionsComponent)
    private val evChargingStateMachine: EVChargingMapInteractionStateMachine =
        EVChargingMapInteractionStateMachine(chargingLocationMapSelectionStateComponent, pointOfInterestCardModeComponent)

    /**
     * An assignment queues setTracksUserStateBody, which issues the matching map action, and then
     * writes the field. trackUserBody and dontTrackUserBody compare against this field, so a
     * repeated request does not reissue the action.
     */
    override var tracksUserState: TracksUserState = TracksUserState.dontTrackUser
        set(value) {
            async { setTracksUserStateBody(this, value) }
            field = value
        }

    /**
     * A plain field with no side effects. userInteractedWithMapBody sets it to active,
     * userMapInteractionStateResetBody sets it back to inactive, and children can read it through
     * the state delegate.
     */
    override var mapUserActivityState: MapUserActivityState = MapUserActivityState.inactive

    // The location related states are applied on the component's executor
    override var locationPermissionState: LocationPermissionState = LocationPermissionState.granted
        set(value) {
            // Like tracksUserState, this field is written at once, so code that assigns it and
            // reads it straight away sees the new value. The log and recompute run in the queued
            // block.
            val oldValue = field
            field = value
            async {
                Logger2.e("MapInteractionState [LocationPermissionState] $oldValue -> $value")

                // The combined flag is available only when all three inputs agree. For example,
                // granted permission with GPS available but no user location gives unavailable.
                if (userLocationAvailability is UserLocationAvailability.available &&
                    value is LocationPermissionState.granted &&
                    gpsState is GPSState.available)
                {
                    locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState =
                        LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
                }
                else {
                    locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState =
                        LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable
                }
            }
        }

    /**
     * Unlike the permission and GPS setters, this setter writes the field only inside the queued
     * block. An equal value returns early without logging or recomputing the combined flag.
     */
    override var userLocationAvailability: UserLocationAvailability = UserLocationAvailability.unavailable
        set(value) {
            async {
                if (field == value) {
                    return@async
                }

                Logger2.e("MapInteractionState [UserLocationAvailability] $field -> $value")

                field = value

                if (locationPermissionState is LocationPermissionState.granted &&
                        value is UserLocationAvailability.available &&
                        gpsState is GPSState.available)
                {
                    locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState =
                        LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
                }
                else {
                    locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState =
                        LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable
                }
            }
        }

    override var gpsState: GPSState = GPSState.available
        set(value) {
            val oldValue = field
            field = value
            async {
                Logger2.e("MapInteractionState [LocationPermissionState] $oldValue -> $value")

                if (userLocationAvailability is UserLocationAvailability.available &&
                    locationPermissionState is LocationPermissionState.granted &&
                    value is GPSState.available)
                {
                    locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState =
                        LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
                }
                else {
                    locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState =
                        LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable
                }
            }
        }

    /**
     * Recomputed by the permission, user-location and GPS setters. Nothing in this class reads it;
     * it is exposed to the children through the state delegate.
     */
    override var locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState: LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState = LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available

    /**
     * Stays initial until one of the three mode-enabled events arrives. While it is initial, most
     * location and tracking bodies only log.
     */
    private var mapModeState: MapModeState = MapModeState.initial

    /**
     * Each child receives the shared map actions, its own feature listener, this object as state
     * delegate and this component's executor. All three are configured before initBody is queued.
     */
    init {
        stationStateMachine.configure(
            mapActionsListener,
            stationsActionsListener,
            this,
            this.executor
        )
        parkingStateMachine.configure(
            mapActionsListener,
            parkingActionsListener,
            this,
            this.executor
        )
        evChargingStateMachine.configure(
            mapActionsListener,
            evChargingActionsListener,
            this,
            this.executor
        )
        // Queues the first show or hide of the user location, based on the starting permission
        // state.
        async { initBody(this) }
    }

    /**
     * Station selection events are forwarded to the station child whatever the current mode is.
     * The EV charging selection events below follow the same rule.
     */
    override fun deselectStation() {
        Logger2.e("")

        async { deselectStationBody(this) }
    }

    override fun arrivedAtStation(station: StationProtocol) {
        Logger2.e("")

        async { arrivedAtStationBody(this, station) }
    }

    override fun leftStation() {
        Logger2.e("")

        async { leftStationBody(this) }
    }

    override fun selectedStationChanged(newStation: StationProtocol) {
        Logger2.e("")

        async { selectedStationChangedBody(this, newStation) }
    }

    override fun locationPermissionGranted() {
        Logger2.e("")

        async { locationPermissionGrantedBody(this) }
    }

    override fun trackUser() {
        Logger2.e("")

        async { trackUserBody(this) }
    }

    override fun dontTrackUser() {
        Logger2.e("")

        async { dontTrackUserBody(this) }
    }

    override fun locationPermissionDenied() {
        Logger2.e("")

        async { locationPermissionDeniedBody(this) }
    }

    override fun userLocationUnavailable() {
        Logger2.e("")

        async { userLocationUnavailableBody(this) }
    }

    override fun movingParkingPin() {
        Logger2.e("")

        async { movingParkingPinBody(this) }
    }

    override fun userInteractedWithMap() {
        Logger2.e("")

        async { userInteractedWithMapBody(this) }
    }

    override fun userMapInteractionStateReset() {
        Logger2.e("")

        async { userMapInteractionStateResetBody(this) }
    }

    override fun mapZoomedAboveThreshold() {
        Logger2.e("")

        async { mapZoomedAboveThresholdBody(this) }
    }

    override fun mapZoomedBelowThreshold() {
        Logger2.e("")

        async { mapZoomedBelowThresholdBody(this) }
    }

    override fun gpsDisabled() {
        Logger2.e("")

        async { gpsDisabledBody(this) }
    }

    override fun gpsEnabled() {
        Logger2.e("")

        async { gpsEnabledBody(this) }
    }

    //Map parking
    override fun parkingModeEnabled() {
        Logger2.e("")

        async { parkingModeEnabledBody(this) }
    }

    override fun stationModeEnabled() {
        // The mode is logged as read by the caller, before the queued body can change it.
        Logger2.e(mapModeState.toString())

        async { stationModeEnabledBody(this) }
    }

    override fun evChargingModeEnabled() {
        Logger2.e("")

        async { evChargingModeEnabledBody(this) }
    }

    override fun selectedEVChargingLocationChanged(newBralaLin: EVChargingLocation) {
        Logger2.e("")

        async { selectedEVChargingLocationChangedBody(this, newBralaLin) }

    }

    /**
     * Unlike the other events, this one does not log before queuing.
     */
    override fun selectedCluster(locations: List<GeoPoint>) {
        async { selectedClusterBody(this, locations) }

    }

    override fun deselectEVChargingLocation() {
        Logger2.e("")

        async { deselectEVChargingLocationBody(this) }
    }

    override fun userDidTapMap(location: GeoPoint) {
        Logger2.e("")

        async { userDidTapMapBody(this, location) }
    }

    override fun handleFilteredParkingAreaSearchSelection(parkingAreaPolygon: ParkingAreaPolygon) {
        Logger2.e("")

        async { handleFilteredParkingAreaSearchSelectionBody(this, parkingAreaPolygon) }

    }

    override fun removeRouteToParkedVehicle() {
        Logger2.e("")

        async { removeRouteToParkedVehicleBody(this) }
    }

    override fun showRouteToParkedVehicle(point: VehicleLocationPoint?) {
        Logger2.e("")

        async { showRouteToParkedVehicleBody(this, point) }
    }

    override fun placedParkingPinIn(parkingAreas: List<ParkingAreaProtocol>) {
        Logger2.e("")

        async { placedParkingPinInBody(this, parkingAreas) }
    }

    override fun placedParkingPinOutsideParkingArea() {
        Logger2.e("")

        async { placedParkingPinOutsideParkingAreaBody(this) }
    }

    override fun deselectedParkingAreaPoint() {
        Logger2.e("")

        async { deselectedParkingAreaPointBody(this) }
    }

    override fun updatedParkingAreas(parkingAreas: ArrayList<ParkingAreaProtocol>) {
        Logger2.e("")

        async { updatedParkingAreasBody(this, parkingAreas) }
    }

    /**
     * Reads the parking child's pin state inside a queued block and resolves the returned promise
     * with it. There is no mode check, so it answers in any mode.
     */
    override fun parkingMapPinStateIsOutside(): Promise<Boolean, Exception, Unit> {
        Logger2.e("")

        return async { _ ->
            return@async success(parkingStateMachine.parkingMapPinStateIsOutside())
        }
    }

    override fun userLocationUpdated(userLocation: GeoPoint) {
        Logger2.e("")

        async { userLocationUpdatedBody(this, userLocation) }
    }

    override fun userClickedAddress(address: GeoPoint) {
        Logger2.e("")

        async { userClickedAddressBody(this, address) }

    }

    override fun resetMap() {
        Logger2.e("")

        async { resetMapBody(this) }
    }

    override fun userSelectedFavoriteLocation(location: GeoPoint) {
        Logger2.e("")

        async { userSelectedFavoriteLocationBody(this, location) }
    }

    override fun updatedStationList(stations: ArrayList<StationProtocol>) {
        Logger2.e("")

        async { updatedStationListBody(this, stations) }
    }

    override fun newStationList(stations: ArrayList<StationProtocol>, filter : StationFacility) {
        Logger2.e("")

        async { newStationListBody(this, stations, filter) }
    }

    override fun newEVChargingLocationsList(
        evChargingLocations: List<EVChargingLocation>,
        merge: Boolean
    ) {
        Logger2.e("")

        async { newEVChargingLocationsListBody(this, merge, evChargingLocations) }
    }

    override fun updatedLocationPermission(
        stations: ArrayList<StationProtocol>,
        gpsAvailable: Boolean,
        locationPermission: LocationPermission
    ) {
        Logger2.e("")

        // The Boolean arrives as gpsAvailable and is passed last to the body.
        async { updatedLocationPermissionBody(this, stations, locationPermission, gpsAvailable) }

    }

    override fun onDestroy() {
        Logger2.e("")

        async { onDestroyBody(this) }
    }
    companion object {

        /**
         * Runs once from init. With the default granted state it shows the user location, and with
         * denied it hides it. The else branch covers any other permission state and does nothing.
         */
        private fun initBody(
            machine: MapInteractionStateMachine
        ) {
            when (machine.locationPermissionState) {
                LocationPermissionState.denied -> {
                    machine.mapActionsListener.doDontShowUserLocation().waitForResult()
                }
                LocationPermissionState.granted -> {
                    machine.mapActionsListener.doShowUserLocation(false)
                        .waitForResult()
                }
                else -> {
                }
            }
        }

        /**
         * Acts only on a change, so repeated calls, for example from selectedClusterBody and
         * userClickedAddressBody, neither reissue the map action nor re-notify the child. The
         * field is set before the child is told, so a child reading it through the delegate
         * already sees dontTrackUser.
         */
        private fun dontTrackUserBody(
            machine: MapInteractionStateMachine
        ) {
            if (machine.tracksUserState != TracksUserState.dontTrackUser) {
                machine.tracksUserState = TracksUserState.dontTrackUser

                when (machine.mapModeState) {
                    MapModeState.stations -> {
                        machine.stationStateMachine.dontTrackUser()
                    }
                    MapModeState.parking -> {
                        machine.parkingStateMachine.dontTrackUser()

                    }
                    MapModeState.evCharging -> {
                        machine.evChargingStateMachine.dontTrackUser()
                    }
                    MapModeState.initial -> {
                        Logger2.e("MapModeState .initial unexpected in dontTrackUser")
                    }
                }
            }
        }

        /**
         * The permission setter writes its field at once, which keeps this change check consistent
         * across events. Only the stations and parking children are told. In evCharging mode the
         * new state is recorded, but no child is notified.
         */
        private fun locationPermissionDeniedBody(
            machine: MapInteractionStateMachine
        ) {
            // The permission setter writes its field at once, so this guard sees the value set by
            // any earlier event.
            if (machine.locationPermissionState != LocationPermissionState.denied) {
                machine.locationPermissionState = LocationPermissionState.denied

                when (machine.mapModeState) {
                    MapModeState.stations -> {
                        machine.stationStateMachine.locationPermissionDenied()
                    }
                    MapModeState.parking -> {
                        machine.parkingStateMachine.locationPermissionDenied()
                    }
                    MapModeState.initial -> {
                        Logger2.e("MapModeState .initial unexpected in ")

                    }
                    MapModeState.evCharging -> {

                    }
                }
            }
        }

        /**
         * Forwards to the active child only when the stored availability was not already
         * unavailable. The setter itself writes the field inside its own queued block.
         */
        private fun userLocationUnavailableBody(
            machine: MapInteractionStateMachine
        ) {
            if (machine.userLocationAvailability != UserLocationAvailability.unavailable) {
                machine.userLocationAvailability = UserLocationAvailability.unavailable

                when (machine.mapModeState) {
                    MapModeState.stations -> {
                        machine.stationStateMachine.userLocationUnavailable()
                    }
                    MapModeState.parking -> {
                        machine.parkingStateMachine.userLocationUnavailable()
                    }
                    MapModeState.initial -> {
                        Logger2.e("MapModeState .initial unexpected in ")
                    }
                    MapModeState.evCharging -> {
                        machine.evChargingStateMachine.userLocationUnavailable()
                    }
                }
            }
        }

        /**
         * Pin movement reaches only the parking child. Every other mode ignores it.
         */
        private fun movingParkingPinBody(
            machine: MapInteractionStateMachine
        ) {
            when (machine.mapModeState) {
                MapModeState.parking -> {
                    machine.parkingStateMachine.movingParkingPin()
                }
                MapModeState.initial -> {
                }
                MapModeState.stations -> {
                }
                MapModeState.evCharging -> {

                }
            }
        }

        /**
         * Records the new location on every call without a change check here. The setter's
         * equality check decides whether the combined flag is recomputed. Then the child for the
         * current mode is told.
         */
        private fun userLocationUpdatedBody(
            machine: MapInteractionStateMachine,
            userLocation: GeoPoint
        ) {
            machine.userLocationAvailability = UserLocationAvailability.available(userLocation)

            when (machine.mapModeState) {
                MapModeState.stations -> {
                    machine.stationStateMachine.userLocationUpdated(userLocation)
                }
                MapModeState.parking -> {
                    machine.parkingStateMachine.userLocationUpdated(userLocation)
                }
                MapModeState.initial -> {
                    Logger2.e("MapModeState .initial unexpected in ")
                }
                MapModeState.evCharging -> {
                    machine.evChargingStateMachine.userLocationUpdated(userLocation)

                }
            }
        }

        /**
         * Stores the list on the station child without notifying it, unlike newStationListBody.
         */
        private fun updatedStationListBody(
            machine: MapInteractionStateMachine,
            stations: ArrayList<StationProtocol>
        ) {
            machine.stationStateMachine.stations = stations

        }

        /**
         * The list is stored in every mode, so the station child already has it when station mode
         * is enabled. The child's newStationList handling runs only while stations is the active
         * mode.
         */
        private fun newStationListBody(
            machine: MapInteractionStateMachine,
            stations: ArrayList<StationProtocol>,
            filter : StationFacility
        ) {
            machine.stationStateMachine.stations = stations

            if (machine.mapModeState == MapModeState.stations) {
                machine.stationStateMachine.newStationList(stations,filter)
            }
        }

        /**
         * With merge set, stored locations are refreshed by id and the stored list keeps its
         * length. For example, stored [A, B] merged with [B2, C] gives [A, B2], and C is not
         * added. Without merge, the new list replaces the stored one. The child is notified only
         * in EV charging mode, and it receives the incoming list rather than the merged one.
         */
        private fun newEVChargingLocationsListBody(
            machine: MapInteractionStateMachine,
            merge : Boolean,
            evChargingLocations : List<EVChargingLocation>
        ) {
            machine.evChargingStateMachine.chargingLocations = if (merge) {
                machine.evChargingStateMachine.chargingLocations.update(evChargingLocations)
            } else {
                evChargingLocations
            }
            if (machine.mapModeState == MapModeState.evCharging) {
                machine.evChargingStateMachine.newEVChargingLocationsList(evChargingLocations,merge)

            }
        }

        /**
         * Stores the stations and maps the permission to a state: any value other than granted
         * counts as denied. It also maps the Boolean to a GPS state. There is no change check and
         * no child is notified, so every call reruns both setters' recompute of the combined flag.
         */
        private fun updatedLocationPermissionBody(
            machine: MapInteractionStateMachine,
            stations: ArrayList<StationProtocol>,
            permission: LocationPermission,
            gpsAvailable: Boolean
        ) {
            machine.stationStateMachine.stations = stations

            machine.locationPermissionState = if (permission == LocationPermission.granted) {
                LocationPermissionState.granted
            } else {
                LocationPermissionState.denied
            }

            machine.gpsState = when (gpsAvailable) {
                true -> {
                    GPSState.available
                }
                false -> {
                    GPSState.unavailable
                }
            }
        }

        /**
         * Acts only in parking mode. A null vehicle point passes null latitude and longitude to
         * LocationFactory.
         */
        private fun showRouteToParkedVehicleBody(
            machine: MapInteractionStateMachine,
            point: VehicleLocationPoint?
        ) {
            if (machine.mapModeState == MapModeState.parking) {
                machine.parkingStateMachine.showRouteToParkedVehicle(
                    LocationFactory.createLatLngPoint(point?.latitude, point?.longitude)
                )
            }
        }

        /**
         * Forwards the reset to the active child. In initial mode it only logs.
         */
        private fun resetMapBody(
            machine: MapInteractionStateMachine
        ) {

            when (machine.mapModeState) {
                MapModeState.stations -> {
                    machine.stationStateMachine.resetMap()
                }
                MapModeState.parking -> {
                    machine.parkingStateMachine.resetMap()
                }
                MapModeState.initial -> {
                    Logger2.e("MapModeState .initial unexpected in ")

                }
                MapModeState.evCharging -> {
                    machine.evChargingStateMachine.resetMap()

                }
            }
        }

        private fun selectedStationChangedBody(
            machine: MapInteractionStateMachine,
            newStation: StationProtocol
        ) {
            machine.stationStateMachine.selectedStationChanged(newStation)
        }

        /**
         * Mirrors locationPermissionDeniedBody, except that it also notifies the EV charging
         * child.
         */
        private fun locationPermissionGrantedBody(
            machine: MapInteractionStateMachine
        ) {
            if (machine.locationPermissionState != LocationPermissionState.granted) {
                machine.locationPermissionState = LocationPermissionState.granted

                when (machine.mapModeState) {
                    MapModeState.stations -> {
                        machine.stationStateMachine.locationPermissionGranted()
                    }
                    MapModeState.parking -> {
                        machine.parkingStateMachine.locationPermissionGranted()

                    }
                    MapModeState.initial -> {
                        Logger2.e("MapModeState .initial unexpected in ")

                    }
                    MapModeState.evCharging -> {
                        machine.evChargingStateMachine.locationPermissionGranted()

                    }
                }
            }
        }

        /**
         * Acts only on a change. The setter queues the doTrackUser map action before the active
         * child is told.
         */
        private fun trackUserBody(
            machine: MapInteractionStateMachine
        ) {
            if (machine.tracksUserState != TracksUserState.trackUser) {
                machine.tracksUserState = TracksUserState.trackUser

                when (machine.mapModeState) {
                    MapModeState.stations -> {
                        machine.stationStateMachine.trackUser()
                    }
                    MapModeState.parking -> {
                        machine.parkingStateMachine.trackUser()

                    }
                    MapModeState.evCharging -> {
                        machine.evChargingStateMachine.trackUser()

                    }
                    MapModeState.initial -> {
                        Logger2.e("MapModeState .initial unexpected in trackUser")

                    }
                }
            }
        }

        /**
         * Zoom threshold crossings are handled only by the parking child, and the same holds for
         * mapZoomedBelowThresholdBody.
         */
        private fun mapZoomedAboveThresholdBody(
            machine: MapInteractionStateMachine
        ) {
            when (machine.mapModeState) {
                MapModeState.parking -> {
                    machine.parkingStateMachine.mapZoomedAboveThreshold()
                }
                MapModeState.stations -> {
                }
                MapModeState.evCharging -> {
                }
                MapModeState.initial -> {
                }
            }
        }

        private fun mapZoomedBelowThresholdBody(
            machine: MapInteractionStateMachine
        ) {
            when (machine.mapModeState) {
                MapModeState.parking -> {
                    machine.parkingStateMachine.mapZoomedBelowThreshold()
                }
                MapModeState.stations -> {
                }
                MapModeState.evCharging -> {

                }
                MapModeState.initial -> {
                }
            }
        }

        /**
         * Unlike the permission bodies, this one notifies the child of any active mode.
         * gpsEnabledBody below works the same way.
         */
        private fun gpsDisabledBody(
            machine: MapInteractionStateMachine
        ) {
            // The gpsState setter writes its field at once, so this guard reads the value set by
            // any earlier event.
            if (machine.gpsState != GPSState.unavailable) {
                machine.gpsState = GPSState.unavailable

                when (machine.mapModeState) {
                    MapModeState.evCharging -> machine.evChargingStateMachine.gpsDisabled()
                    MapModeState.stations -> machine.stationStateMachine.gpsDisabled()
                    MapModeState.parking -> machine.parkingStateMachine.gpsDisabled()
                    MapModeState.initial -> Logger2.e("MapModeState .initial unexpected in ")
                }
            }
        }

        private fun gpsEnabledBody(
            machine: MapInteractionStateMachine
        ) {
            if (machine.gpsState != GPSState.available) {
                machine.gpsState = GPSState.available

                when (machine.mapModeState) {
                    MapModeState.evCharging -> machine.evChargingStateMachine.gpsEnabled()
                    MapModeState.stations -> machine.stationStateMachine.gpsEnabled()
                    MapModeState.parking -> machine.parkingStateMachine.gpsEnabled()
                    MapModeState.initial -> Logger2.e("MapModeState .initial unexpected in ")
                }
            }
        }

        /**
         * Stops user tracking in every mode through the public dontTrackUser event, which queues
         * its own body. Only in EV charging mode are the cluster's points handed to the EV child.
         */
        private fun selectedClusterBody(
            machine: MapInteractionStateMachine,
            locations : List<GeoPoint>
        ) {
            machine.dontTrackUser()

            if (machine.mapModeState == MapModeState.evCharging) {
                machine.evChargingStateMachine.selectedCluster(locations)
            }
        }

        private fun selectedEVChargingLocationChangedBody(
            machine: MapInteractionStateMachine,
            newBralaLin : EVChargingLocation)
        {
            machine.evChargingStateMachine.selectedEVChargingLocationChanged(newBralaLin)

        }

        private fun userInteractedWithMapBody(
            machine: MapInteractionStateMachine
        ) {
            machine.mapUserActivityState = MapUserActivityState.active
        }

        private fun deselectEVChargingLocationBody(
            machine: MapInteractionStateMachine,
        ) {
            machine.evChargingStateMachine.deselectEVChargingLocation()
        }

        /**
         * Only the parking child reacts to map taps.
         */
        private fun userDidTapMapBody(
            machine: MapInteractionStateMachine,
            location: GeoPoint
        ) {
            when (machine.mapModeState) {

                MapModeState.stations -> {
                }
                MapModeState.parking -> {
                    machine.parkingStateMachine.userDidTapMap(location)
                }
                MapModeState.initial -> {
                }
                MapModeState.evCharging -> {
                }
            }
        }

        /**
         * Called from the tracksUserState setter with the incoming value, and it issues the map
         * action for that value. The body guards decide whether the setter runs at all.
         */
        private fun setTracksUserStateBody(
            machine: MapInteractionStateMachine,
            tracksUserState: TracksUserState
        ) {
            Logger2.e("MapInteractionState [TracksUserState] tracksUserState: ${machine.tracksUserState} -> $tracksUserState")

            when (tracksUserState) {
                TracksUserState.trackUser -> {
                    machine.mapActionsListener.doTrackUser().waitForResult()
                }
                TracksUserState.dontTrackUser -> {
                    machine.mapActionsListener.dontTrackUser().waitForResult()
                }
            }
        }

        private fun userMapInteractionStateResetBody(machine: MapInteractionStateMachine) {
            machine.mapUserActivityState = MapUserActivityState.inactive
        }

        /**
         * Route showing and removal, area point deselection, filtered area search, favourite
         * selection and pin placement reach the parking child only while parking is the active
         * mode.
         */
        private fun removeRouteToParkedVehicleBody (
            machine: MapInteractionStateMachine
        ) {
            if (machine.mapModeState == MapModeState.parking) {
                machine.parkingStateMachine.removeRouteToParkedVehicle()
            }
        }

        private fun deselectedParkingAreaPointBody(
            machine: MapInteractionStateMachine
        ) {
            if (machine.mapModeState == MapModeState.parking) {
                machine.parkingStateMachine.deselectedParkingAreaPoint()

            }
        }

        /**
         * Disables every child that is not the parking child before switching. From initial, both
         * the station and EV children are disabled. The mode is then recorded and the parking
         * child enabled. stationModeEnabledBody and evChargingModeEnabledBody follow the same
         * pattern for their own targets.
         */
        private fun parkingModeEnabledBody(
            machine: MapInteractionStateMachine
        ) {
            when (machine.mapModeState) {
                MapModeState.stations -> {
                    machine.stationStateMachine.disable()

                }
                MapModeState.parking -> {
                    // Returning here skips both the mode write and enable, so a repeated event
                    // does not enable the child twice.
                    return
                }
                MapModeState.initial -> {
                    machine.stationStateMachine.disable()
                    machine.evChargingStateMachine.disable()
                }
                MapModeState.evCharging -> {
                    machine.evChargingStateMachine.disable()

                }
            }
            machine.mapModeState = MapModeState.parking
            machine.parkingStateMachine.enable()
        }

        private fun stationModeEnabledBody(
            machine: MapInteractionStateMachine
        ) {
            when (machine.mapModeState) {
                MapModeState.stations -> {
                    return
                }
                MapModeState.parking -> {
                    machine.parkingStateMachine.disable()

                }
                MapModeState.initial -> {
                    machine.parkingStateMachine.disable()
                    machine.evChargingStateMachine.disable()
                }
                MapModeState.evCharging -> {
                    machine.evChargingStateMachine.disable()

                }
            }
            machine.mapModeState = MapModeState.stations
            machine.stationStateMachine.enable()
        }

        private fun evChargingModeEnabledBody(
            machine: MapInteractionStateMachine
        ) {
            when (machine.mapModeState) {
                MapModeState.stations -> {
                    machine.stationStateMachine.disable()

                }
                MapModeState.parking -> {
                    machine.parkingStateMachine.disable()
                }
                MapModeState.initial -> {
                    machine.stationStateMachine.disable()
                    machine.parkingStateMachine.disable()
                }
                MapModeState.evCharging -> {
                    return
                }
            }
            machine.mapModeState = MapModeState.evCharging
            machine.evChargingStateMachine.enable()
        }

        private fun handleFilteredParkingAreaSearchSelectionBody(
            machine: MapInteractionStateMachine,
            parkingAreaPolygon: ParkingAreaPolygon
        ) {
            if (machine.mapModeState == MapModeState.parking) {
                machine.parkingStateMachine.handleFilteredParkingAreaSearchSelection(parkingAreaPolygon)
            }
        }

        /**
         * In every mode except initial, it stops tracking and zooms the map onto the clicked
         * address. All three branches do the same thing, and initial only logs.
         */
        private fun userClickedAddressBody(
            machine: MapInteractionStateMachine,
            addressCoordinate: GeoPoint
        )
        {
            when (machine.mapModeState) {
                MapModeState.evCharging -> {
                    machine.dontTrackUser()
                    machine.mapActionsListener.doZoomToUserCentered(addressCoordinate, false)
                        .waitForResult()
                }
                MapModeState.stations -> {
                    machine.dontTrackUser()
                    machine.mapActionsListener.doZoomToUserCentered(addressCoordinate, false)
                        .waitForResult()

                }
                MapModeState.parking -> {
                    machine.dontTrackUser()

                    machine.mapActionsListener.doZoomToUserCentered(
                        addressCoordinate,
                        false
                    ).waitForResult()

                }
                MapModeState.initial -> {
                    Logger2.e("MapModeState .initial unexpected in ")
                }
            }
        }

        private fun userSelectedFavoriteLocationBody(
            machine: MapInteractionStateMachine,
            locationCoordinate: GeoPoint
        )
        {
            if (machine.mapModeState == MapModeState.parking) {
                machine.parkingStateMachine.userSelectedFavoriteLocation(locationCoordinate)
            }
        }

        private fun placedParkingPinOutsideParkingAreaBody(machine: MapInteractionStateMachine) {
            if (machine.mapModeState == MapModeState.parking) {
                machine.parkingStateMachine.placedParkingPinOutsideParkingArea()
            }
        }

        private fun placedParkingPinInBody(
            machine: MapInteractionStateMachine,
            parkingAreas : List<ParkingAreaProtocol>
        )
        {
            if (machine.mapModeState == MapModeState.parking) {
                machine.parkingStateMachine.placedParkingPinIn(parkingAreas)
            }
        }

        /**
         * Like newStationListBody: the areas are stored in every mode, but the child is notified
         * only in parking mode.
         */
        private fun updatedParkingAreasBody(
            machine: MapInteractionStateMachine,
            parkingAreas : ArrayList<ParkingAreaProtocol>
        )
        {
            machine.parkingStateMachine.parkingAreas = parkingAreas

            if (machine.mapModeState == MapModeState.parking) {
                machine.parkingStateMachine.updatedParkingAreas(parkingAreas)
            }
        }

        private fun deselectStationBody(
            machine: MapInteractionStateMachine,
        ) {
            machine.stationStateMachine.deselectStation()
        }

        private fun leftStationBody(
            machine: MapInteractionStateMachine,
        ) {
            machine.stationStateMachine.leftStation()
        }

        private fun arrivedAtStationBody(
            machine: MapInteractionStateMachine,
            station: StationProtocol,
        ) {
            machine.stationStateMachine.arrivedAtStation(station)
        }

        /**
         * Only the parking child is disabled here. The station and EV children are left as they
         * are.
         */
        private fun onDestroyBody(machine: MapInteractionStateMachine) {
            machine.parkingStateMachine.disable()
        }

    }
}

// Replaces each location with the entry of the same id from the new list, if there is one
private fun List<EVChargingLocation>.update(locations: List<EVChargingLocation>): List<EVChargingLocation> {
    // Maps over the old list, so its order and length are kept and ids found only in the new list
    // are dropped. When the new list holds duplicate ids, firstOrNull takes the first. An empty
    // new list leaves every old entry unchanged. Each lookup scans the new list, so the cost grows
    // with the product of the two sizes.
    return map { oldLocation ->
        locations.firstOrNull { newLocation: EVChargingLocation ->
            newLocation.id == oldLocation.id
        } ?: oldLocation
    }
}
