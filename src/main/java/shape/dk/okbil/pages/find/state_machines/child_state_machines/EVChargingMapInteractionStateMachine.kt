/*
 * Runs the map while EV charging locations are shown. Each event (permission change, GPS change,
 * user location fix, tracking request, new location list, pin tap, reset) reads the tracking,
 * permission and availability states from stateDelegate and the selection kept here. It then picks
 * one branch for that combination and sends map commands through actionDelegate and EV commands
 * through featureDelegate. This class owns the selected location, and every change to it is copied
 * into the selection component. The tracking flag lives in stateDelegate, and many branches
 * rewrite it. The three delegates start null, so until configure runs every handler matches no
 * branch and does nothing.
 */
package shape.dk.okbil.pages.find.state_machines.child_state_machines

import dk.brarono.componentkit2.RecognizableExecutor
import dk.brarono.evchargingkit.entities.EVChargingLocation
import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import app.bootstrap.AppState
import logging.Logger2
import shape.dk.okbil.pages.find.point_of_interest_card.components.EVChargingLocationMapSelectionState
import shape.dk.okbil.pages.find.point_of_interest_card.components.EVChargingLocationMapSelectionStateComponentProtocol
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardModeComponent
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardModeComponentProtocol
import shape.dk.okbil.pages.find.state_machines.ArrivedAtEVChargingLocationState
import shape.dk.okbil.pages.find.state_machines.EVChargingActions
import shape.dk.okbil.pages.find.state_machines.EVChargingLocationSelectionState
import shape.dk.okbil.pages.find.state_machines.GPSState
import shape.dk.okbil.pages.find.state_machines.LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
import shape.dk.okbil.pages.find.state_machines.LocationPermissionState
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachineChildProtocol
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachineStateDelegate
import shape.dk.okbil.pages.find.state_machines.MapUserActivityState
import shape.dk.okbil.pages.find.state_machines.TracksUserState
import shape.dk.okbil.pages.find.state_machines.UserLocationAvailability
import shape.dk.okbil.pages.find.state_machines.withEVChargingLocation
import shape.dk.okbil.pages.find.state_machines.withLocation

/**
 * The selection component receives every change of the selected location, and the card mode
 * component switches the info card between its normal and navigation modes. The protocol is typed
 * with EVChargingActions, so featureDelegate exposes the EV pin and list commands used below.
 */
