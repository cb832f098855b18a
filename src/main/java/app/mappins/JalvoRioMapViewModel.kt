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
import app.actions2.LocationMessageRequest
import app.analytics.Analytics
import app.bootstrap.SharedApplication
import app.bounds.BoundsUpdateTask
import app.callbacks.AdjacentRegionCallback
import app.eltera.ContextActionPerformer
import app.push.Components
import app.di.AppComponentFactory
import app.directions.PickerState as JalvoRioPickerProgress
import app.directions.JalvoRioPickerProvider
import logging.Logger2
import app.googlemap.addDestinationMarker
import app.googlemap.addStationMarkers
import app.lifecycle.ObserverLifecycle
import app.map.MapRenderUtils
import app.mapcallbacks.MapCallbacks
import navigation.SmartDirectionsNavigationProvider as JalvoRioNavigationProvider
import navigation.UrlOpenHandler
import app.routes.RouteUtils
import app.jalvorio.JalvoRioDirectRouteSuggestion as DirectRouteSuggestion
import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestType as PointOfInterestCategory
import app.jalvorio.PointOfInterestType
import app.jalvorio.RouteCandidate
import app.jalvorio.RouteKind
import app.jalvorio.RouteSuggestion
import app.jalvorio.JalvoRioAction
import app.jalvorio.JalvoRioState
import app.jalvorio.PointOfInterestTypeBase as StationCategory
import app.smartdirectionspage.DirectRouteSuggestionTask
import jalvorio.ui.JalvoRioPageComponent
import jalvorio.ui.JalvoRioSearchComponent.SearchViewState
import app.support.JalvoRioTexts
import app.tasks.CallbackTask
import app.ui2.AnimationState

