/*
 * Runs the station map's reactions to permission, GPS, user-location, selection, arrival and
 * station-list events. Each public handler first takes a snapshot of the shared location, tracking
 * and activity states from stateDelegate and of its own selection and arrival states. It then
 * picks one branch for that combination and sends map commands through actionDelegate and pin
 * commands through featureDelegate, calling waitForResult on each before the next. Every write to
 * the selection is pushed to stationMapSelectionStateComponent, and card mode changes go to
 * pointOfInterestCardModeComponent. configure must run first; until then every delegate call is
 * skipped by its safe-call chain, so handlers only change local state.
 */
package shape.dk.okbil.pages.find.state_machines.child_state_machines

import dk.brarono.componentkit2.RecognizableExecutor
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import app.actions2.GeoPoint
import logging.Logger
import shape.dk.okbil.pages.find.point_of_interest_card.components.OKStationMapSelectionState
import shape.dk.okbil.pages.find.point_of_interest_card.components.OKStationMapSelectionStateComponentProtocol
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardModeComponent
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardModeComponentProtocol
import shape.dk.okbil.pages.find.state_machines.ArrivedAtStationState
import shape.dk.okbil.pages.find.state_machines.GPSState
import shape.dk.okbil.pages.find.state_machines.LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
import shape.dk.okbil.pages.find.state_machines.LocationPermissionState
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachineChildProtocol
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachineStateDelegate
import shape.dk.okbil.pages.find.state_machines.MapUserActivityState
import shape.dk.okbil.pages.find.state_machines.StationSelectionState
import shape.dk.okbil.pages.find.state_machines.StationsActions
import shape.dk.okbil.pages.find.state_machines.TracksUserState
import shape.dk.okbil.pages.find.state_machines.UserLocationAvailability
import shape.dk.okbil.pages.find.state_machines.withLocation
import shape.dk.okbil.pages.find.state_machines.withStation

/**
 * The two components are only written to, never read: one receives the current selection, the
 * other the info card mode.
 */