class EVChargingMapInteractionStateMachine(private val chargingLocationMapSelectionStateComponent: EVChargingLocationMapSelectionStateComponentProtocol,
                                           private val pointOfInterestCardModeComponent: PointOfInterestCardModeComponentProtocol) : MapInteractionStateMachineChildProtocol<EVChargingActions> {

    /**
     * The list read by the locations getter and by resetMap. It starts empty, and while it is
     * empty those zoom calls receive an empty list of points.
     */
    var chargingLocations: List<EVChargingLocation> = listOf()
    /**
     * Every call goes through ?., so a null delegate silently skips the command and the handler
     * carries on with its next step.
     */
    override var actionDelegate: MapActions? = null
    /**
     * EV-specific commands such as showing the list, showing or hiding pins, and deselecting a
     * pin.
     */
    override var featureDelegate: EVChargingActions? = null
    /**
     * Source of the shared states (tracking, permission, GPS, availability, user activity). If it
     * is null, every state read is null, no is-check matches, and no branch runs.
     */
    override var stateDelegate: MapInteractionStateMachineStateDelegate? = null
    /**
     * Set true by enable before the debug button step, and false by disable.
     */
    override var isEnabled = false

    /**
     * Starts at notArrived. The setter logs each transition as old -> new before storing it. Its
     * only reader is arrivedAtSelectedEVCharginLocation.
     */
    private var arrivedAtEVChargingLocationState: ArrivedAtEVChargingLocationState = ArrivedAtEVChargingLocationState.notArrived
        set(value) {
            Logger2.debug("MapInteractionState [ArrivedAtEVChargingLocationState] $field -> $value")
            field = value
        }

    /**
     * True only when the arrival state is arrived, a location is selected, and both carry the same
     * id. For example, arrived at id 7 with id 7 selected gives true, while selecting id 9 gives
     * false, as does any case where either state is not in its arrived or selected form.
     */
    private fun arrivedAtSelectedEVCharginLocation(): Boolean {
        Logger2.debug("arrived at ev location")
        val arrivedState = arrivedAtEVChargingLocationState
        val selectedState = evChargingLocationSelectionState

        return if (arrivedState is ArrivedAtEVChargingLocationState.arrived && selectedState is EVChargingLocationSelectionState.selected) {
            // Ids are compared, not objects, so a new EVChargingLocation instance with the same id
            // still counts as the arrived location.
            if (arrivedState.evChargingLocation.id == selectedState.evChargingLocation.id) {
                true
            } else {
                false
            }
        } else {
            false
        }

    }

    /**
     * The selection owned by this class. Every assignment, even of the same value, stores the
     * field first and then pushes the matching map selection state to the component:
     * noEVChargingLocationSelected maps to unselected, and selected(location) maps to
     * selected(location).
     */
    private var evChargingLocationSelectionState: EVChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
        set(value) {
            Logger2.debug("MapInteractionState [EVChargingLocationSelectionState] $field -> $value")
            field = value

            when (value) {
                EVChargingLocationSelectionState.noEVChargingLocationSelected -> chargingLocationMapSelectionStateComponent.update(EVChargingLocationMapSelectionState.unselected)
                is EVChargingLocationSelectionState.selected -> chargingLocationMapSelectionStateComponent.update(EVChargingLocationMapSelectionState.selected(value.evChargingLocation))
            }
        }


    /**
     * Puts the point-of-interest card in Mode.normal. Every handler that shows full station
     * details uses it.
     */
    private fun showExpandedInfoCard() {
        Logger2.debug("")
        pointOfInterestCardModeComponent.update(PointOfInterestCardModeComponent.Mode.normal)
    }

    /**
     * Puts the card in Mode.navigation. It is used only while the user is tracked toward a
     * selected location they have not yet reached.
     */
    private fun showCollapsedInfoCard() {
        Logger2.debug("")
        pointOfInterestCardModeComponent.update(PointOfInterestCardModeComponent.Mode.navigation)
    }


    /**
     * Shows the user's location first, then hands over to zoomAvailability, which picks the camera
     * from the combined availability state and the current selection.
     */
    override fun locationPermissionGranted() {
        Logger2.debug("")
        actionDelegate?.doShowUserLocation(true)?.waitForResult()
        zoomAvailability()
    }

    /**
     * Hides the user's location, then picks one of four branches from tracking state and
     * selection. With no selection the camera goes to the doZoomToDenmarkAndHideInfoCard overview.
     * With a selection it zooms to that location with the card shown. If the tracking state is
     * null, none match and only the location is hidden.
     */
    override fun locationPermissionDenied() {
        Logger2.debug("")

        val selectedState = evChargingLocationSelectionState
        val trackingState = stateDelegate?.tracksUserState

        actionDelegate?.doDontShowUserLocation()?.waitForResult()

        // The two trackUser branches differ from the dontTrackUser ones only in first switching
        // tracking off, so after this handler tracking is always off when a tracking state exists.
        if (trackingState is TracksUserState.trackUser && selectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        } else if (trackingState is TracksUserState.trackUser && selectedState is EVChargingLocationSelectionState.selected) {
            stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
            actionDelegate?.doZoomToLocationAndShowInfoCard(selectedState.evChargingLocation.location)?.waitForResult()
        } else if (trackingState is TracksUserState.dontTrackUser && selectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        } else if (trackingState is TracksUserState.dontTrackUser && selectedState is EVChargingLocationSelectionState.selected) {
            actionDelegate?.doZoomToLocationAndShowInfoCard(selectedState.evChargingLocation.location)?.waitForResult()
        }
    }

    /**
     * Same shape as locationPermissionDenied. In addition, when a location is selected, the route
     * is removed before zooming to that location. Other handlers build the route from the user's
     * position.
     */
    override fun gpsDisabled() {
        Logger2.debug("")

        val trackingState = stateDelegate?.tracksUserState
        val evSelectedState = evChargingLocationSelectionState

        if (trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        } else if (trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.selected) {
            stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
            // The route is removed before the camera moves, so the zoom does not start while the
            // old route is still drawn.
            actionDelegate?.doRemoveRoute()?.waitForResult()
            actionDelegate?.doZoomToLocationAndShowInfoCard(evSelectedState.evChargingLocation.location)?.waitForResult()
        } else if (trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        } else if (trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {
            actionDelegate?.doRemoveRoute()?.waitForResult()
            actionDelegate?.doZoomToLocationAndShowInfoCard(evSelectedState.evChargingLocation.location)?.waitForResult()
        }
    }

    /**
     * Available with no selection: tracking is switched on and the camera fits the closest
     * locations around the centred user. Available with a selection: it zooms to the user and the
     * target, then calculates a route. Unavailable with no selection: overview. Unavailable with a
     * selection matches no branch and changes nothing.
     */
    override fun gpsEnabled() {
        Logger2.debug("")

        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
        val evSelectedState = evChargingLocationSelectionState

        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            stateDelegate?.tracksUserState = TracksUserState.trackUser
            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    // Here `locations` is the class getter, the LatLngPoint list built from
                    // chargingLocations, and `it` is the user location that withLocation hands to
                    // the block.
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(it, locations)?.waitForResult()
                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && evSelectedState is EVChargingLocationSelectionState.selected) {
            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    // The zoom comes before the route calculation, and both use the same user
                    // location `it` as the start.
                    actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(it, evSelectedState.evChargingLocation.location)?.waitForResult()

                    actionDelegate?.doCalculateVehicleRoute(it, evSelectedState.evChargingLocation.location)?.waitForResult()
                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        }
    }

    /**
     * Two separate chains. The first handles an available combined state and ends by checking
     * location settings. The second handles an unavailable state and chooses what to ask for. Both
     * test the combined state, so the second chain adds nothing after the first has run, unless
     * one state value passes both an available and an unavailable check.
     */
    override fun trackUser() {

        Logger2.info("")

        val gpsState = stateDelegate?.gpsState
        val permissionState = stateDelegate?.locationPermissionState
        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
        val evSelectedState = evChargingLocationSelectionState

        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            // With no selection the card is put in normal mode, yet the zoom call below is the
            // variant that hides the card.
            showExpandedInfoCard()

            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(it,
                        locations)?.waitForResult()
                }
            }

            actionDelegate?.doCheckLocationSettings()?.waitForResult()
        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && evSelectedState is EVChargingLocationSelectionState.selected) {

            // With a selection, the arrival check decides. If the user has arrived, the card is
            // expanded and the user is centred with the target. Otherwise the card collapses to
            // navigation mode and the camera shows the next part of the route from the user's
            // position.
            if (arrivedAtSelectedEVCharginLocation()) {
                showExpandedInfoCard()
                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(it, evSelectedState.evChargingLocation.location)?.waitForResult()
                    }
                }

            } else {
                showCollapsedInfoCard()
                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomUserLocationShowNextPartOfRoute(it, evSelectedState.evChargingLocation.location)?.waitForResult()
                    }
                }
            }

            actionDelegate?.doCheckLocationSettings()?.waitForResult()
        }

        // Each unavailable reason first calls actionDelegate.dontTrackUser, the MapActions
        // command, not this class's dontTrackUser handler. Permission denied asks for permission.
        // Permission granted with GPS unavailable asks to enable GPS. Permission granted with GPS
        // available only re-checks location settings.
        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && permissionState is LocationPermissionState.denied) {

            actionDelegate?.dontTrackUser()?.waitForResult()

            actionDelegate?.doAskForUserLocationPermission()?.waitForResult()

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && permissionState is LocationPermissionState.granted && gpsState is GPSState.unavailable) {
            actionDelegate?.dontTrackUser()?.waitForResult()

            actionDelegate?.doAskForGPSEnable()?.waitForResult()
        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && permissionState is LocationPermissionState.granted && gpsState is GPSState.available) {
            actionDelegate?.dontTrackUser()?.waitForResult()

            actionDelegate?.doCheckLocationSettings()?.waitForResult()
        }
    }

    /**
     * Acts only when the combined state is available, and always expands the card. With no
     * selection it fits the closest locations while keeping the user within bounds, rather than
     * centred. Unlike several other handlers, this one never writes tracksUserState.
     */
    override fun dontTrackUser() {
        Logger2.info("")
        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
        val evSelectedState = evChargingLocationSelectionState

        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            showExpandedInfoCard()

            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserWithinBounds(it, locations)?.waitForResult()
                }
            }

            actionDelegate?.doCheckLocationSettings()?.waitForResult()

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && evSelectedState is EVChargingLocationSelectionState.selected) {
            showExpandedInfoCard()

            // After arrival the camera frames the user and the reached location. Before arrival it
            // uses the user-centred framing with the card shown.
            if (arrivedAtSelectedEVCharginLocation()) {
                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomToVisibleUserAndArrivedSelectedLocation(it, evSelectedState.evChargingLocation.location)?.waitForResult()
                    }
                }

            } else {
                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(it, evSelectedState.evChargingLocation.location)?.waitForResult()

                    }
                }
            }

            actionDelegate?.doCheckLocationSettings()?.waitForResult()
        }
    }

    /**
     * For each selection the trackUser and dontTrackUser branches issue the same call, so the
     * selection alone chooses the camera. A null tracking state still matches nothing.
     */
    override fun userLocationUnavailable() {
        Logger2.debug("")

        val evSelectedState = evChargingLocationSelectionState
        val trackingState = stateDelegate?.tracksUserState

        if (trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        } else if (trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.selected) {
            actionDelegate?.doZoomToLocationAndShowInfoCard(evSelectedState.evChargingLocation.location)?.waitForResult()
        } else if (trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        } else if (trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {
            actionDelegate?.doZoomToLocationAndShowInfoCard(evSelectedState.evChargingLocation.location)?.waitForResult()
        }
    }

    /**
     * Branches are tried in order. The first four need the combined state to be available and
     * split on tracking and selection. The next two cover permission granted while the user
     * location is still marked unavailable and tracking is off. Everything else falls to a plain
     * recentre when tracking is on.
     */
    override fun userLocationUpdated(userLocation: GeoPoint) {

        Logger2.debug("")

        val permissionState = stateDelegate?.locationPermissionState
        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
        val evSelectedState = evChargingLocationSelectionState
        val trackingState = stateDelegate?.tracksUserState
        val userActivityState = stateDelegate?.mapUserActivityState
        // Dumps all six inputs on separate lines, so a log shows why a given branch was taken.
        Logger2.debug("\n $permissionState \n $locationPermissionAvailabilityState \n $userLocationAvailabilityState \n $evSelectedState \n $trackingState \n $userActivityState")

        // While tracking with nothing selected, each location fix re-fits the camera on the
        // closest locations with the user centred.
        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {

            Logger2.debug("permissions available, trackUser, noEVChargingLocationSelected")
            actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(userLocation, locations)?.waitForResult()

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.selected) {
            // While tracking a selected location not yet reached, each fix recalculates the route
            // from the new position, then collapses the card and shows the next stretch. The route
            // is updated before the camera moves.
            Logger2.debug("permissions available, trackUser, selectedStation")
            if (arrivedAtSelectedEVCharginLocation()) {

            } else {
                Logger2.debug("permissions available, trackUser, selectedStation, not arrived")
                actionDelegate?.doCalculateVehicleRoute(userLocation, evSelectedState.evChargingLocation.location)?.waitForResult()
                showCollapsedInfoCard()
                actionDelegate?.doZoomUserLocationShowNextPartOfRoute(userLocation, evSelectedState.evChargingLocation.location)?.waitForResult()
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            // Not tracking and nothing selected: only logged, so the camera stays where it is.
            Logger2.debug("permissions available, dontTrackUser, noEVChargingLocationSelected")

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {
            // Not tracking with an unreached selection: the route is still recalculated on every
            // fix, but the camera moves only while mapUserActivityState is inactive.
            Logger2.debug("permissions available, dontTrackUser, selected")
            if (arrivedAtSelectedEVCharginLocation()) {
            } else {
                Logger2.debug("permissions available, dontTrackUser, selected, not arrived")
                actionDelegate?.doCalculateVehicleRoute(userLocation, evSelectedState.evChargingLocation.location)?.waitForResult()
                if (userActivityState is MapUserActivityState.inactive) {
                    Logger2.debug("permissions available, dontTrackUser, selected, inactive")
                    actionDelegate?.doZoomToVisibleUserAndArrivedSelectedLocation(userLocation, evSelectedState.evChargingLocation.location)?.waitForResult()
                }

            }
        } else if (permissionState is LocationPermissionState.granted && userLocationAvailabilityState is UserLocationAvailability.unavailable && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            Logger2.debug("locperm granted, location unavail, dontTrackUser, notSelected")
            stateDelegate?.tracksUserState = TracksUserState.trackUser
            actionDelegate?.doTrackUser()?.waitForResult()
            actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(userLocation, locations)?.waitForResult()

        } else if (permissionState is LocationPermissionState.granted && userLocationAvailabilityState is UserLocationAvailability.unavailable && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {
            Logger2.debug("locperm granted, location unavail, dontTrackUser, selected")
            if (arrivedAtSelectedEVCharginLocation()) {

            } else {
                Logger2.debug("locperm granted, location unavail, dontTrackUser, selected, not arrived")
                actionDelegate?.doCalculateVehicleRoute(userLocation, evSelectedState.evChargingLocation.location)?.waitForResult()
                actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(userLocation, evSelectedState.evChargingLocation.location)?.waitForResult()
            }
        } else {
            Logger2.debug("else")
            // This fallback covers, for example, an unavailable combined state while tracking,
            // where the fix only recentres the user.
            if (trackingState is TracksUserState.trackUser) {
                actionDelegate?.doZoomToUserCentered(userLocation, true)?.waitForResult()
            }
        }
    }

    /**
     * Same decision table as gpsEnabled, and locationPermissionGranted calls it. Available with no
     * selection turns tracking on and fits the closest locations. Available with a selection zooms
     * and then routes. Unavailable with no selection shows the overview.
     */
    override fun zoomAvailability() {
        Logger2.info("zoom")
        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
        val evSelectedState = evChargingLocationSelectionState

        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            stateDelegate?.tracksUserState = TracksUserState.trackUser
            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(it, locations)?.waitForResult()
                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && evSelectedState is EVChargingLocationSelectionState.selected) {
            if (userLocationAvailabilityState != null) {

                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(it, evSelectedState.evChargingLocation.location)?.waitForResult()

                    actionDelegate?.doCalculateVehicleRoute(it, evSelectedState.evChargingLocation.location)?.waitForResult()

                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()

        }
    }

    /**
     * Six cases. With a selection and an available state, the selection is cleared, the route
     * removed, the pin deselected, and the camera fits the closest locations while hiding the
     * card. In the available cases tracking ends up on. With an unavailable state and tracking
     * off, it goes to the overview, with no route removal. The unavailable case with tracking on
     * matches nothing.
     */
    override fun resetMap() {
        Logger2.debug("")
        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
        val evSelectedState = evChargingLocationSelectionState
        val trackUserState = stateDelegate?.tracksUserState

        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackUserState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            // The setter clears the component selection at once. evSelectedState still holds the
            // value captured at entry, so the pin deselect below gets the old location.
            evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
            stateDelegate?.tracksUserState = TracksUserState.trackUser
            actionDelegate?.doRemoveRoute()?.waitForResult()
            featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()
            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    // Unlike the locations getter, this branch builds the point list from each
                    // location's `location` property.
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(it, chargingLocations.map { it.location })?.waitForResult()

                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackUserState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
            actionDelegate?.doRemoveRoute()?.waitForResult()
            featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()
            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(it, chargingLocations.map { it.location })?.waitForResult()

                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackUserState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {

            stateDelegate?.tracksUserState = TracksUserState.trackUser

            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(it, chargingLocations.map { it.location })?.waitForResult()

                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackUserState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(it, chargingLocations.map { it.location })?.waitForResult()

                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && trackUserState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {
            // Unavailable with tracking off: the selection is cleared and the pin deselected
            // before showing the overview. Tracking is left off here, unlike in the available
            // branches.
            evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
            featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && trackUserState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
        }
    }

    /**
     * Always passes the new list to featureDelegate first. Unless forceReload is set, it then
     * reconciles the camera and the selection with the list. A selection whose id is no longer
     * present is dropped, its pin deselected and, where a user location applies, its route
     * removed. Zooms use the new list's points, not chargingLocations.
     */
    fun newEVChargingLocationsList(evChargingLocations: List<EVChargingLocation>, forceReload: Boolean) {
        Logger2.info("new locations $forceReload")
        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val evSelectedState = evChargingLocationSelectionState
        val trackingState = stateDelegate?.tracksUserState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
        val userActivityState = stateDelegate?.mapUserActivityState

        featureDelegate?.showChargingLocations(evChargingLocations, forceReload)?.waitForResult()

        // With forceReload the pins are refreshed, but selection, tracking and camera are left
        // exactly as they were.
        if (forceReload) return

        // Tracking with nothing selected: the camera re-fits on the new list around the centred
        // user.
        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {

            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(it, evChargingLocations.map { it.location })?.waitForResult()
                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            // The selected location counts as gone only when no location with its id remains,
            // matching the id comparison used by selection changes elsewhere.
            if (evChargingLocations.none { it.id == evSelectedState.evChargingLocation.id }) {
                // The cleared selection reaches the component through the setter. The captured
                // evSelectedState supplies the location for the pin deselect.
                evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
                featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()
                actionDelegate?.doRemoveRoute()?.waitForResult()

                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(it, evChargingLocations.map { it.location })?.waitForResult()

                    }
                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            // For example, with ids [3, 5] in the new list and id 4 selected, none{} is true. The
            // selection is dropped and, because tracking was off, tracking is switched on so the
            // camera follows the user again. If the selected id is still in the list, nothing
            // happens.
            if (evChargingLocations.none { it.id == evSelectedState.evChargingLocation.id }) {

                stateDelegate?.tracksUserState = TracksUserState.trackUser
                evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
                featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()
                actionDelegate?.doRemoveRoute()?.waitForResult()

                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(it, evChargingLocations.map { it.location })?.waitForResult()

                    }
                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {

            // Tracking is switched on even though the combined state is unavailable, and the
            // camera goes to the overview.
            stateDelegate?.tracksUserState = TracksUserState.trackUser
            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            // Without an available location, a vanished selection is cleared and the pin
            // deselected, and the camera returns to the overview. No route removal is issued in
            // this branch.
            if (evChargingLocations.none { it.id == evSelectedState.evChargingLocation.id }) {
                evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
                featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()
                actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
            }

        } else if (userActivityState == MapUserActivityState.inactive && locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.dontTrackUser) {
            stateDelegate?.tracksUserState = TracksUserState.trackUser
            stateDelegate?.mapUserActivityState = MapUserActivityState.active
            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(it, evChargingLocations.map { it.location })?.waitForResult()
                }
            }
        }
    }

    /**
     * Handles a tap on a location, branching on availability, tracking and the previous selection.
     * The new selection is stored before the arrival check, so that check compares the arrival
     * state with the tapped location rather than the previous one. Tapping the same id while
     * tracking changes nothing.
     */
    fun selectedEVChargingLocationChanged(newEVChargingLocation: EVChargingLocation) {
        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val evSelectedState = evChargingLocationSelectionState
        val trackingState = stateDelegate?.tracksUserState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability


        Logger2.debug("$locationPermissionAvailabilityState $trackingState $evSelectedState")

        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {

            evChargingLocationSelectionState = EVChargingLocationSelectionState.selected(newEVChargingLocation)

            // If the user is already at the tapped location, no route is built and the camera
            // shows only that location with the card.
            if (arrivedAtSelectedEVCharginLocation()) {

                showExpandedInfoCard()
                actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(newEVChargingLocation.location)?.waitForResult()

            } else {
                showExpandedInfoCard()
                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(it, newEVChargingLocation.location)?.waitForResult()

                        actionDelegate?.doCalculateVehicleRoute(it, newEVChargingLocation.location)?.waitForResult()

                    }
                }

            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {

            evChargingLocationSelectionState = EVChargingLocationSelectionState.selected(newEVChargingLocation)

            // Tracking with nothing selected and already arrived: the user stays centred next to
            // the location and tracking stays on.
            if (arrivedAtSelectedEVCharginLocation()) {

                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(it, newEVChargingLocation.location)?.waitForResult()

                    }
                }

            } else {
                // Tracking is turned off before the zoom, so that later location fixes take the
                // not-tracking branches of userLocationUpdated while the route is shown.
                stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
                showExpandedInfoCard()
                if (userLocationAvailabilityState != null) {
                    userLocationAvailabilityState.withLocation {
                        actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(it, newEVChargingLocation.location)?.waitForResult()

                        actionDelegate?.doCalculateVehicleRoute(it, newEVChargingLocation.location)?.waitForResult()
                    }
                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            // Re-tapping the selected station leaves the selection unchanged. If the user has
            // arrived, any route is removed. Otherwise the user and the station are framed again
            // without recalculating the route.
            if (evSelectedState.evChargingLocation.id == newEVChargingLocation.id) { //if clicking on selected station
                if (arrivedAtSelectedEVCharginLocation()) {
                    actionDelegate?.doRemoveRoute()?.waitForResult()
                    showExpandedInfoCard()
                    actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(newEVChargingLocation.location)?.waitForResult()

                } else {
                    showExpandedInfoCard()
                    if (userLocationAvailabilityState != null) {
                        userLocationAvailabilityState.withLocation {
                            actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(it, evSelectedState.evChargingLocation.location)?.waitForResult()

                        }
                    }
                }

            } else { //if selecting another station

                // A different station replaces the selection. The old route is removed in both
                // branches, and a new one is calculated only when the new station has not been
                // reached.
                evChargingLocationSelectionState = EVChargingLocationSelectionState.selected(newEVChargingLocation)

                if (arrivedAtSelectedEVCharginLocation()) {
                    actionDelegate?.doRemoveRoute()?.waitForResult()
                    showExpandedInfoCard()
                    actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(newEVChargingLocation.location)?.waitForResult()
                } else {

                    actionDelegate?.doRemoveRoute()?.waitForResult()

                    showExpandedInfoCard()

                    if (userLocationAvailabilityState != null) {
                        userLocationAvailabilityState.withLocation {
                            actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(it, newEVChargingLocation.location)?.waitForResult()

                            actionDelegate?.doCalculateVehicleRoute(it, newEVChargingLocation.location)?.waitForResult()
                        }
                    }
                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            // Tracking with a selection: only a different id does anything. The tap then either
            // shows the reached station, or turns tracking off and routes to the new one.
            if (evSelectedState.evChargingLocation.id != newEVChargingLocation.id) {

                evChargingLocationSelectionState = EVChargingLocationSelectionState.selected(newEVChargingLocation)

                if (arrivedAtSelectedEVCharginLocation()) {
                    actionDelegate?.doRemoveRoute()?.waitForResult()
                    actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(newEVChargingLocation.location)?.waitForResult()

                } else {
                    stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
                    actionDelegate?.doRemoveRoute()?.waitForResult()

                    if (userLocationAvailabilityState != null) {
                        userLocationAvailabilityState.withLocation {
                            actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(it, newEVChargingLocation.location)?.waitForResult()
                            actionDelegate?.doCalculateVehicleRoute(it, newEVChargingLocation.location)?.waitForResult()
                        }
                    }

                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && evSelectedState is EVChargingLocationSelectionState.noEVChargingLocationSelected) {

            evChargingLocationSelectionState = EVChargingLocationSelectionState.selected(newEVChargingLocation)

            showExpandedInfoCard()
            actionDelegate?.doZoomToLocationAndShowInfoCard(newEVChargingLocation.location)?.waitForResult()

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && evSelectedState is EVChargingLocationSelectionState.selected) {

            // Re-tapping the same station only re-shows the card and zooms to it. A different
            // station becomes the new selection first.
            if (evSelectedState.evChargingLocation.id == newEVChargingLocation.id) { //if clicking on selected station
                showExpandedInfoCard()
                actionDelegate?.doZoomToLocationAndShowInfoCard(evSelectedState.evChargingLocation.location)?.waitForResult()

            } else { //if selecting another station

                evChargingLocationSelectionState = EVChargingLocationSelectionState.selected(newEVChargingLocation)

                showExpandedInfoCard()
                actionDelegate?.doZoomToLocationAndShowInfoCard(newEVChargingLocation.location)?.waitForResult()

            }
        }
    }

    /**
     * Rebuilt on every read from the latitude and longitude of each entry in chargingLocations, so
     * it always reflects the current list. An empty list gives an empty list.
     */
    val locations: List<LatLngPoint>
        get() = chargingLocations.map { LatLngPoint(it.latitude, it.longitude) }

    /**
     * Stops tracking on the map and fits the cluster's points. Neither tracksUserState nor the
     * selection is changed.
     */
    fun selectedCluster(locations: List<GeoPoint>) {
        actionDelegate?.dontTrackUser()?.waitForResult()
        actionDelegate?.doZoomToLocations(locations)?.waitForResult()
    }

    /**
     * Acts only when a location is selected. With an available state it clears the selection,
     * removes the route, deselects the pin and fits the closest locations, turning tracking on if
     * it was off. With an unavailable state and tracking off it does the same but shows the
     * overview. Other combinations change nothing.
     */
    fun deselectEVChargingLocation() {
        Logger2.debug("deselect location")

        val locationPermissionAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
        val evSelectedState = evChargingLocationSelectionState
        val trackingState = stateDelegate?.tracksUserState
        val userLocationAvailabilityState = stateDelegate?.userLocationAvailability

        if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
            stateDelegate?.tracksUserState = TracksUserState.trackUser
            actionDelegate?.doRemoveRoute()?.waitForResult()
            featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()

            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(it, locations)?.waitForResult()

                }
            }
        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackingState is TracksUserState.trackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
            actionDelegate?.doRemoveRoute()?.waitForResult()
            featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()
            if (userLocationAvailabilityState != null) {
                userLocationAvailabilityState.withLocation {
                    actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(it, locations)?.waitForResult()

                }
            }

        } else if (locationPermissionAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && trackingState is TracksUserState.dontTrackUser && evSelectedState is EVChargingLocationSelectionState.selected) {

            evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
            actionDelegate?.doRemoveRoute()?.waitForResult()

            featureDelegate?.doDeselectMapPin(evSelectedState.evChargingLocation)?.waitForResult()

            actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()

        }
    }

    /**
     * Order matters: isEnabled is set before the debug button step. The list and search buttons
     * are hidden and the EV onboarding button is shown. trackUser then runs on the current states,
     * the user's location is shown only when permission is granted, pins are shown before the
     * feature is enabled, and readyForEvents comes last.
     */
    override fun enable() {
        Logger2.info("")
        Logger2.info("[Filters] evcharging state machine ENABLE")

        isEnabled = true

        actionDelegate?.doToggleListButton(false)
        actionDelegate?.doToggleSearchButton(false)
        actionDelegate?.doToggleEVOnboardingButton(true)

        showEVDebugButtonIfAllowed()

        trackUser()

        if (stateDelegate?.locationPermissionState is LocationPermissionState.granted) {
            actionDelegate?.doShowUserLocation(true)?.waitForResult()
        }

        featureDelegate?.showMapPins()?.waitForResult()
        featureDelegate?.enable()

        actionDelegate?.readyForEvents()

    }

    /**
     * isEnabled is cleared first and the debug menu hidden. withEVChargingLocation hands over the
     * selected location so its pin can be deselected before the selection is cleared. The card is
     * hidden, the route removed and the pins hidden last. tracksUserState is left unchanged.
     */
    override fun disable() {
        Logger2.info("")

        isEnabled = false
        actionDelegate?.hideEVDebugMenu()?.waitForResult()

        evChargingLocationSelectionState.withEVChargingLocation { selectedEvChargingLocation ->
            featureDelegate?.doDeselectMapPin(selectedEvChargingLocation)?.waitForResult()
            evChargingLocationSelectionState = EVChargingLocationSelectionState.noEVChargingLocationSelected
        }

        actionDelegate?.doHidePointOfInterestInfoCard()?.waitForResult()
        actionDelegate?.doRemoveRoute()?.waitForResult()

        featureDelegate?.hideMapPins()?.waitForResult()
    }

    /**
     * Must be called before any event, because every handler reads these delegates. A later call
     * replaces the stored delegates.
     */
    override fun configure(actionDelegate: MapActions, featureDelegate: EVChargingActions, stateDelegate: MapInteractionStateMachineStateDelegate, executor: RecognizableExecutor) {
        Logger2.debug("")
        this.actionDelegate = actionDelegate
        this.featureDelegate = featureDelegate
        this.stateDelegate = stateDelegate
    }

    /**
     * Reads the build-type configuration. requireNotNull throws IllegalArgumentException when it
     * is null, so enable fails at this step if the configuration is missing.
     */
    private fun showEVDebugButtonIfAllowed() {
        // The app's build-type configuration (CustomApplication sets it from ComponentGlobals.instance.evChargingFactory).
        val evChargingFactory = AppState.buildTypeConfig
        val onDebugMenuAllowed: (Boolean) -> Unit = { debugMenuAllowed ->
            if (isEnabled && debugMenuAllowed) {
                actionDelegate?.showEVDebugMenu()
            } else {
                actionDelegate?.hideEVDebugMenu()
            }
        }
        // The debug menu check behind the factory is empty, so the callback is never invoked.
        requireNotNull(evChargingFactory)
    }
}
