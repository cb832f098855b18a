/*
 * Drives the map screen. Once the fragment hands over the GoogleMap, it sets up camera, click and
 * tap listeners. Each event goes to the parking, station or EV charging sub-view-model picked by
 * the filter stored in the shared MapStateDelegate. Two state machines call back through
 * MapActions: most do* methods create a Promise, post the matching run* method to ComponentKit's
 * main executor and return at once, and the run* method resolves the promise when its camera,
 * route or flag work ends. Screen layout comes from MapModeCalculator, which combines a requested
 * MapMode with delegate flags into a MapMotionState whose constraint set id the MotionLayout
 * shows. Lifecycle callbacks start and stop the GPS, permission, nearby services and location
 * subscriptions, each tracked by its own ObserverKey field.
 */
package shape.dk.okbil.pages.find

import app.parking.payment2.PaymentComponent
import android.content.Intent
import android.graphics.Point
import android.os.RemoteException
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.SphericalUtil
import app.di.AppComponentFactory
import dk.brarono.okbilistkit.entities.map.Route
import app.map.overlay.ItemData
import location.LocationFactory
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.location.GPSComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponentInterface
import dk.brarono.okbilistkit.components.models.map.route.MapRouteTransportType
import dk.brarono.okbilistkit.components.models.station.FindStationMapComponentInterface
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import dk.brarono.smartdirectionskit.ui.JalvoRioActivity
import app.ui2.formatDistance
import app.actions2.LatLngPoint as Coordinate
import app.actions2.GeoPoint as GeoLocation
import app.actions2.LocationMessageRequest as LocationObserverKey
import location.LocationRequestSettings
import location.LocationRequestType
import app.actions2.LocationData
import location.LocationSettingsChecker
import locationrequest.LocationUpdateRequest
import logging.Logger2
import app.actions.PromiseFactory
import navigation.DialogCategory
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.MapViewModel.MapMotionState.MapMode
import shape.dk.okbil.pages.find.ev_charging.MapEVChargingViewModel
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugActivity
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerClusterManager
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerRenderer
import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationMapViewModel
import shape.dk.okbil.pages.find.map.OnMapTapListener
import shape.dk.okbil.pages.find.map.OnboardingLoginViewModel
import shape.dk.okbil.pages.find.map.PermissionRequestViewModel
import shape.dk.okbil.pages.find.nearby_services.NearbyServices
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesButtonViewModel
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesComponent
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesComponentProtocol
import shape.dk.okbil.pages.find.parking.MapParkingViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingSearchAreaCodeViewModel
import shape.dk.okbil.pages.find.permissions.GPSPermissionRequestViewModel
import shape.dk.okbil.pages.find.permissions.LocationPermissionRequestViewModel
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardRouteComponentProtocol
import shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel
import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapEvents
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachine
import shape.dk.okbil.pages.find.state_machines.MapParkingVehicle
import shape.dk.okbil.pages.find.state_machines.ReadyMapInterface
import shape.dk.okbil.pages.find.state_machines.WaitForReadyStateMachine
import shape.dk.okbil.pages.find.state_machines.WaitForReadyStateMachineEventsInterface
import shape.dk.okbil.pages.find.station.MapStationsViewModel
import shape.dk.okbil.pages.find.utilities.MapHelper
import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel
import shape.dk.okbil.pages.multiplestations.MultipleStationSelectionComponentProtocol
import app.bootstrap.SharedApplication
import app.util.date.ObserverKey
import app.util.date.ObservableStream as Stream
import torsaria.flowcomponents.station.wash.TimeInterval
import unnamed.MapBounds
import java.util.Date
import java.io.IOException

/**
 * Both listener callbacks and a null tryAgainClickedListener are allowed: tryAgainClicked then
 * does nothing. processIndicatorContainerViewModel is not kept as a property; it is only handed to
 * MapParkingViewModel.
 */
