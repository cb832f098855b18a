/*
 * Runs the parking layer of the find map. It observes parking areas and reports them to two state
 * machines, and when the parking state machine calls its ParkingActions it draws area polygons and
 * annotations and shows the centre parking pin, the vehicle markers, the info card and the area
 * selection popup. configure must come first, because events reported before it are dropped;
 * mapGotten must come before drawing, and until then the actions that draw areas or vehicles
 * reject with "map not ready". Each action posts its work to the main executor and returns a
 * promise that resolves when that work is done. Camera moves and idles, taps and lifecycle events
 * flow back to the interaction machine as pin movement, pin placement inside or outside areas, and
 * deselection.
 */
package shape.dk.okbil.pages.find.parking

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager

import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import app.di.AppComponentFactory
import app.map.overlay.MarkerClickListener
import app.util.date.ObserverKey
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.station.FindStationMapComponentInterface
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.parkingkit.components.areas.ParkingAreasObservingResult
import dk.brarono.parkingkit.entities.VehicleLocationPoint
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.utilitieskit.AnimationFrame
import logging.Logger2
import navigation.DialogCategory
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.MapChildViewModelProtocol
import shape.dk.okbil.pages.find.MapMarkerManager
import shape.dk.okbil.pages.find.MapStateDelegateProtocol
import shape.dk.okbil.pages.find.MapViewModel
import shape.dk.okbil.pages.find.MapViewModel.MapMotionState.MapMode
import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationsSelectedDelegate
import shape.dk.okbil.pages.find.parking.area.ParkingAreaGeoJsonParser
import shape.dk.okbil.pages.find.parking.area.ParkingAreaPolygon
import shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionViewModel
import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardRouteDelegate
import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardStartParkingDelegate
import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardViewModel
import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapEvents
import shape.dk.okbil.pages.find.state_machines.MapParkingVehicle
import shape.dk.okbil.pages.find.state_machines.ParkingActions
import shape.dk.okbil.pages.find.state_machines.ReadyParkingInterface
import shape.dk.okbil.pages.find.state_machines.WaitForReadyStateMachineEventsInterface
import shape.dk.okbil.pages.find.utilities.annotations
import shape.dk.okbil.pages.find.utilities.drawAllPolygonsWithinRadius

/**
 * Parking layer of the find map: parking-area polygons and their annotations, the parking pin in
 * the middle of the map, the parked vehicles' markers, the parking info card and the popup for a
 * pin placed in several areas at once. The parking state machine drives it through ParkingActions;
 * camera, tap and data events go back to the state machines.
 */
