/*
 * Runs the EV charging layer of the map screen. Once the map is available, it wires cluster clicks
 * to the map interaction state machine and turns charging-location results and camera changes into
 * marker updates. configure supplies the delegates, mapGotten supplies the map objects, and enable
 * subscribes to the marker and location streams. The pin action methods do their marker work on
 * the main executor and complete a promise. When the camera comes to rest, a zoom status is
 * computed and pushed to every registered zoom observer, and each one either sends the visible
 * bounding box to the charging component or invalidates its visibility.
 */
package shape.dk.okbil.pages.find.ev_charging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager.OnClusterClickListener
import com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.evchargingkit.models.stations.createLoggedPromise
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponentInterface
import dk.brarono.okbilistkit.entities.find.MapFilter

import app.parking.payment2.PaymentComponent

import app.actions2.LatLngPoint

import logging.Logger2

import app.util.date.ObserverKey

import shape.dk.okbil.pages.find.MapChildViewModelProtocol
import shape.dk.okbil.pages.find.MapMarkerManager
import shape.dk.okbil.pages.find.MapStateDelegateProtocol
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem
import shape.dk.okbil.pages.find.ev_charging.entities.EVZoomStatus
import shape.dk.okbil.pages.find.ev_charging.entities.toEVChargingMapBoundingBox
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerClusterManager
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerComponent
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerPresenter
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerRenderer
import shape.dk.okbil.pages.find.ev_charging.onboarding.EVChargingOnboardingComponent
import shape.dk.okbil.pages.find.state_machines.EVChargingActions
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapEvents
import shape.dk.okbil.pages.find.state_machines.ReadyEVChargingInterface
import shape.dk.okbil.pages.find.state_machines.WaitForReadyStateMachineEventsInterface

import app.di.AppComponentFactory

