/*
 * Runs the parking mode of the find map by implementing the child protocol's hooks for location,
 * permission and GPS changes, by observing parking sessions, and by exposing handlers for pin,
 * area, vehicle and map gestures. Every handler turns its input into calls on two delegates:
 * actionDelegate (MapActions) moves the camera, draws or removes routes and toggles buttons, while
 * featureDelegate (ParkingActions) shows and hides parking areas, the parking pin, parked vehicles
 * and info cards. Five private state fields hold the pin placement, the selected house or basement
 * area, the selected vehicle, the active parked vehicles and the parking-area visibility. Most
 * handlers branch on these fields together with the tracking and combined location states read
 * from stateDelegate. configure must run first so that the delegates exist and the sessions
 * observer is registered; enable and disable then switch the feature's UI on and off.
 */
package shape.dk.okbil.pages.find.state_machines.child_state_machines

import com.google.android.gms.maps.model.LatLng
import dk.brarono.componentkit2.RecognizableExecutor
import dk.brarono.okbilistkit.components.models.parking.ParkingPinState
import dk.brarono.okbilistkit.components.models.parking.ParkingPinStateComponentProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.areas.ParkingAreaParkingType
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import com.google.maps.android.PolyUtil
import location.LocationFactory
import logging.Logger
import app.util.date.ObserverKey
import torsaria.definitions.ParkingSessionStatus
import shape.dk.okbil.pages.find.parking.area.ParkingAreaPolygon
import shape.dk.okbil.pages.find.state_machines.LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
import shape.dk.okbil.pages.find.state_machines.LocationPermissionState
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachineChildProtocol
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachineStateDelegate
import shape.dk.okbil.pages.find.state_machines.MapParkingVehicle
import shape.dk.okbil.pages.find.state_machines.ParkingActions
import shape.dk.okbil.pages.find.state_machines.ParkingAreaVisibilityState
import shape.dk.okbil.pages.find.state_machines.ParkingMapPinState
import shape.dk.okbil.pages.find.state_machines.ParkingMapSelectedPointState
import shape.dk.okbil.pages.find.state_machines.ParkingVehicleSelecetedState
import shape.dk.okbil.pages.find.state_machines.ParkingVehicleState
import shape.dk.okbil.pages.find.state_machines.TracksUserState
import shape.dk.okbil.pages.find.state_machines.withLocation

/**
 * parkingPinStateComponent is sent every pin change this class makes (moving, placed with an area,
 * outside). parkingSessionsComponent is used only once, in configure, to subscribe to session
 * updates.
 */