public class OKStationMapInteractionStateMachine(
  private val stationMapSelectionStateComponent: OKStationMapSelectionStateComponentProtocol,
  private val pointOfInterestCardModeComponent: PointOfInterestCardModeComponentProtocol): MapInteractionStateMachineChildProtocol<StationsActions> {


  /**
   * Only enable and disable write this flag, and none of the event handlers here check it before
   * acting.
   */
  override var isEnabled: Boolean = false
  /**
   * Target of every camera, route, info card and settings command; configure sets it.
   */
  override var actionDelegate: MapActions? = null
  /**
   * Source of the shared permission, GPS, availability, tracking and activity states. Several
   * handlers also write tracksUserState and mapUserActivityState back through it.
   */
  override var stateDelegate: MapInteractionStateMachineStateDelegate? = null
  /**
   * Receives the pin commands (select, deselect, update, show, hide); configure sets it.
   */
  override var featureDelegate: StationsActions? = null

  /**
   * Locations in this list are the targets for every "closest locations" zoom outside
   * newStationList. It starts empty, and nothing in this class assigns it.
   */
  public var stations: ArrayList<StationProtocol> = arrayListOf()

    /**
     * Set by arrivedAtStation and reset only at the end of leftStation. Changing the selection
     * does not clear it, so an arrival at one station outlives a switch to another.
     */
    private var arrivedAtStationState: ArrivedAtStationState = ArrivedAtStationState.notArrived

    /**
     * True only when the user has arrived at a station and that same station, compared by id, is
     * selected. Example: arrived at id 7 with 7 selected gives true; selecting id 9 afterwards
     * gives false, although the arrival state still holds 7.
     */
    private fun arrivedAtSelectedStation(): Boolean {
        Logger.debug("")

        // Copying both properties into locals lets Kotlin smart-cast them, so ast.station and
        // sst.station can be read without casts.
        val ast = arrivedAtStationState
        val sst = stationSelectionState

        return ast is ArrivedAtStationState.arrived && sst is StationSelectionState.selected && ast.station.id == sst.station.id
    }

    /**
     * Single write path for the arrival state, so every transition is logged with its old and new
     * value.
     */
    private fun setArrivedAtStationState(value: ArrivedAtStationState) {
        Logger.debug("MapInteractionState [ArrivedAtStationState] $arrivedAtStationState -> ${value}")
        arrivedAtStationState = value
    }

  /**
   * The setter runs on every assignment, including one that repeats the current value, and each
   * time it pushes selected(station) or unselected to the selection component.
   */
  private var stationSelectionState: StationSelectionState = StationSelectionState.noStationSelected
    private set(value) {
      Logger.debug("MapInteractionState [StationSelectionState] $field -> $value")
      field = value
      when (value) {
        is StationSelectionState.selected -> {
          stationMapSelectionStateComponent.update(OKStationMapSelectionState.selected(value.station))
        }
        is StationSelectionState.noStationSelected -> {
          stationMapSelectionStateComponent.update(OKStationMapSelectionState.unselected)
        }
      }
    }

    /**
     * "Collapsed" maps to the navigation card mode and "expanded" to normal; these two helpers are
     * the only writers of card mode here.
     */
    private fun showCollapsedInfoCard() {
    Logger.debug("")
    pointOfInterestCardModeComponent.update(PointOfInterestCardModeComponent.Mode.navigation)
  }
  private fun showExpandedInfoCard() {
    Logger.debug("")
    pointOfInterestCardModeComponent.update(PointOfInterestCardModeComponent.Mode.normal)
  }


  // -- User Events -- //
  // () Location Permission state changes to denied
  public override fun locationPermissionDenied() {
    Logger.debug("")
    // Both states are read before any action runs, so the branch below is chosen from the state as
    // it was on entry.
    val selectedState = stationSelectionState
    val trackUserState = stateDelegate?.tracksUserState

    // The user location dot is hidden first, whatever the tracking and selection state.
    actionDelegate?.doDontShowUserLocation()?.waitForResult()

    val trackUser = trackUserState is TracksUserState.trackUser
    val noStationSelected = selectedState is StationSelectionState.noStationSelected
    val stationSelected = selectedState is StationSelectionState.selected
    val dontTrackUser = trackUserState is TracksUserState.dontTrackUser


    // Four cases: tracking is switched off in the two trackUser cases. With no selection the map
    // zooms to the country view and hides the card; with a selection it zooms to the station and
    // shows the card. If stateDelegate is null, tracksUserState is null and no branch runs.
    if (trackUser && noStationSelected) {
      stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
    } else if (trackUser && stationSelected) {
      stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
      // The cast cannot fail: stationSelected was tested on this same local, which cannot change
      // after it was read.
      actionDelegate?.doZoomToLocationAndShowInfoCard(selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()

    } else if (dontTrackUser && noStationSelected) {
      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()

    } else if (dontTrackUser && stationSelected) {
      actionDelegate?.doZoomToLocationAndShowInfoCard(selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
    }
  }

  // () Location Permission state changes to granted
  public override fun locationPermissionGranted() {
    Logger.debug("")
    // Shows the user dot, then lets zoomAvailability choose the zoom from the new combined state.
    actionDelegate?.doShowUserLocation(true)?.waitForResult()

    zoomAvailability()
  }

  // () User location updated
  public override fun userLocationUpdated(userLocation: GeoPoint) {
    Logger.debug("")
    // Six states are read once. The first four branches need the combined availability state to be
    // available; the last two need only granted permission with user location still reported as
    // unavailable.
    val locationPermissionState = stateDelegate?.locationPermissionState
    val gpsAvailability = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
    val selectedState = stationSelectionState
    val trackUserState = stateDelegate?.tracksUserState
    val mapUserActivityState = stateDelegate?.mapUserActivityState

    // Available
    val noStationSelected = selectedState is StationSelectionState.noStationSelected
    val stationSelected = selectedState is StationSelectionState.selected
    val trackUserAvailable = trackUserState is TracksUserState.trackUser
    val dontTrackUserAvailable = trackUserState is TracksUserState.dontTrackUser

    val userLocationUnavailable = userLocationAvailabilityState is UserLocationAvailability.unavailable
    val userNotActive = mapUserActivityState is MapUserActivityState.inactive

    if (gpsAvailability is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackUserAvailable && noStationSelected) {
      Logger.debug("permissions available, trackUser, noStationSelected")
      // While tracking with no selection, every location update re-frames the user together with
      // the stations in the stations field.
      actionDelegate
        ?.doZoomToClosestLocationsAndKeepUserCentered(userLocation, stations.map { it.location })
        ?.waitForResult()

    } else if (gpsAvailability is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackUserAvailable && stationSelected) {
      Logger.debug("permissions available, trackUser, selectedStation")

      // Once the user has arrived at the selected station, updates neither reroute nor move the
      // camera until leftStation resets the arrival state.
      if (!arrivedAtSelectedStation()) {
        Logger.debug("permissions available, trackUser, selectedStation, not arrived")
          // Order per update: recalculate the route from the new position, switch the card to
          // navigation mode, then move the camera along the route.
          actionDelegate
            ?.doCalculateVehicleRoute(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })
            ?.waitForResult()

          showCollapsedInfoCard()

          actionDelegate
            ?.doZoomUserLocationShowNextPartOfRoute(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })
            ?.waitForResult()
      }

    } else if (gpsAvailability is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && dontTrackUserAvailable && noStationSelected) {
      // Not tracking and nothing selected: the camera is left where the user put it.
      Logger.debug("permissions available, dontTrackUser, noStationSelected")

    } else if (gpsAvailability is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && dontTrackUserAvailable && stationSelected) {
      Logger.debug("permissions available, dontTrackUser, selected")
      // check if we have arrived, else we should zoom towards our selected station
      if (!arrivedAtSelectedStation()) {
        Logger.debug("permissions available, dontTrackUser, selected, not arrived")
        actionDelegate?.doCalculateVehicleRoute(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
        // The route is always refreshed, but the camera moves only while the map reports the user
        // as inactive, so it does not pull the view away from someone panning.
        if (userNotActive) {
          Logger.debug("permissions available, dontTrackUser, selected, inactive")
          actionDelegate?.doZoomToVisibleUserAndArrivedSelectedLocation(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
        }
      }

    } else if (locationPermissionState is LocationPermissionState.granted && userLocationUnavailable && dontTrackUserAvailable && noStationSelected) {
      Logger.debug("locperm granted, location unavail, dontTrackUser, notSelected")
      // A location arriving while availability still says unavailable turns tracking on, starts
      // it, and then zooms to the user and the closest stations.
      stateDelegate?.tracksUserState = TracksUserState.trackUser
      actionDelegate?.doTrackUser()?.waitForResult()

      actionDelegate
        ?.doZoomToClosestLocationsAndKeepUserCentered(userLocation, stations.map { it.location })
        ?.waitForResult()

    } else if (locationPermissionState is LocationPermissionState.granted && userLocationUnavailable && dontTrackUserAvailable && stationSelected) {
      Logger.debug("locperm granted, location unavail, dontTrackUser, selected")
      // check if we have arrived, else we should zoom towards our selected station
      if (!arrivedAtSelectedStation()) {
        Logger.debug("locperm granted, location unavail, dontTrackUser, selected, not arrived")
        actionDelegate?.doCalculateVehicleRoute(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
        // Route first, then a zoom framing both the user and the station with the card shown;
        // tracking stays off.
        actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
      }
    } else {
      // Every other combination lands here, including null delegate states and granted permission
      // with location marked available but the combined state not, and it only logs.
      Logger.debug("else")
    }
  }

  // () User location unavailable
  public override fun userLocationUnavailable() {
    Logger.debug("")
    // Same four-case table as locationPermissionDenied, but the user location dot is not hidden
    // first.
    val selectedState = stationSelectionState
    val trackUserState = stateDelegate?.tracksUserState

    val trackUser = trackUserState is TracksUserState.trackUser
    val noStationSelected = selectedState is StationSelectionState.noStationSelected
    val stationSelected = selectedState is StationSelectionState.selected
    val dontTrackUser = trackUserState is TracksUserState.dontTrackUser

    if (trackUser && noStationSelected) {
      stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
    } else if (trackUser && stationSelected) {
      stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
      actionDelegate?.doZoomToLocationAndShowInfoCard(selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()

    } else if (dontTrackUser && noStationSelected) {
      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()

    } else if (dontTrackUser && stationSelected) {
      actionDelegate?.doZoomToLocationAndShowInfoCard(selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
    }
  }

  // () GPS disabled
  public override fun gpsDisabled() {
    Logger.debug("")
    // Same table as userLocationUnavailable, except that with a station selected the route is
    // removed before zooming to the station.
    val trackUserState = stateDelegate?.tracksUserState
    val selectedState = stationSelectionState

    val trackUser = trackUserState is TracksUserState.trackUser
    val noStationSelected = selectedState is StationSelectionState.noStationSelected
    val stationSelected = selectedState is StationSelectionState.selected
    val dontTrackUser = trackUserState is TracksUserState.dontTrackUser

    if (trackUser && noStationSelected) {
      stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
    } else if (trackUser && stationSelected) {
      stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
      actionDelegate?.doRemoveRoute()?.waitForResult()
      actionDelegate?.doZoomToLocationAndShowInfoCard(selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()

    } else if (dontTrackUser && noStationSelected) {
      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()

    } else if (dontTrackUser && stationSelected) {
      actionDelegate?.doRemoveRoute()?.waitForResult()
      actionDelegate?.doZoomToLocationAndShowInfoCard(selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
    }
  }

  // () GPS enabled
  public override fun gpsEnabled() {
    Logger.debug("")
    // Logic identical to zoomAvailability: it depends only on the combined availability state and
    // the selection.
    val locationPermissionsAndGPSAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
    val selectedState = stationSelectionState

    val available = locationPermissionsAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
    val stationSelected = selectedState is StationSelectionState.selected
    val noStationSelected = selectedState is StationSelectionState.noStationSelected

    val unavailable = locationPermissionsAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable

    // Available with no selection turns tracking on. Available with a selection zooms and reroutes
    // but leaves tracking as it was. Unavailable with no selection zooms to the country view.
    // Unavailable with a selection does nothing.
    if (available && noStationSelected) {
      stateDelegate?.tracksUserState = TracksUserState.trackUser
      // The zoom runs inside withLocation, using the user location it hands to the block.
      userLocationAvailabilityState?.withLocation { userLocation ->
        actionDelegate
          ?.doZoomToClosestLocationsAndKeepUserCentered(userLocation, stations.map { it.location })
          ?.waitForResult()
      }
    } else if (available && stationSelected) {
      // The zoom and card are shown before the route is calculated, both from the same location.
      userLocationAvailabilityState?.withLocation { userLocation ->
        actionDelegate
          ?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })
          ?.waitForResult()

        actionDelegate
          ?.doCalculateVehicleRoute(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })
          ?.waitForResult()
      }
    } else if (unavailable && noStationSelected) {
      actionDelegate
        ?.doZoomToDenmarkAndHideInfoCard()
        ?.waitForResult()
    }
  }

  // () User location permitted or denied
  public override fun zoomAvailability() {
    Logger.debug("")
    // Called from locationPermissionGranted after the user dot is shown, so that permission path
    // ends in one of these three branches.
    val locationPermissionsAndGPSAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
    val selectedState = stationSelectionState

    val available = locationPermissionsAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
    val stationSelected = selectedState is StationSelectionState.selected
    val noStationSelected = selectedState is StationSelectionState.noStationSelected

    val unavailable = locationPermissionsAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable

    if (available && noStationSelected) {
      stateDelegate?.tracksUserState = TracksUserState.trackUser
      userLocationAvailabilityState?.withLocation { userLocation ->
        actionDelegate
          ?.doZoomToClosestLocationsAndKeepUserCentered(userLocation, stations.map { it.location })
          ?.waitForResult()
      }
    } else if (available && stationSelected) {
      // Framing of user and station, then routing; tracksUserState is not written in this branch.
      userLocationAvailabilityState?.withLocation { userLocation ->
        actionDelegate
          ?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })
          ?.waitForResult()

        actionDelegate
          ?.doCalculateVehicleRoute(userLocation, selectedState.let { (it as StationSelectionState.selected).station.location })
          ?.waitForResult()
      }
    } else if (unavailable && noStationSelected) {
      // No user location to frame, so the map falls back to the country view and hides the card.
      actionDelegate
        ?.doZoomToDenmarkAndHideInfoCard()
        ?.waitForResult()
    }
  }

  // () Station selected
  public fun selectedStationChanged(newStation: StationProtocol) {
    // Branches on combined availability, tracking and prior selection. Tapping the already
    // selected station re-shows it; tapping another switches the pin, route and zoom over to it.
    val locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
    // This local shadows the property: later reads see the selection from before the change, and
    // writes must go through this. to reach the setter and the component.
    val stationSelectionState = stationSelectionState
    val tracksUserState = stateDelegate?.tracksUserState

    // Available
    val noStation = stationSelectionState is StationSelectionState.noStationSelected
    val stationSelected = stationSelectionState is StationSelectionState.selected
    val trackUserAvailable = tracksUserState is TracksUserState.trackUser
    val dontTrackUserAvailable = tracksUserState is TracksUserState.dontTrackUser
    val gpsAvailable = locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available

    // Unavailable
    val gpsUnavailable = locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable

    // The log records the three states the branch is chosen from.
    Logger.debug("$locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState $tracksUserState $stationSelectionState")

    // locperm available, dontTrackUser, no selectedLocation
    if (gpsAvailable && dontTrackUserAvailable && noStation) {
      // select it
      this.stationSelectionState = StationSelectionState.selected(newStation)
      // The selection is written before this test so arrival is compared with the new station.
      // Arrived means no route is calculated and the zoom is to the station alone.
      if (arrivedAtSelectedStation()) {
        // we are arrived at this station
        // do not calculate a route
        // show expanded info card
        // zoom on that station
        showExpandedInfoCard()
        actionDelegate
          ?.doZoomToSelectedLocationAndShowInfoCard(newStation.location)
          ?.waitForResult()

        // Here the pin is selected after zooming, while the non-arrived branch below selects it
        // first.
        featureDelegate?.doSelectMapPin(newStation)?.waitForResult()
      } else {
        // calculate route
        // show expanded infocard
        // zoom to see user and that station
        featureDelegate?.doSelectMapPin(newStation)?.waitForResult()
        // The card is expanded before the zoom, which then frames user and station and is followed
        // by the route.
        showExpandedInfoCard()
        userLocationAvailabilityState?.withLocation { user ->
          actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(user, newStation.location)?.waitForResult()
          actionDelegate?.doCalculateVehicleRoute(user, newStation.location)?.waitForResult()
        }
      }
    } else if (gpsAvailable && trackUserAvailable && noStation) {

      // Tracking with no prior selection: select the new station, then decide by arrival.
      this.stationSelectionState = StationSelectionState.selected(newStation)
      // Arrived while tracking keeps tracking on and the card mode unchanged; the zoom keeps the
      // user centred with the station in view.
      if (arrivedAtSelectedStation()) {
        // we are arrived at this station
        // zoom to see user and that station
        userLocationAvailabilityState?.withLocation { user ->
          actionDelegate?.doZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(user, newStation.location)?.waitForResult()
        }
        featureDelegate?.doSelectMapPin(newStation)?.waitForResult()
      } else {
        // calculate route
        // show expanded info card
        // zoom to see user and that station
        stateDelegate?.tracksUserState = TracksUserState.dontTrackUser
        showExpandedInfoCard()
        userLocationAvailabilityState?.withLocation { user ->
          actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(user, newStation.location)?.waitForResult()
          actionDelegate?.doCalculateVehicleRoute(user, newStation.location)?.waitForResult()
        }
        // The pin is selected after the route, whereas the not-tracking branch above selects it
        // before zooming.
        featureDelegate?.doSelectMapPin(newStation)?.waitForResult()
      }

    } else if (gpsAvailable && dontTrackUserAvailable && stationSelected) {
      // Read from the pre-change snapshot, so this is the station selected before the tap; the
      // cast is safe because stationSelected was tested.
      val previousStation = stationSelectionState.let { (it as StationSelectionState.selected).station }
      // Compared by id, so a different object for the same station counts as the same one.
      if (previousStation.id == newStation.id) {

        // Same station again: the selection is not rewritten. The route is removed only when
        // arrived; otherwise the existing route stays and only the zoom and card are refreshed.
        if (arrivedAtSelectedStation()) {
          // we are arrived at this station
          // hide route
          // show expanded info card
          // zoom to this station
          actionDelegate?.doRemoveRoute()?.waitForResult()
          // The card is expanded between removing the route and zooming, the same order as the
          // other arrived branches in this method.
          showExpandedInfoCard()
          actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(newStation.location)?.waitForResult()

        } else {
          // show expanded info card
          showExpandedInfoCard()
          // zoom to user and selected station
          userLocationAvailabilityState?.withLocation { user ->
            actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(user, stationSelectionState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
          }
        }

      } else {
        // The new selection is written before the arrival test, so an earlier arrival at the old
        // station does not count.
        this.stationSelectionState = StationSelectionState.selected(newStation)


        if (arrivedAtSelectedStation()) {
          // we are arrived at this station

          actionDelegate?.doRemoveRoute()?.waitForResult() // hide route

          // The previous pin is deselected before the new one is selected, so at most one pin is
          // marked between the two calls.
          featureDelegate?.doDeselectMapPin(previousStation)?.waitForResult() // deselect pin

          // zoom to this station
          showExpandedInfoCard()
          // Arrived at the new station: no route is calculated, only the pin swap and a
          // station-only zoom.
          featureDelegate?.doSelectMapPin(newStation)?.waitForResult()

          actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(newStation.location)?.waitForResult()
        } else {

          // remove the current route
          actionDelegate?.doRemoveRoute()?.waitForResult()

          // deselect the current pin
          featureDelegate?.doDeselectMapPin(previousStation)?.waitForResult()

          // show expanded info card
          showExpandedInfoCard()

          // zoom to user and selected station
          userLocationAvailabilityState?.withLocation { user ->

            // zoom to user and this new selected station and show info card
            actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(user, newStation.location)?.waitForResult()
            // select pin for this station
            featureDelegate?.doSelectMapPin(newStation)?.waitForResult()
            // calculate route
            actionDelegate?.doCalculateVehicleRoute(user, newStation.location)?.waitForResult()
          }
        }

      }

    } else if (gpsAvailable && trackUserAvailable && stationSelected) {

      // Tracking with a station selected: tapping the same id again does nothing at all, because
      // there is no else branch.
      val previousStation = stationSelectionState.let { (it as StationSelectionState.selected).station }
      if (previousStation.id != newStation.id) {
        // Selection is written before the arrival test, for the same reason as in the not-tracking
        // branch.
        this.stationSelectionState = StationSelectionState.selected(newStation)

        if (arrivedAtSelectedStation()) {
          // we are arrived at this station

          actionDelegate?.doRemoveRoute()?.waitForResult() // hide route
          // Route removal and pin swap come before the station-only zoom; tracking stays on here.
          featureDelegate?.doDeselectMapPin(previousStation)?.waitForResult() // deselect pin

          actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(newStation.location)?.waitForResult()
          featureDelegate?.doSelectMapPin(newStation)?.waitForResult()

        } else {
          // Tracking is dropped before rerouting, matching the no-selection tracking branch above.
          stateDelegate?.tracksUserState = TracksUserState.dontTrackUser

          actionDelegate?.doRemoveRoute()?.waitForResult()
          featureDelegate?.doDeselectMapPin(previousStation)?.waitForResult() // deselect pin
          // zoom to user and new selected location
          userLocationAvailabilityState?.withLocation { user ->

            actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(user, newStation.location)?.waitForResult()
            // New pin after the zoom, then the route from the same location.
            featureDelegate?.doSelectMapPin(newStation)?.waitForResult()
            actionDelegate?.doCalculateVehicleRoute(user, newStation.location)?.waitForResult()
          }
        }
      }

    } else if (gpsUnavailable && noStation) {

      // Without location there is no route and no user framing: only selection, card, zoom and
      // pin.
      this.stationSelectionState = StationSelectionState.selected(newStation)

      showExpandedInfoCard()
      actionDelegate?.doZoomToLocationAndShowInfoCard(newStation.location)?.waitForResult()
      featureDelegate?.doSelectMapPin(newStation)?.waitForResult()

    } else if (gpsUnavailable && stationSelected) {
      // Same-station and new-station handling mirror the available branches, but without route or
      // arrival checks.
      val previousStation = stationSelectionState.let { (it as StationSelectionState.selected).station }

      if (previousStation.id == newStation.id) {
        // show expanded info card
        showExpandedInfoCard()
        // zoom to selected location
        actionDelegate?.doZoomToLocationAndShowInfoCard(previousStation.location)?.waitForResult()
      } else {
        this.stationSelectionState = StationSelectionState.selected(newStation)
        // The old pin is deselected before the card and zoom change, and the new pin is selected
        // last.
        featureDelegate?.doDeselectMapPin(previousStation)?.waitForResult()

        // show expanded info card
        showExpandedInfoCard()
        // zoom to new selected location
        actionDelegate?.doZoomToLocationAndShowInfoCard(newStation.location)?.waitForResult()
        featureDelegate?.doSelectMapPin(newStation)?.waitForResult()
      }
    }
  }
  // () User arrived at station
  public fun arrivedAtStation(station: StationProtocol) {
    // The arrival is recorded for any station, even one that is not selected; map actions follow
    // only when it is the selected station.
    Logger.debug("")
    val locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val stationSelectionState = stationSelectionState
    val trackUserState = stateDelegate?.tracksUserState

    // Written before the branches, so arrivedAtSelectedStation below already sees this station.
    this.setArrivedAtStationState(ArrivedAtStationState.arrived(station))
    // ignore this if we havent got a selected station, if we got one, we are probably tracking or it could have been deselected
    // in that case do nothing!

    val gpsAvailable = locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
    // States are from the snapshot taken on entry. With no selection, or with location
    // unavailable, only the arrival state changes.
    val stationSelected = stationSelectionState is StationSelectionState.selected
    val trackingUser = trackUserState is TracksUserState.trackUser
    val notTrackingUser = trackUserState is TracksUserState.dontTrackUser


    // Not tracking: the route is removed and the map zooms to the station with its card.
    if (gpsAvailable && notTrackingUser && stationSelected) {
     if (arrivedAtSelectedStation()) {
       // hide route
       actionDelegate?.doRemoveRoute()?.waitForResult()

       // zoom to the selected location and show its infoCard
       actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(station.location)?.waitForResult()
       // This calls the class's own button handler, which expands the card, zooms to the station
       // again since arrival is now true, and checks settings; it does not write tracksUserState.
       dontTrackUser()
      }
    } else if (gpsAvailable && trackingUser && stationSelected && arrivedAtSelectedStation()) {
        // hide route
        actionDelegate?.doRemoveRoute()?.waitForResult()
        // zoom to the selected location and show its infoCard
        actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(station.location)?.waitForResult()
        // While tracking, the card is expanded explicitly after the zoom. The call to
        // dontTrackUser below leaves tracksUserState at trackUser, because the handler does not
        // change it.
        showExpandedInfoCard()
        dontTrackUser()
    }
  }
  // () User left arrival area for selected station
  public fun leftStation() {
    // Reacts only if the user had arrived at the selected station; in every case the arrival state
    // is cleared on exit.
    Logger.debug("")
    val locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val selectedState = stationSelectionState
    val trackUserState = stateDelegate?.tracksUserState
    val userLocationAvailabilityState = stateDelegate?.userLocationAvailability

    // Available
    val stationSelected = selectedState is StationSelectionState.selected

    // Not tracking: a route is recalculated and the camera frames user and station without showing
    // a card.
    if (locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackUserState is TracksUserState.dontTrackUser && stationSelected) {
      // dont track
      // station selected
      if (arrivedAtSelectedStation()) {
        // location is not tracking
        // a station is currently selected
        // the selected station was not removed
        // we have arrived at this station

        userLocationAvailabilityState?.withLocation { user ->
          // calculate a route
          actionDelegate?.doCalculateVehicleRoute(user, selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
          // zoom to the user and arrived location
          // this should not show an infocard!
          actionDelegate?.doZoomToVisibleUserAndArrivedSelectedLocation(user, selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()

        }
      }
    } else if (locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && trackUserState is TracksUserState.trackUser && stationSelected) {
      // track
      // station selected
      if (arrivedAtSelectedStation()) {
        // location is tracking
        // a station is currently selected
        // the selected station was not removed
        // we have arrived at this station

        userLocationAvailabilityState?.withLocation { user ->
          // calculate a route
          actionDelegate?.doCalculateVehicleRoute(user, selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()

          // Tracking: after rerouting, the card goes to navigation mode and the camera follows the
          // next part of the route, as in userLocationUpdated.
          showCollapsedInfoCard()
          // zoom to the current user location and update route based on current user location, old computed route
          // we want to zoom the user location to where the old route ends where the destination arrow is located
          actionDelegate?.doZoomUserLocationShowNextPartOfRoute(user, selectedState.let { (it as StationSelectionState.selected).station.location })?.waitForResult()
        }
      }
    }
    // Must come after the branches, since each of them tests arrivedAtSelectedStation.
    setArrivedAtStationState(ArrivedAtStationState.notArrived)
  }

  /**
   * The user closed the selected station (its pin tapped again): the selection, route and pin are
   * cleared and the map zooms back to the user and the closest stations, resuming tracking. Does
   * nothing when no station is selected or the location is unavailable.
   *
   * (Not in the first commit; MapInteractionStateMachine.deselectStation calls it. Written as the
   * EV machine's deselectEVChargingLocation and the selected branches of resetMap below.)
   */
  public fun deselectStation() {
    Logger.debug("")
    val locationState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
    val selectedState = stationSelectionState
    val trackingState = stateDelegate?.tracksUserState

    // After both early returns selectedState is smart-cast to selected, so the station is read
    // without a cast below.
    if (locationState !is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available) return
    if (selectedState !is StationSelectionState.selected) return

    // Clearing the selection through the setter also marks the component unselected before any map
    // command runs.
    stationSelectionState = StationSelectionState.noStationSelected
    // Tracking is only switched from off to on; a null tracking state is left alone.
    if (trackingState is TracksUserState.dontTrackUser) {
      stateDelegate?.tracksUserState = TracksUserState.trackUser
    }
    actionDelegate?.doRemoveRoute()?.waitForResult()
    // The pin of the station that was just cleared is deselected, taken from the snapshot.
    featureDelegate?.doDeselectMapPin(selectedState.station)?.waitForResult()

    userLocationAvailabilityState?.withLocation { user ->
      actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(user, stations.map { it.location })?.waitForResult()
    }
  }

  // () User activity state -> Reset
  public override fun resetMap() {
    Logger.debug("")
    // Five states are read once; the branch is chosen from availability, tracking and selection.
    val locationPermissionsAndUserLocationAvailabilityAndGPSAvailabilityState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val userLocationAvailabilityState = stateDelegate?.userLocationAvailability
    val selectedState = stationSelectionState
    val trackingState = stateDelegate?.tracksUserState

    // Available
    val available = locationPermissionsAndUserLocationAvailabilityAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available

    val trackingUser = trackingState is TracksUserState.trackUser
    val notTrackingUser = trackingState is TracksUserState.dontTrackUser

    val stationSelected = selectedState is StationSelectionState.selected
    val noStationSelected = selectedState is StationSelectionState.noStationSelected

    // Unavailable
    val unavailable = locationPermissionsAndUserLocationAvailabilityAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable

    // Not tracking with a selection: clear the selection, resume tracking, remove route and pin,
    // then zoom to the user and closest stations with the card hidden.
    if (available && notTrackingUser && stationSelected) {
      // deselect station
      // start tracking user
      stationSelectionState = StationSelectionState.noStationSelected
      stateDelegate?.tracksUserState = TracksUserState.trackUser

      // remove route
      actionDelegate?.doRemoveRoute()?.waitForResult()

      // deselect pin for current selected station
      featureDelegate?.doDeselectMapPin(selectedState.let { (it as StationSelectionState.selected).station })?.waitForResult()

      userLocationAvailabilityState?.withLocation { user ->
        // zoom to see user and show infocards in the right states (station infocards etc)
        actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(user, stations.map { it.location })?.waitForResult()
      }
    } else if (available && trackingUser && stationSelected) {
      // Same as the previous branch, except that tracking is already on and is not written.
      stationSelectionState = StationSelectionState.noStationSelected

      // remove route
      actionDelegate?.doRemoveRoute()?.waitForResult()

      // deselect pin for current selected station
      featureDelegate?.doDeselectMapPin(selectedState.let { (it as StationSelectionState.selected).station })?.waitForResult()

      userLocationAvailabilityState?.withLocation { user ->
        // zoom to see user and show infocards in the right states (station infocards etc)
        actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(user, stations.map { it.location })?.waitForResult()
      }
    } else if (available && notTrackingUser && noStationSelected) {
      // Nothing to deselect: tracking resumes and the zoom keeps the card as it was, since this
      // call is not the hide-card variant.
      stateDelegate?.tracksUserState = TracksUserState.trackUser

      userLocationAvailabilityState?.withLocation { user ->
        // zoom to see user and show infocards in the right states (station infocards etc)
        actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(user, stations.map { it.location })?.waitForResult()
      }
    } else if (available && trackingUser && noStationSelected) {
      // Already tracking with no selection: only the zoom to the user and the closest stations is
      // repeated.
      userLocationAvailabilityState?.withLocation { user ->
        // zoom to see user and show infocards in the right states (station infocards etc)
        actionDelegate?.doZoomToClosestLocationsAndKeepUserCentered(user, stations.map { it.location })?.waitForResult()
      }
    } else if (unavailable && notTrackingUser && stationSelected) {
      // Location unavailable: the selection and pin are cleared and the map falls back to the
      // country view; there is no route to remove. Unavailable with tracking on matches no branch.
      stationSelectionState = StationSelectionState.noStationSelected

      // deselect pin for current selected station
      featureDelegate?.doDeselectMapPin(selectedState.let { (it as StationSelectionState.selected).station })?.waitForResult()

      // zoom to denmark and hide infocard
      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
    } else if (unavailable && notTrackingUser && noStationSelected) {
      // zoom to denmark and hide infocard
      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
    }
  }

  // () Enable map interaction state machine
  public override fun enable() {
    // Button toggles are sent without waitForResult; readyForEvents is sent last, after pins are
    // shown.
    Logger.debug("")
    Logger.info("[Filters] stations state machine ENABLE")
    // Set before any delegate call, so isEnabled is already true while the calls below run.
    isEnabled = true

    actionDelegate?.doToggleListButton(true)
    actionDelegate?.doToggleSearchButton(true)
    actionDelegate?.doToggleShowParkWithAreaCodeButton(false)
    actionDelegate?.doToggleEVOnboardingButton(false)

    // Runs the same decision as the track button, which may ask for permission, GPS or a settings
    // check before anything else here.
    trackUser()

    actionDelegate?.hideFavoriteLocationsButton()?.waitForResult()

    // The user dot is shown only with granted permission; otherwise only the pins and the button
    // changes apply.
    if (stateDelegate?.locationPermissionState is LocationPermissionState.granted) {
      actionDelegate?.doShowUserLocation(true)?.waitForResult()
    }
    featureDelegate?.showMapPins()?.waitForResult()

    actionDelegate?.readyForEvents()
  }

  // () Disable map interaction state machine
  public override fun disable() {
    Logger.debug("")
    // Clears the flag, then undoes the selection, card, route and pins in that order; the arrival
    // state and tracksUserState are not touched.
    isEnabled = false

    // Pin deselection and clearing the selection both happen inside withStation, which hands the
    // block the selected station.
    stationSelectionState.withStation { station ->
      featureDelegate?.doDeselectMapPin(station)?.waitForResult()
      stationSelectionState = StationSelectionState.noStationSelected
    }
    actionDelegate?.doHidePointOfInterestInfoCard()?.waitForResult()
    actionDelegate?.doRemoveRoute()?.waitForResult()
    featureDelegate?.hideMapPins()?.waitForResult()
  }

  // -- Button events -- //
  override fun trackUser() {
    // Handler for the track button. The first three branches cover an unavailable combined state
    // and differ by permission and GPS; the last two cover an available state and differ by
    // selection. This method never writes tracksUserState.
    Logger.debug("")
    val locationPermissionAndAvailabilityAndGPS = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val locationPermissionState = stateDelegate?.locationPermissionState
    val gpsState = stateDelegate?.gpsState

    val userlocation = stateDelegate?.userLocationAvailability
    val stationSelection = stationSelectionState

    // An alias of the same value; both names are used in the tests below.
    val locationPermissionAndUserLocationAvailabilityAndGPS = locationPermissionAndAvailabilityAndGPS

    // permissions and gps ok
    val noStationSelected = stationSelection is StationSelectionState.noStationSelected
    val stationSelected = stationSelection is StationSelectionState.selected

    // Despite the name, this is true for any unavailable combined state, not only a denied one.
    val locationPermissionAndAndGPSAvailabilityDenied = locationPermissionAndAvailabilityAndGPS is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable

    // () User location permission denied
    if (locationPermissionAndAndGPSAvailabilityDenied && locationPermissionState is LocationPermissionState.denied) {
        // Denied permission: the tracking command is cancelled, then permission is requested.
        actionDelegate?.dontTrackUser()?.waitForResult()

        actionDelegate?.doAskForUserLocationPermission()?.waitForResult()
    } else
          // () GPS disabled
      if (locationPermissionAndAndGPSAvailabilityDenied && locationPermissionState is LocationPermissionState.granted && gpsState is GPSState.unavailable) {
        // Permission granted but GPS off: tracking is cancelled, then the user is asked to enable
        // GPS.
        actionDelegate?.dontTrackUser()?.waitForResult()

        actionDelegate?.doAskForGPSEnable()?.waitForResult()
    } else
          // () User location permitted and GPS enabled, but no user location
      if (locationPermissionAndAndGPSAvailabilityDenied && locationPermissionState is LocationPermissionState.granted && gpsState is GPSState.available) {
        // Permission and GPS are fine but there is no location yet: tracking is cancelled and
        // location settings are checked.
        actionDelegate?.dontTrackUser()?.waitForResult()

        actionDelegate?.doCheckLocationSettings()?.waitForResult()
    } else if (locationPermissionAndUserLocationAvailabilityAndGPS is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && noStationSelected) {
      // The card is set to normal mode, and the zoom that follows is the variant that hides the
      // info card.
      showExpandedInfoCard()

      userlocation?.withLocation { location ->
        actionDelegate?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(location, stations.map { it.location })?.waitForResult()
      }

      // start checking the settings
      actionDelegate?.doCheckLocationSettings()?.waitForResult()
    } else if (locationPermissionAndUserLocationAvailabilityAndGPS is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && stationSelected) {

      // Arrived: expanded card, with the camera centred on the user and the station kept in view.
      // Not arrived: navigation card, with the camera following the route ahead.
      if (arrivedAtSelectedStation()) {
        // move user location dot to show where we currently are
        // move the selected location to the top infocard area, and keep the screen on that location
        // expand the infocard
        showExpandedInfoCard()
        userlocation?.withLocation { user -> actionDelegate?.doZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(user, stationSelection.let { (it as StationSelectionState.selected).station.location })?.waitForResult() }
      } else {
        showCollapsedInfoCard()
        userlocation?.withLocation { user -> actionDelegate?.doZoomUserLocationShowNextPartOfRoute(user, stationSelection.let { (it as StationSelectionState.selected).station.location })?.waitForResult() }
      }
      // The settings check runs in both sub-branches, after the camera command.
      actionDelegate?.doCheckLocationSettings()?.waitForResult()
    }
  }

  override fun dontTrackUser() {
    // Handler for the stop-tracking button. It does nothing when the combined state is not
    // available, and it does not write tracksUserState.
    Logger.debug("")
    val locationPermissionsAndGPSAndAvailability = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val locationState = stateDelegate?.userLocationAvailability
    val stationSelected = stationSelectionState

    // Permissions and GPS ok
    val permissionsAndGPSOkAndNotSelected = (locationPermissionsAndGPSAndAvailability is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
        && stationSelected is StationSelectionState.noStationSelected)

    // With no selection, the zoom keeps the user within the bounds instead of centring them as the
    // tracking zooms do.
    if (permissionsAndGPSOkAndNotSelected) {
      showExpandedInfoCard()
      locationState?.withLocation { location ->
        actionDelegate?.doZoomToClosestLocationsAndKeepUserWithinBounds(location, stations.map { it.location })?.waitForResult()
      }
      actionDelegate?.doCheckLocationSettings()?.waitForResult()
    } else
          // Permissions and GPS ok and selected
      if (locationPermissionsAndGPSAndAvailability is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available
      && stationSelected is StationSelectionState.selected) {
      showExpandedInfoCard()
      // Arrived: zoom to the station alone. Not arrived: frame the user and the station; no route
      // is recalculated here.
      if (arrivedAtSelectedStation()) {
        // stationSelected is a local val tested on the line above, so it is smart-cast and needs
        // no explicit cast.
        actionDelegate?.doZoomToSelectedLocationAndShowInfoCard(stationSelected.station.location)?.waitForResult()
      } else {
        locationState?.withLocation { location ->
          actionDelegate?.doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(location, stationSelected.station.location)?.waitForResult()
        }
      }
      actionDelegate?.doCheckLocationSettings()?.waitForResult()
    }
  }
  // ---------

  public fun newStationList(stations: ArrayList<StationProtocol>, filter: StationFacility) {
    // Pins are replaced first for every combination. The parameter shadows the stations field, so
    // every zoom here uses the new list, and the field is left unchanged.
    Logger.info("[StationsKit]")

    val permissionsAndGPSState = stateDelegate?.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
    val userLoc = stateDelegate?.userLocationAvailability
    val select = stationSelectionState
    val tracking = stateDelegate?.tracksUserState
    val activity = stateDelegate?.mapUserActivityState

    featureDelegate?.doUpdateMapPins(stations, filter)?.waitForResult()

    // Tracking with no selection: re-frame the user against the new list.
    if (permissionsAndGPSState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && tracking is TracksUserState.trackUser && select is StationSelectionState.noStationSelected) {
      userLoc?.withLocation { location ->
        actionDelegate
          ?.doZoomToClosestLocationsAndKeepUserCentered(location, stations.map { it.location })
          ?.waitForResult()
      }
    } else if (permissionsAndGPSState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && tracking is TracksUserState.trackUser && select is StationSelectionState.selected) {

      // The selected station is dropped only when the new list does not contain it. contains uses
      // StationProtocol equality, not the id comparison used elsewhere in this class.
      val station = select.let { (it as StationSelectionState.selected).station }
      if (!stations.contains(station)) {
        // Clear the selection, deselect its pin and remove the route, then zoom with the card
        // hidden; tracking is already on.
        stationSelectionState = StationSelectionState.noStationSelected

        featureDelegate?.doDeselectMapPin(station)?.waitForResult()

        actionDelegate?.doRemoveRoute()?.waitForResult()

        userLoc?.withLocation { location ->
          actionDelegate
            ?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(location, stations.map { it.location })
            ?.waitForResult()
        }
      }
    } else if (permissionsAndGPSState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && tracking is TracksUserState.dontTrackUser && select is StationSelectionState.selected) {

      val station = select.let { (it as StationSelectionState.selected).station }
      if (!stations.contains(station)) {
        // Same as the tracking case above, but tracking is also resumed, because the station it
        // was routing to has disappeared.
        stateDelegate?.tracksUserState = TracksUserState.trackUser
        stationSelectionState = StationSelectionState.noStationSelected

        featureDelegate?.doDeselectMapPin(station)?.waitForResult()
        actionDelegate?.doRemoveRoute()?.waitForResult()
        userLoc?.withLocation { location ->
          actionDelegate
            ?.doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(location, stations.map { it.location })
            ?.waitForResult()
        }
      }
    } else if (permissionsAndGPSState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && tracking is TracksUserState.dontTrackUser && select is StationSelectionState.noStationSelected) {
      // Not tracking with no selection while location is unavailable: tracking is still set on,
      // and the map shows the country view.
      stateDelegate?.tracksUserState = TracksUserState.trackUser

      actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
    } else if (permissionsAndGPSState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.unavailable && tracking is TracksUserState.dontTrackUser && select is StationSelectionState.selected) {
      // Location unavailable: a dropped selection loses its pin and the map shows the country
      // view; there is no route to remove.
      val station = select.let { (it as StationSelectionState.selected).station }
      if (!stations.contains(station)) {
        stationSelectionState = StationSelectionState.noStationSelected

        // deselect pin
        featureDelegate?.doDeselectMapPin(station)?.waitForResult()

        // zoom to denmark and hide infocard
        actionDelegate?.doZoomToDenmarkAndHideInfoCard()?.waitForResult()
      }

    } else if (activity == MapUserActivityState.inactive && permissionsAndGPSState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available && tracking is TracksUserState.dontTrackUser) {
      stateDelegate?.tracksUserState = TracksUserState.trackUser
      stateDelegate?.mapUserActivityState = MapUserActivityState.active
      userLoc?.withLocation { location ->
        actionDelegate
          ?.doZoomToClosestLocationsAndKeepUserCentered(location, stations.map { it.location })
          ?.waitForResult()
      }
    }
  }

  // --------- //
  public override fun configure(
    actionDelegate: MapActions,
    featureDelegate: StationsActions,
    stateDelegate: MapInteractionStateMachineStateDelegate,
    executor: RecognizableExecutor
  ) {
    // Only the three delegates are stored; every handler depends on them, so this must run before
    // any event reaches the machine.
    this.actionDelegate = actionDelegate
    this.featureDelegate = featureDelegate
    this.stateDelegate = stateDelegate

  }
}