class MapParkingViewModel(
    private val mapStateDelegate: MapStateDelegateProtocol,
    private val setMapMode: (MapMode) -> Unit,
    private val findStationMapComponent: FindStationMapComponentInterface,
    val processIndicatorContainerViewModel: ProcessIndicatorContainerViewModel
) : ParkingActions,
    ReadyParkingInterface,
    MapChildViewModelProtocol<MapFilter.parking>,
    LifecycleObserver,
    FavouriteLocationsSelectedDelegate,
    ParkingInfoCardStartParkingDelegate,
    ParkingInfoCardRouteDelegate {

    // Components
    private val parkingAreasComponent = AppComponentFactory.instance.parkingAreas()
    /**
     * showParkingAreas uses it to turn areas into overlays on the map.
     */
    private val parkingAreaGeoJsonParser = ParkingAreaGeoJsonParser()

    // Delegates; events sent before configure() are dropped.
    private var mapActionsDelegate: MapActions? = null
    /**
     * This machine hears the first load of areas, or that loading failed.
     */
    private var waitForReadyStateMachine: WaitForReadyStateMachineEventsInterface? = null
    /**
     * This machine hears later area updates and every user-driven pin, tap, address, favourite and
     * route event.
     */
    private var mapInteractionStateMachine: MapEvents? = null

    // Map
    private var googleMap: GoogleMap? = null
    /**
     * This and the three overlay managers below are set by mapGotten and stay null until then.
     */
    private var markerManager: MapMarkerManager? = null
    private var polygonManager: PolygonManager? = null
    private var polylineManager: PolylineManager? = null
    private var groundOverlayManager: GroundOverlayManager? = null
    /**
     * These checks return false until mapGotten supplies the map's own, so until then camera
     * callbacks do nothing and info windows only refresh when they are already open.
     */
    private var isMarkerInfoWindowAllowed: () -> Boolean = { false }
    private var isCameraChangeAllowed: () -> Boolean = { false }
    private var isCameraIdleAllowed: () -> Boolean = { false }

    // Data
    private var parkingAreas: List<ParkingAreaProtocol> = ArrayList()
    /**
     * These are the drawn polygons. The list is empty while areas are hidden, which makes
     * checkMapZoomLevel return early and places the pin outside every area.
     */
    private var parkingAreaPolygons: List<ParkingAreaPolygon> = ArrayList()
    /**
     * It is cleared only when the deselected area has the same id.
     */
    private var selectedParkingArea: ParkingAreaProtocol? = null
    /**
     * This is true between showParkingPin and hideParkingPin; only then do camera moves animate
     * the pin and idles check its placement.
     */
    private var isParkingPinShown = false
    /**
     * A single key is used for the areas observer, and onDestroy removes it.
     */
    private val observerKey = ObserverKey()

    /**
     * The state stays loading until the first areas result. Each change shows loading, content or
     * error on the map, but only while parking is the selected filter (see configure).
     */
    private val findMapParkingReadyState: ObservableField<MapViewModel.FindMapParkingReadyState> =
        ObservableField(MapViewModel.FindMapParkingReadyState.loading)

    // Bindings
    val parkingPinIsOutside = ObservableBoolean(false)
    val showParkingShadow = ObservableBoolean(false)
    val showCurrentLocationInMiddleOfMap = ObservableBoolean(false)
    /**
     * The pin starts on its idle frame.
     */
    val animationFrame = ObservableField<AnimationFrame>(
        AnimationFrame.idleFrame(AnimationFrame.FrameType.PARKING_PIN_IDLE))

    /**
     * After a pin animation has played once the pin rests on its idle frame.
     */
    val lottieAnimationListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animationFrame.set(AnimationFrame.idleFrame(AnimationFrame.FrameType.PARKING_PIN_IDLE))
        }
    }

    /**
     * This view model is both the card's start-parking delegate and its route delegate.
     */
    val parkingInfoCardViewModel = ParkingInfoCardViewModel(this, this)

    /**
     * mapGotten registers this listener on the vehicle markers' collection.
     */
    private val onVehicleMarkerClicked: GoogleMap.OnMarkerClickListener = MarkerClickListener(this)

    // region [MapChildViewModelProtocol]
    override fun configure(
        actions: MapActions,
        observers: WaitForReadyStateMachineEventsInterface,
        events: MapEvents
    ) {
        // Events reach the machines only after these are stored, because until then they are null.
        this.mapActionsDelegate = actions
        this.waitForReadyStateMachine = observers
        this.mapInteractionStateMachine = events
        // The map's view state is only touched while parking is the selected filter, so other
        // layers' states are left as they are.
        findMapParkingReadyState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (mapStateDelegate.selectedFilter is MapFilter.parking) showDataState()
            }
        })
    }

    fun mapGotten(
        googleMap: GoogleMap,
        mapMarkerManager: MapMarkerManager,
        isMarkerInfoWindowAllowed: () -> Boolean,
        isCameraChangeAllowed: () -> Boolean,
        isCameraIdleAllowed: () -> Boolean
    ) {
        // The polygon, polyline and ground-overlay managers are made on this map, while markers go
        // through the shared marker manager.
        this.googleMap = googleMap
        this.markerManager = mapMarkerManager
        this.polygonManager = PolygonManager(googleMap)
        this.polylineManager = PolylineManager(googleMap)
        this.groundOverlayManager = GroundOverlayManager(googleMap)
        this.isMarkerInfoWindowAllowed = isMarkerInfoWindowAllowed
        this.isCameraChangeAllowed = isCameraChangeAllowed
        this.isCameraIdleAllowed = isCameraIdleAllowed
        // Taps on vehicle markers go to this view model's listener.
        mapMarkerManager.vehicleMarkers.setOnMarkerClickListener(onVehicleMarkerClicked)
    }

    /**
     * Parking areas go to the wait-for-ready machine (first load) and the interaction machine
     * (later updates).
     */
    override fun setupObserving() {
        // The callback runs on the main thread for each notification, not only the first.
        parkingAreasComponent.observeParkingAreas(observerKey).onMainNotification { result ->
            when (result) {
                is ParkingAreasObservingResult.success -> {
                    // Only areas marked showOnMap are kept, and each machine gets its own copy
                    // rather than the list held here.
                    val areas = ArrayList(result.parkingAreas.filter { it.showOnMap })
                    parkingAreas = areas
                    // Any success makes the state ready, even after an earlier error.
                    findMapParkingReadyState.set(MapViewModel.FindMapParkingReadyState.ready)
                    waitForReadyStateMachine?.parkingAreasAvailable(ArrayList(areas))
                    mapInteractionStateMachine?.updatedParkingAreas(ArrayList(areas))
                }
                is ParkingAreasObservingResult.failure -> {
                    Logger2.error("$TAG parking areas: ${result.error}")
                    // A failure shows the error only when no areas were loaded before. With areas
                    // already on hand, the state stays as it was and those areas remain.
                    if (parkingAreas.isEmpty()) {
                        findMapParkingReadyState.set(MapViewModel.FindMapParkingReadyState.error)
                    }
                    // Only the wait-for-ready machine hears about failures.
                    waitForReadyStateMachine?.parkingAreasNotAvailable()
                }
            }
        }
    }

    /**
     * Also the parking "try again": after an error the areas are fetched once more, and the
     * observer in setupObserving hears the outcome.
     */
    override fun evaluateDataState() {
        // In the error state, the state goes back to loading, which the configure callback shows,
        // and the observer's next result decides between ready and error.
        if (findMapParkingReadyState.get() == MapViewModel.FindMapParkingReadyState.error) {
            findMapParkingReadyState.set(MapViewModel.FindMapParkingReadyState.loading)
            parkingAreasComponent.retryParkingAreasAndNotifyObservers()
        } else {
            // In any other state, the current state is simply shown again.
            showDataState()
        }
    }

    private fun showDataState() {
        Logger2.info("${findMapParkingReadyState.get()}")
        // Loading and ready map to the loading and content views. Error also points the try-again
        // button at parking, so a retry returns here through evaluateDataState, and it fills the
        // error text.
        when (findMapParkingReadyState.get()) {
            MapViewModel.FindMapParkingReadyState.loading -> mapStateDelegate.viewState.set(MapViewModel.State.LOADING)
            MapViewModel.FindMapParkingReadyState.ready -> mapStateDelegate.viewState.set(MapViewModel.State.CONTENT)
            MapViewModel.FindMapParkingReadyState.error -> {
                mapStateDelegate.tryAgainClickedListenerType = MapViewModel.TryAgainClickedListenerType.parking
                ObservableStringHelper.setLocalizedField(CustomApplication,
                    R.string.parking_area_search_error_message,
                    mapStateDelegate.errorViewDescriptionLabel)
                mapStateDelegate.viewState.set(MapViewModel.State.ERROR)
            }
            // A null state changes nothing.
            null -> Unit
        }
    }

    /**
     * The parameter is not used. Entering parking tells the interaction machine, shows the
     * favourite parking button and draws the polygons for the current camera.
     */
    override fun setMapFilterType(newFilter: MapFilter.parking) {
        Logger2.info("")
        mapInteractionStateMachine?.parkingModeEnabled()
        mapStateDelegate.showFavouriteParkingButton.set(true)
        checkMapZoomLevel()
    }

    override fun onCameraMoved() {
        // The call is ignored until mapGotten supplies a check, and whenever that check refuses.
        if (!isCameraChangeAllowed()) return
        // While the pin shows, a camera move shows its shadow, starts the left animation from its
        // beginning and tells the machine the pin is moving.
        if (isParkingPinShown) {
            showParkingShadow.set(true)
            animationFrame.set(AnimationFrame.beginingFrame(AnimationFrame.FrameType.PARKING_PIN_ANIMATION_LEFT, false))
            mapInteractionStateMachine?.movingParkingPin()
        }
    }

    override fun onCameraIdle() {
        if (!isCameraIdleAllowed()) return
        // The polygons for the new camera are drawn even when no pin shows.
        checkMapZoomLevel()
        if (isParkingPinShown) {
            showParkingShadow.set(false)
            // The animation plays from its ending frame, and then the pin's placement at the new
            // centre is checked.
            animationFrame.set(AnimationFrame.endingFrame(AnimationFrame.FrameType.PARKING_PIN_ANIMATION_LEFT, false))
            checkParkingPlacementIfNeeded()
        }
    }

    /**
     * Draws the polygons near the camera target and refreshes the annotation pins for the zoom.
     */
    override fun checkMapZoomLevel() {
        // There is nothing to draw before the map is known or while no polygons exist.
        val googleMap = googleMap ?: return
        if (parkingAreaPolygons.isEmpty()) return
        val camera = googleMap.cameraPosition
        // Only polygons within a radius of the camera target, found from the target and zoom, are
        // drawn; the area annotations are then refreshed.
        drawAllPolygonsWithinRadius(parkingAreaPolygons, camera.target, camera.zoom)
        markerManager?.updateParkingAreaAnnotations(mapStateDelegate)
    }

    override fun onMapTap() {
        Logger2.info("")
    }

    override fun onMapClick() {
        Logger2.info("[MapInteraction] onMapClickListener")
        // A map click tells the machine the selected area point is deselected.
        mapInteractionStateMachine?.deselectedParkingAreaPoint()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        // On resume, the pin's placement is checked again, but only while parking is the selected
        // filter.
        if (mapStateDelegate.selectedFilter is MapFilter.parking) checkParkingPlacementIfNeeded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        // The shadow belongs to a camera move in progress, so a pause removes it.
        showParkingShadow.set(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // This stops area updates and releases the info card.
        parkingAreasComponent.removeParkingAreasObserver(observerKey)
        parkingInfoCardViewModel.onDestroy()
    }
    // endregion

    // region [ReadyParkingInterface]
    override fun mapLoadedAndReadyForDisplayingParkingAreas() {
        Logger2.debug("[WaitForReadyStateMachine] ready mapLoadedAndReadyForDisplayingParkingAreas")
        // The work is posted to the main thread and shows the data state only while parking is
        // selected.
        ComponentKit.getMainExecutor().execute {
            if (mapStateDelegate.selectedFilter is MapFilter.parking) showDataState()
        }
    }

    override fun showRouteTo(vehicleLocationPoint: VehicleLocationPoint) {
        mapInteractionStateMachine?.showRouteToParkedVehicle(vehicleLocationPoint)
    }

    override fun errorLoadingParkingAreas() {
        Logger2.debug("[WaitForReadyStateMachine] ready errorLoadingParkingAreas")
        ComponentKit.getMainExecutor().execute {
            // The state becomes error, and the configure callback then shows the error view when
            // parking is selected.
            findMapParkingReadyState.set(MapViewModel.FindMapParkingReadyState.error)
        }
    }

    override fun readyWith(parkingAreas: ArrayList<ParkingAreaProtocol>) {
        Logger2.debug("[WaitForReadyStateMachine] ready parkingAreas ${parkingAreas.size}")
        // On the main thread, this stores a copy of the areas, marks the state ready and hands the
        // interaction machine another copy.
        ComponentKit.getMainExecutor().execute {
            this.parkingAreas = ArrayList(parkingAreas)
            findMapParkingReadyState.set(MapViewModel.FindMapParkingReadyState.ready)
            mapInteractionStateMachine?.updatedParkingAreas(ArrayList(parkingAreas))
        }
    }
    // endregion

    // region [ParkingActions]
    override fun showParkingAreas(parkingAreas: List<ParkingAreaProtocol>): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // The managers are read into locals once so the null checks still hold inside the
            // parser's callbacks.
            val googleMap = googleMap
            val markerManager = markerManager
            val polygonManager = polygonManager
            val polylineManager = polylineManager
            val groundOverlayManager = groundOverlayManager
            // All five map objects come from mapGotten; before it runs, the promise rejects.
            if (googleMap == null || markerManager == null || polygonManager == null ||
                polylineManager == null || groundOverlayManager == null) {
                promise.returnError(IllegalStateException("map not ready"))
                return@execute
            }
            // Old polygons and annotations are removed first, so showing areas replaces what was
            // drawn rather than adding to it.
            removeParkingAreaOverlays()
            // The parser answers asynchronously, and the promise settles only when its value or
            // error arrives on the main thread.
            parkingAreaGeoJsonParser.polygonsFor(parkingAreas, googleMap, polygonManager, markerManager,
                polylineManager, groundOverlayManager)
                .onMainValue { overlaySet ->
                    parkingAreaPolygons = overlaySet.areas
                    // Annotations are made for the zoom last reported to the map state delegate,
                    // and checkMapZoomLevel then redraws for the actual camera.
                    annotations(overlaySet, mapStateDelegate.latestMapZoomLevel).forEach {
                        markerManager.addParkingAreaAnnotations(it)
                    }
                    checkMapZoomLevel()
                    promise.returnValue(Unit)
                }
                .onMainError { promise.returnError(it) }
        }
        return promise
    }

    override fun hideParkingAreas(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // The promise resolves even when nothing was drawn.
            removeParkingAreaOverlays()
            promise.returnValue(Unit)
        }
        return promise
    }

    private fun removeParkingAreaOverlays() {
        // Each polygon's GeoJSON layer leaves the map, and the list is emptied so later placement
        // checks find no area.
        parkingAreaPolygons.forEach { it.geoJsonLayer.removeLayerFromMap() }
        parkingAreaPolygons = ArrayList()
        markerManager?.removeParkingAreaAnnotations()
    }

    override fun selectedParkingArea(parkingArea: ParkingAreaProtocol, shouldHighlightArea: Boolean): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // The area is stored as selected whether or not it is highlighted.
            selectedParkingArea = parkingArea
            if (shouldHighlightArea) {
                highlight(parkingArea, true)
            }
            promise.returnValue(Unit)
        }
        return promise
    }

    override fun deselectedParkingArea(parkingArea: ParkingAreaProtocol, shouldRemoveHighlight: Boolean): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // Areas are compared by id, so another object for the same area still clears the
            // selection, while deselecting a different area keeps it.
            if (selectedParkingArea?.id == parkingArea.id) {
                selectedParkingArea = null
            }
            if (shouldRemoveHighlight) {
                highlight(parkingArea, false)
            }
            promise.returnValue(Unit)
        }
        return promise
    }

    /**
     * A selected area is drawn with its own colour at full strength; otherwise with the
     * translucent polygon colour.
     */
    private fun highlight(parkingArea: ParkingAreaProtocol, isSelected: Boolean) {
        // Every polygon of the area is restyled, since one area can have several. A selected area
        // gets stroke 6 and a fill built with an argument, and an unselected one gets stroke 2 and
        // the area's default polygon colour.
        parkingAreaPolygons.filter { it.parkingArea.id == parkingArea.id }.forEach {
            it.isSelected = isSelected
            val style = it.geoJsonLayer.defaultPolygonStyle
            style.fillColor = if (isSelected) parkingArea.getAreaPolygonColor("80") else parkingArea.getAreaPolygonColor()
            style.strokeWidth = if (isSelected) 6f else 2f
        }
    }

    override fun showParkingPin(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // From here on, camera moves animate the pin and idles check its placement.
            isParkingPinShown = true
            showCurrentLocationInMiddleOfMap.set(true)
            animationFrame.set(AnimationFrame.idleFrame(AnimationFrame.FrameType.PARKING_PIN_IDLE))
            promise.returnValue(Unit)
        }
        return promise
    }

    override fun hideParkingPin(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // Hiding also resets the shadow and the outside flag, so neither remains the next time
            // the pin shows.
            isParkingPinShown = false
            showCurrentLocationInMiddleOfMap.set(false)
            showParkingShadow.set(false)
            parkingPinIsOutside.set(false)
            promise.returnValue(Unit)
        }
        return promise
    }

    override fun doCheckParkingPinPlacementIfNeeded(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // This does nothing unless the pin is showing.
            checkParkingPlacementIfNeeded()
            promise.returnValue(Unit)
        }
        return promise
    }

    /**
     * Only while the pin shows: the areas whose outline holds the map's centre (where the pin
     * stands) are reported, or that the pin stands outside every area.
     */
    fun checkParkingPlacementIfNeeded() {
        if (!isParkingPinShown) return
        // Without a camera position there is nothing to check.
        val target = googleMap?.cameraPosition?.target ?: return
        // The info card's start parks the vehicle where the pin stands.
        parkingInfoCardViewModel.setParkedVehicle(target)
        // For example, a centre inside an area's outer ring but inside one of its holes does not
        // count, and two polygons of the same area count once.
        val areas = parkingAreasContaining(target)
        // The outside flag follows the result on every check.
        parkingPinIsOutside.set(areas.isEmpty())
        if (areas.isEmpty()) {
            mapInteractionStateMachine?.placedParkingPinOutsideParkingArea()
        } else {
            mapInteractionStateMachine?.placedParkingPinIn(areas)
        }
    }

    /**
     * An area counts when its outer ring contains the point and none of its inner rings do, tested
     * geodesically. Areas are then deduplicated by id, keeping the first.
     */
    private fun parkingAreasContaining(position: LatLng): List<ParkingAreaProtocol> =
        parkingAreaPolygons.filter { polygon ->
            PolyUtil.containsLocation(position, polygon.getOuterBoundaryCoordinates(), true) &&
                polygon.getInnerBoundaryCoordinates().orEmpty().none { PolyUtil.containsLocation(position, it, true) }
        }.map { it.parkingArea }.distinctBy { it.id }

    override fun showParkingVehicles(vehicles: List<MapParkingVehicle>): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            val markerManager = markerManager
            if (markerManager == null) {
                promise.returnError(IllegalStateException("map not ready"))
                return@execute
            }
            // Every check replaces all vehicle markers.
            markerManager.removeVehicleMarkers()
            vehicles.forEach { vehicle ->
                val location = vehicle.location ?: return@forEach
                // The icon's bottom centre sits on the vehicle's position; vehicles without a
                // location get no marker.
                val options = MarkerOptions()
                    .position(LatLng(location.latitude, location.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(dk.ok.android.findtank.business.R.drawable.icon_payment_vehicle_car))
                    .anchor(0.5f, 1.0f)
                markerManager.addVehicleMarker(vehicle, options)
            }
            promise.returnValue(Unit)
        }
        return promise
    }

    override fun hideParkingVehicles(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // The promise resolves even before mapGotten, when there are no markers to remove.
            markerManager?.removeVehicleMarkers()
            promise.returnValue(Unit)
        }
        return promise
    }

    override fun showParkingInfoCard(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // Showing the card switches the map into parking mode.
            setMapMode(MapMode.parking)
            promise.returnValue(Unit)
        }
        return promise
    }

    override fun hideParkingInfoCard(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // As hidePointOfInterestCard: without the card the map returns to its initial mode.
            setMapMode(MapMode.initial)
            promise.returnValue(Unit)
        }
        return promise
    }

    override fun clearParkingInfoCards(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // Only the card's items are removed; the map mode is left as it is.
            parkingInfoCardViewModel.removeItems()
            promise.returnValue(Unit)
        }
        return promise
    }

    /**
     * The user picks one of the areas the pin stands in; the choice goes to the state machine as
     * the pin's single area.
     */
    override fun showMultipleParkingAreaSelectionPopup(parkingAreas: List<ParkingAreaProtocol>): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            // The callback forgets the static popup. A picked area goes to the machine as a
            // placement in that one area, and a null answer sends nothing.
            val selection = ParkingAreaSelectionViewModel(ParkingAreaSelectionViewModel.ViewType.select(parkingAreas)) { area ->
                selectionPopup = null
                if (area != null) {
                    mapInteractionStateMachine?.placedParkingPinIn(listOf(area))
                }
            }
            // The popup wraps its height before it is presented.
            val daldaTra: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.ParkingAreaSelection)
            daldaTra.wrapHeight.set(true)
            DaldaTraCreator(daldaTra, DialogCategory.ParkingAreaSelection).createNavigationControllerAndPresent(selection, true)
            // The popup is kept so hideMultipleParkingAreaSelectionPopup can dismiss it.
            selectionPopup = daldaTra
            promise.returnValue(Unit)
        }
        return promise
    }

    override fun hideMultipleParkingAreaSelectionPopup(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        // The popup is dismissed on the main thread, and the promise resolves even when no popup
        // is showing.
        ComponentKit.getMainExecutor().execute { hideSelectionPopupNow(promise) }
        return promise
    }
    // endregion

    // region [Events]
    fun distanceToParkedVehicleUpdated(location: GeoPoint?, distance: String) {
        // Nothing happens without a location or before mapGotten.
        val location = location ?: return
        val markerManager = markerManager ?: return
        // The vehicle marker nearest the location gets the distance text, and distanceBetween
        // writes the metres into results[0]. For example, with cars 50 m and 2 km away, the 50 m
        // marker gets the snippet.
        val marker = markerManager.markerVehicleMap.keys.minByOrNull {
            val results = FloatArray(1)
            android.location.Location.distanceBetween(it.position.latitude, it.position.longitude,
                location.latitude, location.longitude, results)
            results[0]
        } ?: return
        marker.snippet = distance
        // An open info window is shown again so it picks up the new snippet, and a closed one
        // opens only when allowed.
        if (marker.isInfoWindowShown || isMarkerInfoWindowAllowed()) {
            marker.showInfoWindow()
        }
    }

    fun onAddressClick(latLng: LatLngPoint) {
        mapInteractionStateMachine?.userClickedAddress(latLng)
    }

    override fun selectedFavoriteLocation(location: FavoriteLocation) {
        // Only the favourite's coordinates go to the machine.
        mapInteractionStateMachine?.userSelectedFavoriteLocation(LatLngPoint(location.latitude, location.longitude))
    }

    override fun selectedParkingArea(callback: (ParkingAreaProtocol) -> Unit) {
        // Nothing is called when no area is selected.
        selectedParkingArea?.let(callback)
    }

    /**
     * The selected area's centre and name; with no area, the map's centre.
     */
    override fun destinationLocationAndName(): Pair<GeoPoint, String> {
        val area = selectedParkingArea
        val polygon = area?.let { selected -> parkingAreaPolygons.firstOrNull { it.parkingArea.id == selected.id } }
        // The centre falls back from the area's polygon centre to the camera target, and to 0,0
        // before the map is known; without an area the name is empty.
        val center = polygon?.getCenterPosition ?: googleMap?.cameraPosition?.target ?: LatLng(0.0, 0.0)
        return Pair(LatLngPoint(center.latitude, center.longitude), area?.name ?: "")
    }
    // endregion

    companion object {
        private const val TAG = "[MapParking]"

        /**
         * The selection popup that is showing; one at a time.
         */
        private var selectionPopup: DaldaTraViewModel? = null

        @JvmStatic
        fun hideSelectionPopupNow(promise: Promise<Unit, Exception, Unit>) {
            // This dismisses and forgets the showing popup, then resolves; with no popup showing
            // it only resolves.
            selectionPopup?.dismiss()
            selectionPopup = null
            promise.returnValue(Unit)
        }

        /**
         * A vehicle's marker shows its info window (when allowed) and asks for the route to it.
         */
        @JvmStatic
        fun onVehicleMarkerTapped(model: MapParkingViewModel, marker: Marker): Boolean {
            // The tap is left unconsumed (false) for markers that aren't vehicles and for vehicles
            // with no location.
            val vehicle = model.markerManager?.getVehicleFromMarker(marker) ?: return false
            val location = vehicle.location ?: return false
            // The tap is recorded on the map state as a marker click.
            model.mapStateDelegate.onMarkerClicked = true
            if (model.isMarkerInfoWindowAllowed()) {
                marker.showInfoWindow()
            }
            model.showRouteTo(VehicleLocationPoint(location.latitude, location.longitude))
            // Returning true consumes the tap.
            return true
        }
    }
}
