/*
 * Drives the station pins on the map: it turns readiness and interaction state-machine callbacks
 * into view-state changes and marker updates. Each state-machine entry point posts its work to the
 * main executor, and the work then runs in a companion-object helper that reads and changes the
 * model's private state. That shared state is the station list, the selected facility, the map,
 * the marker manager and the manager's previousStationMarker. configure must run before readiness
 * changes can reach the view, and mapGotten must run before any pin can be drawn, selected or
 * hidden.
 */
package shape.dk.okbil.pages.find.station

import android.os.RemoteException
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.checkout.CheckoutState
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.di.AppComponentFactory
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.components.models.station.FindStationMapComponentInterface
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.find.MapStationData
import dk.brarono.okbilistkit.entities.map.MapZoomLevel
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import features.ModelFeature
import app.binding.Bundle2
import logging.Logger2
import app.map.zoomLevelFor
import markers.StationMarkerClickListener
import app.util.date.ObserverKey
import app.parking.payment2.PaymentComponent
import app.actions.PromiseFactory
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.MapChildViewModelProtocol
import shape.dk.okbil.pages.find.MapMarkerManager
import shape.dk.okbil.pages.find.MapStateDelegateProtocol
import shape.dk.okbil.pages.find.MapViewModel
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapEvents
import shape.dk.okbil.pages.find.state_machines.ReadyStationsInterface
import shape.dk.okbil.pages.find.state_machines.StationsActions
import shape.dk.okbil.pages.find.state_machines.WaitForReadyStateMachineEventsInterface
import shape.dk.okbil.pages.find.utilities.appropriatePinImageForStation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

/**
 * Acts as the stations child of the map screen: it writes view state, error text and button text
 * into mapStateDelegate, and keeps latestMapZoomLevel there so it can tell when pin images must
 * change.
 */