class ParkingMapInteractionStateMachine(
    private val parkingPinStateComponent: ParkingPinStateComponentProtocol,
    private val parkingSessionsComponent: ParkingSessionsComponentProtocol
) : MapInteractionStateMachineChildProtocol<ParkingActions> {

    /**
     * All three delegates stay null until configure runs. Every call on them goes through ?., so
     * any call made before configure does nothing on the map.
     */
    override var stateDelegate: MapInteractionStateMachineStateDelegate? = null
    override var actionDelegate: MapActions? = null
    override var featureDelegate: ParkingActions? = null

    /**
     * isEnabled gates only the UI part of parkingVehicles. The other public methods act whether or
     * not it is set.
     */
    override var isEnabled: Boolean = false
    /**
     * One key is created for each machine and used in configure to identify its subscription to
     * parking sessions.
     */
    private val parkingSessionsObserverKey = ObserverKey()
    /**
     * Holds placedPin(id) only for street-type areas. Selecting a house or basement area resets it
     * to outside and stores the id in parkingMapSelectedPointState instead, so after
     * placedParkingPinIn at most one of the two fields holds an area id.
     */
    private var parkingMapPinState: ParkingMapPinState = ParkingMapPinState.outside
    /**
     * Holds the id of a selected house or basement area. placedParkingPinIn never stores a street
     * area here.
     */
    private var parkingMapSelectedPointState:
        ParkingMapSelectedPointState = ParkingMapSelectedPointState.nonSelected
    /**
     * Set to selected(vehicle) in showRouteToParkedVehicle when a walking route to a parked
     * vehicle is requested. It is cleared when the route is removed, when the last vehicle
     * disappears, and by disable.
     */
    private var parkingVehicleSelectedState:
        ParkingVehicleSelecetedState = ParkingVehicleSelecetedState.nonSelected
    /**
     * Cached result of the latest session update: vehicles(list) when at least one session is
     * active, else noVehicles. disable keeps it, so enable can redraw the vehicles without waiting
     * for a new notification.
     */
    private var parkingVehiclesState: ParkingVehicleState = ParkingVehicleState.noVehicles
    /**
     * enable and disable reset this field to initial, which is neither hidden nor visible. The
     * next zoom-threshold call, in either direction, therefore always acts.
     */
    private var parkingAreaVisibilityState: ParkingAreaVisibilityState = ParkingAreaVisibilityState.hidden

    /**
     * Makes only the first location update call zoomAvailability. Nothing here resets it, not even
     * disable.
     */
    private var firstLocationReceived = false
    /**
     * This list is used to look up areas by id when selecting and deselecting. updatedParkingAreas
     * draws the list it is given but does not store it here, so lookups still use whatever was
     * last assigned to this property.
     */
    var parkingAreas: List<ParkingAreaProtocol> = ArrayList()

    /**
     * Stores the three delegates and subscribes to parking sessions. Each notification is
     * delivered on the given executor and passed to handleParkingSessions, whether or not the
     * machine is enabled.
     */
    override fun configure(
        actionDelegate: MapActions,
        featureDelegate: ParkingActions,
        stateDelegate: MapInteractionStateMachineStateDelegate,
        executor: RecognizableExecutor
    ) {
        Logger.info("")
        this.actionDelegate = actionDelegate
        this.featureDelegate = featureDelegate
        this.stateDelegate = stateDelegate
        parkingSessionsComponent.observeParkingSessions(parkingSessionsObserverKey)
            .onNotification(executor) { parkingSessions ->
                this.handleParkingSessions(parkingSessions)
            }
    }

    /**
     * The first update ever runs zoomAvailability, which turns tracking on when location is
     * available and frames the user. Every update, the first included, then goes through the
     * decision below.
     */
    override fun userLocationUpdated(userLocation: GeoPoint) {
        Logger.info("")
        if (!this.firstLocationReceived) {
            this.zoomAvailability()
            this.firstLocationReceived = true
        }
        // These values are read once up front. The selected-vehicle state is copied into a local,
        // because Kotlin cannot smart cast a mutable property to selected inside the when below.
        val locationPermissionState = this.stateDelegate
            ?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val parkingVehicleSelectedState = this.parkingVehicleSelectedState
        val tracksUserState = this.stateDelegate?.tracksUserState
        // Only two combinations act: location available while tracking, and location unavailable
        // while not tracking. Any other combination leaves both the camera and the state
        // unchanged.
        when (locationPermissionState) {
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available -> {
                when (tracksUserState) {
                    is TracksUserState.trackUser -> {
                        when (parkingVehicleSelectedState) {
                            is ParkingVehicleSelecetedState.selected -> {
                                // With a vehicle selected, the camera shows the next part of the
                                // walking route, and then the route is adjusted from the new
                                // location. Each call is waited on before the next one starts.
                                this.actionDelegate?.doZoomUserLocationShowNextPartOfRoute(
                                    userLocation,
                                    parkingVehicleSelectedState.vehicle
                                )?.waitForResult()
                                this.actionDelegate?.doAdjustWalkingRouteIfNeeded(
                                    userLocation
                                )?.waitForResult()
                            }
                            else -> {
                                // With no vehicle selected, the camera frames the user together
                                // with any parked vehicles, without animation.
                                this.zoomToUserAndVehiclesIfNecessary(userLocation, false)
                            }
                        }
                    }
                    else -> {}
                }
            }
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable -> {
                // The combined state reads unavailable, yet a location has arrived. If tracking is
                // off, it is switched on and the camera is reframed around this location.
                when (tracksUserState) {
                    is TracksUserState.dontTrackUser -> {
                        this.stateDelegate?.tracksUserState = TracksUserState.trackUser
                        this.zoomToUserAndVehiclesIfNecessary(userLocation, false)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Steps run in a fixed order: cards are cleared and buttons are set, then the areas are drawn,
     * then either the vehicles or the pin, then the camera. readyForEvents is called only after
     * all of these.
     */
    override fun enable() {
        Logger.info("")
        Logger.info("[Filters] parking state machine ENABLE")
        isEnabled = true

        this.featureDelegate?.clearParkingInfoCards()?.waitForResult()
        this.actionDelegate?.doToggleListButton(false)
        this.actionDelegate?.doToggleSearchButton(true)
        this.actionDelegate?.doToggleShowParkWithAreaCodeButton(true)
        this.actionDelegate?.doToggleEVOnboardingButton(false)
        this.actionDelegate?.showFavoriteLocationsButton()?.waitForResult()

        // The user's location dot is shown only when permission is granted. Otherwise the dot is
        // left as it is.
        if (this.stateDelegate?.locationPermissionState is LocationPermissionState.granted) {
            this.actionDelegate?.doShowUserLocation(true)?.waitForResult()
        }

        // Setting initial lets the next mapZoomedAboveThreshold or mapZoomedBelowThreshold act
        // instead of returning early.
        this.parkingAreaVisibilityState = ParkingAreaVisibilityState.initial
        // Areas are drawn from the stored parkingAreas list, which stays empty until someone
        // assigns it.
        this.featureDelegate?.showParkingAreas(this.parkingAreas)?.waitForResult()

        val parkingVehicleState = this.parkingVehiclesState

        when (parkingVehicleState) {
            is ParkingVehicleState.vehicles -> {
                // We don't show the parking pin if we show cars.
                this.featureDelegate?.showParkingVehicles(parkingVehicleState.vehicles)?.waitForResult()
            }
            else -> {
                // With noVehicles the parking pin is shown instead, so enable never shows the pin
                // and the vehicles together.
                this.featureDelegate?.showParkingPin()?.waitForResult()
            }
        }

        // If tracking is already on, the camera refits to the user's current location when one is
        // known. Otherwise trackUser is called, which repositions the camera but does not change
        // tracksUserState.
        val tracksUserState = this.stateDelegate?.tracksUserState

        when (tracksUserState) {
            is TracksUserState.trackUser -> {
                val userLocationAvailability = this.stateDelegate?.userLocationAvailability
                userLocationAvailability?.withLocation { userLocation ->
                    this.zoomToUserAndVehiclesIfNecessary(
                        userLocation,
                        animated = false
                    )
                }
            }

            else -> {
                // If we don't track anyone, start tracking.
                this.trackUser()
            }
        }

        this.actionDelegate?.readyForEvents()
    }

    /**
     * Hides everything enable showed and clears the pin, point and vehicle selections, so the next
     * enable starts with nothing selected. parkingVehiclesState and firstLocationReceived are
     * kept.
     */
    override fun disable() {
        Logger.info("")
        isEnabled = false
        this.featureDelegate?.clearParkingInfoCards()?.waitForResult()
        this.parkingAreaVisibilityState = ParkingAreaVisibilityState.initial
        this.actionDelegate?.hideFavoriteLocationsButton()?.waitForResult()
        this.featureDelegate?.hideParkingAreas()?.waitForResult()
        this.featureDelegate?.hideParkingPin()?.waitForResult()
        this.featureDelegate?.hideParkingVehicles()?.waitForResult()
        this.featureDelegate?.hideParkingInfoCard()?.waitForResult()
        this.featureDelegate?.hideMultipleParkingAreaSelectionPopup()?.waitForResult()
        // This must run before the pin and point states are reset below, because it reads their
        // area ids to find which areas to deselect on the map.
        this.deselectCurrentParkingArea()
        this.actionDelegate?.doRemoveRoute()?.waitForResult()
        this.parkingMapPinState = ParkingMapPinState.outside
        this.parkingMapSelectedPointState = ParkingMapSelectedPointState.nonSelected
        this.parkingVehicleSelectedState = ParkingVehicleSelecetedState.nonSelected
    }

    /**
     * Only moves the camera. When location is available, it frames the user and vehicles if no
     * vehicle is selected, or follows the route to the selected one. With no known location, or in
     * any other state, it does nothing.
     */
    override fun trackUser() {
        val locationPermission = this.stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val parkingVehicleSelectedState = this.parkingVehicleSelectedState
        val userLocationAvailability = this.stateDelegate?.userLocationAvailability

        Logger.info("$locationPermission, $parkingVehicleSelectedState, $userLocationAvailability")

        when (locationPermission) {
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available -> {
                when (parkingVehicleSelectedState) {
                    is ParkingVehicleSelecetedState.nonSelected -> {
                        userLocationAvailability?.withLocation {
                            this.zoomToUserAndVehiclesIfNecessary(
                                it,
                                animated = false
                            )
                        }
                    }
                    is ParkingVehicleSelecetedState.selected -> {
                        userLocationAvailability?.withLocation {
                            this.actionDelegate?.doZoomUserLocationShowNextPartOfRoute(
                                it,
                                parkingVehicleSelectedState.vehicle
                            )?.waitForResult()
                        }
                    }
                    else -> {}
                }
            }
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable -> {}
            else -> {}
        }
    }

    /**
     * Only logs. handleFilteredParkingAreaSearchSelection and userSelectedFavoriteLocation call
     * it, but tracksUserState is not changed here.
     */
    override fun dontTrackUser() {
        Logger.info("")
    }

    /**
     * Shows the user dot, then reuses zoomAvailability. If location is now available, that turns
     * tracking on and frames the user; if it is unavailable, the camera zooms out with
     * doZoomToDenmarkAndHideInfoCard.
     */
    override fun locationPermissionGranted() {
        Logger.info("")
        this.actionDelegate?.doShowUserLocation(true)?.waitForResult()
        this.zoomAvailability()
    }

    /**
     * The tracking state is read before the dot is hidden. If tracking was on, it is switched off
     * and the camera zooms out; if tracking was already off, the camera stays where it is.
     */
    override fun locationPermissionDenied() {
        Logger.info("")
        val tracksUserState = this.stateDelegate?.tracksUserState
        this.actionDelegate?.doDontShowUserLocation()?.waitForResult()
        when (tracksUserState) {
            is TracksUserState.trackUser -> {
                this.stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
                this.actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
            }
            is TracksUserState.dontTrackUser -> {}
            else -> {}
        }
    }

    /**
     * Acts only when the combined state is available. It then makes sure tracking is on, refits
     * the camera to the user and vehicles, and removes any route to a vehicle. The two branches
     * differ only in whether tracking needs switching on; when location is unavailable, nothing is
     * reset.
     */
    override fun resetMap() {
        Logger.info("")
        val tracksUserState = this.stateDelegate?.tracksUserState
        val locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState = this.stateDelegate
            ?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailability = this.stateDelegate?.userLocationAvailability
        if (locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available &&
            tracksUserState is TracksUserState.dontTrackUser
        ) {
            this.stateDelegate?.tracksUserState = TracksUserState.trackUser
            userLocationAvailability?.withLocation {
                this.zoomToUserAndVehiclesIfNecessary(
                    it,
                    animated = false
                )
            }
            this.removeRouteToParkedVehicle()
        } else if (locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
                is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available &&
            tracksUserState is TracksUserState.trackUser
        ) {
            userLocationAvailability?.withLocation {
                this.zoomToUserAndVehiclesIfNecessary(
                    it,
                    animated = false
                )
            }
            this.removeRouteToParkedVehicle()
        }
    }

    /**
     * When available, tracking is turned on and the camera frames the user and vehicles, if a
     * location is known. When unavailable, the camera zooms out. Any other state does nothing.
     */
    override fun zoomAvailability() {
        Logger.debug("")
        val locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState = this.stateDelegate
            ?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailability = this.stateDelegate?.userLocationAvailability
        if (locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
        ) {
            this.stateDelegate?.tracksUserState = TracksUserState.trackUser
            userLocationAvailability?.withLocation {
                this.zoomToUserAndVehiclesIfNecessary(
                    it,
                    animated = false
                )
            }
        } else if (locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable
        ) {
            this.actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        }
    }

    /**
     * Whether tracking was on or off, the camera zooms out; only in the on case is tracking
     * switched off first. A null tracking state, which happens when stateDelegate is unset, does
     * nothing.
     */
    override fun userLocationUnavailable() {
        Logger.info("")
        val tracksUserState = this.stateDelegate?.tracksUserState
        when (tracksUserState) {
            is TracksUserState.trackUser -> {
                this.stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
                this.actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
            }
            is TracksUserState.dontTrackUser -> {
                this.actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
            }
            else -> {}
        }
    }

    /**
     * Same handling as userLocationUnavailable: tracking is switched off if it was on, and the
     * camera zooms out in both cases.
     */
    override fun gpsDisabled() {
        Logger.debug("")
        val tracksUserState = this.stateDelegate?.tracksUserState
        when (tracksUserState) {
            is TracksUserState.trackUser -> {
                this.stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
                this.actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
            }
            is TracksUserState.dontTrackUser -> {
                this.actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
            }
            else -> {}
        }
    }

    /**
     * Unlike zoomAvailability, it centers on the user alone with ignoreZoomLevel false and leaves
     * parked vehicles out of the framing.
     */
    override fun gpsEnabled() {
        Logger.info("")
        val locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState = this.stateDelegate
            ?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailability = this.stateDelegate?.userLocationAvailability
        when (locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState) {
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available -> {
                this.stateDelegate?.tracksUserState = TracksUserState.trackUser
                userLocationAvailability?.withLocation {
                    this.actionDelegate?.doZoomToUserCentered(
                        it,
                        ignoreZoomLevel = false
                    )?.waitForResult()
                }
            }
            is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable -> {
                this.actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
            }
            else -> {}
        }
    }

    ////////// Observers //////////

    /**
     * Turns the active parking sessions into parking vehicles shown on the map.
     */
    private fun handleParkingSessions(it: List<LocalParkingSession>) {
        Logger.info(it.toString())
        // Only sessions whose status equals active.rawValue count. A vehicle disappears from the
        // map on the first notification in which its session has any other status.
        val parkingSessions = it.filter { parkingSession ->
            parkingSession.status == ParkingSessionStatus.active.rawValue
        }
        // Each active session becomes a MapParkingVehicle from its vehicle location and its token.
        // If vehicleLocation is null, null latitude and longitude are passed to
        // LocationFactory.createLatLngPoint.
        val parkingVehicles = parkingSessions.map {
                parkingSession ->
            MapParkingVehicle(
                LocationFactory.createLatLngPoint(
                    parkingSession.parkingSession.vehicleLocation()?.latitude,
                    parkingSession.parkingSession.vehicleLocation()?.longitude
                ),
                parkingSession.parkingSession.token
            )
        }
        // An empty list is still passed on, which clears the vehicles and brings the pin back.
        this.parkingVehicles(parkingVehicles)
    }

    ////////// Observers handlers end here //////////

    ////////// Command updates //////////

    private fun parkingVehicles(parkingVehicles: List<MapParkingVehicle>) {
        Logger.info(this.isEnabled.toString())
        // The state is stored before the enabled check. An update that arrives while the machine
        // is disabled is therefore not lost, and the next enable draws it.
        this.parkingVehiclesState = if (parkingVehicles.isEmpty()) {
            ParkingVehicleState.noVehicles
        } else {
            ParkingVehicleState.vehicles(parkingVehicles)
        }

        if (!this.isEnabled) {
            return
        }

        // When the last vehicle is gone, the pin returns, its info card reappears if the pin sits
        // in a street area, any vehicle selection is dropped and its route is removed.
        if (parkingVehicles.isEmpty()) {
            this.featureDelegate?.showParkingPin()?.waitForResult()
            this.doShowParkingInfoCardIfNecessary()
            this.parkingVehicleSelectedState = ParkingVehicleSelecetedState.nonSelected
            this.actionDelegate?.doRemoveRoute()?.waitForResult()
        } else {
            // When vehicles are present, the pin and its info card are hidden, because the
            // vehicles are shown in their place.
            this.featureDelegate?.hideParkingPin()?.waitForResult()
            this.featureDelegate?.hideParkingInfoCard()?.waitForResult()
        }

        // This runs in both cases. When there are no vehicles, the list passed in is empty.
        this.featureDelegate?.showParkingVehicles(parkingVehicles)?.waitForResult()
    }

    /**
     * Shows the parking info card only if there are no parking vehicles
     * and the parking pin is placed in a parking area.
     */
    private fun doShowParkingInfoCardIfNecessary() {
        Logger.debug("")
        // Returns when vehicles are shown. parkingVehicles calls this only after storing
        // noVehicles, so on that path the check always passes.
        when (this.parkingVehiclesState) {
            is ParkingVehicleState.vehicles -> return
            else -> { }
        }

        // Only a street placement (placedPin) shows the card again. first requires the pin's area
        // id to be present in parkingAreas and throws NoSuchElementException if it is not.
        when (val parkingPinState = this.parkingMapPinState) {
            is ParkingMapPinState.placedPin -> {
                // No parking vehicles
                // Parking pin is placed.
                // We CAN show the parking info card.
                val parkingArea = this.parkingAreas.first { area ->
                    area.id == parkingPinState.parkingAreaId
                }
                // placedParkingPinIn finds this same id already in placedPin, so it only shows the
                // info card and does not select the area again.
                this.placedParkingPinIn(listOfNotNull(parkingArea))
            }
            else -> {}
        }
    }

    ////////// Actions //////////

    /**
     * Informs the machine that the user watches a specific parked car
     * Might trigger an update in the map UI
     * showing a walking route to the car.
     *
     * @param vehicleLocation
     *  The GEO point of the selected parking vehicle.
     */
    fun showRouteToParkedVehicle(vehicleLocation: GeoPoint?) {
        Logger.debug("")
        val parkingVehicleSelectedState = this.parkingVehicleSelectedState
        val userLocationAvailability = this.stateDelegate?.userLocationAvailability
        val tracksUserState = this.stateDelegate?.tracksUserState
        val parkingVehiclesState = this.parkingVehiclesState
        // Acts only when no vehicle is selected yet and vehicles exist. Another call while one is
        // selected is ignored until removeRouteToParkedVehicle clears the selection.
        when (parkingVehicleSelectedState) {
            is ParkingVehicleSelecetedState.nonSelected -> {
                when (parkingVehiclesState) {
                    is ParkingVehicleState.vehicles -> {
                        // The vehicle is matched by exact equality of latitude and longitude.
                        // first throws if none matches, so the point must come from one of the
                        // listed vehicles.
                        val parkingVehicle = parkingVehiclesState.vehicles.first {
                            it.location?.latitude == vehicleLocation?.latitude &&
                                it.location?.longitude == vehicleLocation?.longitude
                        }
                        // The selection is stored before the location check. It stays set even
                        // when no user location is known and no route is drawn.
                        this.parkingVehicleSelectedState = ParkingVehicleSelecetedState.selected(
                            parkingVehicle
                        )

                        userLocationAvailability?.withLocation {
                            // The walking route runs from the user's location to the given point.
                            // The camera follows its next part only while tracking is on.
                            this.actionDelegate?.doCalculateWalkingRoute(
                                it,
                                LocationFactory.createLatLngPoint(
                                    vehicleLocation?.latitude,
                                    vehicleLocation?.longitude
                                )
                            )?.waitForResult()

                            when (tracksUserState) {
                                is TracksUserState.trackUser -> {
                                    this.actionDelegate?.doZoomUserLocationShowNextPartOfRoute(
                                        it,
                                        parkingVehicle
                                    )?.waitForResult()
                                }
                                is TracksUserState.dontTrackUser -> {}
                                else -> { }
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Informs the machine that the user removed the route accordingly.
     * Might trigger an update in the map UI removing the route.
     */
    fun removeRouteToParkedVehicle() {
        Logger.debug("")
        // Clearing the selection lets showRouteToParkedVehicle select a vehicle again, and makes
        // userLocationUpdated frame the user and vehicles instead of following a route.
        this.parkingVehicleSelectedState = ParkingVehicleSelecetedState.nonSelected
        this.actionDelegate?.doRemoveRoute()?.waitForResult()
    }

    /**
     * Informs the machine that the parking pin is being moved.
     */
    fun movingParkingPin() {
        Logger.debug("")
        // The pin is marked as moving even while vehicles are shown, but in that case the
        // deselection and the component update below are skipped.
        this.parkingMapPinState = ParkingMapPinState.moving
        when (this.parkingVehiclesState) {
            is ParkingVehicleState.vehicles -> return
            else -> {}
        }
        // The pin state is already moving at this point, so deselectCurrentParkingArea skips the
        // street-pin case and can only clear a selected house or basement area.
        this.deselectCurrentParkingArea()
        this.parkingPinStateComponent.updateParkingPinState(
            ParkingPinState.moving
        )
    }

    /**
     * Informs the machine that the user put the parking pin
     * IN a specific parking area parkingAreas
     * Might trigger an update in the map UI to select the parking area.
     *
     * @param parkingAreas
     *  The parking areas belonging to that area.
     */
    fun placedParkingPinIn(parkingAreas: List<ParkingAreaProtocol>) {
        Logger.debug("")

        when (this.parkingVehiclesState) {
            is ParkingVehicleState.vehicles -> return
            else -> {}
        }

        // With no area under the pin, nothing changes, and the info card is not shown either.
        if (parkingAreas.isEmpty()) {
            return
        }

        // With more than one area under the pin, the user chooses from a popup. No state changes
        // until a single area is passed in.
        if (parkingAreas.size > 1) {
            this.featureDelegate?.showMultipleParkingAreaSelectionPopup(parkingAreas)?.waitForResult()
            return
        }

        val parkingArea = parkingAreas.first()
        // If the area is already the selected house or basement area, or already holds the street
        // pin, only the card is shown again. The deselect and reselect steps below are skipped.
        when (val parkingMapSelectedPointState = this.parkingMapSelectedPointState) {
            is ParkingMapSelectedPointState.selected -> {
                if (parkingArea.id == parkingMapSelectedPointState.parkingAreaId) {
                    this.featureDelegate?.showParkingInfoCard()?.waitForResult()
                    return
                }
            }
            else -> {}
        }

        when (val parkingMapPinState = this.parkingMapPinState) {
            is ParkingMapPinState.placedPin -> {
                if (parkingArea.id == parkingMapPinState.parkingAreaId) {
                    this.featureDelegate?.showParkingInfoCard()?.waitForResult()
                    return
                }
            }
            else -> {}
        }

        // The previous selection is cleared before the new one is stored, because
        // deselectCurrentParkingArea works from the old ids.
        this.deselectCurrentParkingArea()

        // Street: the pin holds the area and nothing is highlighted. House and basement: the pin
        // is treated as outside and the area is selected and highlighted. Any other parkingType
        // sets no state here but still reaches the component update and the card below.
        when (parkingArea.parkingType) {
            ParkingAreaParkingType.street.rawValue -> {
                this.parkingMapPinState = ParkingMapPinState.placedPin(parkingArea.id)
                this.parkingMapSelectedPointState = ParkingMapSelectedPointState.nonSelected
                this.featureDelegate?.selectedParkingArea(
                    parkingArea = parkingArea,
                    shouldHighlightArea = false
                )?.waitForResult()
            }

            ParkingAreaParkingType.house.rawValue,
            ParkingAreaParkingType.basement.rawValue -> {
                this.parkingMapPinState = ParkingMapPinState.outside
                this.parkingMapSelectedPointState = ParkingMapSelectedPointState.selected(
                    parkingArea.id
                )

                this.featureDelegate?.selectedParkingArea(
                    parkingArea = parkingArea,
                    shouldHighlightArea = true
                )?.waitForResult()
            }
        }

        // The component is told placed(area) in every single-area case that gets this far.
        this.parkingPinStateComponent.updateParkingPinState(
            ParkingPinState.placed(parkingArea)
        )

        this.featureDelegate?.showParkingInfoCard()?.waitForResult()
    }

    /**
     * Informs the machine that the user placed the parking pin
     * OUTSIDE of a specific parking area.
     * Might trigger an update in the map UI to deselect the parking area.
     */
    fun placedParkingPinOutsideParkingArea() {
        Logger.debug("")

        // Returns when vehicles are shown. Otherwise, both kinds of selection are cleared. The pin
        // becomes outside only if it was placedPin; a moving pin stays moving.
        when (this.parkingVehiclesState) {
            is ParkingVehicleState.vehicles -> return
            else -> {}
        }

        this.deselectCurrentParkingArea()

        this.parkingPinStateComponent.updateParkingPinState(
            ParkingPinState.outside
        )

        // The info card is shown here too, for a pin that is outside any area.
        this.featureDelegate?.showParkingInfoCard()?.waitForResult()
    }

    /**
     * Informs the machine that the user selected a certain parking area.
     * Zooms to the user if the user is inside the area,
     * otherwise to the center of the area.
     *
     * @param parkingAreaPolygon
     *  The polygon of the selected parking area.
     */
    fun handleFilteredParkingAreaSearchSelection(parkingAreaPolygon: ParkingAreaPolygon) {
        Logger.debug("")
        // Only the outer boundary is passed to PolyUtil.containsLocation, using non-geodesic
        // edges, so only that ring decides whether the user is inside.
        val coordinates = parkingAreaPolygon.getOuterBoundaryCoordinates()
        // Without a known user location, the whole selection is ignored.
        this.stateDelegate?.userLocationAvailability?.withLocation { userLocation ->
            val isContained = PolyUtil.containsLocation(
                LatLng(userLocation.latitude, userLocation.longitude),
                coordinates,
                false
            )
            // When the user is inside the area, the camera centers on the user with
            // ignoreZoomLevel true.
            if (isContained) {
                this.actionDelegate?.doZoomToUserCentered(
                    userLocation,
                    ignoreZoomLevel = true
                )?.waitForResult()
            } else {
                // When the user is outside the area, the pin is put in the moving state and the
                // camera centers on the polygon's center point with ignoreZoomLevel false.
                this.movingParkingPin()
                this.dontTrackUser()
                this.actionDelegate?.doZoomToUserCentered(
                    LatLngPoint(
                        parkingAreaPolygon.getCenterPosition.latitude,
                        parkingAreaPolygon.getCenterPosition.longitude
                    ),
                    ignoreZoomLevel = false
                )?.waitForResult()
            }
        }
    }

    /**
     * Deselect the current selected parking area.
     */
    private fun deselectCurrentParkingArea() {
        Logger.debug("")
        val parkingMapPinState = this.parkingMapPinState
        val parkingMapSelectedPointState = this.parkingMapSelectedPointState
        // A placed street pin takes priority. Its area is deselected without removing a highlight,
        // and the method returns, leaving any house or basement selection in place. Only when
        // there is no street pin is the selected point cleared, with its highlight removed.
        when (parkingMapPinState) {
            is ParkingMapPinState.placedPin -> {
                this.deselectCurrentParkingAreaIfNecessary(
                    parkingMapPinState.parkingAreaId,
                    animated = false
                )
                this.parkingMapPinState = ParkingMapPinState.outside
                return
            }
            else -> {}
        }

        when (parkingMapSelectedPointState) {
            is ParkingMapSelectedPointState.selected -> {
                this.deselectCurrentParkingAreaIfNecessary(
                    parkingMapSelectedPointState.parkingAreaId,
                    animated = true
                )
                this.parkingMapSelectedPointState = ParkingMapSelectedPointState.nonSelected
            }
            else -> {}
        }
    }

    /**
     * Deselect the current selected parking area.
     *
     * @param id
     *  The ID of the selected parking area
     *
     * @param animated
     *  If the map should animate while deselecting
     */
    private fun deselectCurrentParkingAreaIfNecessary(
        id: String?,
        animated: Boolean
    ) {
        Logger.debug("")
        // The area is looked up in the stored parkingAreas. If the id is not found there, the
        // delegate is not called at all.
        val parkingArea = this.parkingAreas.firstOrNull { area ->
            area.id == id
        }
        if (parkingArea == null) {
            return
        }
        // The animated argument is passed straight through as shouldRemoveHighlight.
        this.featureDelegate?.deselectedParkingArea(
            parkingArea = parkingArea,
            shouldRemoveHighlight = animated
        )?.waitForResult()
    }

    /**
     * Informs the state machine that
     * the map is displaying parking areas.
     * @param parkingAreas
     *  The parking areas belonging to that area.
     */
    fun updatedParkingAreas(parkingAreas: List<ParkingAreaProtocol>) {
        Logger.debug("")
        val parkingMapPinState = this.parkingMapPinState
        val parkingMapSelectedPointState = this.parkingMapSelectedPointState
        // The given list is drawn, but parkingAreas is not updated with it.
        this.featureDelegate?.showParkingAreas(parkingAreas)?.waitForResult()

        // As in deselectCurrentParkingArea, a street pin wins over a selected point. The flags
        // false and true match the street case (no highlight) and the house or basement case
        // (highlight) in placedParkingPinIn.
        when (parkingMapPinState) {
            is ParkingMapPinState.placedPin -> {
                this.makeSureSelectedAreaIsSelectedInUpdatedDataset(
                    parkingAreas,
                    parkingMapPinState.parkingAreaId,
                    false
                )
                return
            }
            else -> {}
        }

        when (parkingMapSelectedPointState) {
            is ParkingMapSelectedPointState.selected -> {
                this.makeSureSelectedAreaIsSelectedInUpdatedDataset(
                    parkingAreas,
                    parkingMapSelectedPointState.parkingAreaId,
                    true
                )
            }
            else -> {}
        }
    }

    /**
     * Make sure that the selected state still exists.
     * (Might have changed since we last updated)
     *
     * @param id
     *  The ID of the a specific parking area.
     *
     * @param animated
     *  If the map should animate showing the parking area
     */
    private fun makeSureSelectedAreaIsSelectedInUpdatedDataset(
        parkingAreas: List<ParkingAreaProtocol>,
        id: String?,
        animated: Boolean
    ) {
        Logger.debug("")

        // Looks up the id in the new list. If the area is gone from the new data, the pin is
        // handled as outside: selections are cleared using the stored parkingAreas, the component
        // is told outside, and the card is shown.
        val parkingArea = parkingAreas.firstOrNull { area ->
            area.id == id
        }
        if (parkingArea != null) {
            this.featureDelegate?.selectedParkingArea(
                parkingArea = parkingArea,
                shouldHighlightArea = animated
            )?.waitForResult()
        } else {
            this.placedParkingPinOutsideParkingArea()
        }
    }

    /**
     * Informs that the user did tap the map
     * at a specific GEO point.
     * Might trigger an update in the map UI
     * to move the camera to the said point.
     *
     * @param location
     *  The GEO point the user tapped
     */
    fun userDidTapMap(location: GeoPoint) {
        Logger.debug("")
        // Taps are ignored whenever vehicles are shown.
        if (this.parkingVehiclesState != ParkingVehicleState.noVehicles) {
            return
        }
        // The camera centers on the tapped point, and then any house or basement selection is
        // dropped.
        this.actionDelegate?.doZoomToUserCentered(location, ignoreZoomLevel = true)?.waitForResult()
        this.deselectedParkingAreaPoint()
    }

    /**
     * Move camera to a specific GEO point
     * we do that by calling doZoomToUserCentered
     * @param location
     *  The GEO point of the selected favorite location
     */
    fun userSelectedFavoriteLocation(location: GeoPoint) {
        Logger.debug("")
        // dontTrackUser only logs, so tracksUserState stays as it was while the camera moves to
        // the favorite location.
        this.dontTrackUser()
        this.actionDelegate?.doZoomToUserCentered(location, ignoreZoomLevel = true)?.waitForResult()
    }

    /**
     * Informs the machine that the user
     * deselected the current parking area.
     * Might trigger an update in the map UI
     * to deselect.
     */
    fun deselectedParkingAreaPoint() {
        Logger.debug("")
        val parkingMapSelectedPointState = this.parkingMapSelectedPointState
        when (parkingMapSelectedPointState) {
            is ParkingMapSelectedPointState.nonSelected -> {
                return
            }
            else -> {
                // The else branch covers the selected state, and the safe cast reads its area id.
                val id = (parkingMapSelectedPointState as? ParkingMapSelectedPointState.selected)?.parkingAreaId
                // The selection is cleared before the vehicles check. While vehicles are shown,
                // the state is reset but the map is not told.
                this.parkingMapSelectedPointState = ParkingMapSelectedPointState.nonSelected
                when (this.parkingVehiclesState) {
                    is ParkingVehicleState.vehicles -> return
                    else -> {}
                }
                // first requires the selected id to still be present in parkingAreas and throws
                // NoSuchElementException otherwise.
                val parkingArea = this.parkingAreas.first { area ->
                    area.id == id
                }
                this.featureDelegate?.deselectedParkingArea(
                    parkingArea = parkingArea,
                    shouldRemoveHighlight = true
                )?.waitForResult()
                // If a street pin is also placed, its area is passed to placedParkingPinIn. That
                // call finds the same id in placedPin and only shows the info card again.
                when (val parkingMapPinState = this.parkingMapPinState) {
                    is ParkingMapPinState.placedPin -> {
                        // Reselect the area the parking pin is placed in.
                        val placedParkingArea = this.parkingAreas.firstOrNull { area ->
                            area.id == parkingMapPinState.parkingAreaId
                        } ?: return
                        this.placedParkingPinIn(listOfNotNull(placedParkingArea))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Informs the machine that
     * zoom scale is above threshold
     * and thus can start hiding any parking areas.
     */
    fun mapZoomedAboveThreshold() {
        Logger.debug("")
        // Acts once per transition; later calls while the areas are hidden return early.
        if (this.parkingAreaVisibilityState == ParkingAreaVisibilityState.hidden) {
            return
        }
        this.parkingAreaVisibilityState = ParkingAreaVisibilityState.hidden
        // The pin is handled as outside before the areas are hidden. This clears the selections
        // and tells the component, unless vehicles are shown.
        this.placedParkingPinOutsideParkingArea()
        this.featureDelegate?.hideParkingAreas()?.waitForResult()
    }

    /**
     * Informs the machine that
     * zoom scale is below threshold
     * and thus can start showing any parking areas.
     */
    fun mapZoomedBelowThreshold() {
        Logger.debug("")
        if (this.parkingAreaVisibilityState == ParkingAreaVisibilityState.visible) {
            return
        }
        this.parkingAreaVisibilityState = ParkingAreaVisibilityState.visible
        // The stored areas are drawn, and the delegate checks the pin's placement again.
        // updatedParkingAreas then draws the same list a second time and reselects the stored
        // selection.
        this.featureDelegate?.showParkingAreas(this.parkingAreas)?.waitForResult()
        this.featureDelegate?.doCheckParkingPinPlacementIfNeeded()?.waitForResult()
        this.updatedParkingAreas(this.parkingAreas)
    }

    /**
     * Informs the machine if the parking pin is in Outside state
     * @return
     *  If the parking pin is in Outside state
     */
    fun parkingMapPinStateIsOutside(): Boolean {
        Logger.debug("")
        // The check is true only for outside; moving and placedPin both return false.
        return this.parkingMapPinState == ParkingMapPinState.outside
    }

    /**
     * Zooms the camera to the User and vehicle if necessary
     * @param geoPoint
     *  The GEO point where the user is at
     *
     * @param animated
     *  If the animation should animate or not
     */
    private fun zoomToUserAndVehiclesIfNecessary(
        geoPoint: GeoPoint,
        animated: Boolean
    ) {
        Logger.debug(
            ", " + this.parkingVehicleSelectedState.toString() +
                ", " + animated
        )
        val parkingVehiclesState = this.parkingVehiclesState
        // With vehicles, the camera fits the user and all vehicles, and animated is not used.
        // Otherwise the camera centers on the user, with animated passed as the second argument of
        // doZoomToUserCentered.
        when (parkingVehiclesState) {
            is ParkingVehicleState.vehicles -> {
                this.actionDelegate?.doZoomToUserAndVehicles(
                    geoPoint,
                    parkingVehiclesState.vehicles
                )?.waitForResult()
            }
            else -> {
                this.actionDelegate?.doZoomToUserCentered(geoPoint, animated)?.waitForResult()
            }
        }
    }
}