import me.tatarka.bindingcollectionadapter2.BR
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class JalvoRioMapViewModel(
    val actionStore: JalvoRioPageComponent,
    val actionListener: (SearchViewState) -> Unit,
    val activity: AppCompatActivity
): Component(),
    JalvoRioPickerProvider,
    JalvoRioNavigationProvider {

    ///////////////////////////////////
    // region - Properties
    // -----------------------------------------------------------------------------------------

    var currentMarker: Marker? = null
    var viaPointAreaVisible = false

    var routePromise: Promise<Unit, JalvoRioPickerProviderError, JalvoRioPickerProgress>? = null
    var navigationPromise: Promise<VisibleScreen, JalvoRioNavigationProviderError, Unit>? = null
    var directRoutePromise: Promise<DirectRouteSuggestion, JalvoRioPickerProviderError, Unit>? = null

    var jalvoRioNavigationIsInvoked = false

    /**
     * The point-of-interest type the Smart Directions flow was started for; the screen sets it
     * before the flow task is queued.
     */
    var selectedPointOfInterestType: app.jalvorio.PointOfInterestType? = null

    fun selectPointOfInterestType(type: app.jalvorio.PointOfInterestType) {
        selectedPointOfInterestType = type
    }
    var map: GoogleMap? = null

    var routeOverlays: List<Polyline> = emptyList()
    var annotations: List<Marker> = emptyList()
    var annotationStates: Map<Marker, StationMarker> = emptyMap()

    /**
     * The trailing space lets each message follow the tag directly.
     */
    val logTag = "[JalvoRio] [JalvoRioMapViewModel] "

    val state: RouteFormViewModel = RouteFormViewModel()
    val buttonState: MapPinPanel = MapPinPanel(::directionsButtonPressed)
    /**
     * 90 dp converted to pixels; at density 2.0 this is 180. It is passed with the bounds when the
     * camera animates.
     */
    var pixelOffset = (90 * SharedApplication.context.resources.displayMetrics.density).toInt()
    val animationDuration = 600

    val locationComponent: LocationComponentInterface = AppComponentFactory.location
    var zoomLevel = MapZoomLevel.furthestOut

    val routeRequests: LocationMessageRequest = LocationMessageRequest()
    val pointRequests: LocationMessageRequest = LocationMessageRequest()

    var previousBearing: Float = -1f

    // endregion



    ///////////////////////////////////
    // region - Initialize
    // -----------------------------------------------------------------------------------------

    init {
        val lifecycle = ObserverLifecycle()
        state.isActive.set(true)
        // The store sends its actions to this instance through the dispatcher set here.
        actionStore.resultCallback = ActionDispatcher(this)
        Components.shared.locationComponent().observeLifeCycle(lifecycle).onMainNotification(MapViewModelCallback(this, 0))
    }

    // endregion



    ///////////////////////////////////
    // region - State
    // -----------------------------------------------------------------------------------------

    fun setupFacilities(pointOfInterest: PointOfInterest) {
        Logger2.e("${logTag}setupFacilities")
        // The list is cleared before refilling, so repeated calls replace the icons instead of
        // appending to them.
        state.items.clear()
        val facilities = state.items
        val facility = when(pointOfInterest.type) {
            is StationCategory.ChangingTableType -> StationFacility.changingTable
            is StationCategory.AdBlueType -> StationFacility.adBlue
            is StationCategory.FuelType -> StationFacility.fuel
            is StationCategory.WashType -> StationFacility.wash
            is StationCategory.ShopType -> StationFacility.shop
            else -> null
        }
        // The facility matching the point's own category is dropped. For a category outside the
        // five listed, facility is null and nothing is removed.
        val listOfFacilities = pointOfInterest.facilities.filter { it != facility }
        // Truck, big car, competitor and highway facilities are never shown in the facility list.
        val filteredList = listOfFacilities.filter { when(it) {
            StationFacility.truck, StationFacility.bigCar -> false
            StationFacility.competitor -> false
            StationFacility.highway -> false
            else -> true
        } }.map { facilityItem ->
            val resId = when (facilityItem) {
                StationFacility.shop -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_butik
                StationFacility.wash -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_vask
                StationFacility.changingTable -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_pusleplads
                StationFacility.adBlue -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_adblue
                StationFacility.truck, StationFacility.bigCar -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_truck
                StationFacility.highway -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_tank_truck_highway
                else -> dk.brarono.okarrivalkit.R.drawable.pin_icon_medium_tank
            }
            // Facility icons carry no selected variant, so the second drawable is null.
            IconPair(ContextCompat.getDrawable(activity, resId), null)
        }
        facilities.addAll(filteredList)
    }

    fun setupViaPointInformation(action: JalvoRioAction?) {
        when(action) {
            is JalvoRioAction.DirectRouteAction -> {
                Logger2.e("${logTag}setupViaPointInformation: directRouteSuggestion")
                // The category title and the not-found text are joined with a single space.
                state.title.set("${activity.getString(action.directRoute.pointOfInterest.style.labelResId)} ${activity.getString(dk.ok.android.findtank.business.R.string.SMART_DIRECTIONS_NOT_FOUND_ALONG_ROUTE)}")
                state.buttonText.set(JalvoRioTexts.buttonText(action))
            }
            is JalvoRioAction.SuggestionSelectedAction -> {
                Logger2.e("${logTag}setupViaPointInformation: waypointSuggestion")
                // The distance is divided by 1000 and rounded to whole kilometres; 12600 gives "13
                // km".
                val suggestButtonText = "%.0f km".format(RouteUtils.distance(action.suggestion.firstLeg) / 1000)
                state.title.set(action.suggestion.pointOfInterest.name)
                state.subtitle.set(suggestButtonText)
                setupFacilities(action.suggestion.pointOfInterest)
            }
            is JalvoRioAction.PointOfInterestAction -> {
                Logger2.e("${logTag}setupViaPointInformation: partialInformation")
                setupFacilities(action.pointOfInterest)
                state.title.set(action.pointOfInterest.name)
                state.subtitle.set("")
            }
            is JalvoRioAction.RouteSuggestionAction -> {
                Logger2.e("${logTag}setupViaPointInformation: noSelection")
                state.items.clear()
                state.title.set("")
                state.subtitle.set("")
            }
            null -> {}
        }
    }

    fun updateNavigationInformation(action: JalvoRioAction?) {
        when(action) {
            is JalvoRioAction.DirectRouteAction -> {
                Logger2.e("${logTag}updateNavigationInformation: directRouteSuggestion")
                // Colors are set before setupViaPointInformation fills in the title, so the title
                // is shown with its new color.
                state.titleColor.set(dk.brarono.okarrivalkit.R.color.ok_red)
                state.directRouteColor.set(dk.brarono.okarrivalkit.R.color.ok_red)
                setupViaPointInformation(action)
                state.buttonText.set(JalvoRioTexts.buttonText(action))
            }
            is JalvoRioAction.SuggestionSelectedAction -> {
                Logger2.e("${logTag}updateNavigationInformation: waypointSuggestion")
                state.titleColor.set(action.suggestion.pointOfInterest.type.style.color)
                state.waypointColor.set(action.suggestion.pointOfInterest.type.style.color)
                setupViaPointInformation(action)
                state.buttonText.set(JalvoRioTexts.buttonText(action))
            }
            is JalvoRioAction.PointOfInterestAction -> {
                Logger2.e("${logTag}updateNavigationInformation: partialInformation")
                state.titleColor.set(action.pointOfInterest.type.style.color)
                setupViaPointInformation(action)
                // A point of interest without a route suggestion shows no button text.
                state.buttonText.set("")
            }
            is JalvoRioAction.RouteSuggestionAction -> {
                Logger2.e("${logTag}updateNavigationInformation: noSelection")
                setupViaPointInformation(action)
                state.buttonText.set(JalvoRioTexts.buttonText(action))
            }
            null -> {}
        }
    }

    fun setupCategoryAppearance(category: PointOfInterestCategory) {
        state.selectedItem.set(IconPair(ContextCompat.getDrawable(activity, category.style.pinIconResId), ContextCompat.getDrawable(activity, category.appearance().selectedIconRes())))
        buttonState.title.set(activity.getString(category.style.labelResId))
        buttonState.icon.set(ContextCompat.getDrawable(activity, category.appearance().buttonIconRes()))
    }

    fun trackScreenVisit(withWaypoint: Boolean) {
        Logger2.e("${logTag}trackScreenVisit")
        Analytics.shared.trackScreen(if(withWaypoint) Analytics.Screen.JalvoRioWithWaypoint else Analytics.Screen.JalvoRioWithoutWaypoint)
    }

    fun removeRouteFromMap() {
        Logger2.e("${logTag}removeRouteFromMap")
        map?.let {
            routeOverlays.forEach { overlay ->
                overlay.remove()
            }
        }
        // routeOverlays is emptied even when map is null, so lines from an earlier map are no
        // longer tracked.
        routeOverlays = emptyList()
    }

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
        // mapValues builds a new map but mutates the same StationMarker instances. Any other
        // holder of these objects sees them deselected and unlabeled.
        annotationStates = annotationStates.mapValues { entry ->
            val stationMarker = entry.value
            stationMarker.selected = false
            stationMarker.label = null
            stationMarker
        }
        annotations.forEach { marker ->
            val stationMarker = annotationStates[marker] ?: return
            updateAnnotation(stationMarker, marker, zoomLevel)
        }
    }

    // endregion



    ///////////////////////////////////
    // region - Setup
    // -----------------------------------------------------------------------------------------

    fun setupAnnotations(type: PointOfInterestType) {
        when(type) {
            is PointOfInterestType.InitialSelected -> {
                Logger2.e("${logTag}setupAnnotations: initialSelected")
                val selectedSuggestion = type.selectedSuggestion
                val selectedLabel = type.selectedLabel
                val label = type.label
                val route = type.content.candidate
                val annotationStatesList = ArrayList<StationMarker>()
                val poiList = route.suggestions.primary
                    .filter { it.kind == RouteKind.primary }.map { it.pointOfInterest }

                val primaryMarkers = map?.addStationMarkers(poiList.map { pointOfInterest ->
                    val stationMarker = if (selectedSuggestion?.pointOfInterest?.isSamePointOfInterest(pointOfInterest)!!) {
                        StationMarker(pointOfInterest, true, selectedLabel, StationMarker.Appearance.Highlighted, zoomLevel)
                    } else {
                        StationMarker(pointOfInterest, false, label, StationMarker.Appearance.Highlighted, zoomLevel)
                    }
                    annotationStatesList.add(stationMarker)
                    stationMarker
                }, zoomLevel) ?: return

                // A null map returns before annotations or annotationStates change, so the
                // previous markers stay recorded.
                val alternativeMarkers = map?.addStationMarkers(route.suggestions.alternates.map { pointOfInterest ->
                    val stationMarker = StationMarker(pointOfInterest, false, appearance = StationMarker.Appearance.Highlighted, zoomLevel = zoomLevel)
                    annotationStatesList.add(stationMarker)
                    stationMarker
                }, zoomLevel) ?: return

                val destinationMarker = map?.addDestinationMarker(DestinationMarker(route.destination), zoomLevel) ?: return
                // The order here (primary, alternative, destination) must match the order in which
                // states were added to annotationStatesList, or zip pairs each marker with another
                // station's state.
                annotations = primaryMarkers + alternativeMarkers + destinationMarker
                // zip pairs markers with states by position and stops at the shorter list. The
                // destination marker comes last and has no state, so it never gets an entry in
                // annotationStates.
                annotationStates = annotations.zip(annotationStatesList).toMap()
            }
            is PointOfInterestType.InitialNoSelection -> {
                Logger2.e("${logTag}setupAnnotations: initialNoSelection")
                val selectedSuggestion = type.selectedSuggestion
                val selectedLabel = type.selectedLabel
                val label = type.label
                val route = type.content.candidate
                val annotationStatesList = ArrayList<StationMarker>()
                val poiList = route.suggestions.primary
                    .filter { it.kind == RouteKind.primary }.map { it.pointOfInterest }

                val primaryMarkers = map?.addStationMarkers(poiList.mapNotNull { pointOfInterest ->
                    selectedSuggestion?.pointOfInterest?.let { selectedPoint ->
                        val stationMarker = if (selectedPoint.isSamePointOfInterest(pointOfInterest)) {
                            StationMarker(pointOfInterest, false, selectedLabel, StationMarker.Appearance.Highlighted, zoomLevel)
                        } else {
                            StationMarker(pointOfInterest, false, label, StationMarker.Appearance.Dimmed, zoomLevel)
                        }
                        annotationStatesList.add(stationMarker)
                        stationMarker
                    }
                }, zoomLevel) ?: return

                val alternativeMarkers = map?.addStationMarkers(route.suggestions.alternates.map { pointOfInterest ->
                    annotationStatesList.add(StationMarker(pointOfInterest, false, appearance = StationMarker.Appearance.Dimmed, zoomLevel = zoomLevel))
                    StationMarker(pointOfInterest, false, appearance = StationMarker.Appearance.Dimmed, zoomLevel = zoomLevel)
                }, zoomLevel) ?: return

                val destinationMarker = map?.addDestinationMarker(DestinationMarker(route.destination), zoomLevel) ?: return
                annotations = primaryMarkers + alternativeMarkers + destinationMarker
                annotationStates = annotations.zip(annotationStatesList).toMap()
            }
            is PointOfInterestType.DirectRoute -> {
                // Only the destination marker is tracked here. annotationStates is left as it was.
                val route = type.content.route
                map?.addDestinationMarker(DestinationMarker(route.destination), zoomLevel)?.let {
                    annotations = listOf(it)
                }
            }
        }
    }

    fun setupAdjacentPointsOfInterestIfNeeded(candidate: RouteCandidate, pointsOfInterest: List<PointOfInterest>, showAll: Boolean) {
        Logger2.e("${logTag}presentAction: setupAdjacentPointsOfInterestIfNeeded")
        val selectedMarker = selectedAnnotation() ?: return
        val mainPin = annotationStates[selectedMarker] ?: return
        val states = annotationStates.values
        if(!showAll) {
            // first throws NoSuchElementException if any given point of interest has no
            // StationMarker. Every entry in pointsOfInterest must already be annotated.
            pointsOfInterest.map { pointOfInterest -> states.first { it.pointOfInterest.isSamePointOfInterest(pointOfInterest) } }
                .forEach { filteredState ->
                    filteredState.label = JalvoRioTexts.adjacentPointLabel(candidate, filteredState.pointOfInterest, mainPin.pointOfInterest)
                    // This is a reverse lookup from state to marker. It scans the whole map and
                    // matches by StationMarker equality.
                    val marker = annotationStates.filter { entry -> filteredState == entry.value }.keys.firstOrNull() ?: return
                    updateAnnotation(filteredState, marker, zoomLevel)
                }
            return
        }
        // With showAll, every pin except the main one gets a label relative to the main pin.
        // Without it, only the listed points are relabeled.
        states.forEach { stationMarker ->
            if(!stationMarker.pointOfInterest.isSamePointOfInterest(mainPin.pointOfInterest)) {
                stationMarker.label = JalvoRioTexts.adjacentPointLabel(candidate, stationMarker.pointOfInterest, mainPin.pointOfInterest)
                val marker = annotationStates.filter { entry -> stationMarker == entry.value }.keys.firstOrNull() ?: return
                updateAnnotation(stationMarker, marker, zoomLevel)
            }
        }
    }

    fun setupAppearanceForAnnotations(expectedTravelTimes: HashMap<String, String>) {
        Logger2.e("${logTag}presentAction: setupAppearanceForAnnotations")
        val selectedMarker = selectedAnnotation() ?: return
        val selectedState = annotationStates[selectedMarker] ?: return
        // The label becomes the travel time keyed by the point's id. A missing id sets it to null,
        // which removes the label.
        selectedState.label = expectedTravelTimes[selectedState.pointOfInterest.id]
        updateAnnotation(selectedState, selectedMarker, zoomLevel)
        Logger2.e("${logTag}deselectAllAnnotationsApartFrom")
        // Every state other than the selected one is deselected and its label removed, so only the
        // selected pin keeps a travel-time label.
        annotationStates.values.filter { it != selectedState }.forEach { stationMarker ->
            stationMarker.selected = false
            val marker = annotationStates.filter { entry -> stationMarker == entry.value }.keys.firstOrNull() ?: return
            stationMarker.label = null
            updateAnnotation(stationMarker, marker, zoomLevel)
        }
    }

    /**
     * Old route lines are removed first. The new ones are added later in drawMapContent, which may
     * run only after the camera animation ends.
     */
    fun setupMapContent(content: RouteSelection, candidate: RouteCandidate?, type: PointOfInterestType?) {
        Logger2.e("${logTag}setupMapContent")
        removeRouteFromMap()

        when(content) {
            is RouteSelection.noSelection -> {
                val routes = content.routeSuggestion
                val routeLines = listOf(
                    routes.firstLeg,
                    routes.secondLeg
                ).mapNotNull { MapRenderUtils.routeOverlay(it, true) }
                zoomAndDrawIfNeeded(false, routeLines, true, type)
            }
            is RouteSelection.waypointRoute -> {
                Logger2.e("${logTag}setupMapContent + waypointRoute")
                val directRoute = content.routeSuggestion
                val animated = content.adjustRegion

                // With a null candidate nothing is drawn, and isLoading keeps its current value.
                if(candidate != null) {
                    val mainRoute = listOf(
                        directRoute.firstLeg,
                        directRoute.secondLeg
                    ).mapNotNull { MapRenderUtils.routeOverlay(it, true) }

                    val additionalRoutes = candidate.suggestions.primary.filter {
                        !it.pointOfInterest.isSamePointOfInterest(directRoute.pointOfInterest)
                    }.map { suggestion ->
                        listOf(
                            suggestion.firstLeg,
                            suggestion.secondLeg
                        ).mapNotNull { MapRenderUtils.routeOverlay(it, false) }
                    }.flatten()
                    // The main route is appended after the alternatives, so its polylines are
                    // added to the map last.
                    zoomAndDrawIfNeeded(true, additionalRoutes + mainRoute, animated, type)
                }
            }
            is RouteSelection.directRoute -> {
                MapRenderUtils.routeOverlay(content.directRouteSuggestion.route, true)?.let {
                    zoomAndDrawIfNeeded(true, listOf(it), true, type)
                }
            }
        }
    }

    // endregion



    ///////////////////////////////////
    // region - Presentation
    // -----------------------------------------------------------------------------------------

    fun adjustRegionIfNeeded(isWaypoint: Boolean) {
        Logger2.e("${logTag}presentAction: adjustRegionIfNeeded")
        if(!isWaypoint) {
            // The adjacent-region lookup runs only without a waypoint and only when a selected
            // marker has a stored state.
            selectedAnnotation()?.let { marker ->
                annotationStates[marker]?.pointOfInterest?.let { pointOfInterest ->
                    actionStore.async(CallbackTask(actionStore, pointOfInterest)).onMainValue(AdjacentRegionCallback(pointOfInterest, this))
                }
            }
        }
    }

    /**
     * With focused false no polylines are added. Because setupMapContent has already emptied
     * routeOverlays, the Overview case leaves the map with no route lines.
     */
    fun drawMapContent(focused: Boolean, routeLines: List<RouteLoadResult>, type: PointOfInterestType?) {
        Logger2.e("${logTag}drawMapContent")

        // draw lines
        if(focused) {
            val overlays = map?.let { googleMap ->
                Logger2.e("GoogleMap addJalvoRioOverlays")
                routeLines.map {
                    val polyline = googleMap.addPolyline(it.route)
                    if(it.isPrimary) {
                        try {
                            polyline.zIndex = 1.0f
                        } catch (e: RemoteException) {
                            // The checked RemoteException is rethrown as the unchecked
                            // RuntimeRemoteException, so it escapes the map lambda and reaches the
                            // caller.
                            throw RuntimeRemoteException(e)
                        }
                    }
                    polyline
                }
            } ?: return
            routeOverlays = overlays
        }

        state.loading.set(false)

        // The context action runs only after the initial annotation types, not for a direct route
        // or a null type.
        if(type is PointOfInterestType.InitialSelected || type is PointOfInterestType.InitialNoSelection) {
            actionStore.async(ContextActionPerformer(actionStore, true))
        }
    }

    fun updateAnnotation(annotationState: StationMarker, annotationObject: Marker, level: MapZoomLevel) {
        val hasHighway = annotationState.pointOfInterest.facilities.contains(StationFacility.highway)
        val category = annotationState.pointOfInterest.type

        val annotationType = MarkerImageResolver.imageType((category as? StationCategory), zoomLevel, annotationState.selected, hasHighway)
        val image = MapRenderUtils.markerBitmap(annotationState.label, annotationType, annotationState.selected, zoomLevel)

        annotationObject.setIcon(BitmapDescriptorFactory.fromBitmap(image))
        annotationObject.setZIndex(if (annotationState.selected) 3.0f else 2.0f)
    }

    fun zoomAndDrawIfNeeded(isSelected: Boolean, routeLines: List<RouteLoadResult>, animated: Boolean, type: PointOfInterestType?) {
        Logger2.e("${logTag}zoomAndDrawIfNeeded")

        var minLat = Double.POSITIVE_INFINITY
        var maxLat = Double.NEGATIVE_INFINITY
        // NaN marks "no point seen yet" for longitude, while latitude starts at the infinities,
        // which any real latitude replaces on the first comparison.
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
                    // A span with minLng greater than maxLng crosses the antimeridian, so
                    // containment becomes an either-side test; for example 170..-170 contains 175
                    // and -175 but not 0.
                    val contained = if (minLng <= maxLng) minLng <= lng && lng <= maxLng else minLng <= lng || lng <= maxLng
                    if (!contained) {
                        // Widen the longitude span on the side that needs the smaller wrap-around extension
                        if ((minLng - lng + 360.0) % 360.0 < (lng - maxLng + 360.0) % 360.0) {
                            minLng = lng
                        } else {
                            maxLng = lng
                        }
                    }
                }
            }
        }

        // This throws IllegalStateException when routeLines is empty or every polyline has no
        // points. A leg for which routeOverlay returned null is already gone, so callers must pass
        // at least one non-empty line.
        Preconditions.checkState(!minLng.isNaN(), "no included points")
        val bounds = LatLngBounds(LatLng(minLat, minLng), LatLng(maxLat, maxLng))
        // The bounds are posted to the store before any camera change, so listeners see the new
        // region even if map is null.
        actionStore.async(BoundsUpdateTask(actionStore, bounds))

        // When animated, the lines are drawn only from the camera-finish callback. Otherwise they
        // are drawn at once and the camera is not moved here.
        if (animated) {
            val top = pixelOffset
            val duration = animationDuration
            val onFinish = {
                drawMapContent(isSelected, routeLines, type)
            }
            Logger2.e("${logTag}setupAppropriateMapRegion")
            map?.stopAnimation()
            map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, top), duration, CallbackOnFinish(this, onFinish))
        } else {
            drawMapContent(isSelected, routeLines, type)
        }
    }

    // endregion



    ///////////////////////////////////
    // region - Navigation
    // -----------------------------------------------------------------------------------------

    private fun directionsButtonPressed() {
        Logger2.e("${logTag}navigate")
        Analytics.shared.track(Analytics.Event.StartNavigation(Analytics.Event.NavigationType.Directions))
        val selectedRoutePromise = actionStore.async(MapCallbacks(actionStore))
        selectedRoutePromise.onMainValue(RouteSuggestionCallback(this, 0))
        val directRoutePromise = actionStore.async(DirectRouteSuggestionTask(actionStore))
        directRoutePromise.onMainValue(MapViewModelCallback(this, 1))
        // If resume has not been called, navigationPromise is null and nothing is resolved, though
        // the route tasks above are still started.
        navigationPromise?.returnValue(VisibleScreen.navigate)
    }

    override fun startNavigation(url: String, urlOpenHandler: UrlOpenHandler) {
        Logger2.e("${logTag}startNavigation")
        jalvoRioNavigationIsInvoked = true
        urlOpenHandler.open(url)
    }

    override fun resume(): Promise<VisibleScreen, JalvoRioNavigationProviderError, Unit> {
        // Each resume replaces navigationPromise. Only the latest one is resolved by the
        // directions button.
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
        actionStore.dispatch(JalvoRioState.DirectRouteState(suggestion))
        return promise
    }

    override fun createRoute(suggestions: RouteCandidate, routeSetup: RouteSetup): Promise<Unit, JalvoRioPickerProviderError, JalvoRioPickerProgress> {
        // Each call replaces routePromise, so only the most recent picker request can be completed
        // from this class.
        val promise = Promise<Unit, JalvoRioPickerProviderError, JalvoRioPickerProgress>()
        routePromise = promise
        when(routeSetup) {
            RouteSetup.initial -> {
                Logger2.e("${logTag}selectRouteOrPointOfInterest: initial")
                // Alternatives are offered only when there are at least two points of interest and
                // none is preselected. With zero or one point the route counts as selected.
                if(suggestions.suggestions.alternates.size > 1) {
                    if(suggestions.isPreselected) {
                        actionStore.dispatch(JalvoRioState.RouteSelectedState(suggestions))
                    } else {
                        actionStore.dispatch(JalvoRioState.RouteAlternativeState(suggestions))
                    }
                } else {
                    actionStore.dispatch(JalvoRioState.RouteSelectedState(suggestions))
                }
            }
            // A current setup dispatches nothing. The promise is still stored and returned, and it
            // replaces any earlier routePromise.
            RouteSetup.current -> {
                Logger2.e("${logTag}selectRouteOrPointOfInterest: current")
            }
        }
        return promise
    }

    override fun onDismissed() {
        Logger2.e("${logTag}handleCalculatingNewRouteErrorForPointOfInterest")
        actionStore.dispatch(JalvoRioState.ErrorState())
    }

    override fun onRoutesUpdated(suggestions: List<RouteSuggestion>) {
        Logger2.e("${logTag}calculatedNewDrareRa")
        actionStore.dispatch(JalvoRioState.ListState(suggestions))
    }

    override fun onLoading() {
        Logger2.e("${logTag}preparingRoutes")
        actionStore.dispatch(JalvoRioState.LoadingState())
    }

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
        override fun onMapTapListener(latLng: LatLng) {
            Logger2.e("${logTag}onMapTapListener $latLng")
        }
    }

    val markerClickListener: GoogleMap.OnMarkerClickListener = MapCallbacks(this)

    val cameraListener: GoogleMap.OnCameraIdleListener = CameraChangeListener(this)

    // endregion



    ///////////////////////////////////
    // region - Helpers
    // -----------------------------------------------------------------------------------------

    fun updateRouteFlags(show: Boolean) {
        when (show) {
            true -> {
                when {
                    // Expansion is requested only from a collapsed, collapsing or hidden panel. A
                    // null animation state requests nothing.
                    buttonState.animationState.get()?.let { it is AnimationState.Collapsed || it is AnimationState.Collapsing || it is AnimationState.Hidden } ?: false -> {
                        buttonState.shouldExpand.set(true)
                    }
                }
            }
            else -> {
                when {
                    // Collapse is requested only while the panel is expanded or expanding.
                    buttonState.animationState.get()?.let { it is AnimationState.Expanded || it is AnimationState.Expanding } ?: false -> {
                        buttonState.shouldCollapse.set(true)
                    }
                }
            }
        }
    }

    /**
     * Maps built with toMap and mapValues keep insertion order, so with several selected states
     * this returns the earliest marker.
     */
    fun selectedAnnotation(): Marker? = annotationStates.filter { it.value.selected }.keys.firstOrNull()

    fun updateZoomLevel() {
        map?.let {
            // zoomLevel changes only when a level can be derived. A null result keeps the previous
            // level.
            MapRenderUtils.zoomLevelFor(it.cameraPosition.zoom)?.let { level ->
                if(level != zoomLevel) {
                    zoomLevel = level
                }
            }
        }
    }

    // endregion

}
