/*
 * Turns events from a store into station markers, route polylines, camera moves and observable
 * panel fields for a map screen. It also answers a directions flow by dispatching states to that
 * store and keeping the promises the flow waits on. Flow calls such as createRoute,
 * loadSuggestions and the on-callbacks dispatch a state, and the store's answer comes back through
 * presentAction. presentAction branches by event into setupAnnotations, setupMapContent and
 * updateNavigationInformation, and setupMapContent feeds zoomAndDrawIfNeeded, which fits the
 * camera and then calls drawMapContent. These steps share the marker lists, route overlays, zoom
 * level and pending promises, and nothing is drawn until map is set.
 */
package app.mappins

import android.os.RemoteException

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.entities.map.MapZoomLevel
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerStage as RouteSetup
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerProviderError
import dk.brarono.smartdirectionskit.models.navigation.JalvoRioNavigationProviderError
import dk.brarono.smartdirectionskit.models.navigation.NavigationFlowEvent as VisibleScreen

import app.actions.PromiseFactory
import app.actions2.GeoPoint
import app.actions2.LocationMessageRequest
import app.parking.payment2.PaymentComponent
import app.bootstrap.SharedApplication
import app.eltera.ContextActionPerformer
import app.di.AppComponentFactory
import app.directions.PickerState as JalvoRioPickerProgress
import app.directions.JalvoRioWrapperContext
import app.navigation.JalvoRioAppCallbacks
import logging.Logger2
import app.googlemap.addDestinationMarker
import app.googlemap.addStationMarkers
import app.map.buildRoutePolyline
import app.map.createMarkerBitmap
import app.map.zoomLevelFor
import app.mapcallbacks.MapCallbacks
import navigation.SmartDirectionsNavigationProvider as JalvoRioNavigationProvider
import navigation.UrlOpenHandler
import app.utils.totalDistance
import app.jalvorio.JalvoRioDirectRouteSuggestion as DirectRouteSuggestion
import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestType as PointOfInterestCategory
import app.jalvorio.JalvoRioEvent
import app.jalvorio.RouteCandidate
import app.jalvorio.RouteKind
import app.jalvorio.RouteSuggestion
import app.jalvorio.JalvoRioAction
import app.jalvorio.JalvoRioState
import app.jalvorio.PointOfInterestTypeBase as StationCategory
import app.smartdirectionspage.DirectRouteSuggestionTask
import jalvorio.ui.JalvoRioPageComponent
import shape.dk.okbil.pages.find.MapStateDelegate
import jalvorio.ui.JalvoRioSearchComponent.SearchViewState
import app.support.JalvoRioTexts

import me.tatarka.bindingcollectionadapter2.BR
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * Implements the wrapper context, the navigation provider and the app callbacks at once, so one
 * instance both receives flow calls and renders their results. actionStore is the store it
 * dispatches to and hears back from. actionListener is called with the search view state whenever
 * the screen returns to search.
 */