class MapStationsViewModel(private val mapStateDelegate: MapStateDelegateProtocol,
                           private val findStationMapComponent: FindStationMapComponentInterface) : StationsActions,
        ReadyStationsInterface,
        MapChildViewModelProtocol<MapFilter.stations>,
        LifecycleObserver {
    /**
     * The readiness callbacks may arrive off the main thread, so each one only logs and posts its
     * work; the marker and ObservableField updates then happen on the main executor.
     */
    override fun mapLoadedAndReadyForDisplayingStations() {
        Logger2.debug("[WaitForReadyStateMachine] ready mapLoadedAndReadyForDisplayingStations")
        ComponentKit.getMainExecutor().execute { invokeMapLoadedAndReadyForDisplayingStations(this) }
    }

    /**
     * Posts runReadyWith, which forwards the stations to the interaction state machine with a
     * facility picked from the current map filter.
     */
    override fun readyWith(stationsData: MapStationData) {
        Logger2.debug("[WaitForReadyStateMachine] ready stationsData")
        ComponentKit.getMainExecutor().execute { invokeReadyWith(this, stationsData) }
    }

    /**
     * Leads to the error ready state, which evaluateDataState turns into the ERROR view with a
     * localized description.
     */
    override fun errorLoadingStations() {
        Logger2.debug("[WaitForReadyStateMachine] ready errorLoadingStations")
        ComponentKit.getMainExecutor().execute { invokeErrorLoadingStations(this) }
    }

    //region Observables and observables helpers
    var stations: List<StationProtocol>? = ArrayList()
    /**
     * Chooses pin images during zoom redraws, selection and deselection; setMapFilterType and
     * setStations overwrite it, and it starts as fuel.
     */
    private var selectedStationFacility: StationFacility = StationFacility.fuel
    /**
     * Stays null until mapGotten; while it is null, checkMapZoomLevel returns early and
     * runUpdateMapPins resolves without touching markers.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Also set in mapGotten; every pin operation goes through it with safe calls, so before then
     * they do nothing but still resolve their promises.
     */
    private var markerManager: MapMarkerManager? = null
    //endregion

    //region Observers
    private val stationsObserverKey = ObserverKey()
    /**
     * This field and the two after it stay null until configure, so state-machine notifications
     * sent earlier are dropped.
     */
    private var mapActionsDelegate: MapActions? = null
    private var waitForReadyStateMachine: WaitForReadyStateMachineEventsInterface? = null
    private var mapInteractionStateMachine: MapEvents? = null
    /**
     * Read once at construction; the current app feature must be a CheckoutState at that moment
     * for the cast to succeed.
     */
    private val findStationMapFeature: ModelFeature<Bundle2> =
            (AppComponentFactory.instance.mAppFeature.current() as CheckoutState).cardSettings.current().stationMapFeature
    //endregion

    private val findMapStationsReadyState: ObservableField<MapViewModel.FindMapStationsReadyState> =
            ObservableField(MapViewModel.FindMapStationsReadyState.loading)

    /**
     * Attached to the station marker collection in mapGotten; clicks on station markers are routed
     * to this view model.
     */
    private val onStationMarkerClicked: GoogleMap.OnMarkerClickListener = StationMarkerClickListener(this)


    /**
     * Ignores the exception and reports to the readiness state machine that stations are not
     * available, rather than setting the error state directly.
     */
    fun errorLoadingStations(e: Exception) {
        waitForReadyStateMachine?.stationsNotAvailable()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        findStationMapFeature.update {}
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
    }


    /**
     * Stores the three collaborators and registers a callback, so every later change to
     * findMapStationsReadyState re-runs evaluateDataState. Each call adds another callback, so
     * calling this twice makes every state change evaluate twice.
     */
    override fun configure(mapActionsDelegate: MapActions, waitForReadyStateMachine: WaitForReadyStateMachineEventsInterface, mapInteractionStateMachine: MapEvents) {
        this.mapActionsDelegate = mapActionsDelegate
        this.waitForReadyStateMachine = waitForReadyStateMachine
        this.mapInteractionStateMachine = mapInteractionStateMachine
        findMapStationsReadyState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                evaluateDataState()
            }
        })
    }

    /**
     * Maps the ready state onto mapStateDelegate.viewState. For error, the try-again type and the
     * description label are set before the state switches to ERROR, so the error view already has
     * its text when it appears. A null state changes nothing.
     */
    override fun evaluateDataState() {
        Logger2.info("${findMapStationsReadyState.get()}")
        when (findMapStationsReadyState.get()) {
            MapViewModel.FindMapStationsReadyState.loading -> {
                mapStateDelegate.viewState.set(MapViewModel.State.LOADING)
            }
            MapViewModel.FindMapStationsReadyState.ready -> mapStateDelegate.viewState.set(MapViewModel.State.CONTENT)

            MapViewModel.FindMapStationsReadyState.error -> {
                mapStateDelegate.tryAgainClickedListenerType = MapViewModel.TryAgainClickedListenerType.stations

                ObservableStringHelper.setLocalizedField(CustomApplication,
                        R.string.FIND_STATION_LIST_STATIONS_ERROR,
                        mapStateDelegate.errorViewDescriptionLabel)

                mapStateDelegate.viewState.set(MapViewModel.State.ERROR)
            }
            null -> {
            }
        }
    }

    /**
     * Redraws pins only when the camera zoom falls into a different MapZoomLevel from the one
     * stored on the delegate. Small camera moves inside one level do no work. With no map, no
     * camera position, or a null or empty list, it returns without changing latestMapZoomLevel.
     */
    override fun checkMapZoomLevel() {
        val floatValue = googleMap?.cameraPosition?.zoom ?: return
        val stations = this.stations ?: return
        if (stations.isNotEmpty()) {
            val newMapZoomLevel: MapZoomLevel = zoomLevelFor(floatValue)
            val isNewZoomLevel = newMapZoomLevel != mapStateDelegate.latestMapZoomLevel

            if (isNewZoomLevel) {
                mapStateDelegate.latestMapZoomLevel = newMapZoomLevel

                val pins = HashMap<StationProtocol, Int>()
                val allPins = HashMap<Int?, BitmapDescriptor>()

                // The mapped values are used only for their side effect of filling pins; toSet
                // then keeps each distinct resource id, so a shared pin image is decoded once. For
                // example, 40 stations using 3 pin images create 3 descriptors.
                stations.map { proxy ->
                    val selectedFacility = selectedStationFacility

                    // The last argument is true only for the station whose marker is the currently
                    // selected previousStationMarker, so that pin keeps its selected image after a
                    // zoom change.
                    val pin =
                            appropriatePinImageForStation(
                                    proxy,
                                    selectedFacility,
                                    mapStateDelegate.latestMapZoomLevel,
                                    markerManager?.previousStationMarker != null && markerManager?.previousStationMarker == markerManager?.getMarkerFromStation(proxy))
                    pins[proxy] = pin
                    pin
                }.toSet().map {
                    allPins[it] = BitmapDescriptorFactory.fromResource(it)
                }

                // Stale markers are removed before the update, so the manager only adds or
                // refreshes markers for stations in the current list.
                markerManager?.removeMarkersNotInStations(stations)

                markerManager?.updateOrAddMarkersInStations(stations, allPins, pins)
            }
        }
    }

    /**
     * Puts the interaction machine into station mode, stores the facility, hides the
     * favourite-parking button and sets the button label. Facilities without a branch leave the
     * previous label. The closing zoom check redraws only if the zoom level changed, so a new
     * facility alone does not repaint existing pins.
     */
    override fun setMapFilterType(stationFilter: MapFilter.stations) {
        Logger2.info(stationFilter.facility.toString())
        mapInteractionStateMachine?.stationModeEnabled()

        selectedStationFacility = stationFilter.facility
        mapStateDelegate.showFavouriteParkingButton.set(false)

        when (selectedStationFacility) {
            StationFacility.fuel, StationFacility.truck -> {
                mapStateDelegate.jalvoRioButtonState.jalvoRioButtonText.set(R.string.smart_directions_find_fuel)
            }
            StationFacility.adBlue -> {
                mapStateDelegate.jalvoRioButtonState.jalvoRioButtonText.set(R.string.smart_directions_find_adblue)
            }
            StationFacility.changingTable -> {
                mapStateDelegate.jalvoRioButtonState.jalvoRioButtonText.set(R.string.smart_directions_find_changing_table)
            }
            StationFacility.wash -> {
                mapStateDelegate.jalvoRioButtonState.jalvoRioButtonText.set(R.string.smart_directions_find_wash)
            }
            StationFacility.shop -> {
                mapStateDelegate.jalvoRioButtonState.jalvoRioButtonText.set(R.string.smart_directions_find_shop)
            }
            else -> {
            }
        }

        checkMapZoomLevel()
    }

    /**
     * Stores a copy of the list. An empty list reports stations unavailable; otherwise each state
     * machine gets its own further copy, so neither shares the list held in this.stations.
     */
    fun setStations(stations: List<StationProtocol>, filter: StationFacility) {
        Logger2.debug("[StationsKit]  ${stations.size} $filter")
        selectedStationFacility = filter
        this.stations = ArrayList(stations)
        if (this.stations.isNullOrEmpty()) {
            waitForReadyStateMachine?.stationsNotAvailable()
        } else {
            mapInteractionStateMachine?.newStationList(ArrayList(this.stations!!), filter)
            waitForReadyStateMachine?.stationsAvailable(ArrayList(this.stations!!))
        }
    }

    /**
     * Must precede any pin work. Besides storing both references, it makes station-marker clicks
     * go to onStationMarkerClicked.
     */
    fun mapGotten(googleMap: GoogleMap, mapMarkerManager: MapMarkerManager) {
        this.googleMap = googleMap
        this.markerManager = mapMarkerManager
        mapMarkerManager.stationMarkers.setOnMarkerClickListener(onStationMarkerClicked)
    }


    /**
     * Subscribes under stationsObserverKey to the product location status stream; each status is
     * delivered on the main thread to runSetupObserving.
     */
    override fun setupObserving() {
        val filter = AppComponentFactory.instance.productLocationStatus()
        filter.stream.observe(stationsObserverKey)
                .onMainNotification { status -> invokeSetupObserving(this, status) }
    }

    override fun onCameraMoved() {
        checkMapZoomLevel()
    }

    override fun onMapTap() {
    }

    /**
     * A marker click sets onMarkerClicked on the delegate; the next idle event then only clears
     * that flag and skips the zoom check. Any later idle event checks again.
     */
    override fun onCameraIdle() {
        if (mapStateDelegate.onMarkerClicked) {
            mapStateDelegate.onMarkerClicked = false
        } else {
            checkMapZoomLevel()
        }
    }

    override fun onMapClick() {
        Logger2.info("[MapInteraction] onMapClickListener")
        mapInteractionStateMachine?.deselectStation()
    }

    /**
     * The promise resolves on the main executor after the route action, with true when the station
     * list is non-empty at that moment.
     */
    override fun doCreateRouteToNearestFuelStation(): Promise<Boolean, Exception, Unit> {
        val promise = PromiseFactory.newPromise<Boolean, Exception, Unit>("FindStationMapViewModel [MapAction] doShowCollapsedInfoCard")
        ComponentKit.getMainExecutor().execute {
            invokeCreateRouteToNearestFuelStation(this)
            promise.returnValue(!stations.isNullOrEmpty())
        }
        return promise
    }

    /**
     * Resolved by runDeselectMapPin once the marker has been restored or removed.
     */
    override fun doDeselectMapPin(station: StationProtocol): Promise<Unit, Exception, Unit> {
        val promise = StationsPromiseFactory.createLoggedPromise<Unit, Exception, Unit>("FindStationMapViewModel [MapAction] doDeselectMapPin ${station.id}")
        ComponentKit.getMainExecutor().execute { invokeDeselectMapPin(this, promise, station) }
        return promise
    }

    /**
     * Resolved by runSelectMapPin after the marker, if one is found, has been highlighted.
     */
    override fun doSelectMapPin(station: StationProtocol): Promise<Unit, Exception, Unit> {
        val promise = StationsPromiseFactory.createLoggedPromise<Unit, Exception, Unit>("FindStationMapViewModel [MapAction] doSelectMapPin ${station.id}")
        ComponentKit.getMainExecutor().execute { invokeSelectMapPin(this, station, promise) }
        return promise
    }

    /**
     * The label counts how many of the given stations offer the ev facility; it only names the
     * promise, and the real work happens in runUpdateMapPins.
     */
    override fun doUpdateMapPins(stations: List<StationProtocol>, filter: StationFacility): Promise<Unit, Exception, Unit> {

        val debugString = "[EVxStation] [MapAction] stations: ${stations.size} filter: $filter, stationsWithEv: ${stations
                .filter {
                    it.facilities.contains(StationFacility.ev)
                }
                .size}"

        val promise = PromiseFactory.newPromise<Unit, Exception, Unit>(debugString)
        ComponentKit.getMainExecutor().execute { invokeUpdateMapPins(this, promise, stations, filter) }
        return promise
    }


    /**
     * Resolved after the marker manager hides the station markers; with no manager it resolves at
     * once.
     */
    override fun hideMapPins(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute { invokeHideMapPins(this, promise) }
        return promise
    }

    override fun showMapPins(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute { invokeShowMapPins(this, promise) }
        return promise
    }


    /**
     * Each public invoke function is a JvmStatic wrapper around a private run function that takes
     * the model as a parameter. The callers in the class post these to the main executor, so the
     * marker changes run on that thread.
     */
    companion object {

        @JvmStatic
        fun invokeDeselectMapPin(model: MapStationsViewModel, promise: Promise<Unit, Exception, Unit>, station: StationProtocol) {
            runDeselectMapPin(model, promise, station)
        }

        /**
         * Acts only when a manager and a previously selected marker both exist. A visible marker
         * gets the unselected icon for the given station and its z-index lowered by one, undoing
         * the raise in runSelectMapPin. A hidden one is removed instead. Either way the selection
         * is cleared, and the promise always resolves.
         */
        private fun runDeselectMapPin(model: MapStationsViewModel, promise: Promise<Unit, Exception, Unit>, station: StationProtocol) {
            val preManager = model.markerManager
            if (preManager != null) {
                val temporaryStationMarker = preManager.previousStationMarker
                if (temporaryStationMarker != null) {
                    val manager = model.markerManager
                    if (manager != null) {
                        val keepMarker = temporaryStationMarker.isVisible
                        if (keepMarker) {
                            temporaryStationMarker
                                    .setIcon(BitmapDescriptorFactory.fromResource(
                                            appropriatePinImageForStation(
                                                    station,
                                                    model.selectedStationFacility,
                                                    model.mapStateDelegate.latestMapZoomLevel,
                                                    false)))

                            val layer = temporaryStationMarker.zIndex
                            temporaryStationMarker.zIndex = layer - 1
                        } else {
                            model.markerManager?.removeStationMarker(station, temporaryStationMarker)
                        }

                        manager.previousStationMarker = null
                    }
                }
            }
            promise.returnValue(null)
        }

        @JvmStatic
        fun invokeMapLoadedAndReadyForDisplayingStations(model: MapStationsViewModel) {
            runMapLoadedAndReadyForDisplayingStations(model)
        }

        /**
         * Setting ready triggers the callback from configure, which switches the view to CONTENT.
         */
        private fun runMapLoadedAndReadyForDisplayingStations(model: MapStationsViewModel) {
            model.findMapStationsReadyState.set(MapViewModel.FindMapStationsReadyState.ready)
        }

        @JvmStatic
        fun invokeStationMarkerClicked(model: MapStationsViewModel, marker: Marker): Boolean {
            return runStationMarkerClicked(model, marker)
        }

        /**
         * Looks up the station behind the marker and tells the interaction machine about the new
         * selection. Returning true consumes the click, so GoogleMap's default marker behaviour of
         * moving the camera and opening an info window does not run, even for markers with no
         * station.
         */
        private fun runStationMarkerClicked(model: MapStationsViewModel, marker: Marker): Boolean {
            val stationMarker = marker
            Logger2.info("[onMarkerClick] station")
            val station = model.markerManager?.getStationFromMarker(stationMarker)
            Logger2.info("[FindStationMapViewModel] [onMarkerClick] $station")
            if (station != null) {
                Logger2.info("[FindStationMapViewModel] [onMarkerClick] $station selectedStationChanged")
                model.mapInteractionStateMachine?.selectedStationChanged(station)
            }
            return true
        }

        @JvmStatic
        fun invokeShowMapPins(model: MapStationsViewModel, promise: Promise<Unit, Exception, Unit>) {
            runShowMapPins(model, promise)
        }

        private fun runShowMapPins(model: MapStationsViewModel, promise: Promise<Unit, Exception, Unit>) {
            model.markerManager?.showStationMarkers()
            promise.returnValue(null)
        }

        @JvmStatic
        fun invokeSetupObserving(model: MapStationsViewModel, status: ProductArrivalStatus) {
            runSetupObserving(model, status)
        }

        /**
         * Single-station and mega-station statuses report that station. Multiple-station and
         * multiple-location statuses report the first station, and an empty list reports nothing,
         * neither arrival nor leaving. Every other status reports leftStation.
         */
        private fun runSetupObserving(model: MapStationsViewModel, status: ProductArrivalStatus) {
            if (status is ProductArrivalStatus.atStation) {
                model.mapInteractionStateMachine?.arrivedAtStation(status.station)
            } else if (status is ProductArrivalStatus.atMegaStation) {
                model.mapInteractionStateMachine?.arrivedAtStation(status.station)
            } else {
                if (status is ProductArrivalStatus.atMultipleStations) {
                    status.stations.firstOrNull()?.let { model.mapInteractionStateMachine?.arrivedAtStation(it) }
                } else if (status is ProductArrivalStatus.atMultipleLocations) {
                    status.stations.firstOrNull()?.let { model.mapInteractionStateMachine?.arrivedAtStation(it) }
                } else {
                    model.mapInteractionStateMachine?.leftStation()
                }
            }
        }

        @JvmStatic
        fun invokeSelectMapPin(model: MapStationsViewModel, station: StationProtocol, promise: Promise<Unit, Exception, Unit>) {
            runSelectMapPin(model, station, promise)
        }

        /**
         * Sends the UI click action to PaymentComponent before looking up the marker, so it is
         * sent even when the station has no marker. A found marker gets the selected icon, becomes
         * previousStationMarker and is raised one z-index level above its neighbours.
         */
        private fun runSelectMapPin(model: MapStationsViewModel, station: StationProtocol, promise: Promise<Unit, Exception, Unit>) {
            PaymentComponent.instance.sendAction(
                    PaymentComponent.Action.UiClickAction(PaymentComponent.Action.MapFilter2.Stations)
            )

            val marker = model.markerManager?.getMarkerFromStation(station)
            if (marker != null) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(
                        appropriatePinImageForStation(
                                station,
                                model.selectedStationFacility,
                                model.mapStateDelegate.latestMapZoomLevel,
                                true)))

                model.markerManager?.previousStationMarker = marker
                val layer = marker.zIndex
                marker.zIndex = layer + 1
            }
            promise.returnValue(null)
        }

        @JvmStatic
        fun invokeHideMapPins(model: MapStationsViewModel, promise: Promise<Unit, Exception, Unit>) {
            runHideMapPins(model, promise)
        }

        /**
         * Hides the markers without changing the station list or the selection, so showMapPins can
         * bring them back as they were.
         */
        private fun runHideMapPins(model: MapStationsViewModel, promise: Promise<Unit, Exception, Unit>) {
            model.markerManager?.hideStationMarkers()
            promise.returnValue(null)
        }

        @JvmStatic
        fun invokeUpdateMapPins(model: MapStationsViewModel, promise: Promise<Unit, Exception, Unit>, list: List<StationProtocol>, filter: StationFacility) {
            runUpdateMapPins(model, promise, list, filter)
        }

        /**
         * Uses the filter argument for pin images but does not store it in
         * selectedStationFacility, so later zoom redraws use whatever facility was stored before.
         * Without a map it resolves at once and changes nothing.
         */
        private fun runUpdateMapPins(model: MapStationsViewModel, promise: Promise<Unit, Exception, Unit>, stations: List<StationProtocol>, filter: StationFacility) {
            if (model.googleMap == null) {
                promise.returnValue(null)
                return
            }

            //update map markers
            val pins = HashMap<StationProtocol, Int>()

            // distinct keeps one entry per resource id, so each image is decoded into a
            // BitmapDescriptor only once, while pins still maps every station to its own id.
            val allImages = stations.map { station ->
                val pin = appropriatePinImageForStation(
                        station,
                        filter,
                        model.mapStateDelegate.latestMapZoomLevel,
                        model.markerManager?.previousStationMarker != null && model.markerManager?.previousStationMarker == model.markerManager?.getMarkerFromStation(station))

                pins[station] = pin
                pin
            }.distinct()

            val markerIcons = HashMap<Int?, BitmapDescriptor>()
            allImages.forEach {
                markerIcons[it] = BitmapDescriptorFactory.fromResource(it)
            }

            // Removing first and then updating leaves exactly the markers for the given stations,
            // each carrying the icon chosen above.
            model.markerManager?.removeMarkersNotInStations(stations)
            model.markerManager?.updateOrAddMarkersInStations(stations, markerIcons, pins)

            promise.returnValue(null)
        }

        @JvmStatic
        fun invokeCreateRouteToNearestFuelStation(model: MapStationsViewModel) {
            runCreateRouteToNearestFuelStation(model)
        }

        /**
         * Null or empty stations report unavailability to the readiness state machine; otherwise
         * the first element of the stored list is sent as the selected station.
         */
        private fun runCreateRouteToNearestFuelStation(model: MapStationsViewModel) {
            model.stations.let {
                if (it == null || it.isEmpty()) {
                    model.waitForReadyStateMachine?.stationsNotAvailable()
                } else {
                    model.mapInteractionStateMachine?.selectedStationChanged(it[0])
                }
            }
        }

        @JvmStatic
        fun invokeErrorLoadingStations(model: MapStationsViewModel) {
            runErrorLoadingStations(model)
        }

        /**
         * Setting error triggers evaluateDataState through the callback from configure, which
         * shows the stations error view.
         */
        private fun runErrorLoadingStations(model: MapStationsViewModel) {
            model.findMapStationsReadyState.set(MapViewModel.FindMapStationsReadyState.error)
        }

        @JvmStatic
        fun invokeReadyWith(model: MapStationsViewModel, data: MapStationData) {
            runReadyWith(model, data)
        }

        /**
         * A stations filter passes its own facility, and a parking filter passes fuel. Any other
         * filter drops the data without notifying the interaction state machine.
         */
        private fun runReadyWith(model: MapStationsViewModel, stationsData: MapStationData) {
            val selectedFilter = model.mapStateDelegate.selectedFilter
            if (selectedFilter is MapFilter.stations) {
                model.mapInteractionStateMachine?.newStationList(ArrayList(stationsData.sortedStations), selectedFilter.facility)
            } else if (selectedFilter is MapFilter.parking) {
                model.mapInteractionStateMachine?.newStationList(ArrayList(stationsData.sortedStations), StationFacility.fuel)
            }
        }
    }
}