class MapEVChargingViewModel(
    private val mapStateDelegate: MapStateDelegateProtocol,
    private val mapRouteComponent: MapRouteComponentInterface
) : MapChildViewModelProtocol<MapFilter.evCharging>, LifecycleObserver,
    EVChargingActions, ReadyEVChargingInterface {

        // Components
    private val evChargingOnboardingComponent: EVChargingOnboardingComponent = AppComponentFactory.evChargingOnboardingComponent.value
    /**
     * Shared by markerComponent and the location and visibility calls below, so every marker
     * evaluation uses this one instance.
     */
    private val evChargingComponent: EVChargingComponentProtocol = AppComponentFactory.evChargingComponent()
    /**
     * Its stream of marker update batches is drawn by markerPresenter once enable has subscribed
     * to it.
     */
    private val markerComponent = EVMarkerComponent(evChargingComponent)

    // Delegates
    private var mapActionsDelegate: MapActions? = null
    /**
     * Stays null until configure is called, and every call through it uses ?., so events before
     * that are silently dropped.
     */
    private var mapInteractionStateMachine: MapEvents? = null
    private var waitForReadyStateMachine: WaitForReadyStateMachineEventsInterface? = null

    // Map variables
    private var currentZoomLevel: EVZoomStatus.EVMapZoomLevel? = null
    private var currentZoom: Float? = null
    /**
     * Null until mapGotten; until then getCurrentZoomStatus returns null and no zoom status is
     * produced.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Holds one promise per key; registering a key again replaces its earlier promise, and
     * onCameraIdle notifies every stored promise.
     */
    private val observers = HashMap<ObserverKey, Promise<Unit, Exception, EVZoomStatus>>()

    // Marker variables
    private var markerPresenter: EVMarkerPresenter? = null
    private var markerManager: MapMarkerManager? = null

    // Observing
    private val observerKey = ObserverKey()

    /**
     * Must run before zoom statuses or marker drawing can happen, because it sets the map and
     * creates the presenter from the given cluster manager and renderer.
     */
    fun mapGotten(googleMap: GoogleMap,
                  mapMarkerManager: MapMarkerManager,
                  clusterManager: EVMarkerClusterManager,
                  evMarkerRenderer: EVMarkerRenderer) {
        this.googleMap = googleMap
        this.markerManager = mapMarkerManager
        this.markerPresenter = EVMarkerPresenter(clusterManager, evMarkerRenderer)

        clusterManager.setOnClusterItemClickListener(onEVMarkerItemClicked)
        clusterManager.setOnClusterClickListener(onEVClusterClicked)

        // Starts a location refresh; the results arrive through chargingLocationsStream, which
        // enable observes.
        val evChargingComponent: EVChargingComponentProtocol = AppComponentFactory.evChargingComponent()
        evChargingComponent.refreshChargingLocations()
    }

    override fun setupObserving() = Unit

    /**
     * Notifies the new promise with the current status straight away when the map is set, so a
     * subscriber gets the current bounds without waiting for the next camera idle.
     */
    fun observeZoomStatus(key: ObserverKey): Promise<Unit, Exception, EVZoomStatus>{
        val promise = Promise<Unit, Exception, EVZoomStatus>()
        this.observers[key] = promise

        val zoomStatus = getCurrentZoomStatus()

        if (zoomStatus != null) {
            promise.notify(zoomStatus)
        }

        return promise
    }

    /**
     * zoomLevelChanged compares against the level stored only by onCameraIdle. For example, if the
     * last idle stored zoom1 and the camera now maps to zoom2, the flag stays true on every call
     * until the next idle stores zoom2.
     */
    private fun getCurrentZoomStatus(): EVZoomStatus? {
        val googleMap = googleMap ?: return null

        currentZoom = googleMap.cameraPosition.zoom
        val zoomLevel = EVZoomStatus.EVMapZoomLevel.fromZoom(googleMap.cameraPosition.zoom)

        val zoomLevelChanged = currentZoomLevel != zoomLevel
        val mapBounds = googleMap.projection.visibleRegion.latLngBounds
        val boundingBox = mapBounds.toEVChargingMapBoundingBox()

        return EVZoomStatus(boundingBox, zoomLevel, zoomLevelChanged)
    }

    override fun configure(
        mapActionsDelegate: MapActions,
        waitForReadyStateMachine: WaitForReadyStateMachineEventsInterface,
        mapInteractionStateMachine: MapEvents
    ) {
        this.mapActionsDelegate = mapActionsDelegate
        this.mapInteractionStateMachine = mapInteractionStateMachine
        this.waitForReadyStateMachine = waitForReadyStateMachine
    }

    override fun showChargingLocations(
        evChargingLocations: List<EVChargingLocation>,
        isUpdate: Boolean
    ): Promise<Unit, Exception, Unit> {

        val promise = Promise<Unit, Exception, Unit>()

        // The promise resolves only after evaluateLocations has run on the main executor.
        ComponentKit.getMainExecutor().execute {
            markerComponent.evaluateLocations(evChargingLocations, isUpdate)
            promise.returnValue(Unit)
        }

        return promise
    }

    /**
     * On the main executor, this sends the PinSelected click action, marks the location as
     * selected and registers interest in its id, then resolves the promise.
     */
    override fun doSelectMapPin(evChargingLocation: EVChargingLocation): Promise<Unit, Exception, Unit> {
        val promise = createLoggedPromise<Unit, Exception, Unit>(TAG)

        ComponentKit.getMainExecutor().execute {
            PaymentComponent.sendAction(PaymentComponent.Action.UiClickAction(
                PaymentComponent.Action.MapFilter2.PinSelected))
            markerComponent.selectLocation(evChargingLocation)
            evChargingComponent.registerInterestIn(evChargingLocation.id)

            promise.returnValue(Unit)
        }

        return promise
    }

    override fun doDeselectMapPin(evChargingLocation: EVChargingLocation): Promise<Unit, Exception, Unit> {
        val promise = createLoggedPromise<Unit, Exception, Unit>(TAG)

        ComponentKit.getMainExecutor().execute {
            // Clears the selection with null, whatever location was passed in.
            markerComponent.selectLocation(null)
            promise.returnValue(Unit)
        }

        return promise
    }

    /**
     * Runs on the caller's thread rather than the main executor, and the promise is already
     * resolved when it is returned.
     */
    override fun hideMapPins(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()

        markerComponent.invalidateMarkers()

        promise.returnValue(Unit)

        return promise
    }

    /**
     * Selects the tapped pin directly and also tells the state machine that the selected location
     * has changed.
     */
    private val onEVMarkerItemClicked = OnClusterItemClickListener<EVMarkerItem> { item ->
        Logger2.trace(TAG)
        doSelectMapPin(item.location)

        mapInteractionStateMachine?.selectedEVChargingLocationChanged(item.location)

        // Return true to consume the event
        true
    }

    /**
     * Passes the positions of all items in the cluster to the state machine and returns true,
     * which consumes the click.
     */
    private val onEVClusterClicked = OnClusterClickListener<EVMarkerItem> { cluster ->
        val locations = cluster.items.map { LatLngPoint(it.position.latitude, it.position.longitude) }
        mapInteractionStateMachine?.selectedCluster(locations)

        true
    }

    /**
     * The promise resolves as soon as the refresh is requested, not when new locations arrive.
     */
    override fun showMapPins(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()

        evChargingComponent.refreshChargingLocations()
        promise.returnValue(Unit)

        return promise
    }

    override fun setMapFilterType(newFilter: MapFilter.evCharging) {
        mapInteractionStateMachine?.evChargingModeEnabled()
    }

    /**
     * Every subscription here uses the same observerKey, so calling this again replaces this view
     * model's zoom observer in the map.
     */
    override fun enable() {

        Logger2.trace(TAG)

        markerComponent.stream.observe(observerKey).onMainNotification {
            markerPresenter?.presentMarkerUpdateBatch(it)
        }

        evChargingComponent.chargingLocationsStream.observe(observerKey).onMainNotification {
            Logger2.log("$TAG New locations: ${it.value?.locations?.size}")
            // Only successful results are forwarded, and a success is taken to carry a non-null
            // value.
            if (it.resultType == Result.ResultType.SUCCESS) {
                mapInteractionStateMachine?.newEVChargingLocationsList(it.value!!.locations, it.value!!.isUpdate)
            }
        }

        // Queued on the main executor because the zoom status reads the GoogleMap camera and
        // projection, which the Maps SDK requires on the main thread.
        ComponentKit.getMainExecutor().execute {
            observeZoomStatus(observerKey).onMainNotification {
                markerPresenter?.onZoomStatus(it)
                Logger2.log("$TAG $it")
                // Only zoom levels zoom1 and zoom2 send the visible bounding box; every other
                // level invalidates map visibility instead.
                if (it.zoomLevel != EVZoomStatus.EVMapZoomLevel.zoom1 && it.zoomLevel != EVZoomStatus.EVMapZoomLevel.zoom2) {
                    evChargingComponent.mapVisibilityInvalidated()
                } else {
                    evChargingComponent.mapVisibilityUpdated(it.boundingBox)
                }
            }

            checkMapZoomLevel()

            // Update the state of the EV charging onboarding
            evChargingOnboardingComponent.shouldShowOnboarding()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() = Unit
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() = Unit
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() = Unit
    override fun onCameraMoved() = Unit

    /**
     * Does nothing until mapGotten has set the map.
     */
    override fun onCameraIdle() {
        val zoomStatus = getCurrentZoomStatus()

        if (zoomStatus == null) {
            return
        }
        Logger2.log("$TAG notifying zoom status")
        observers.values.forEach { it.notify(zoomStatus) }

        // Stored only after observers are notified, so the status they receive flags a change
        // relative to the previous idle.
        currentZoomLevel = zoomStatus.zoomLevel

        // Passes the idle event on to the cluster manager so that its clusters can be recomputed
        // for the new camera.
        markerPresenter?.clusterManager?.onCameraIdle()
    }

    override fun checkMapZoomLevel() = Unit
    override fun evaluateDataState() = Unit
    /**
     * Any tap on the map itself asks the state machine to deselect the current charging location.
     */
    override fun onMapClick() {
        Logger2.trace(TAG)
        mapInteractionStateMachine?.deselectEVChargingLocation()
    }

    override fun onMapTap() {
        Logger2.log(TAG)
    }

    companion object {
        private const val TAG = "[EVMarker]"
    }
}