class JalvoRioMapViewModel(
    @JvmField val actionStore: JalvoRioPageComponent,
    @JvmField val actionListener: (SearchViewState) -> Unit,
    @JvmField val activity: AppCompatActivity
): Component(),
    JalvoRioWrapperContext,
    JalvoRioNavigationProvider,
    JalvoRioAppCallbacks {

    ///////////////////////////////////
    // region - Properties
    // -----------------------------------------------------------------------------------------

    var currentMarker: Marker? = null
    var viaPointAreaVisible = false

    /**
     * Replaced by createRoute on each new route request. ClearEvent sends it an error progress and
     * AdjacentPointsEvent reports loaded points through it, so both only reach the latest request.
     */
    @JvmField var routePromise: Promise<Unit, JalvoRioPickerProviderError, JalvoRioPickerProgress>? = null
    /**
     * Replaced on every resume call. The directions button resolves it with navigate and
     * ClearEvent resolves it with restartFlow; nothing here sets it back to null afterwards.
     */
    @JvmField var navigationPromise: Promise<VisibleScreen, JalvoRioNavigationProviderError, Unit>? = null
    /**
     * Holds the promise handed out by loadSuggestions; ClearEvent fails it with restartFlow.
     */
    @JvmField var directRoutePromise: Promise<DirectRouteSuggestion, JalvoRioPickerProviderError, Unit>? = null

    /**
     * Set when startNavigation opens the navigation URL; no shown code clears it.
     */
    var jalvoRioNavigationIsInvoked = false

    /**
     * The point-of-interest type the Smart Directions flow was started for; the screen sets it
     * before the flow task is queued.
     */
    var selectedPointOfInterestType: app.jalvorio.PointOfInterestType? = null

    /**
     * Plain setter for the field above.
     */
    fun selectPointOfInterestType(type: app.jalvorio.PointOfInterestType) {
        selectedPointOfInterestType = type
    }
    /**
     * Null until the screen attaches a map. Every drawing and camera call checks it, so before
     * that, events only change the panel fields.
     */
    @JvmField var map: GoogleMap? = null

    /**
     * Polylines currently on the map. removeRouteFromMap removes and forgets them before each new
     * set of lines is built.
     */
    var routeOverlays: List<Polyline> = emptyList()
    /**
     * Markers currently on the map. setupAnnotations orders them primary stations, then
     * alternates, then destination; a direct route holds only the destination.
     */
    var annotations: List<Marker> = emptyList()
    /**
     * Pin state per marker, keyed by the markers in annotations. The selection code changes the
     * StationMarker objects in place and then rebuilds the map around those same objects, so
     * selected and label carry over into each rebuilt map.
     */
    @JvmField var annotationStates: Map<Marker, StationMarker> = emptyMap()

    /**
     * Prefix of every log line written by this class.
     */
    @JvmField val logTag = "[JalvoRio] [JalvoRioMapViewModel] "

    /**
     * Observable fields the panel binds to: title, subtitle, button text, colours, loading flag
     * and the facility items.
     */
    @JvmField val state: RouteFormViewModel = RouteFormViewModel()
    /**
     * The map's own state, held as the find map holds it (its frame height is mirrored into
     * mapHeight on every layout).
     */
    @JvmField val mapState = MapStateDelegate()
    /**
     * The panel under the map. Its button calls directionsButtonPressed, and updateRouteFlags
     * shows or hides it.
     */
    val buttonState: MapPinPanel = MapPinPanel(::directionsButtonPressed)
    /**
     * 90 dp converted to pixels with the screen density; at density 2.0 it is 180 pixels. It is
     * the edge padding of every bounds camera move.
     */
    @JvmField var pixelOffset = (90 * SharedApplication.context.resources.displayMetrics.density).toInt()
    /**
     * Length of every camera animation, in milliseconds as animateCamera takes it.
     */
    @JvmField val animationDuration = 600

    /**
     * Location source for the subscription made in init.
     */
    val locationComponent: LocationComponentInterface = AppComponentFactory.location
    /**
     * Starts at the furthest-out level and is refreshed from the camera by updateZoomLevel. New
     * pins and redrawn pins use this level.
     */
    @JvmField var zoomLevel = MapZoomLevel.furthestOut

    /**
     * Request handle for the location subscription made in init.
     */
    val routeRequests: LocationMessageRequest = LocationMessageRequest()
    val pointRequests: LocationMessageRequest = LocationMessageRequest()

    var previousBearing: Float = -1f

    // endregion



    ///////////////////////////////////
    // region - Initialize
    // -----------------------------------------------------------------------------------------

    init {
        // Marks the form active as soon as the view model exists.
        state.isActive.set(true)
        // Registers the dispatcher through which the store reports its events back to
        // presentAction.
        actionStore.resultCallback = ActionDispatcher(this)
        // Subscribes to the few-meters location stream under routeRequests. Updates go on the main
        // thread to MapViewModelCallback with index 0; the direct route task uses the same
        // callback class with index 1.
        locationComponent.locationObserverFewMetersStream.observe(routeRequests).onMainNotification(MapViewModelCallback(this, 0))
    }

    // endregion



    ///////////////////////////////////
    // region - State
    // -----------------------------------------------------------------------------------------

    fun setupFacilities(pointOfInterest: PointOfInterest) {
        Logger2.e("${logTag}setupFacilities")
        // The list is cleared first, so a second call for the same point never duplicates icons.
        // facilities below is this same list, filled at the end.
        state.items.clear()
        val facilities = state.items
        // The facility that the point's own category already stands for, left out of the items
        // below. For example, a FuelType point with fuel, shop and wash lists shop and wash. Other
        // categories give null, and filtering against null keeps every facility.
        val facility = when(pointOfInterest.type) {
            is StationCategory.ChangingTableType -> StationFacility.changingTable
            is StationCategory.AdBlueType -> StationFacility.adBlue
            is StationCategory.FuelType -> StationFacility.fuel
            is StationCategory.WashType -> StationFacility.wash
            is StationCategory.ShopType -> StationFacility.shop
            else -> null
        }
        val listOfFacilities = pointOfInterest.facilities.filter { it != facility }
        // Truck, big-car, competitor and highway facilities are never shown as items; every other
        // facility gets an icon.
        val filteredList = listOfFacilities.filter { when(it) {
            StationFacility.truck, StationFacility.bigCar -> false
            StationFacility.competitor -> false
            StationFacility.highway -> false
            else -> true
        } }.map { facilityItem ->
            val resId = when (facilityItem) {
                // Any facility without a branch of its own falls to the plain tank icon.
                StationFacility.shop -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_butik
                StationFacility.wash -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_vask
                StationFacility.changingTable -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_pusleplads
                StationFacility.adBlue -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_adblue
                StationFacility.truck, StationFacility.bigCar -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_truck
                StationFacility.highway -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_tank_truck_highway
                else -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_tank
            }
            // Each item carries only its facility icon; the second slot of the pair stays null.
            IconPair(ContextCompat.getDrawable(activity, resId), null)
        }
        facilities.addAll(filteredList)
    }

    /**
     * Fills the panel title, subtitle, items and button text for one action. It does not touch
     * colours; updateNavigationInformation sets those before calling it.
     */
    fun setupViaPointInformation(action: JalvoRioAction?) {
        when(action) {
            is JalvoRioAction.DirectRouteAction -> {
                Logger2.e("${logTag}setupViaPointInformation: directRouteSuggestion")
                // The title joins the category label and the not-found-along-route text with one
                // space.
                state.title.set("${activity.getString(action.directRoute.pointOfInterest.style.labelResId)} ${activity.getString(dk.ok.android.findtank.business.R.string.SMART_DIRECTIONS_NOT_FOUND_ALONG_ROUTE)}")
                state.buttonText.set(JalvoRioTexts.buttonText(action))
            }
            is JalvoRioAction.SuggestionSelectedAction -> {
                Logger2.e("${logTag}setupViaPointInformation: waypointSuggestion")
                // The first leg's total distance is divided by 1000 and printed with no decimals.
                // For example, 12 345 becomes "12 km" and 12 500 becomes "13 km".
                val suggestButtonText = "%.0f km".format(action.suggestion.firstLeg.totalDistance() / 1000)
                state.title.set(action.suggestion.pointOfInterest.name)
                state.subtitle.set(suggestButtonText)
                // This branch leaves the button text alone; the caller sets it next.
                setupFacilities(action.suggestion.pointOfInterest)
            }
            is JalvoRioAction.PointOfInterestAction -> {
                Logger2.e("${logTag}setupViaPointInformation: partialInformation")
                // A bare point lists its facilities but clears the subtitle, so no distance is
                // shown.
                setupFacilities(action.pointOfInterest)
                state.title.set(action.pointOfInterest.name)
                state.subtitle.set("")
            }
            is JalvoRioAction.RouteSuggestionAction -> {
                Logger2.e("${logTag}setupViaPointInformation: noSelection")
                // With nothing selected, the panel is emptied, items included.
                state.items.clear()
                state.title.set("")
                state.subtitle.set("")
            }
            // A null action leaves the panel as it was.
            null -> {}
        }
    }

    /**
     * Sets the panel colours for the action, lets setupViaPointInformation fill the texts, and
     * sets the button text last. The button text set here replaces anything set inside that call.
     */
    fun updateNavigationInformation(action: JalvoRioAction?) {
        when(action) {
            is JalvoRioAction.DirectRouteAction -> {
                Logger2.e("${logTag}updateNavigationInformation: directRouteSuggestion")
                state.headerColor.set(dk.brarono.okarrivalkit.R.color.ok_red)
                state.accentColor.set(dk.brarono.okarrivalkit.R.color.ok_red)
                setupViaPointInformation(action)
                state.buttonText.set(JalvoRioTexts.buttonText(action))
            }
            is JalvoRioAction.SuggestionSelectedAction -> {
                Logger2.e("${logTag}updateNavigationInformation: waypointSuggestion")
                // Header and button take the colour of the point's category style; accentColor
                // keeps its earlier value.
                state.headerColor.set(action.suggestion.pointOfInterest.type.style.color)
                state.buttonColor.set(action.suggestion.pointOfInterest.type.style.color)
                setupViaPointInformation(action)
                state.buttonText.set(JalvoRioTexts.buttonText(action))
            }
            is JalvoRioAction.PointOfInterestAction -> {
                Logger2.e("${logTag}updateNavigationInformation: partialInformation")
                state.headerColor.set(action.pointOfInterest.type.style.color)
                setupViaPointInformation(action)
                // A bare point shows no button text.
                state.buttonText.set("")
            }
            is JalvoRioAction.RouteSuggestionAction -> {
                Logger2.e("${logTag}updateNavigationInformation: noSelection")
                // Colours stay unchanged here, so the previous selection's colours remain.
                setupViaPointInformation(action)
                state.buttonText.set(JalvoRioTexts.buttonText(action))
            }
            // A null action changes nothing.
            null -> {}
        }
    }

    fun setupCategoryAppearance(category: PointOfInterestCategory) {
        // The selected item pairs the category pin icon with its circle background. The panel's
        // title and icon below come from the same style.
        state.selectedItem.set(IconPair(ContextCompat.getDrawable(activity, category.style.pinIconResId), ContextCompat.getDrawable(activity, category.style.circleBackgroundResId)))
        buttonState.title.set(activity.getString(category.style.labelResId))
        buttonState.icon.set(ContextCompat.getDrawable(activity, category.style.navigationBackgroundResId))
    }

    fun trackScreenVisit(withWaypoint: Boolean) {
        Logger2.e("${logTag}trackScreenVisit")
        // Sends one screen-visit event per call.
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    fun removeRouteFromMap() {
        Logger2.e("${logTag}removeRouteFromMap")
        // Without a map, the polylines are only forgotten, not removed; the list is emptied either
        // way.
        map?.let {
            routeOverlays.forEach { overlay ->
                overlay.remove()
            }
        }
        routeOverlays = emptyList()
    }

    /**
     * Clears the route and then every marker. annotationStates is not touched and keeps its
     * entries until setupAnnotations replaces it.
     */
    fun cleanUpMap() {
        Logger2.e("${logTag}cleanUpMap")
        removeRouteFromMap()
        map?.let {
            annotations.forEach { marker ->
                marker.remove()
            }
        }
        annotations = emptyList()
    }

    fun clearSelections() {
        // mapValues builds a new map around the same StationMarker objects, which are unselected
        // and unlabeled in place.
        annotationStates = annotationStates.mapValues { entry ->
            val stationMarker = entry.value
            stationMarker.selected = false
            stationMarker.label = null
            stationMarker
        }
        // Each marker is then redrawn from its cleared state at the current zoomLevel.
        annotations.forEach { marker ->
            val stationMarker = annotationStates[marker] ?: return
            updateAnnotation(stationMarker, marker, zoomLevel)
        }
    }

    // endregion



    ///////////////////////////////////
    // region - Setup
    // -----------------------------------------------------------------------------------------

    fun setupAnnotations(type: JalvoRioEvent) {
        // Builds the markers for a route event. Old markers are not removed here; LoadingEvent and
        // ResetEvent clear them through cleanUpMap.
        when(type) {
            is JalvoRioEvent.RouteSelectedEvent -> {
                Logger2.e("${logTag}setupAnnotations: initialSelected")
                // The suggestion whose point becomes the selected pin.
                val selectedSuggestion = type.suggestion
                // originId labels the selected pin, and destinationId labels every other primary
                // pin.
                val selectedLabel = type.originId
                val label = type.destinationId
                val route = type.candidate
                val annotationStatesList = ArrayList<StationMarker>()
                // Only primary-kind suggestions become pins here; alternates come from their own
                // list below.
                val poiList = route.suggestions.primary
                    .filter { it.kind == RouteKind.primary }.map { it.pointOfInterest }

                // Only the primary point that matches the event's suggestion starts selected.
                // States are added in the same order as the points passed in, which the zip below
                // depends on.
                val primaryMarkers = map?.addStationMarkers(poiList.map { pointOfInterest ->
                    val stationMarker = if (selectedSuggestion?.pointOfInterest?.isSamePointOfInterest(pointOfInterest)!!) {
                        StationMarker(pointOfInterest, true, selectedLabel, StationMarker.MarkerType.StationMarkerType, zoomLevel)
                    } else {
                        StationMarker(pointOfInterest, false, label, StationMarker.MarkerType.StationMarkerType, zoomLevel)
                    }
                    annotationStatesList.add(stationMarker)
                    stationMarker
                }, zoomLevel) ?: return

                // Alternate pins start unselected and carry no label.
                val alternativeMarkers = map?.addStationMarkers(route.suggestions.alternates.map { pointOfInterest ->
                    val stationMarker = StationMarker(pointOfInterest, false, type = StationMarker.MarkerType.StationMarkerType, latestMapZoomLevel = zoomLevel)
                    annotationStatesList.add(stationMarker)
                    stationMarker
                }, zoomLevel) ?: return

                // If the map is missing at any of these three steps, the method returns without
                // replacing annotations or annotationStates.
                val destinationMarker = map?.addDestinationMarker(DestinationMarker(route.destination), zoomLevel) ?: return
                // Order is primary, then alternates, then destination.
                annotations = primaryMarkers + alternativeMarkers + destinationMarker
                // zip pairs by position and stops at the shorter list. Given one marker per point
                // passed in, the destination marker is last in annotations and gets no state.
                annotationStates = annotations.zip(annotationStatesList).toMap()
            }
            is JalvoRioEvent.RouteAlternativeEvent -> {
                Logger2.e("${logTag}setupAnnotations: initialNoSelection")
                val selectedSuggestion = type.suggestion
                val selectedLabel = type.originId
                val label = type.destinationId
                val route = type.candidate
                val annotationStatesList = ArrayList<StationMarker>()
                val poiList = route.suggestions.primary
                    .filter { it.kind == RouteKind.primary }.map { it.pointOfInterest }

                // Without a selected suggestion, mapNotNull drops every primary point, so only
                // alternates and the destination are drawn. With one, no pin starts selected; the
                // matching pin only gets the originId label.
                val primaryMarkers = map?.addStationMarkers(poiList.mapNotNull { pointOfInterest ->
                    selectedSuggestion?.pointOfInterest?.let { selectedPoint ->
                        val stationMarker = if (selectedPoint.isSamePointOfInterest(pointOfInterest)) {
                            StationMarker(pointOfInterest, false, selectedLabel, StationMarker.MarkerType.StationMarkerType, zoomLevel)
                        } else {
                            StationMarker(pointOfInterest, false, label, StationMarker.MarkerType.StationMarkerType, zoomLevel)
                        }
                        annotationStatesList.add(stationMarker)
                        stationMarker
                    }
                }, zoomLevel) ?: return

                // Alternate pins start unselected and carry no label.
                val alternativeMarkers = map?.addStationMarkers(route.suggestions.alternates.map { pointOfInterest ->
                    annotationStatesList.add(StationMarker(pointOfInterest, false, type = StationMarker.MarkerType.StationMarkerType, latestMapZoomLevel = zoomLevel))
                    StationMarker(pointOfInterest, false, type = StationMarker.MarkerType.StationMarkerType, latestMapZoomLevel = zoomLevel)
                }, zoomLevel) ?: return

                val destinationMarker = map?.addDestinationMarker(DestinationMarker(route.destination), zoomLevel) ?: return
                // Same ordering and pairing as in the selected case above.
                annotations = primaryMarkers + alternativeMarkers + destinationMarker
                annotationStates = annotations.zip(annotationStatesList).toMap()
            }
            is JalvoRioEvent.DirectRouteEvent -> {
                // A direct route draws only the destination marker and leaves annotationStates as
                // it was.
                val route = type.state.directRoute
                map?.addDestinationMarker(DestinationMarker(route.destination), zoomLevel)?.let {
                    // annotations is replaced only when the marker was actually added.
                    annotations = listOf(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Labels pins relative to the selected pin with JalvoRioTexts.adjacentPointLabel and redraws
     * them. Nothing happens unless a selected pin with a state exists.
     */
    fun setupAdjacentPointsOfInterestIfNeeded(candidate: RouteCandidate, pointsOfInterest: List<PointOfInterest>, showAll: Boolean) {
        Logger2.e("${logTag}presentAction: setupAdjacentPointsOfInterestIfNeeded")
        val selectedMarker = selectedAnnotation() ?: return
        val mainPin = annotationStates[selectedMarker] ?: return
        // A view of the live state map, searched for the states to relabel.
        val states = annotationStates.values
        // When showAll is false, only the given points are relabeled. Each of them must match a
        // state, because first throws otherwise.
        if(!showAll) {
            pointsOfInterest.map { pointOfInterest -> states.first { it.pointOfInterest.isSamePointOfInterest(pointOfInterest) } }
                .forEach { filteredState ->
                    filteredState.label = JalvoRioTexts.adjacentPointLabel(candidate, filteredState.pointOfInterest, mainPin.pointOfInterest)
                    // The marker is found as the entry whose state equals this one.
                    val marker = annotationStates.filter { entry -> filteredState == entry.value }.keys.firstOrNull() ?: return
                    updateAnnotation(filteredState, marker, zoomLevel)
                }
            return
        }
        // With showAll, every state except those at the selected point gets a label.
        states.forEach { stationMarker ->
            if(!stationMarker.pointOfInterest.isSamePointOfInterest(mainPin.pointOfInterest)) {
                stationMarker.label = JalvoRioTexts.adjacentPointLabel(candidate, stationMarker.pointOfInterest, mainPin.pointOfInterest)
                val marker = annotationStates.filter { entry -> stationMarker == entry.value }.keys.firstOrNull() ?: return
                updateAnnotation(stationMarker, marker, zoomLevel)
            }
        }
    }

    /**
     * Puts the travel time on the selected pin, then clears selection and label on every other
     * pin.
     */
    fun setupAppearanceForAnnotations(expectedTravelTimes: HashMap<String, String>) {
        Logger2.e("${logTag}presentAction: setupAppearanceForAnnotations")
        val selectedMarker = selectedAnnotation() ?: return
        val selectedState = annotationStates[selectedMarker] ?: return
        // Looked up by point id; an id missing from the map sets the label to null.
        selectedState.label = expectedTravelTimes[selectedState.pointOfInterest.id]
        updateAnnotation(selectedState, selectedMarker, zoomLevel)
        Logger2.e("${logTag}deselectAllAnnotationsApartFrom")
        // Each other state is unselected and unlabeled before its marker is redrawn.
        annotationStates.values.filter { it != selectedState }.forEach { stationMarker ->
            stationMarker.selected = false
            val marker = annotationStates.filter { entry -> stationMarker == entry.value }.keys.firstOrNull() ?: return
            stationMarker.label = null
            updateAnnotation(stationMarker, marker, zoomLevel)
        }
    }

    /**
     * Removes the current route first, then builds polylines for the chosen content and passes
     * them to zoomAndDrawIfNeeded.
     */
    fun setupMapContent(content: RouteSelection, candidate: RouteCandidate?, type: JalvoRioEvent?) {
        Logger2.e("${logTag}setupMapContent")
        removeRouteFromMap()

        when(content) {
            is RouteSelection.noSelection -> {
                // Both legs are built with the flag true; legs that give no polyline are dropped.
                val routes = content.routeSuggestion
                val routeLines = listOf(
                    routes.firstLeg,
                    routes.secondLeg
                ).mapNotNull { buildRoutePolyline(it, true) }
                // With isSelected false, the lines only fit the camera and are never added to the
                // map. The camera always animates here.
                zoomAndDrawIfNeeded(false, routeLines, true, type)
            }
            is RouteSelection.waypointRoute -> {
                Logger2.e("${logTag}setupMapContent + waypointRoute")
                val directRoute = content.routeSuggestion
                // adjustRegion decides whether the camera animates before the lines are drawn.
                val animated = content.adjustRegion

                // Without a candidate nothing is drawn, and the route removed above stays removed.
                if(candidate != null) {
                    val mainRoute = listOf(
                        directRoute.firstLeg,
                        directRoute.secondLeg
                    ).mapNotNull { buildRoutePolyline(it, true) }

                    // Every other primary suggestion, matched by point, has its legs built with
                    // the flag false.
                    val additionalRoutes = candidate.suggestions.primary.filter {
                        !it.pointOfInterest.isSamePointOfInterest(directRoute.pointOfInterest)
                    }.map { suggestion ->
                        listOf(
                            suggestion.firstLeg,
                            suggestion.secondLeg
                        ).mapNotNull { buildRoutePolyline(it, false) }
                    }.flatten()
                    // The main route is last in the list, so it is added to the map after the
                    // other routes.
                    zoomAndDrawIfNeeded(true, additionalRoutes + mainRoute, animated, type)
                }
            }
            is RouteSelection.directRoute -> {
                // A direct route is a single polyline. When none can be built, nothing is drawn
                // and the camera does not move.
                buildRoutePolyline(content.directRouteSuggestion.route, true)?.let {
                    zoomAndDrawIfNeeded(true, listOf(it), true, type)
                }
            }
        }
    }

    // endregion



    ///////////////////////////////////
    // region - Presentation
    // -----------------------------------------------------------------------------------------

    /**
     * Shows an event of the store (sent through resultCallback, on the main thread). The event
     * subtype picks the branch.
     */
    fun presentAction(action: JalvoRioEvent) {
        when (action) {
            is JalvoRioEvent.ClearEvent -> {
                Logger2.info("${logTag}presentAction: search")
                // The ClearEvent order matters. The picker is sent a restartFlow error state, the
                // direct-route promise fails with restartFlow, and navigation resolves with
                // restartFlow. Only then is the search view shown again.
                routePromise?.notify(JalvoRioPickerProgress.Error(JalvoRioPickerProviderError.restartFlow))
                directRoutePromise?.returnError(JalvoRioPickerProviderError.restartFlow)
                navigationPromise?.returnValue(VisibleScreen.restartFlow)
                actionListener(SearchViewState.SearchState.instance)
                updateRouteFlags(false)
                trackScreenVisit(true)
            }
            is JalvoRioEvent.LoadingEvent -> {
                // Loading empties the panel, shows the calculating-route title, and takes every
                // marker and line off the map before the spinner turns on.
                state.items.clear()
                state.subtitle.set("")
                state.title.set(activity.getString(dk.ok.android.findtank.business.R.string.SMART_DIRECTIONS_CALCULATING_ROUTE))
                state.buttonText.set("")
                cleanUpMap()
                state.loading.set(true)
                Logger2.info("${logTag}presentAction: preparingRoutes")
                updateRouteFlags(false)
            }
            is JalvoRioEvent.RouteSelectedEvent -> {
                Logger2.info("${logTag}presentAction: initialSelected")
                state.loading.set(false)
                updateRouteFlags(true)
                // The zoom level is refreshed before the pins are built, so the pins are drawn for
                // the camera's current zoom.
                updateZoomLevel()
                // Only the first suggestion of the candidate is used. Without one, map and
                // navigation setup are skipped; the screen visit is still tracked.
                action.candidate.suggestions.primary.firstOrNull()?.let { selected ->
                    setupAnnotations(action)
                    setupMapContent(RouteSelection.waypointRoute(selected, action.isShortRoute), action.candidate, action)
                    updateNavigationInformation(JalvoRioAction.SuggestionSelectedAction(selected))
                    Logger2.info("${logTag}selectUserAnnotation")
                }
                trackScreenVisit(false)
            }
            is JalvoRioEvent.RouteAlternativeEvent -> {
                Logger2.info("${logTag}presentAction: initialNoSelection")
                updateRouteFlags(false)
                updateZoomLevel()
                // Same lookup as the selected case, but the map gets noSelection and navigation
                // gets a RouteSuggestionAction rather than a selected one.
                action.candidate.suggestions.primary.firstOrNull()?.let { firstSuggestion ->
                    setupAnnotations(action)
                    setupMapContent(RouteSelection.noSelection(firstSuggestion), action.candidate, action)
                    updateNavigationInformation(JalvoRioAction.RouteSuggestionAction(firstSuggestion))
                    Logger2.info("${logTag}selectUserAnnotation")
                }
                trackScreenVisit(false)
            }
            is JalvoRioEvent.DirectRouteEvent -> {
                // Unlike the other route events, a direct route needs no suggestion from the
                // candidate.
                Logger2.info("${logTag}presentAction: directRoute")
                state.loading.set(false)
                updateRouteFlags(true)
                updateZoomLevel()
                setupAnnotations(action)
                setupMapContent(RouteSelection.directRoute(action.state.directRoute), action.candidate, action)
                updateNavigationInformation(JalvoRioAction.DirectRouteAction(action.state.directRoute))
            }
            is JalvoRioEvent.ErrorEvent -> {
                // An error only stops loading and hides the panel; the map keeps what it shows.
                Logger2.info("${logTag}presentAction: errorCalculatingNewRoute")
                state.loading.set(false)
                updateRouteFlags(false)
            }
            is JalvoRioEvent.ViaPointEvent -> {
                Logger2.info("${logTag}presentAction: selectedRoute")
                state.loading.set(false)
                // Navigation is updated before the map content is rebuilt, and annotation
                // appearance and adjacent points follow after.
                val suggestion = action.state.suggestion
                updateRouteFlags(true)
                // Called with isAlternative, so the camera can move to the neighbours only when
                // that flag is false.
                adjustRegionIfNeeded(action.isAlternative)
                updateNavigationInformation(JalvoRioAction.SuggestionSelectedAction(suggestion))
                setupMapContent(RouteSelection.waypointRoute(suggestion, action.isAlternative), action.candidate, action)
                setupAppearanceForAnnotations(action.expectedTravelTimes)
                setupAdjacentPointsOfInterestIfNeeded(action.candidate, action.currentAdjacentPointsOfInterest, action.isAlternative)
            }
            is JalvoRioEvent.AdjacentPointsEvent -> {
                Logger2.info("${logTag}presentAction: selectedPointsOfInterest")
                // This branch turns loading on while the others turn it off. It stays on until a
                // later event clears it.
                state.loading.set(true)
                adjustRegionIfNeeded(action.isShortRoute)
                val pointOfInterest = action.state.primaryPointOfInterest
                // The picker hears about the points to route only if a route promise is pending.
                // Annotation appearance and navigation are updated either way.
                routePromise?.notify(JalvoRioPickerProgress.PointsOfInterestLoaded(action.state.alternatePointsOfInterest, pointOfInterest))
                setupAppearanceForAnnotations(action.expectedTravelTimes)
                updateNavigationInformation(JalvoRioAction.PointOfInterestAction(pointOfInterest))
            }
            is JalvoRioEvent.ListEvent -> {
                Logger2.info("${logTag}presentAction: updatedDrareRa")
                state.loading.set(false)
                updateRouteFlags(true)
                // Only the selected station's label is refreshed, looked up by its point id. An id
                // missing from expectedTravelTimes sets the label to null.
                selectedAnnotation()?.let { selectedKey ->
                    annotationStates[selectedKey]?.let { selectedStationState ->
                        selectedStationState.label = action.expectedTravelTimes[selectedStationState.pointOfInterest.id]
                        updateAnnotation(selectedStationState, selectedKey, zoomLevel)
                    }
                }
                setupAdjacentPointsOfInterestIfNeeded(action.candidate, action.currentAdjacentPointsOfInterest, action.isShortRoute)
                // Map content and navigation change only when the event carries a suggestion.
                action.suggestion?.let { suggestion ->
                    setupMapContent(RouteSelection.waypointRoute(suggestion, action.isShortRoute), action.candidate, action)
                    updateNavigationInformation(JalvoRioAction.SuggestionSelectedAction(suggestion))
                }
            }
            is JalvoRioEvent.ResetEvent -> {
                // Reset stops loading, hides the panel, empties the map and returns to search.
                // Unlike ClearEvent, it settles no promise.
                Logger2.info("${logTag}presentAction: restartFlow")
                state.loading.set(false)
                updateRouteFlags(false)
                cleanUpMap()
                actionListener(SearchViewState.SearchState.instance)
            }
            is JalvoRioEvent.BoundsEvent -> {
                Logger2.info("${logTag}presentAction: resetLocation")
                state.loading.set(false)
                Logger2.info("${logTag}showCurrentMapRegion")
                // A null bounds leaves the camera where it is.
                action.bounds?.let { bounds ->
                    map?.stopAnimation()
                    // Any running animation is stopped first, and the bounds are fitted with
                    // pixelOffset padding.
                    map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, pixelOffset), animationDuration, CancelAnimator(this))
                }
            }
            is JalvoRioEvent.PointOfInterestEvent -> {
                Logger2.info("${logTag}presentAction: tappedSelectedAnnotation")
                state.loading.set(false)
                updateRouteFlags(false)
                // Selections are cleared before the candidate's first suggestion is looked up. The
                // route is removed only when such a suggestion exists.
                clearSelections()
                action.candidate.suggestions.primary.firstOrNull()?.let { tappedSuggestion ->
                    updateNavigationInformation(JalvoRioAction.RouteSuggestionAction(tappedSuggestion))
                    removeRouteFromMap()
                }
            }
            is JalvoRioEvent.PointOfInterestDetailEvent -> {
                Logger2.info("${logTag}presentAction: tappedDeselectedAnnotation")
                state.loading.set(false)
                // Selections are cleared first, then the first marker matching the tapped point
                // is found. Without one nothing else happens.
                clearSelections()
                val pointOfInterest = action.state.pointOfInterest
                val tappedState = annotationStates.values.firstOrNull { it.pointOfInterest.isSamePointOfInterest(pointOfInterest) } ?: return
                tappedState.selected = true
                Logger2.info("${logTag}didSelect")
                // Every marker matching the point is flagged selected, not only the first. The
                // marker objects are reused, so anything still holding the old map sees the same
                // flags.
                annotationStates = annotationStates.mapValues { entry ->
                    if (entry.value.pointOfInterest.isSamePointOfInterest(pointOfInterest)) {
                        entry.value.selected = true
                    }
                    entry.value
                }
                // The store's tap handling runs only after annotationStates has been replaced.
                actionStore.async { actionStore.didSelect(pointOfInterest) }
            }
        }
    }

    /**
     * Moves the camera over the selected point and its neighbours (the longitude range may wrap
     * around the antimeridian), and keeps that region in the store.
     */
    fun setupAppropriateMapRegionForLocations(location: PointOfInterest, adjacent: List<GeoPoint>) {
        Logger2.debug("${logTag}setupAppropriateMapRegionForLocations")
        // Any running camera animation is stopped before the new bounds are computed.
        map?.stopAnimation()
        // Latitude starts at the opposite infinities, so the first point sets both edges.
        // Longitude uses NaN to mark that no point has been seen yet.
        var south = Double.POSITIVE_INFINITY
        var north = Double.NEGATIVE_INFINITY
        var west = Double.NaN
        var east = Double.NaN
        (listOf(location.location) + adjacent).forEach { point ->
            val latLng = LatLng(point.latitude, point.longitude)
            south = Math.min(south, latLng.latitude)
            north = Math.max(north, latLng.latitude)
            val longitude = latLng.longitude
            // The first point fixes both longitude edges.
            if (west.isNaN()) {
                west = longitude
                east = longitude
            } else if (if (west <= east) !(west <= longitude && longitude <= east) else !(west <= longitude || longitude <= east)) {
                // The range grows toward whichever edge is closer, measured around the circle.
                if ((west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0) {
                    // Example: the range is 170..170 and the next longitude is -170. The west gap
                    // is (170 + 170 + 360) % 360 = 340 and the east gap is (-170 - 170 + 360) %
                    // 360 = 20. So east becomes -170, and the range spans 20 degrees across the
                    // antimeridian rather than 340 the other way.
                    west = longitude
                } else {
                    east = longitude
                }
            }
        }
        // West may be greater than east here; LatLngBounds reads that as a box crossing the
        // antimeridian.
        val bounds = LatLngBounds(LatLng(south, west), LatLng(north, east))
        // The store receives the region before the camera starts moving.
        actionStore.updateBounds(bounds)
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, pixelOffset), animationDuration, CancelOnFinish(this))
    }

    /**
     * The camera moves only when isWaypoint is false. The neighbour lookup runs through
     * actionStore.async, and the camera move happens on the main thread when that lookup delivers.
     */
    fun adjustRegionIfNeeded(isWaypoint: Boolean) {
        Logger2.e("${logTag}presentAction: adjustRegionIfNeeded")
        if(!isWaypoint) {
            // Without a selected pin, or one whose state has no point, nothing is looked up.
            selectedAnnotation()?.let { marker ->
                annotationStates[marker]?.pointOfInterest?.let { pointOfInterest ->
                    // The neighbours' locations along the route; a single neighbour is paired
                    // with the point itself, so the region spans both.
                    actionStore.async<List<GeoPoint>, Exception, Unit> { _ ->
                        val points = actionStore.findNeighbouringPoints(pointOfInterest).toMutableList()
                        if (points.size == 1) {
                            points.add(pointOfInterest)
                        }
                        actionStore.success(points.map { it.location })
                    }.onMainValue { adjacent -> setupAppropriateMapRegionForLocations(pointOfInterest, adjacent) }
                }
            }
        }
    }

    /**
     * Adds the route polylines when focused, then turns loading off. For the two initial route
     * events, it also queues ContextActionPerformer on the store.
     */
    fun drawMapContent(focused: Boolean, routeLines: List<RouteLoadResult>, type: JalvoRioEvent?) {
        Logger2.e("${logTag}drawMapContent")

        // draw lines
        if(focused) {
            // With no map, the method returns here, so loading stays on and the follow-up task is
            // not queued.
            val overlays = map?.let { googleMap ->
                Logger2.e("GoogleMap addJalvoRioOverlays")
                routeLines.map {
                    // Polylines are added in list order.
                    val polyline = googleMap.addPolyline(it.route)
                    // Lines flagged fromCache are raised to z-index 1, above lines left at the
                    // default 0.
                    if(it.fromCache) {
                        try {
                            polyline.zIndex = 1.0f
                        } catch (e: RemoteException) {
                            // A RemoteException from the map is rethrown unchecked as
                            // RuntimeRemoteException.
                            throw RuntimeRemoteException(e)
                        }
                    }
                    polyline
                }
            } ?: return
            // Replaces the list that removeRouteFromMap emptied. When focused is false, that list
            // stays empty.
            routeOverlays = overlays
        }

        state.loading.set(false)

        // Only RouteSelectedEvent and RouteAlternativeEvent queue the follow-up task; any other
        // event ends once loading is cleared.
        if(type is JalvoRioEvent.RouteSelectedEvent || type is JalvoRioEvent.RouteAlternativeEvent) {
            actionStore.async(ContextActionPerformer(actionStore, true))
        }
    }

    /**
     * Redraws one marker from its state. PinIconResolver picks the icon from the category (null
     * when it is not a station category), the current zoomLevel, the selection and the highway
     * flag, and createMarkerBitmap draws the label onto it.
     */
    fun updateAnnotation(annotationState: StationMarker, annotationObject: Marker, level: MapZoomLevel) {
        val hasHighway = annotationState.pointOfInterest.facilities.contains(StationFacility.highway)
        val category = annotationState.pointOfInterest.type

        val annotationType = PinIconResolver.resolveIcon((category as? StationCategory), zoomLevel, annotationState.selected, hasHighway)
        val image = createMarkerBitmap(annotationState.label, annotationType, annotationState.selected, zoomLevel)

        annotationObject.setIcon(BitmapDescriptorFactory.fromBitmap(image))
        // Selected pins sit at z-index 3 and the rest at 2, so a selected pin is drawn over its
        // neighbours.
        annotationObject.setZIndex(if (annotationState.selected) 3.0f else 2.0f)
    }

    /**
     * Fits a bounding box around every point of every line and stores it, then draws, either at
     * once or after the camera animation.
     */
    fun zoomAndDrawIfNeeded(isSelected: Boolean, routeLines: List<RouteLoadResult>, animated: Boolean, type: JalvoRioEvent?) {
        Logger2.e("${logTag}zoomAndDrawIfNeeded")

        // Uses the same sentinels as setupAppropriateMapRegionForLocations: infinities for
        // latitude, and NaN until the first longitude.
        var minLat = Double.POSITIVE_INFINITY
        var maxLat = Double.NEGATIVE_INFINITY
        var minLng = Double.NaN
        var maxLng = Double.NaN

        routeLines.forEach {
            // Calculate bounding box
            it.route.points.forEach { point ->
                Preconditions.checkNotNull(point, "point must not be null")
                minLat = Math.min(minLat, point.latitude)
                maxLat = Math.max(maxLat, point.latitude)
                val lng: Double = point.longitude
                if (minLng.isNaN()) {
                    minLng = lng
                    maxLng = lng
                } else {
                    // Containment depends on whether the range wraps. With min <= max it is a
                    // plain interval; otherwise a longitude is inside when it is at or past min,
                    // or at or before max.
                    val contained = if (minLng <= maxLng) minLng <= lng && lng <= maxLng else minLng <= lng || lng <= maxLng
                    if (!contained) {
                        // Widen the longitude span on the side that needs the smaller wrap-around extension
                        if ((minLng - lng + 360.0) % 360.0 < (lng - maxLng + 360.0) % 360.0) {
                            // Example: the range is 10..20 and the longitude is 25. The west gap
                            // is (10 - 25 + 360) % 360 = 345 and the east gap is (25 - 20 + 360) %
                            // 360 = 5, so maxLng becomes 25.
                            minLng = lng
                        } else {
                            maxLng = lng
                        }
                    }
                }
            }
        }

        // No lines, or lines with no points, leave minLng NaN, and this throws
        // IllegalStateException. Callers must therefore pass at least one point.
        Preconditions.checkState(!minLng.isNaN(), "no included points")
        val bounds = LatLngBounds(LatLng(minLat, minLng), LatLng(maxLat, maxLng))
        // The store receives the bounds even when the camera is not moved.
        actionStore.updateBounds(bounds)

        if (animated) {
            val top = pixelOffset
            val duration = animationDuration
            // Drawing waits for the camera. The closure keeps the lines and the event until
            // CallbackOnFinish runs it.
            val onFinish = {
                drawMapContent(isSelected, routeLines, type)
            }
            Logger2.e("${logTag}setupAppropriateMapRegion")
            map?.stopAnimation()
            map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, top), duration, CallbackOnFinish(this, onFinish))
        } else {
            // Without animation, the lines are drawn at once and the camera stays where it is.
            drawMapContent(isSelected, routeLines, type)
        }
    }

    // endregion



    ///////////////////////////////////
    // region - Navigation
    // -----------------------------------------------------------------------------------------

    private fun directionsButtonPressed() {
        Logger2.e("${logTag}navigate")
        // The route-planning action is reported before any task is queued.
        PaymentComponent.instance.sendAction(PaymentComponent.Action.JalvoRioAction(PaymentComponent.Action.RoutePlanningAction.Variant1))
        // Two tasks are queued on the store: the selected-route lookup, answered through
        // RouteSuggestionCallback with index 0, and the direct-route task, answered through
        // MapViewModelCallback with index 1.
        val selectedRoutePromise = actionStore.async(MapCallbacks(actionStore))
        selectedRoutePromise.onMainValue(RouteSuggestionCallback(this, 0))
        val directRoutePromise = actionStore.async(DirectRouteSuggestionTask(actionStore))
        directRoutePromise.onMainValue(MapViewModelCallback(this, 1))
        // The waiting navigation promise is resolved with navigate right away, without waiting for
        // either task.
        navigationPromise?.returnValue(VisibleScreen.navigate)
    }

    override fun startNavigation(url: String, urlOpenHandler: UrlOpenHandler) {
        Logger2.e("${logTag}startNavigation")
        // The flag is set before the handler opens the link.
        jalvoRioNavigationIsInvoked = true
        urlOpenHandler.open(url)
    }

    /**
     * The flow waits here for what the user does after navigation was opened; it is the promise
     * resume() hands out (its errors are Exceptions too).
     */
    @Suppress("UNCHECKED_CAST")
    override fun nextNavigationEvent(): Promise<VisibleScreen, Exception, Unit> =
        resume() as Promise<VisibleScreen, Exception, Unit>

    /**
     * Every call makes a fresh promise and replaces navigationPromise, so only the latest one is
     * settled by the button or by ClearEvent.
     */
    override fun resume(): Promise<VisibleScreen, JalvoRioNavigationProviderError, Unit> {
        val navigation: Promise<VisibleScreen, JalvoRioNavigationProviderError, Unit> = PromiseFactory.newPromise("${logTag}resume")
        navigationPromise = navigation
        return navigation
    }

    // endregion



    ///////////////////////////////////
    // region - Callbacks
    // -----------------------------------------------------------------------------------------

    override fun loadSuggestions(suggestion: DirectRouteSuggestion): Promise<DirectRouteSuggestion, JalvoRioPickerProviderError, Unit> {
        val promise: Promise<DirectRouteSuggestion, JalvoRioPickerProviderError, Unit> = PromiseFactory.newPromise("${logTag}directRoute")
        directRoutePromise = promise
        // The promise is stored before the dispatch, so it is already pending when the store
        // reacts.
        actionStore.dispatch(JalvoRioState.DirectRouteState(suggestion))
        return promise
    }

    /**
     * Each call replaces routePromise with a fresh one. The shown code only sends it progress and
     * errors and never resolves it.
     */
    override fun createRoute(suggestions: RouteCandidate, routeSetup: RouteSetup): Promise<Unit, JalvoRioPickerProviderError, JalvoRioPickerProgress> {
        val promise = Promise<Unit, JalvoRioPickerProviderError, JalvoRioPickerProgress>()
        routePromise = promise
        when(routeSetup) {
            RouteSetup.initial -> {
                Logger2.e("${logTag}selectRouteOrPointOfInterest: initial")
                // Example: three alternates on a long route dispatch RouteAlternativeState. Three
                // alternates on a short route, or one or none on any route, dispatch
                // RouteSelectedState.
                if(suggestions.suggestions.alternates.size > 1) {
                    if(suggestions.isShortRoute) {
                        actionStore.dispatch(JalvoRioState.RouteSelectedState(suggestions))
                    } else {
                        actionStore.dispatch(JalvoRioState.RouteAlternativeState(suggestions))
                    }
                } else {
                    actionStore.dispatch(JalvoRioState.RouteSelectedState(suggestions))
                }
            }
            // current dispatches nothing; the promise is only kept.
            RouteSetup.current -> {
                Logger2.e("${logTag}selectRouteOrPointOfInterest: current")
            }
        }
        return promise
    }

    override fun onDismissed() {
        Logger2.e("${logTag}handleCalculatingNewRouteErrorForPointOfInterest")
        // A dismissal reaches the store as an error state; presentAction answers the resulting
        // ErrorEvent by stopping loading and hiding the panel.
        actionStore.dispatch(JalvoRioState.ErrorState())
    }

    override fun onRoutesUpdated(suggestions: List<RouteSuggestion>) {
        Logger2.e("${logTag}calculatedNewDrareRa")
        // Updated routes go to the store as a list state.
        actionStore.dispatch(JalvoRioState.ListState(suggestions))
    }

    override fun onLoading() {
        Logger2.e("${logTag}preparingRoutes")
        actionStore.dispatch(JalvoRioState.LoadingState())
    }

    /**
     * The flow resets the screen before it starts over: the picker's restartFlow (onLoaded).
     */
    override fun reset() = onLoaded()

    override fun onLoaded() {
        Logger2.e("${logTag}restartFlow")
        actionStore.dispatch(JalvoRioState.ResetState())
    }

    // endregion



    ///////////////////////////////////
    // region - Interaction
    // -----------------------------------------------------------------------------------------

    val facilityItemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>().map(IconPair::class.java, BR.viewModel, dk.ok.android.findtank.business.R.layout.item_facility_view)

    val mapTapListener = object : MapTapListener {
        // Map taps are only logged.
        override fun onMapTapListener(latLng: LatLng) {
            Logger2.e("${logTag}onMapTapListener $latLng")
        }
    }

    @JvmField val markerClickListener: GoogleMap.OnMarkerClickListener = MapCallbacks(this)

    @JvmField val cameraListener: GoogleMap.OnCameraIdleListener = CameraChangeListener(this)

    // endregion



    ///////////////////////////////////
    // region - Helpers
    // -----------------------------------------------------------------------------------------

    fun updateRouteFlags(show: Boolean) {
        when (show) {
            true -> {
                when {
                    // Expansion is requested only from a panel that is not shown; showing it
                    // plays its show animation.
                    !buttonState.visible.get() -> {
                        buttonState.visible.set(true)
                    }
                }
            }
            else -> {
                when {
                    // Collapse is requested only while the panel is shown.
                    buttonState.visible.get() -> {
                        buttonState.visible.set(false)
                    }
                }
            }
        }
    }

    /**
     * annotationStates is built with toMap and mapValues, which keep insertion order, so this
     * returns the earliest selected marker in annotations order.
     */
    fun selectedAnnotation(): Marker? = annotationStates.filter { it.value.selected }.keys.firstOrNull()

    /**
     * Refreshes zoomLevel from the camera. Markers already on the map are not redrawn here; only
     * later drawing uses the new level.
     */
    fun updateZoomLevel() {
        // With no map, zoomLevel keeps its value.
        map?.let {
            zoomLevelFor(it.cameraPosition.zoom).let { level ->
                if(level != zoomLevel) {
                    zoomLevel = level
                }
            }
        }
    }

    // endregion

}