class MapViewModel(
    // Views
    private val tryAgainClickedListener: TryAgainClickedListener?,

    // Components
    private val mapRouteComponent: MapRouteComponentInterface,
    private val findStationMapComponent: FindStationMapComponentInterface,
    private val gpsComponent: GPSComponentInterface,
    processIndicatorContainerViewModel: ProcessIndicatorContainerViewModel,
    private val pointOfInterestCardRouteComponent: PointOfInterestCardRouteComponentProtocol,
    private val multipleStationSelectionComponent: MultipleStationSelectionComponentProtocol
) : MapActions, ReadyMapInterface, MapFragmentGotten, LifecycleObserver {

    /**
     * Shared state object: the sub-view-models, the permission request view-models, the EV
     * renderer and MapModeCalculator all read or write it. A flag set in one place is therefore
     * seen by every listener and by the next mode calculation.
     */
    private val mapStateDelegate = MapStateDelegate()
    /**
     * Used for two subscriptions on different streams: the MapModeCalculator stream in init and
     * the nearby services stream in onResume. onPause stops only the nearby services one with it.
     */
    private val observerKey = ObserverKey()
    /**
     * The two permission keys keep separate subscriptions on the same component. The first is
     * registered in onResume and the second in doToggleAccuracyRadius, so stopping one does not
     * end the other. onPause stops both.
     */
    private val locationPermissionObserverKey = ObserverKey()
    private val locationPermissionObserverKeyForAccuracyRadius = ObserverKey()
    /**
     * Both request view-models get a callback into setMapMode, so they can switch the layout mode
     * themselves.
     */
    private val locationPermissionRequestViewModel = LocationPermissionRequestViewModel(mapStateDelegate) { mapMode -> setMapMode(mapMode) }
    private val gpsPermissionRequestViewModel = GPSPermissionRequestViewModel(mapStateDelegate) { mapMode -> setMapMode(mapMode) }
    private val gpsObserverKey = ObserverKey()

    // Observer Keys
    private val locationObserverKey = LocationObserverKey()
    private val userLocationObserverKey = LocationObserverKey()

    // Objects
    private var googleMap: GoogleMap? = null
    /**
     * Set from the current activity in init and cleared again in mapGotten.
     */
    private val appCompatActivity = ObservableField<AppCompatActivity>()
    /**
     * Follow-user flag. doTrackUser and doShowUserLocation set it true. A camera gesture or
     * dontTrackUser sets it false. onTrackUserClicked branches on it.
     */
    private val trackUser = ObservableBoolean()
    /**
     * The marker is removed and re-added when its icon changes, and only moved and rotated
     * otherwise.
     */
    private var positionMarker: Marker? = null
    private var actualMarkerInitialized: Boolean = false
    /**
     * Stays -1f until runUpdateUserLocationMarker has finished a first update. That method uses it
     * as its "nothing drawn yet" marker.
     */
    private var latestHeading = -1f
    /**
     * While true, applyMapMode ignores every requested mode except none. hideAllDialogs sets it
     * and showLoginView clears it.
     */
    var isOnboarding = false

    /**
     * The calculator gets this view-model so that it reads the delegate flags when its async task
     * runs, not when the mode was requested.
     */
    private val mapModeCalculator: MapModeCalculator = MapModeCalculator(this)
    /**
     * Time of the last onPause. onResume compares it with the current time to decide whether to
     * reset the map.
     */
    private var lastVisible: Date? = null

    /**
     * Only onTransitionCompleted does anything. The other three callbacks are required by the
     * interface and left empty.
     */
    val motionLayoutTransitionListener: MotionLayout.TransitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        }

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, stateId: Int) {
            // getResourceEntryName gives the constraint set id's resource name. A null
            // MotionLayout gives a null name, which matches nothing in the list below.
            val stateIdString = motionLayout?.resources?.getResourceEntryName(stateId)

            // These four names are the arrival constraint sets that MapMotionState.constraint can
            // choose. Finishing a transition into any of them tells the nearby services button it
            // is now on screen.
            if (stateIdString in listOf(
                    "map_constraints_smart_directions_arrival",
                    "map_constraints_parking_arrival",
                    "map_constraints_poi_arrival",
                    "map_constraints_init_arrival"
                )
            ) {
                getNearbyServicesButtonViewModel().showingNearbyServices()
            }
        }
    }

    /**
     * The lambda reads selectedFilter each time the card calls it, so the card follows later
     * filter changes.
     */
    private val pointOfInterestCardViewModel = PointOfInterestCardViewModel { getMapStateDelegate().selectedFilter }

    /**
     * The build config is read once at construction. Later changes to that config do not reach
     * this observable.
     */
    private val parkWithAreaCodeFeatureEnabled = ObservableBoolean(SharedApplication.buildTypeConfig.isParkWithAreaCodeEnabled())

    /**
     * A null answer is ignored. Otherwise the campaign flag is stored and the current mode is
     * applied again, because the flag only takes effect inside applyMapMode. For example, true
     * while in parking mode gives a new parking state whose constraint is
     * map_constraints_parking_campaign, since campaign is checked first. Before any state has been
     * emitted, only the flag is stored.
     */
    private val giftCardCampaignDialogViewModel: GiftCardCampaignDialogViewModel =
        GiftCardCampaignDialogViewModel(
            GiftcardCampaignPresenterType.map
        ) { shouldShowCampaign: Boolean? ->
            if (shouldShowCampaign == null) return@GiftCardCampaignDialogViewModel

            getMapStateDelegate().shouldShowParkingCampaign = shouldShowCampaign
            val currentMapMotionState = getMapStateDelegate().mapMotionState.get()

            if (currentMapMotionState != null) {
                setMapMode(currentMapMotionState.mode)
            }
        }

    private val composeCompatibilityView = ObservableField<ItemData>(MapViewModelComposeCompatibilityView1())

    /**
     * Gets a callback into setMapMode plus the station map component and process indicator it
     * works with.
     */
    private val mapParkingViewModel: MapParkingViewModel = MapParkingViewModel(
        mapStateDelegate,
        { mode -> setMapMode(mode) },
        findStationMapComponent,
        processIndicatorContainerViewModel
    )

    private val mapStationViewModel = MapStationsViewModel(
        mapStateDelegate,
        // Components
        findStationMapComponent
    )

    /**
     * The button view-model only forwards presses to this component. The component's stream is
     * subscribed in onResume and stopped in onPause.
     */
    private val nearbyServicesComponent: NearbyServicesComponentProtocol =
        NearbyServicesComponent(AppComponentFactory.productLocationStatus(), multipleStationSelectionComponent)

    private val nearbyServicesButtonViewModel: NearbyServicesButtonViewModel =
        NearbyServicesButtonViewModel(nearbyServicesComponent::onNearbyServicesPressed)

    private val mapEVChargingViewModel: MapEVChargingViewModel =
        MapEVChargingViewModel(
            mapStateDelegate,
            mapRouteComponent
        )

    /**
     * Writes showLoginView, then applies the current mode again, because applyMapMode reads that
     * flag as showLoginCard. In every mode except none, that flag is second in constraint
     * priority, after campaign.
     */
    var onboardingLoginViewModel = OnboardingLoginViewModel { show: Boolean ->
        getMapStateDelegate().showLoginView.set(show)

        val currentMapMotionState = getMapStateDelegate().mapMotionState.get()

        if (currentMapMotionState != null) {
            setMapMode(currentMapMotionState.mode)
        }
    }

    /**
     * Assigned in init, because the machine needs this instance and the sub-view-models, which are
     * created in the property initializers above.
     */
    private var mapInteractionStateMachine: MapEvents
    private val waitForReadyStateMachine: WaitForReadyStateMachineEventsInterface

    /**
     * The three sub-view-models are created before this block runs, and both state machines are
     * built before any configure call. configure hands each sub-view-model both machines, so the
     * order of these steps matters.
     */
    init {
        val parkingPinStateComponent = AppComponentFactory.parkingPinState
        val parkingSessionsComponent = AppComponentFactory.parkingSessions
        val pointOfInterestCardModeComponent = AppComponentFactory.pointOfInterestCardModeComponent
        val evChargingLocationMapSelectionStateComponent = AppComponentFactory.evChargingLocationMapSelectionStateComponent
        val okStationMapSelectionStateComponent = AppComponentFactory.okStationMapSelectionStateComponent

        mapInteractionStateMachine = MapInteractionStateMachine(
            this,
            mapParkingViewModel,
            mapStationViewModel,
            mapEVChargingViewModel,
            parkingPinStateComponent,
            parkingSessionsComponent,
            pointOfInterestCardModeComponent,
            evChargingLocationMapSelectionStateComponent,
            okStationMapSelectionStateComponent
        )
        waitForReadyStateMachine = WaitForReadyStateMachine(this, mapParkingViewModel, mapStationViewModel, mapEVChargingViewModel)

        mapStationViewModel.configure(this, waitForReadyStateMachine, mapInteractionStateMachine)
        mapParkingViewModel.configure(this, waitForReadyStateMachine, mapInteractionStateMachine)
        mapEVChargingViewModel.configure(this, waitForReadyStateMachine, mapInteractionStateMachine)

        appCompatActivity.set(SharedApplication.currentActivity.get())
        // Each MapMotionState the calculator emits is stored in the delegate on the main thread.
        // Until the first emission, mapMotionState stays null, which makes showLoginView,
        // hideAllDialogs and the mode reapplying callbacks return early.
        mapModeCalculator.stream.subscribe(observerKey).onMainNotification { state ->
            getMapStateDelegate().mapMotionState.set(state)
        }
    }

    /**
     * Only gesture moves count as user interaction. Every other reason marks the move as
     * programmatic.
     */
    private val onCameraMoveStartedListener = GoogleMap.OnCameraMoveStartedListener { reason ->
        // 1: the camera moved because of a user gesture
        if (reason == 1) {
            // zoomToCameraUpdate sets this true before it animates. A gesture sets it back to
            // false here.
            getMapStateDelegate().moveWasProgrammatic = false

            mapInteractionStateMachine.userInteractedWithMap()

            // A gesture ends user tracking. The observable is cleared and the interaction machine
            // is told, but only if tracking was on.
            if (getTrackUser().get()) {
                getTrackUser().set(false)
                mapInteractionStateMachine.dontTrackUser()
            }

            // Only the sub-view-model for the selected filter hears about the move.
            when (getMapStateDelegate().selectedFilter) {
                is MapFilter.parking -> {
                    getMapParkingViewModel().onCameraMoved()
                }
                is MapFilter.stations -> {
                    getMapStationViewModel().onCameraMoved()
                }
                is MapFilter.evCharging -> {
                    getMapEVChargingViewModel().onCameraMoved()
                }
            }
        } else {
            getMapStateDelegate().moveWasProgrammatic = true
        }
    }

    private val onMapTapListener = object : OnMapTapListener {
        override fun onMapTapListener(position: LatLng?) {
            // A null position is ignored. fragmentGotten passes null when no map or projection is
            // available.
            position ?: return
            val coordinates = Coordinate(position.latitude, position.longitude)
            // The tap is passed on as an app coordinate rather than a Maps LatLng.
            mapInteractionStateMachine.userDidTapMap(coordinates)
        }
    }

    /**
     * Camera idle goes to the selected filter's sub-view-model, like camera moves and clicks.
     */
    private val onCameraIdleListener = GoogleMap.OnCameraIdleListener {
        when (getMapStateDelegate().selectedFilter) {
            is MapFilter.stations -> {
                getMapStationViewModel().onCameraIdle()
            }
            is MapFilter.parking -> {
                getMapParkingViewModel().onCameraIdle()
            }
            is MapFilter.evCharging -> {
                getMapEVChargingViewModel().onCameraIdle()
            }
        }
    }

    private val onMapClickListener = GoogleMap.OnMapClickListener {
        Logger2.info("")
        // The click goes only to the sub-view-model of the selected filter. The clicked LatLng is
        // not passed on.
        when (getMapStateDelegate().selectedFilter) {
            is MapFilter.parking -> {
                getMapParkingViewModel().onMapClick()
            }
            is MapFilter.stations -> {
                getMapStationViewModel().onMapClick()
            }
            is MapFilter.evCharging -> {
                getMapEVChargingViewModel().onMapClick()
            }
        }
    }

    // region [ACCESSORS]
    fun getMapStateDelegate() = mapStateDelegate
    fun getAppCompatActivity(): ObservableField<AppCompatActivity> = appCompatActivity
    fun getComposeCompatibilityView(): ObservableField<ItemData> = composeCompatibilityView
    fun getLocationPermissionRequestViewModel() = locationPermissionRequestViewModel
    fun getGpsPermissionRequestViewModel() = gpsPermissionRequestViewModel
    fun getTrackUser() = trackUser

    private fun currentFilter(): MapFilter {
        return mapStateDelegate.selectedFilter
    }
    // endregion [ACCESSORS]

    // region [ViewModels]
    fun getNearbyServicesButtonViewModel(): NearbyServicesButtonViewModel {
        return nearbyServicesButtonViewModel
    }

    fun getPointOfInterestCardViewModel(): PointOfInterestCardViewModel {
        return pointOfInterestCardViewModel
    }

    fun getParkWithAreaCodeFeatureEnabled(): ObservableBoolean = parkWithAreaCodeFeatureEnabled

    fun getGiftCardCampaignDialogViewModel() = giftCardCampaignDialogViewModel

    fun getMapParkingViewModel(): MapParkingViewModel = mapParkingViewModel

    fun getMapStationViewModel() = mapStationViewModel

    fun getMapEVChargingViewModel(): MapEVChargingViewModel = mapEVChargingViewModel

    fun getOnMapClickListener(): GoogleMap.OnMapClickListener {
        return onMapClickListener
    }

    fun getOnMapTapListener(): OnMapTapListener {
        return onMapTapListener
    }
    // endregion [ViewModels]

    // region [Events]
    fun onFavLocationClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        Logger2.info("")

        val daldaTra: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.FavouriteLocationsSelect)
        daldaTra.wrapHeight.set(true)
        DaldaTraCreator(daldaTra).createNavigationControllerAndPresent(FavouriteLocationMapViewModel(mapParkingViewModel), true)
    }

    fun parkWithAreaCodeClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Same dialog set-up as the favourites button, but it presents the area code search.
        val daldaTra: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.ParkWithAreaCode)
        daldaTra.wrapHeight.set(true)
        DaldaTraCreator(daldaTra).createNavigationControllerAndPresent(ParkingSearchAreaCodeViewModel(), true)
    }

    /**
     * Forwards the type stored in the delegate. A null listener or a null type makes the tap do
     * nothing.
     */
    fun tryAgainClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        Logger2.info("")
        if (tryAgainClickedListener != null) {
            when (mapStateDelegate.tryAgainClickedListenerType) {
                TryAgainClickedListenerType.stations -> {
                    tryAgainClickedListener.tryAgainClicked(TryAgainClickedListenerType.stations)
                }
                TryAgainClickedListenerType.parking -> {
                    tryAgainClickedListener.tryAgainClicked(TryAgainClickedListenerType.parking)
                }
                null -> Unit
            }
        }
    }
    // endregion [Events]

    // region [Map]
    override fun mapGotten(googleMap: GoogleMap) {
        // Without a current activity the method returns before storing the map, so no listener,
        // layer or observer is set up.
        val activity = SharedApplication.currentActivity.get() ?: return

        this.googleMap = googleMap

        // One marker manager is shared by the station layer, the parking layer and the EV cluster
        // manager.
        val defaultClusterManager = MapMarkerManager(googleMap)

        // The parking layer reacts to marker info windows and camera changes only while parking is
        // the selected filter.
        val isMarkerInfoWindowAllowedCallback = { mapStateDelegate.selectedFilter is MapFilter.parking }
        // The parking layer's camera change callback and its camera idle callback both depend only
        // on the selected filter, read at call time.
        val isCameraChangeAllowedCallback = { mapStateDelegate.selectedFilter is MapFilter.parking }
        val isCameraIdleAllowedCallback = { mapStateDelegate.selectedFilter is MapFilter.parking }

        // The renderer needs the cluster manager, so it is set on the manager only after both
        // exist.
        val evCharginClusterManager = EVMarkerClusterManager(
            activity,
            googleMap,
            defaultClusterManager
        )

        val evChargingMarkerRenderer = EVMarkerRenderer(
            activity,
            activity.layoutInflater,
            googleMap,
            mapStateDelegate,
            evCharginClusterManager
        )

        evCharginClusterManager.setRenderer(evChargingMarkerRenderer)

        // The activity reference set in init is cleared once the map is set up.
        appCompatActivity.set(null)
        // initializeMap makes the EV cluster manager the map's marker click listener, so every
        // marker tap goes to it first.
        initializeMap(
            googleMap = googleMap,
            clusterManager = evCharginClusterManager
        )
        // The layers get the map before the interaction machine is told the current filter, so
        // filter handling can already draw.
        mapStationViewModel.mapGotten(googleMap, defaultClusterManager)
        mapParkingViewModel.mapGotten(
            googleMap,
            defaultClusterManager,
            isMarkerInfoWindowAllowedCallback,
            isCameraChangeAllowedCallback,
            isCameraIdleAllowedCallback
        )

        mapEVChargingViewModel.mapGotten(
            googleMap,
            defaultClusterManager,
            evCharginClusterManager,
            evChargingMarkerRenderer
        )

        Logger2.debug("[Filters] mapGotten selected filter = ${mapStateDelegate.selectedFilter}")

        // The interaction machine is told which filter mode is active at the moment the map became
        // available.
        when (mapStateDelegate.selectedFilter) {
            is MapFilter.parking -> mapInteractionStateMachine.parkingModeEnabled()
            is MapFilter.stations -> mapInteractionStateMachine.stationModeEnabled()
            is MapFilter.evCharging -> mapInteractionStateMachine.evChargingModeEnabled()
        }

        // Location streams are subscribed only after googleMap is stored, so the first updates can
        // already place the user marker.
        setupObserving()

        // Starts the permission observer that switches the Maps location layer for the current
        // permission.
        doToggleAccuracyRadius()
    }

    override fun onGoogleMapsDestroyView() {
        // After this, zoomToBounds and runZoomToUserCentered resolve their promises without moving
        // the camera, and route polylines are no longer added.
        googleMap = null
    }

    private fun initializeMap(googleMap: GoogleMap, clusterManager: EVMarkerClusterManager) {
        // The map shows only the app's own controls and layers.
        googleMap.uiSettings.isCompassEnabled = false
        // Compass, toolbar, location button, rotate and tilt gestures are all turned off.
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = false
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.isBuildingsEnabled = false
        googleMap.isIndoorEnabled = false
        googleMap.isTrafficEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        // Marker clicks go to the EV cluster manager. Clicks, camera starts and camera idle go to
        // this class's listeners.
        googleMap.setOnMarkerClickListener(clusterManager)
        googleMap.setOnMapClickListener(onMapClickListener)
        googleMap.setOnCameraMoveStartedListener(onCameraMoveStartedListener)
        googleMap.setOnCameraIdleListener(onCameraIdleListener)

        // Map style
        val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(CustomApplication.context, dk.brarono.okarrivalkit.R.raw.map_style)
        googleMap.setMapStyle(mapStyleOptions)
    }
    // endregion [Map]

    // region [Zoom To]
    override fun doZoomToBounds(bounds: LatLngBounds): Promise<Unit, Exception, Unit> {
        val response = Promise<Unit, Exception, Unit>()

        ComponentKit.getMainExecutor().execute {
            zoomToBounds(googleMap, bounds, response)
        }

        return response
    }

    override fun doZoomUserLocationShowNextPartOfRoute(userLocation: GeoLocation, location: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute {
            this.runZoomUserLocationShowNextPartOfRoute(userLocation, response)
        }
        return response
    }

    /**
     * Zooms only when both a route and its polyline exist. Otherwise it resolves at once without
     * moving the camera.
     */
    private fun runZoomUserLocationShowNextPartOfRoute(userLocation: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        val currentPolyline = mapStateDelegate.currentRoutePolyline

        if (mapStateDelegate.currentRoute != null && currentPolyline != null) {
            val nextPartOfRouteBounds = MapHelper.getBoundsForUserAndNextPartOfRouteWithExtraLatLng(userLocation, currentPolyline, 150.0, mapStateDelegate.mapHeight.get())
            zoomToBounds(googleMap, nextPartOfRouteBounds, response)
        } else {
            response.returnValue(Unit)
        }
    }

    /**
     * This overload checks only the polyline, not currentRoute. The bounds come from a MapHelper
     * helper without extra margin.
     */
    override fun doZoomUserLocationShowNextPartOfRoute(userLocation: GeoLocation, vehicle: MapParkingVehicle): Promise<Unit, Exception, Unit> {
        val response = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            val vehicles = arrayListOf(vehicle)
            val currentPolyline = mapStateDelegate.currentRoutePolyline
            if (currentPolyline != null) {
                val bounds = MapHelper.getBoundsForUserAndNextPartOfRoute(userLocation, currentPolyline)
                zoomToBounds(googleMap, bounds, response)
            } else {
                response.returnValue(Unit)
            }
        }
        return response
    }

    override fun doZoomToLocations(locations: List<GeoLocation>): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")

        ComponentKit.getMainExecutor().execute {
            zoomToLocations(locations, response)
        }
        return response
    }

    /**
     * Callers must pass at least one location: with none included, LatLngBounds.Builder.build
     * throws IllegalStateException before zoomToBounds runs, so the promise is never resolved.
     */
    private fun zoomToLocations(locations: List<GeoLocation>, response: Promise<Unit, Exception, Unit>) {
        val builder = LatLngBounds.Builder()
        val mapLocations = locations.map { LatLng(it.latitude, it.longitude) }

        for (position in mapLocations) {
            builder.include(position)
        }

        val bounds = builder.build()
        zoomToBounds(googleMap, bounds, response)
    }

    override fun doZoomToLocationAndShowInfoCard(location: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute {
            this.runZoomToLocationAndShowInfoCard(location, response)
        }
        return response
    }

    /**
     * The card's mode change is requested before the camera zoom starts.
     */
    private fun runZoomToLocationAndShowInfoCard(location: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        showPointOfInterestCard()

        zoomToLocation(location, response)
    }

    override fun doZoomToSelectedLocationAndShowInfoCard(location: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute {
            this.runZoomToSelectedLocationAndShowInfoCard(location, response)
        }
        return response
    }

    /**
     * Starts from the bounds MapHelper builds around the location and keeps their center
     * longitude, so the added points only stretch the bounds north and south.
     */
    private fun runZoomToSelectedLocationAndShowInfoCard(location: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        showPointOfInterestCard()
        mapStateDelegate.mapHeight.get()

        val userCenterBounds = MapHelper.getBoundsUserCenter(location)
        val southwest = userCenterBounds.southwest
        val northeast = userCenterBounds.northeast
        val centerLongitude = (southwest.longitude + northeast.longitude) / 2

        // Extend the bounds vertically around the selected location
        val below = LatLng(southwest.latitude - 0.003977607024790923, centerLongitude)
        val above = LatLng(northeast.latitude + 0.003977607024790923, centerLongitude)
        // farBelow is twice the offset used for below and above. If the starting bounds span
        // latitudes S to N with offset d, the final bounds span S minus 2d to N plus d. Their
        // center then lies south of the selected point, so the point shows above the middle of the
        // map.
        val farBelow = LatLng(southwest.latitude - 0.007955214049581846, centerLongitude)
        val selected = LatLng(location.latitude, location.longitude)

        val builder = LatLngBounds.Builder()
        builder.include(selected)
        builder.include(LatLng(location.latitude, location.longitude))
        builder.include(below)
        builder.include(above)
        builder.include(farBelow)
        val bounds = builder.build()
        zoomToBounds(googleMap, bounds, response)
    }

    override fun doZoomToCenterParkingArea(parkingArea: ParkingAreaProtocol, position: LatLng): Promise<Unit, Exception, Unit> {
        val response = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute {
            runZoomToCenterParkingArea(position, response)
        }
        return response
    }

    private fun runZoomToCenterParkingArea(position: LatLng, response: Promise<Unit, Exception, Unit>) {
        zoomToLatLngWithZoomLevel(googleMap, position, response)
    }

    /**
     * A bounds built from one point has equal southwest and northeast corners, both at the
     * location.
     */
    private fun zoomToLocation(location: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        Logger2.debug("")
        val mapBounds = LatLngBounds.Builder()
            .include(LatLng(location.latitude, location.longitude))
            .build()
        val southwest = mapBounds.southwest
        val northeast = mapBounds.northeast
        val centerLongitude = southwest.longitude - northeast.longitude + northeast.longitude

        // Extend the bounds vertically around the location
        val below = LatLng(southwest.latitude - 0.003977607024790923, centerLongitude)
        // The upward offset is half the downward one, so the bounds reach further south and the
        // location appears above the center of the map.
        val above = LatLng(northeast.latitude + 0.001988803512395461, centerLongitude)

        val builder = LatLngBounds.Builder()
        builder.include(LatLng(location.latitude, location.longitude))
        builder.include(below)
        builder.include(above)
        zoomToBounds(googleMap, builder.build(), response)
    }

    override fun doZoomToClosestLocationsAndKeepUserCentered(userLocation: GeoLocation, locations: List<GeoLocation>): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runZoomToClosestLocationsAndKeepUserCentered(userLocation, locations, response) }
        return response
    }

    private fun runZoomToClosestLocationsAndKeepUserCentered(
        userLocation: GeoLocation,
        locations: List<GeoLocation>,
        response: Promise<Unit, Exception, Unit>
    ) {
        hidePointOfInterestCard()

        // MapBounds chooses which locations count as closest. When it returns any, the camera fits
        // them together with the user.
        val closestLocations = MapBounds.closestLocations(userLocation, locations)

        if (closestLocations.isNotEmpty()) {
            val bounds = MapBounds.boundsIncluding(userLocation, closestLocations)

            zoomToBounds(googleMap, bounds, response)
        } else {
            // With no closest locations, the camera centers on the user at zoom 17.5. The response
            // resolves only after that inner zoom resolves.
            doZoomToUserCentered(userLocation, false).onMainValue { response.returnValue(Unit) }
        }
    }

    override fun doZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(
        userLocation: GeoLocation,
        locations: List<GeoLocation>
    ): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(userLocation, locations, response) }
        return response
    }

    /**
     * Same steps as runZoomToClosestLocationsAndKeepUserCentered: hide the card, fit the closest
     * locations with the user, or fall back to centering on the user.
     */
    private fun runZoomToClosestLocationsAndKeepUserCenteredAndHideInfoCard(
        userLocation: GeoLocation,
        locations: List<GeoLocation>,
        response: Promise<Unit, Exception, Unit>
    ) {
        hidePointOfInterestCard()

        val closestLocations = MapBounds.closestLocations(userLocation, locations)

        if (closestLocations.isNotEmpty()) {
            val bounds = MapBounds.boundsIncluding(userLocation, closestLocations)

            zoomToBounds(googleMap, bounds, response)
        } else {
            doZoomToUserCentered(userLocation, false).onMainValue { response.returnValue(Unit) }
        }
    }

    override fun doZoomToVisibleUserAndArrivedSelectedLocation(userLocation: GeoLocation, location: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runZoomToVisibleUserAndArrivedSelectedLocation(userLocation, location, response) }
        return response
    }

    private fun runZoomToVisibleUserAndArrivedSelectedLocation(userLocation: GeoLocation, selectedLocation: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        // The bounds come from MapBounds with 0.0 as the margin argument. The info card variant
        // below passes 250.0. Both also pass the current map height.
        val mapBounds = MapBounds.boundsForUserAndLocation(userLocation, selectedLocation, 0.0, mapStateDelegate.mapHeight.get())

        zoomToBounds(googleMap, mapBounds, response)
    }

    override fun doZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(userLocation: GeoLocation, location: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(location, userLocation, response) }
        return response
    }

    /**
     * The response resolves at once with null and does not wait for the inner zoom. The caller's
     * argument order, selected location then user, matches this parameter list.
     */
    private fun runZoomToVisibleUserCenteredAndSelectedLocationAndShowInfoCard(selectedLocation: GeoLocation, userLocation: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        showPointOfInterestCard()
        doZoomToUserCenteredAndSetZoomLevelWithRegardToInfoCard(userLocation, LatLng(selectedLocation.latitude, selectedLocation.longitude))
        response.returnValue(null)
    }

    override fun doZoomToVisibleUserAndSelectedLocationAndShowInfoCard(userLocation: GeoLocation, location: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runZoomToVisibleUserAndSelectedLocationAndShowInfoCard(userLocation, location, response) }
        return response
    }

    private fun runZoomToVisibleUserAndSelectedLocationAndShowInfoCard(userLocation: GeoLocation, selectedLocation: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        showPointOfInterestCard()

        val mapBounds = MapBounds.boundsForUserAndLocation(userLocation, selectedLocation, 250.0, mapStateDelegate.mapHeight.get())
        zoomToBounds(googleMap, mapBounds, response)
    }

    override fun doZoomToDenmarkAndHideInfoCard(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute {
            this.runZoomToDenmarkAndHideInfoCard(response)
        }

        return response
    }

    private fun runZoomToDenmarkAndHideInfoCard(response: Promise<Unit, Exception, Unit>) {
        // Fixed bounds from MapHelper. The card is hidden before the camera moves.
        val bounds = MapHelper.getBoundsDenmark()
        hidePointOfInterestCard()

        zoomToBounds(googleMap, bounds, response)
    }

    override fun doZoomToClosestLocationsAndKeepUserWithinBounds(userLocation: GeoLocation, locations: List<GeoLocation>): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runZoomToClosestLocationsAndKeepUserWithinBounds(userLocation, locations, response) }
        return response
    }

    /**
     * Same flow as the other closest-locations methods: closest locations with the user if any,
     * else center on the user at zoom 17.5.
     */
    private fun runZoomToClosestLocationsAndKeepUserWithinBounds(
        userLocation: GeoLocation,
        locations: List<GeoLocation>,
        response: Promise<Unit, Exception, Unit>
    ) {
        hidePointOfInterestCard()

        val closestLocations = MapBounds.closestLocations(userLocation, locations)

        if (closestLocations.isNotEmpty()) {
            val bounds = MapBounds.boundsIncluding(userLocation, closestLocations)

            zoomToBounds(googleMap, bounds, response)
        } else {
            doZoomToUserCentered(userLocation, false).onMainValue { response.returnValue(Unit) }
        }
    }

    /**
     * A null map resolves the promise here and never reaches zoomToCameraUpdate, so
     * waitForReadyStateMachine.mapReady is not called on this path.
     */
    private fun zoomToBounds(googleMap: GoogleMap?, bounds: LatLngBounds, response: Promise<Unit, Exception, Unit>) {
        if (googleMap == null) {
            response.returnValue(Unit)
            return
        }

        // MAPSPADDING is in pixels and is kept free on every side of the fitted bounds.
        val zoomCreator = CameraUpdateFactory.newLatLngBounds(bounds, MAPSPADDING)
        zoomToCameraUpdate(googleMap, zoomCreator, response)
    }

    /**
     * A null zoomLevel keeps the level read from googleMap.cameraPosition.zoom.
     */
    private fun zoomToLatLngWithZoomLevel(
        googleMap: GoogleMap?,
        latLng: LatLng,
        response: Promise<Unit, Exception, Unit>,
        zoomLevel: Float? = null
    ) {
        if (googleMap == null) {
            response.returnValue(Unit)
            return
        }

        zoomToCameraUpdate(
            googleMap,
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                zoomLevel ?: googleMap.cameraPosition.zoom
            ),
            response
        )
    }

    /**
     * Every path resolves the response. Every path except the paused one also calls
     * waitForReadyStateMachine.mapReady, so the wait machine moves on after each zoom attempt,
     * whether it finishes, is cancelled or throws.
     */
    private fun zoomToCameraUpdate(
        googleMap: GoogleMap?,
        zoomCreator: CameraUpdate,
        response: Promise<Unit, Exception, Unit>
    ) {
        // While paused, the camera is left alone and the wait machine is not told anything.
        if (mapStateDelegate.isPaused) {
            response.returnValue(Unit)
            return
        }

        if (googleMap == null) {
            waitForReadyStateMachine.mapReady()
            Logger2.debug("tried to zoom to null googleMap")
            response.returnValue(Unit)
            return
        }

        // Stopping a running animation makes Maps call that animation's onCancel. Its promise
        // therefore resolves before the new animation starts.
        googleMap.stopAnimation()

        // Set before animating, so this move is not counted as a user gesture.
        mapStateDelegate.moveWasProgrammatic = true

        // animateCamera can throw, for example when a bounds update is applied before the map view
        // has been laid out. The catch still resolves the promise and signals mapReady.
        try {
            googleMap.animateCamera(
                zoomCreator,
                MAPSSPEED,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        Logger2.debug("zoom success")
                        waitForReadyStateMachine.mapReady()
                        response.returnValue(Unit)
                    }

                    override fun onCancel() {
                        Logger2.debug("zoom cancelled")
                        waitForReadyStateMachine.mapReady()
                        response.returnValue(Unit)
                    }
                }
            )
        } catch (e: Exception) {
            Logger2.debug("zoom failed ${e.localizedMessage}")
            waitForReadyStateMachine.mapReady()
            response.returnValue(Unit)
        }
    }
    // endregion [Zoom To]

    // region [Route + Routing]
    override fun doCalculateVehicleRoute(fromLocation: GeoLocation, toEndLocation: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        // Not posted to the executor. The route request runs at once and its result is handled on
        // the main thread.
        mapRouteComponent.route(fromLocation, toEndLocation, MapRouteTransportType.driving).onMainResult { result -> this.runCalculateVehicleRoute(response, result) }
        return response
    }

    private fun runCalculateVehicleRoute(
        response: Promise<Unit, Exception, Unit>,
        result: Result<Route, IOException>
    ) {
        // Only a successful result with a value replaces the route. A failure keeps the previous
        // route and polyline but still resolves the promise.
        if (result.resultType == Result.ResultType.SUCCESS && result.value != null) {
            mapStateDelegate.lastRouteUpdate = Date()
            mapStateDelegate.currentRoute = result.value

            // The old line is removed before the new one is added, so only one route line is on
            // the map. With no map, currentRoutePolyline becomes null.
            if (mapStateDelegate.currentRoutePolyline != null) {
                mapStateDelegate.currentRoutePolyline?.remove()
            }

            val polylineOptions = mapStateDelegate.currentRoute?.let { MapHelper.getPolylineFromRoute(it) }
            if (polylineOptions != null) {
                mapStateDelegate.currentRoutePolyline = googleMap?.addPolyline(polylineOptions)

                // The card gets the first leg's distance value and its duration wrapped in a
                // TimeInterval.
                mapStateDelegate.currentRoute?.let { route ->
                    pointOfInterestCardRouteComponent.update(
                        route.legs.first().distance.value,
                        TimeInterval(route.legs.first().duration.value)
                    )
                }
            }
        }

        response.returnValue(Unit)
    }

    /**
     * When LocationFactory.createLatLngPoint gives null, this resolves at once without requesting a route.
     */
    override fun doCalculateWalkingRoute(fromLocation: GeoLocation, toEndLocation: GeoLocation?): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        // Only a destination that LocationFactory can build starts a route request.
        val destination = LocationFactory.createLatLngPoint(toEndLocation?.latitude, toEndLocation?.longitude)
        destination?.let { route ->
            mapRouteComponent.route(fromLocation, route, MapRouteTransportType.walking).onMainResult { result -> this.runCalculateWalkingRouteResult(toEndLocation, response, result) }
        } ?: response.returnValue(Unit)
        return response
    }

    override fun doRemoveRoute(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute {
            this.runRemoveRoute(response)
        }
        return response
    }

    private fun runRemoveRoute(response: Promise<Unit, Exception, Unit>) {
        // Clears both the route and its polyline, so later adjust calls take their "no route"
        // branches.
        mapStateDelegate.currentRoute = null

        if (mapStateDelegate.currentRoutePolyline != null) {
            mapStateDelegate.currentRoutePolyline?.remove()
            mapStateDelegate.currentRoutePolyline = null
        }

        response.returnValue(Unit)
    }

    private fun runCalculateWalkingRouteResult(toEndLocation: GeoLocation?, response: Promise<Unit, Exception, Unit>, result: Result<Route, IOException>) {
        // Same success check as the vehicle route. The distance shown to the parking layer is the
        // first leg's text value.
        if (result.resultType == Result.ResultType.SUCCESS && result.value != null) {
            mapStateDelegate.lastRouteUpdate = Date()
            mapStateDelegate.currentRoute = result.value

            val distanceToParkedVehicle = mapStateDelegate.currentRoute?.legs?.first()?.distance?.text

            if (mapStateDelegate.currentRoutePolyline != null) {
                mapStateDelegate.currentRoutePolyline?.remove()
            }

            val routePolylineOptions = mapStateDelegate.currentRoute?.let { MapHelper.getPolylineFromRoute(it) }

            // On success the old polyline is removed in every case, but a new one is added and the
            // parking distance updated only when both polyline options and distance text exist.
            if (routePolylineOptions != null && distanceToParkedVehicle != null) {
                mapStateDelegate.currentRoutePolyline = googleMap?.addPolyline(routePolylineOptions)
                mapParkingViewModel.distanceToParkedVehicleUpdated(toEndLocation, distanceToParkedVehicle)
            }
        }

        response.returnValue(Unit)
    }

    /**
     * Needs a current route and polyline. If MapHelper can adjust the polyline to the user, it is
     * redrawn and the distance recomputed locally. Otherwise a new walking route is requested to
     * the polyline's last point. The response resolves without waiting for that request.
     */
    private fun runAdjustWalkingRouteIfNeeded(userLocation: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        if (mapStateDelegate.currentRoute != null && mapStateDelegate.currentRoutePolyline != null) {
            val points = mapStateDelegate.currentRoutePolyline?.points

            // Length of the current route in meters
            val distance = SphericalUtil.computeLength(points!!)

            val adjustedRoute = mapStateDelegate.currentRoutePolyline?.let { MapHelper.adjustRouteIfPossible(userLocation, it) }

            if (adjustedRoute != null) {
                if (mapStateDelegate.currentRoutePolyline != null) {
                    mapStateDelegate.currentRoutePolyline?.remove()
                }

                // The redrawn line is 16 pixels wide and uses the route colour resource.
                val polylineOptions = PolylineOptions()
                polylineOptions.width(16.0f)
                polylineOptions.color(CustomApplication.context.resources.getColor(dk.brarono.okarrivalkit.R.color.route_color))
                polylineOptions.addAll(adjustedRoute.points)

                mapStateDelegate.currentRoutePolyline = googleMap?.addPolyline(polylineOptions)

                val polyline = mapStateDelegate.currentRoutePolyline
                if (polyline != null) {
                    // The new length is measured with SphericalUtil in meters and formatted as
                    // text. The last polyline point is sent as the destination coordinate.
                    val textDistance = formatDistance(SphericalUtil.computeLength(polyline.points).toInt())
                    val lastPoint = polyline.points[polyline.points.size - 1]
                    mapParkingViewModel.distanceToParkedVehicleUpdated(Coordinate(lastPoint.latitude, lastPoint.longitude), textDistance)
                    response.returnValue(Unit)
                } else {
                    response.returnValue(Unit)
                }
            } else {
                val polyline = mapStateDelegate.currentRoutePolyline
                if (polyline != null) {
                    val latLng = polyline.points.last()
                    // The destination is the end of the current line, so a new walking route keeps
                    // the same target from the user's position.
                    doCalculateWalkingRoute(userLocation, Coordinate(latLng.latitude, latLng.longitude))
                    response.returnValue(Unit)
                } else {
                    response.returnValue(Unit)
                }
            }
        } else {
            response.returnValue(Unit)
        }
    }

    override fun doAdjustWalkingRouteIfNeeded(userLocation: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runAdjustWalkingRouteIfNeeded(userLocation, response) }
        return response
    }

    override fun doAdjustRouteIfNeeded(userLocation: GeoLocation, toEndLocation: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("[Arrival]")
        ComponentKit.getMainExecutor().execute { this.runAdjustRouteIfNeeded(userLocation, toEndLocation, response) }
        return response
    }

    private fun runAdjustRouteIfNeeded(userLocation: GeoLocation, vehicle: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        // A null lastRouteUpdate skips the 30 second check and goes straight to the adjust branch.
        val lastUpdate = mapStateDelegate.lastRouteUpdate

        // If last update is older than 30 seconds, refresh the route
        if (lastUpdate != null && (System.currentTimeMillis() - lastUpdate.time) > 30000L) {
            // The refresh is not awaited. Its result replaces the route and polyline later, in
            // runCalculateVehicleRoute.
            doCalculateVehicleRoute(userLocation, vehicle)
            response.returnValue(null)
        }
        // Else try to adjust the route to lie from current user location
        else if (mapStateDelegate.currentRoute != null && mapStateDelegate.currentRoutePolyline != null) {
            // If the polyline can be adjusted, only the card's distance is updated; the drawn line
            // is not changed here.
            val adjustedRoute = mapStateDelegate.currentRoutePolyline?.let { MapHelper.adjustRouteIfPossible(userLocation, it) }
            if (adjustedRoute != null) {
                // Sums the distance between each pair of neighbouring points. For points A, B, C,
                // windowed(2, 1) gives [A, B] and [B, C], so the total is AB plus BC in meters,
                // then cut to an Int.
                val d = adjustedRoute.points
                    .map { Coordinate(it.latitude, it.longitude) }
                    .windowed(2, 1)
                    .sumOf { it[0].distanceTo(it[1]).meters }
                pointOfInterestCardRouteComponent.update(d.toInt())
            } else {
                doCalculateVehicleRoute(userLocation, vehicle)
            }
        }
        response.returnValue(null)
    }

    /**
     * Animates the camera to center on the users current location
     */
    override fun doZoomToUserCentered(userLocation: GeoLocation, ignoreZoomLevel: Boolean): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runZoomToUserCentered(ignoreZoomLevel, userLocation, response) }
        return response
    }

    /**
     * With ignoreZoomLevel false the camera zooms to 17.5. With true it keeps the current zoom,
     * for example 12.0 stays 12.0 and only the center moves.
     */
    private fun runZoomToUserCentered(ignoreZoomLevel: Boolean, userLocation: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        val map = googleMap
        if (map != null) {
            val zoomLevelThisTime = if (!ignoreZoomLevel) 17.5f else map.cameraPosition.zoom
            zoomToLatLngWithZoomLevel(
                googleMap,
                LatLng(userLocation.latitude, userLocation.longitude),
                response,
                zoomLevelThisTime
            )
        } else {
            response.returnValue(Unit)
        }
    }

    /**
     * Animates the camera to show the user and the vehicles
     */
    override fun doZoomToUserAndVehicles(userLocation: GeoLocation, vehicles: List<MapParkingVehicle>): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("[MapAction] doZoomToUserAndVehicles")
        ComponentKit.getMainExecutor().execute {
            this.runZoomToUserAndVehicles(
                userLocation,
                vehicles,
                response
            )
        }
        return response
    }

    private fun runZoomToUserAndVehicles(userLocation: GeoLocation, vehicles: List<MapParkingVehicle>, response: Promise<Unit, Exception, Unit>) {
        // MapHelper builds bounds that contain the user and the vehicles. The fit then uses
        // MAPSPADDING like every bounds zoom.
        val bounds = MapHelper.getBoundsInRegardToUserAndVehicles(userLocation, vehicles)
        zoomToBounds(googleMap, bounds, response)
    }

    /**
     * Animates the camera to center on the users current location, taking the info card into account
     */
    override fun doZoomToUserCenteredAndSetZoomLevelWithRegardToInfoCard(
        userLocation: GeoLocation,
        location: LatLng
    ): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runZoomToUserCenteredAndSetZoomLevelWithRegardToInfoCard(userLocation, location, response) }
        return response
    }

    private fun runZoomToUserCenteredAndSetZoomLevelWithRegardToInfoCard(userLocation: GeoLocation, selectedLocation: LatLng, response: Promise<Unit, Exception, Unit>) {
        // The bounds account for the info card and cover both the user and the selected location,
        // then are fitted like every other bounds zoom.
        val mapBounds = MapHelper.getBoundsUserCenterWithRegardToInfoCard(userLocation, selectedLocation)
        zoomToBounds(googleMap, mapBounds, response)
    }
    // endregion [Zoom To]

    // region [Show / Hide Info Card]
    override fun doHidePointOfInterestInfoCard(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runHidePointOfInterestInfoCard(response) }
        return response
    }

    private fun runHidePointOfInterestInfoCard(response: Promise<Unit, Exception, Unit>) {
        this.hidePointOfInterestCard()
        response.returnValue(Unit)
    }

    private fun setMapMode(mapMode: MapMode) {
        // Only queues the change. The mode is applied later on the calculator's async task,
        // reading the delegate flags at that time.
        mapModeCalculator.setMapMode(mapMode)
    }

    override fun hideEVDebugMenu(): Promise<Unit, Exception, Unit> {
        val response = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute { this.runHideEVDebugMenu(response) }
        return response
    }

    private fun runHideEVDebugMenu(response: Promise<Unit, Exception, Unit>) {
        // Toggles the observable behind the EV debug button. show and hide differ only in the
        // value set.
        mapStateDelegate.showEVDebugButton.set(false)
        response.returnValue(Unit)
    }

    override fun hideFavoriteLocationsButton(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runHideFavoriteLocationsButton(response) }
        return response
    }

    private fun runHideFavoriteLocationsButton(response: Promise<Unit, Exception, Unit>) {
        // Toggles the favourite parking button observable. Shown and hidden by the matching show
        // method below.
        mapStateDelegate.showFavouriteParkingButton.set(false)
        response.returnValue(Unit)
    }

    override fun showEVDebugMenu(): Promise<Unit, Exception, Unit> {
        val response = Promise<Unit, Exception, Unit>()
        ComponentKit.getMainExecutor().execute { this.runShowEVDebugMenu(response) }
        return response
    }

    private fun runShowEVDebugMenu(response: Promise<Unit, Exception, Unit>) {
        mapStateDelegate.showEVDebugButton.set(true)
        response.returnValue(Unit)
    }

    override fun showFavoriteLocationsButton(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runShowFavoriteLocationsButton(response) }
        return response
    }

    private fun runShowFavoriteLocationsButton(response: Promise<Unit, Exception, Unit>) {
        mapStateDelegate.showFavouriteParkingButton.set(true)
        response.returnValue(Unit)
    }

    /**
     * Shows the point of interest card by switching the map mode for the selected filter
     */
    private fun showPointOfInterestCard() {
        Logger2.debug("")
        when (mapStateDelegate.selectedFilter) {
            is MapFilter.stations -> {
                // Stations and EV charging use the point of interest mode. Parking uses parking
                // mode, which applyMapMode turns into the initial state when the map is not set to
                // show the current location in the middle.
                setMapMode(MapMode.pointOfInterest)
            }
            is MapFilter.parking -> {
                setMapMode(MapMode.parking)
            }
            is MapFilter.evCharging -> {
                setMapMode(MapMode.pointOfInterest)
            }
        }
    }

    /**
     * Hides the point of interest card by switching the map mode for the selected filter
     */
    private fun hidePointOfInterestCard() {
        Logger2.debug("")
        // Without allowJalvoRio every filter returns to initial. With it, stations and EV
        // go to jalvoRio and parking stays in parking.
        if (!mapStateDelegate.jalvoRioButtonState.allowJalvoRio.get()) {
            setMapMode(MapMode.initial)
        } else {
            when (mapStateDelegate.selectedFilter) {
                is MapFilter.stations -> {
                    setMapMode(MapMode.jalvoRio)
                }
                is MapFilter.parking -> {
                    setMapMode(MapMode.parking)
                }
                is MapFilter.evCharging -> {
                    setMapMode(MapMode.jalvoRio)
                }
            }
        }
    }
    // endregion [Show / Hide Info Card]

    // region [Remote Controll]
    override fun readyForEvents() {
        Logger2.debug("")
        ComponentKit.getMainExecutor().execute {
            // Tells the wait machine, on the main thread, that the interaction machine can take
            // events.
            runReadyForEvents()
        }
    }

    private fun runReadyForEvents() {
        waitForReadyStateMachine.stateMachineReady()
    }

    override fun readyWith(locationPermission: LocationPermissionComponent.LocationPermission) {
        Logger2.debug(locationPermission.toString())
        // Handled on the main thread by runReadyWithPermission, which passes the permission on
        // together with the current stations and GPS state.
        ComponentKit.getMainExecutor().execute { runReadyWithPermission(locationPermission) }
    }

    /**
     * Update State Machine with the map filter type
     */
    override fun readyWith(mapFilterType: MapFilter) {
        Logger2.debug(mapFilterType.toString())
        Logger2.debug("[Filters] readyWith = $mapFilterType")
        // Only the interaction machine learns about the filter here. The delegate's selectedFilter
        // is not changed.
        ComponentKit.getMainExecutor().execute { runReadyWithFilter(mapFilterType) }
    }

    /**
     * isOnboarding is cleared before setMapMode because applyMapMode drops the request while the
     * flag is set. Nothing happens until a first MapMotionState has been emitted.
     */
    override fun showLoginView() {
        val currentMapMotionState = mapStateDelegate.mapMotionState.get()
        if (currentMapMotionState == null) return

        isOnboarding = false
        setMapMode(MapMode.initial)
    }

    /**
     * The none request is accepted even while isOnboarding is set, because none is exempt. Once
     * the flag is set, every later mode change except none is dropped until showLoginView clears
     * it.
     */
    override fun hideAllDialogs() {
        val currentMapMotionState = mapStateDelegate.mapMotionState.get()
        if (currentMapMotionState == null) return

        setMapMode(MapMode.none)
        isOnboarding = true
    }

    override fun fragmentGotten(fragment: OkSupportMapFragment) {
        // Screen points reported by the fragment are turned into map coordinates through the
        // projection and sent through the tap listener. Without a map the position is null and the
        // tap is ignored.
        fragment.setUpdateMapAfterUserInterection(object : UpdateMapAfterUserInterection {
            override fun onUpdateMapAfterUserInterection(point: Point) {
                getOnMapTapListener().onMapTapListener(googleMap?.projection?.fromScreenLocation(point))
            }
        })
    }
    // endregion [Remote Controll]

    // region [Data State Evaluation] ------------------------------------------------------------------------------------------------------------------------------------
    private fun evaluateDataState() {
        Logger2.debug("")
        // Only the sub-view-model of the selected filter re-evaluates its data state.
        when (mapStateDelegate.selectedFilter) {
            is MapFilter.stations -> getMapStationViewModel().evaluateDataState()
            is MapFilter.parking -> getMapParkingViewModel().evaluateDataState()
            is MapFilter.evCharging -> getMapEVChargingViewModel().evaluateDataState()
        }
    }
    // endregion [Data State Evaluation]----------------------------------------------------------------------------------------------------------------------------------

    // region [Smart Directions]
    fun onJalvoRioClicked(view: View) {
        val activity = CustomApplication.currentActivity.get() ?: return

        // A fresh key for each click keeps this one-shot result listener apart from any other
        // registered listener.
        val nKey = ObserverKey()

        // The listener removes itself on the first result it gets, whatever its request code. Only
        // a result for 6969, the request code passed to goToActivity below, is read as an address.
        activity.addOnActivityResultListener(nKey) { requestCode, _, data ->
            activity.removeOnActivityResultListener(nKey)
            if (requestCode == 6969) {
                onJalvoRioAddress(data)
            }
        }

        activity.goToActivity(
            Intent(
                view.context,
                JalvoRioActivity::class.java
            ),
            dk.brarono.okarrivalkit.R.anim.slide_up, dk.brarono.okarrivalkit.R.anim.stay, 6969
        )

        // Analytics
        PaymentComponent.instance.sendAction(
            PaymentComponent.Action.UiClickAction(
                PaymentComponent.Action.MapFilter2.JalvoRioClicked
            )
        )
    }

    private fun onJalvoRioAddress(data: Intent?) {
        // Both coordinate extras must be present. Otherwise the result is ignored.
        if (data == null || data.hasExtra("latitude").not() || data.hasExtra("longitude").not()) return

        // getDouble returns a primitive, so these elvis returns only cover missing extras.
        val lat = data.extras?.getDouble("latitude") ?: return
        val lon = data.extras?.getDouble("longitude") ?: return

        val latlng = Coordinate(lat, lon)

        // The chosen address goes to the parking layer as an app coordinate.
        mapParkingViewModel.onAddressClick(latlng)
    }
    // endregion [Smart Directions]

    // region [Lifecycle Events]
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Set first, so any zoom or marker update that runs after this leaves the map alone.
        mapStateDelegate.isPaused = true

        // Nearby Services
        nearbyServicesComponent.tearDown()
        // Stops the nearby services subscription made in onResume. The mode calculator
        // subscription, which uses the same key on another stream, is kept.
        nearbyServicesComponent.stream.stopObserving(observerKey)

        lastVisible = Date()

        // Observing
        gpsComponent.stopObserving(gpsObserverKey)
        findStationMapComponent.stopObserveLocationPermission(locationPermissionObserverKey)
        findStationMapComponent.stopObserveLocationPermission(locationPermissionObserverKeyForAccuracyRadius)

        // The pending GPS check is detached from the delegate before it is cancelled, so nothing
        // else finds it there.
        val promise = mapStateDelegate.currentGPSAvailabilityPromise
        mapStateDelegate.currentGPSAvailabilityPromise = null
        promise?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The component is configured before its stream is subscribed, matching the tearDown and
        // stopObserving done in onPause.
        nearbyServicesComponent.configure()
        nearbyServicesComponent.stream.subscribe(observerKey).onMainNotification { nearbyServices ->
            runOnResumeNearbyServices(nearbyServices)
        }

        mapStateDelegate.isPaused = false

        lastVisible?.let {
            // The map is reset only after at least 10 minutes in the background, 600000 ms. A 9
            // minute pause keeps the current view. Before the first pause lastVisible is null and
            // nothing is reset.
            if (System.currentTimeMillis() - it.time > 10 * 60 * 1000) { // After 10 minutes
                mapInteractionStateMachine.resetMap()
            }
        }

        // Observing
        gpsComponent.observeGPSIsEnabled(gpsObserverKey).onMainNotification { gpsEnabled ->
            runOnResumeGpsEnabled(gpsEnabled)
        }

        findStationMapComponent.observeLocationPermission(locationPermissionObserverKey).onMainNotification { permission ->
            runOnResumePermission(permission)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Only the interaction machine gets a destroy callback. Subscriptions are stopped in
        // onPause.
        mapInteractionStateMachine.onDestroy()
    }

    fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.MapScreenVisit)
    }
    // endregion [Lifecycle Events]

    fun onTrackUserClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        Logger2.info("")
        // Three cases: tracking on turns it off; no location permission asks for it; otherwise
        // tracking is turned on and the interaction state is reset.
        if (trackUser.get()) {
            mapInteractionStateMachine.dontTrackUser()
        } else if (mapStateDelegate.locationPermission.not()) {
            // In this branch the request goes through a new PermissionRequestViewModel, and the
            // state machine is not told.
            val permissionRequestViewModel = PermissionRequestViewModel()
            permissionRequestViewModel.addLocationPermissionRequest()
        } else {
            mapInteractionStateMachine.trackUser()
            mapInteractionStateMachine.userMapInteractionStateReset()
        }
    }

    fun onEVDebugClicked(view: View) {
        val activity = CustomApplication.currentActivity.get() ?: return
        activity.goToActivity(
            EVChargingDebugActivity.getIntentContext(
                view.context
            ), dk.brarono.okarrivalkit.R.anim.in_from_right_no_bounce, dk.brarono.okarrivalkit.R.anim.stay, EVChargingDebugActivity.EV_DEBUG_REQUEST_CODE
        )
    }

    fun setMapFilterType(filter: MapFilter?) {
        // A null filter is logged and then ignored.
        Logger2.info(filter.toString())
        if (filter == null) return
        // The filter is stored before the sub-view-model is notified, so it and the listeners
        // already see the new value.
        getMapStateDelegate().selectedFilter = filter

        when (filter) {
            is MapFilter.stations -> {
                getMapStationViewModel().setMapFilterType(filter)
            }
            is MapFilter.parking -> {
                getMapParkingViewModel().setMapFilterType(filter)
            }
            is MapFilter.evCharging -> {
                getMapEVChargingViewModel().setMapFilterType(filter)
            }
        }

        Logger2.debug("[Filters] setMapFilterType newFilter = $filter")
        // After the filter reaches the right sub-view-model, the wait machine is told and the
        // interaction state is reset. Data state is then checked for the new filter.
        waitForReadyStateMachine.mapFilterTypeAvailable(filter)

        mapInteractionStateMachine.userMapInteractionStateReset()
        evaluateDataState()
    }

    enum class TryAgainClickedListenerType {
        stations,
        parking
    }

    enum class FindMapStationsReadyState {
        loading, ready, error
    }

    enum class FindMapParkingReadyState {
        loading, ready, error
    }

    /**
     * viewIds keeps the array passed at construction. Assigning a new array to viewId does not
     * change what viewIds returns.
     */
    sealed class State(vararg viewId: Int) : ViewSwitcher.ViewState {
        var viewId: IntArray = viewId
        override val viewIds: IntArray = viewId

        object LOADING : State(R.id.loading_map)

        object ERROR : State(R.id.error_map)

        object CONTENT : State(R.id.content_map)
    }

    /**
     * Receives stations or parking from tryAgainClicked, taken from the delegate's
     * tryAgainClickedListenerType.
     */
    interface TryAgainClickedListener {
        fun tryAgainClicked(type: TryAgainClickedListenerType)
    }

    // region [Map Actions] -----------------------------------------------------------------------------------------------------------------------------------------------
    override fun doToggleShowParkWithAreaCodeButton(show: Boolean) {
        // Unlike the other toggles, this sets the observable on the caller's thread and returns no
        // promise.
        mapStateDelegate.showParkWithAreaCodeButton.set(show)
    }

    override fun doToggleSearchButton(show: Boolean): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        Logger2.debug("[Filters] doToggleSearchButton called with = $show")
        ComponentKit.getMainExecutor().execute {
            // Calls the private two-argument overload, which sets the flag and resolves the
            // promise on the main thread.
            doToggleSearchButton(
                show,
                promise
            )
        }
        return promise
    }

    private fun doToggleSearchButton(show: Boolean, response: Promise<Unit, Exception, Unit>) {
        mapStateDelegate.showSearchButton.set(show)
        response.returnValue(Unit)
    }

    override fun doToggleListButton(show: Boolean): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        Logger2.debug("[Filters] doToggleListButton called with = $show")
        ComponentKit.getMainExecutor().execute {
            doToggleListButton(
                show,
                promise
            )
        }
        return promise
    }

    private fun doToggleListButton(show: Boolean, response: Promise<Unit, Exception, Unit>) {
        mapStateDelegate.showListButton.set(show)
        response.returnValue(Unit)
    }

    override fun doToggleEVOnboardingButton(show: Boolean): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        Logger2.debug("[Filters] doToggleEVOnboardingButton called with = $show")
        ComponentKit.getMainExecutor().execute {
            doToggleEVOnboardingButton(
                show,
                promise
            )
        }
        return promise
    }

    private fun doToggleEVOnboardingButton(show: Boolean, response: Promise<Unit, Exception, Unit>) {
        mapStateDelegate.showEVOnboardingButton.set(show)
        response.returnValue(Unit)
    }

    private fun doToggleAccuracyRadius() {
        Logger2.debug("")
        // Subscribes with its own key. Each emitted permission switches the Maps location layer
        // through runToggleAccuracyRadius.
        findStationMapComponent.observeLocationPermission(locationPermissionObserverKeyForAccuracyRadius).onMainNotification { permission ->
            runToggleAccuracyRadius(permission)
        }
    }

    private fun runToggleAccuracyRadius(permission: LocationPermissionComponent.LocationPermission) {
        // The Maps location layer is on only for partiallyGranted. Granted and denied both turn it
        // off, and other values change nothing.
        when (permission) {
            LocationPermissionComponent.LocationPermission.granted,
            LocationPermissionComponent.LocationPermission.denied -> {
                googleMap?.isMyLocationEnabled = false
                Logger2.debug("[LocationPermission] isAccuracyRadiusEnabled = false")
            }
            LocationPermissionComponent.LocationPermission.partiallyGranted -> {
                googleMap?.isMyLocationEnabled = true
                Logger2.debug("[LocationPermission] isAccuracyRadiusEnabled = true")
            }
            else -> Unit
        }
    }

    override fun doAskForUserLocationPermission(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("[Location]")
        // The promise resolves right away, before the queued request runs. Callers do not wait for
        // the permission dialog.
        ComponentKit.getMainExecutor().execute { this.runAskForUserLocationPermission() }
        response.returnValue(Unit)
        return response
    }

    private fun runAskForUserLocationPermission() {
        getLocationPermissionRequestViewModel().addLocationPermissionRequest()
    }

    override fun doAskForGPSEnable(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("[Location]")
        // Like the permission request, the promise resolves before the GPS request is queued on
        // the main thread.
        ComponentKit.getMainExecutor().execute { this.runAskForGPSEnable() }
        response.returnValue(Unit)
        return response
    }

    private fun runAskForGPSEnable() {
        getGpsPermissionRequestViewModel().addGPSPermissionRequest()
    }

    override fun doUpdateUserLocationMarker(userLocation: GeoLocation): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute {
            this.runUpdateUserLocationMarker(userLocation, response)
        }
        return response
    }

    private fun runUpdateUserLocationMarker(userLocation: GeoLocation, response: Promise<Unit, Exception, Unit>) {
        // Keep the latest user location available app wide
        SharedApplication.userLocation = userLocation

        val latlng = LatLng(userLocation.latitude, userLocation.longitude)

        // First update only. Any existing marker is replaced with the circle icon. When paused,
        // the method returns before latestHeading changes, so the next update takes this branch
        // again.
        if (latestHeading == -1f) {
            positionMarker?.remove()

            if (mapStateDelegate.isPaused) {
                response.returnValue(Unit)
                return
            }

            // No heading received yet: use the fallback icon
            positionMarker = googleMap?.let { map ->
                val markerOptions = MarkerOptions()
                markerOptions.position(latlng)
                markerOptions.flat(true)
                markerOptions.anchor(0.5f, 0.5f)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(dk.brarono.okarrivalkit.R.drawable.location_circle))
                map.addMarker(markerOptions)
            }
        } else if (userLocation.heading != 0f && !actualMarkerInitialized) {
            positionMarker?.remove()

            if (mapStateDelegate.isPaused) {
                response.returnValue(Unit)
                return
            }

            positionMarker = googleMap?.let { map ->
                val markerOptions = MarkerOptions()
                markerOptions.position(latlng)
                markerOptions.flat(true)
                markerOptions.anchor(0.5f, 0.5f)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(dk.brarono.okarrivalkit.R.drawable.mylocation_north))
                map.addMarker(markerOptions)
            }
            actualMarkerInitialized = true
        }

        // Every update moves the marker, whichever branch ran.
        positionMarker?.position = latlng

        // Update marker only if we have a useful heading value
        if (userLocation.heading != 0f) {
            positionMarker?.let {
                it.rotation = userLocation.heading
            }
        }
        // After the first completed update this is no longer -1f, so the circle branch does not
        // run again, even if every heading is 0.
        latestHeading = userLocation.heading

        response.returnValue(Unit)
    }

    /**
     * The two sub-view-models start observing first, then two location streams are subscribed with
     * the same key.
     */
    private fun setupObserving() {
        mapStationViewModel.setupObserving()
        mapParkingViewModel.setupObserving()

        val appComponent = AppComponentFactory
        appComponent.location.locationObserverFewMetersStream
            .subscribe(locationObserverKey)
            .onMainNotification { state ->
                if (state != LocationData.Error && state is LocationData.Update) {
                    doUpdateUserLocationMarker(state.location)
                    waitForReadyStateMachine.locationAvailable()
                    mapInteractionStateMachine.userLocationUpdated(state.location)
                    this.mapStateDelegate.userLocation = state.location
                }
            }

        // The instant stream only moves the marker. The state machines and the delegate are not
        // told.
        appComponent.location.locationObserverInstantStream
            .subscribe(locationObserverKey)
            .onMainNotification { state ->
                if (state != LocationData.Error && state is LocationData.Update) {
                    doUpdateUserLocationMarker(state.location)
                }
            }
    }

    override fun doCheckLocationSettings(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute {
            val preferences = LocationComponentInterface.LocationObserverSettings(
                false,
                LocationRequestType.instant,
                60.0,
                500.0
            )

            // The request settings use the preferences' maxAge and worstAllowedAccuracy, and the
            // update request uses its updateFrequency.
            val locationRequestSettings = LocationRequestSettings(preferences.maxAge, preferences.worstAllowedAccuracy)

            val settings = LocationUpdateRequest(preferences.updateFrequency, locationRequestSettings)
            // Without a current activity the check is skipped. The promise is resolved after
            // posting this block, without waiting for it to run.
            val activity = CustomApplication.currentActivity.get() ?: return@execute
            LocationSettingsChecker.checkLocationSettings(activity, settings, true)
        }
        response.returnValue(Unit)
        return response
    }

    override fun doShowUserLocation(withHeading: Boolean): Promise<Unit, Exception, Unit> {
        val p: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runShowUserLocation(p) }
        return p
    }

    /**
     * Showing the user location sets the same trackUser flag that doTrackUser sets.
     */
    private fun runShowUserLocation(response: Promise<Unit, Exception, Unit>) {
        getTrackUser().set(true)
        response.returnValue(Unit)
    }

    override fun doDontShowUserLocation(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runDontShowUserLocation(response) }
        return response
    }

    /**
     * Clears trackUser just as runDontTrackUser does.
     */
    private fun runDontShowUserLocation(response: Promise<Unit, Exception, Unit>) {
        getTrackUser().set(false)
        response.returnValue(Unit)
    }

    override fun doTrackUser(): Promise<Unit, Exception, Unit> {
        val promise: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runTrackUser(promise) }
        return promise
    }

    private fun runTrackUser(response: Promise<Unit, Exception, Unit>) {
        getTrackUser().set(true)
        response.returnValue(Unit)
    }

    override fun dontTrackUser(): Promise<Unit, Exception, Unit> {
        val response: Promise<Unit, Exception, Unit> = PromiseFactory.newPromise("")
        ComponentKit.getMainExecutor().execute { this.runDontTrackUser(response) }
        return response
    }

    private fun runDontTrackUser(response: Promise<Unit, Exception, Unit>) {
        getTrackUser().set(false)
        response.returnValue(Unit)
    }
    // endregion [Map Actions]

    private fun runStateMachineDone() {
        // Once the wait machine is done, the parking layer checks whether a parking placement
        // needs handling.
        getMapParkingViewModel().checkParkingPlacementIfNeeded()
    }

    override fun stateMachineDone() {
        Logger2.debug("[WaitForReadyStateMachine] stateMachineDone")
        ComponentKit.getMainExecutor().execute {
            this.runStateMachineDone()
        }
    }

    private fun runOnResumeNearbyServices(nearbyServices: NearbyServices) {
        // The new services are stored, and the current mode is applied again because applyMapMode
        // reads isArrived from this button view-model.
        getNearbyServicesButtonViewModel().nearbyServices = nearbyServices

        val currentMapMotionState = getMapStateDelegate().mapMotionState.get() ?: return
        setMapMode(currentMapMotionState.mode)
    }

    /**
     * allowJalvoRio needs both GPS and permission. Here it copies locationPermission, and
     * the granted branch of runOnResumePermission copies gpsEnabled, so it is true only when both
     * hold.
     */
    private fun runOnResumeGpsEnabled(gpsEnabled: Boolean) {
        if (gpsEnabled) {
            mapStateDelegate.gpsEnabled = true
            mapStateDelegate.jalvoRioButtonState.allowJalvoRio.set(mapStateDelegate.locationPermission)
            waitForReadyStateMachine.gpsStateAvailable(true)
            mapInteractionStateMachine.gpsEnabled()
        } else {
            mapStateDelegate.gpsEnabled = false
            mapStateDelegate.jalvoRioButtonState.allowJalvoRio.set(false)
            waitForReadyStateMachine.gpsStateAvailable(false)
            mapInteractionStateMachine.gpsDisabled()
            // Each time GPS is reported off, another GPS enable request is queued.
            getGpsPermissionRequestViewModel().addGPSPermissionRequest()
        }
    }

    private fun runOnResumePermission(permission: LocationPermissionComponent.LocationPermission) {
        when (permission) {
            LocationPermissionComponent.LocationPermission.granted -> {
                // Full permission turns the Maps location layer off. GPS state decides
                // allowJalvoRio, the counterpart of runOnResumeGpsEnabled.
                googleMap?.isMyLocationEnabled = false
                Logger2.debug("[LocationPermission] Granted - isAccuracyRadiusEnabled = false")
                mapStateDelegate.locationPermission = true
                mapStateDelegate.jalvoRioButtonState.allowJalvoRio.set(mapStateDelegate.gpsEnabled)
                mapStateDelegate.currentPermission = LocationPermissionComponent.LocationPermission.granted
                waitForReadyStateMachine.locationPermissionAvailable(permission)
                mapInteractionStateMachine.locationPermissionGranted()

                // GPS availability is checked only while no GPS request has been made yet. The
                // promise is kept in the delegate so onPause can cancel it.
                if (mapStateDelegate.hasAskedForGPSOnce.not()) {
                    mapStateDelegate.currentGPSAvailabilityPromise = gpsComponent.getCurrentGPSAvailability()
                    mapStateDelegate.currentGPSAvailabilityPromise?.onMainResult { result ->
                        mapStateDelegate.currentGPSAvailabilityPromise = null

                        // Only a successful false answer queues the GPS request. A true answer, an
                        // error or a missing value does nothing.
                        if (result.resultType == Result.ResultType.SUCCESS && result.value != null && result.value == false) {
                            getGpsPermissionRequestViewModel().addGPSPermissionRequest()
                        }
                    }
                }
            }

            LocationPermissionComponent.LocationPermission.partiallyGranted -> {
                // Partial permission turns the location layer on, but the delegate treats it as no
                // location permission.
                googleMap?.isMyLocationEnabled = true
                Logger2.debug("[LocationPermission] Partially Granted - isAccuracyRadiusEnabled = true")
                mapStateDelegate.locationPermission = false
                mapStateDelegate.jalvoRioButtonState.allowJalvoRio.set(false)
                mapStateDelegate.currentPermission = LocationPermissionComponent.LocationPermission.partiallyGranted
                mapInteractionStateMachine.locationPermissionDenied()
                waitForReadyStateMachine.locationPermissionAvailable(permission)

                // A permission request is queued only if none has been made before. The denied
                // branch below follows the same rule.
                if (mapStateDelegate.hasAskedForPermissionOnce.not()) {
                    getLocationPermissionRequestViewModel().addLocationPermissionRequest()
                }
            }

            LocationPermissionComponent.LocationPermission.denied -> {
                // Denied clears the same flags as partiallyGranted but turns the location layer
                // off.
                googleMap?.isMyLocationEnabled = false
                Logger2.debug("[LocationPermission] Denied - isAccuracyRadiusEnabled = false")
                mapStateDelegate.locationPermission = false
                mapStateDelegate.jalvoRioButtonState.allowJalvoRio.set(false)
                mapStateDelegate.currentPermission = LocationPermissionComponent.LocationPermission.denied
                mapInteractionStateMachine.locationPermissionDenied()
                waitForReadyStateMachine.locationPermissionAvailable(permission)

                if (mapStateDelegate.hasAskedForPermissionOnce.not()) {
                    getLocationPermissionRequestViewModel().addLocationPermissionRequest()
                }
            }

            else -> Unit
        }
    }

    private fun runReadyWithFilter(mapFilterType: MapFilter) {
        // Runs on the main thread and enables the machine's mode for the given filter, as
        // mapGotten does for the stored filter.
        when (mapFilterType) {
            is MapFilter.stations -> mapInteractionStateMachine.stationModeEnabled()
            is MapFilter.parking -> mapInteractionStateMachine.parkingModeEnabled()
            is MapFilter.evCharging -> mapInteractionStateMachine.evChargingModeEnabled()
        }
    }

    private fun runReadyWithPermission(locationPermission: LocationPermissionComponent.LocationPermission) {
        mapInteractionStateMachine.updatedLocationPermission(
            ArrayList(getMapStationViewModel().stations ?: emptyList()),
            getMapStateDelegate().gpsEnabled,
            locationPermission
        )
    }

    /**
     * Turns requested MapModes into MapMotionState values and emits them on its stream. init
     * subscribes to that stream and stores each state in the delegate.
     */
    class MapModeCalculator(val mapViewModel: MapViewModel) : Component() {
        /**
         * The stream delivers through the component's own async method.
         */
        val stream = Stream<ObserverKey, Exception, MapMotionState>(this::async)

        fun setMapMode(mapMode: MapMode) {
            async {
                applyMapMode(mapMode)
            }
        }

        /**
         * Runs inside async, so it reads the delegate's flags when the task runs, not when
         * setMapMode was called. While isOnboarding is true it returns without emitting for every
         * mode except none, so those mode changes made during onboarding are dropped.
         */
        private fun applyMapMode(mapMode: MapMode) {
            if (mapViewModel.isOnboarding && mapMode != MapMode.none) return

            Logger2.debug("${mapViewModel.getMapStateDelegate().mapMotionState.get()} -> $mapMode")

            // true means no location permission and not yet asked, which makes the permissions
            // card constraint possible. Example: permission false and not asked gives true; once
            // asked it becomes false, so the card is no longer chosen.
            val locationPermission = !mapViewModel.getMapStateDelegate().locationPermission
                    && !mapViewModel.getMapStateDelegate().hasAskedForPermissionOnce
            // The same rule for GPS: true only if GPS is off and no GPS request has been made.
            val gpsPermission = !mapViewModel.getMapStateDelegate().gpsEnabled
                    && !mapViewModel.getMapStateDelegate().hasAskedForGPSOnce
            val campaign = mapViewModel.getMapStateDelegate().shouldShowParkingCampaign
            val filter = mapViewModel.getMapStateDelegate().selectedFilter
            val onboarding = mapViewModel.getMapStateDelegate().showLoginView.get()
            val arrival = mapViewModel.getNearbyServicesButtonViewModel().isArrived
            // showMapAtBottom is the inverse of the parking layer's
            // showCurrentLocationInMiddleOfMap. Parking mode becomes the parking state only when
            // that flag is true.
            val showMapAtBottom = !mapViewModel.getMapParkingViewModel().showCurrentLocationInMiddleOfMap.get()

            val newMapMotionState = when (mapMode) {
                MapMode.pointOfInterest -> MapMotionState.pointOfInterest(
                    campaign,
                    locationPermission,
                    gpsPermission,
                    filter,
                    onboarding,
                    arrival
                )

                MapMode.parking -> {
                    if (!showMapAtBottom) {
                        MapMotionState.parking(
                            campaign,
                            locationPermission,
                            gpsPermission,
                            filter,
                            onboarding,
                            arrival
                        )
                    } else {
                        MapMotionState.initial(
                            campaign,
                            locationPermission,
                            gpsPermission,
                            filter,
                            onboarding,
                            arrival
                        )
                    }
                }

                MapMode.jalvoRio -> MapMotionState.jalvoRio(
                    campaign,
                    locationPermission,
                    gpsPermission,
                    filter,
                    onboarding,
                    arrival
                )
                MapMode.initial -> MapMotionState.initial(
                    campaign,
                    locationPermission,
                    gpsPermission,
                    filter,
                    onboarding,
                    arrival
                )
                // none ignores campaign, permission, GPS and login flags by passing false, so only
                // arrival picks between the init arrival and plain init constraints.
                MapMode.none -> MapMotionState.none(false, false, false, filter, false, arrival)
            }

            stream.emit(newMapMotionState)

            // The running task is held for 200 ms after each emission before it returns.
            Thread.sleep(200)
        }
    }

    /**
     * Carries the flags chosen by applyMapMode. The subclass gives the mode, and the flags pick
     * the constraint set.
     */
    sealed class MapMotionState(
        val campaign: Boolean,
        val location: Boolean,
        val gps: Boolean,
        val selectedFilter: MapFilter,
        val showLoginCard: Boolean,
        val arrival: Boolean
    ) {
        /**
         * Gives back the MapMode each subclass was built from, so a stored state can be applied
         * again with setMapMode(state.mode).
         */
        val mode: MapMode
            get() {
                return when (this) {
                    is pointOfInterest -> MapMode.pointOfInterest
                    is parking -> MapMode.parking
                    is jalvoRio -> MapMode.jalvoRio
                    is initial -> MapMode.initial
                    is none -> MapMode.none
                }
            }

        /**
         * Checked in order: campaign, login card, location, GPS, arrival, then the mode's default.
         * Example: a parking state with campaign false, showLoginCard true and location true gives
         * map_constraints_login_card, because the login card is checked before location.
         */
        val constraint: Int
            get() {
                return when (this) {
                    is pointOfInterest -> {
                        when {
                            campaign -> R.id.map_constraints_parking_campaign
                            showLoginCard -> R.id.map_constraints_login_card
                            location -> R.id.map_constraints_permissions_location
                            gps -> R.id.map_constraints_permissions_gps
                            arrival -> R.id.map_constraints_poi_arrival
                            else -> R.id.map_constraints_poi
                        }
                    }

                    is parking -> {
                        when {
                            campaign -> R.id.map_constraints_parking_campaign
                            showLoginCard -> R.id.map_constraints_login_card
                            location -> R.id.map_constraints_permissions_location
                            gps -> R.id.map_constraints_permissions_gps
                            arrival -> R.id.map_constraints_parking_arrival
                            else -> R.id.map_constraints_parking
                        }
                    }

                    is jalvoRio -> {
                        when {
                            campaign -> R.id.map_constraints_parking_campaign
                            showLoginCard -> R.id.map_constraints_login_card
                            location -> R.id.map_constraints_permissions_location
                            gps -> R.id.map_constraints_permissions_gps
                            // With the evCharging filter, jalvoRio uses the initial
                            // constraint sets instead of the smart directions ones.
                            selectedFilter is MapFilter.evCharging -> {
                                if (arrival) {
                                    R.id.map_constraints_init_arrival
                                } else {
                                    R.id.map_constraints_init
                                }
                            }
                            else -> {
                                if (arrival) {
                                    R.id.map_constraints_smart_directions_arrival
                                } else {
                                    R.id.map_constraints_smart_directions
                                }
                            }
                        }
                    }

                    is initial -> {
                        when {
                            campaign -> R.id.map_constraints_parking_campaign
                            showLoginCard -> R.id.map_constraints_login_card
                            location -> R.id.map_constraints_permissions_location
                            gps -> R.id.map_constraints_permissions_gps
                            arrival -> R.id.map_constraints_init_arrival
                            else -> R.id.map_constraints_init
                        }
                    }

                    is none -> {
                        // Built only by applyMapMode's none branch, where every flag except
                        // arrival is false, so only the last two cases are reached from there.
                        when {
                            campaign -> R.id.map_constraints_parking_campaign
                            showLoginCard -> R.id.map_constraints_login_card
                            location -> R.id.map_constraints_permissions_location
                            gps -> R.id.map_constraints_permissions_gps
                            arrival -> R.id.map_constraints_init_arrival
                            else -> R.id.map_constraints_init
                        }
                    }
                }
            }

        class pointOfInterest(
            campaign: Boolean,
            location: Boolean,
            gps: Boolean,
            selectedFilter: MapFilter,
            showLoginCard: Boolean,
            arrival: Boolean
        ) : MapMotionState(campaign, location, gps, selectedFilter, showLoginCard, arrival)

        class parking(
            campaign: Boolean,
            location: Boolean,
            gps: Boolean,
            selectedFilter: MapFilter,
            showLoginCard: Boolean,
            arrival: Boolean
        ) : MapMotionState(campaign, location, gps, selectedFilter, showLoginCard, arrival)

        class jalvoRio(
            campaign: Boolean,
            location: Boolean,
            gps: Boolean,
            selectedFilter: MapFilter,
            showLoginCard: Boolean,
            arrival: Boolean
        ) : MapMotionState(campaign, location, gps, selectedFilter, showLoginCard, arrival)

        class initial(
            campaign: Boolean,
            location: Boolean,
            gps: Boolean,
            selectedFilter: MapFilter,
            showLoginCard: Boolean,
            arrival: Boolean
        ) : MapMotionState(campaign, location, gps, selectedFilter, showLoginCard, arrival)

        class none(
            campaign: Boolean,
            location: Boolean,
            gps: Boolean,
            selectedFilter: MapFilter,
            showLoginCard: Boolean,
            arrival: Boolean
        ) : MapMotionState(campaign, location, gps, selectedFilter, showLoginCard, arrival)

        /**
         * The modes requested through setMapMode. Each maps to one MapMotionState subclass in
         * applyMapMode.
         */
        enum class MapMode {
            pointOfInterest,
            parking,
            jalvoRio,
            initial,
            none
        }
    }

    companion object {
        const val SMART_DIRECTIONS_ADDRESS_REQUEST_CODE = 420

        /**
         * The padding to add around the map bounds when zooming
         */
        val MAPSPADDING = (60 * SharedApplication.context.resources.displayMetrics.density).toInt()
        /**
         * Passed to animateCamera as the animation length in milliseconds.
         */
        val MAPSSPEED = 400
    }
}
