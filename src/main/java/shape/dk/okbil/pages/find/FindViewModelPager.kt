/*
 * The find tab's view model keeps the filter bar's pressed and selected filters, and sends each
 * newly chosen filter to the station component, the map, the process indicators' filter stream and
 * the parking map page. It binds a two-page pager of the map and the station list. Station
 * observing follows the lifecycle: it starts on resume with the selected filter (fuel when none is
 * selected) and stops on pause, always under the same observer key. Promise values for demo mode,
 * find settings and station results reach the pager on the main thread through FindPagerConsumer
 * callbacks built with a type number. The companion's static handlers apply such values to a given
 * pager.
 */
package shape.dk.okbil.pages.find

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di.AppComponentFactory
import app.dialog.MessageDialog
import app.dialog.MessageDialog as MessageDialogViewModel
import app.evcharging.EVChargingDialogComponent
import app.components2.EVChargingDialogProvider
import dk.ok.android.findtank.business.BR
import shape.dk.okbil.widgets.FilterItemPressedListener
import app.util.date.ObserverKey
import com.google.android.gms.maps.GoogleMap
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.functions.Consumer
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.models.location_messages.status.LocationMessagesStatusComponent
import dk.brarono.okbilistkit.components.models.location_messages.trigger.LocationMessagesParkingActionInterface
import dk.brarono.okbilistkit.components.models.location_messages.trigger.LocationMessagesTriggerComponent
import dk.brarono.okbilistkit.components.models.station.FindStationComponentInterface
import dk.brarono.okbilistkit.components.models.station.FindStationObserverResult
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingMapPageComponent
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingMapPageComponentProtocol
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okbilistkit.entities.find.FindStationSettings
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.parking.parking_areas.ParkingAreaNotSupportedMessage
import dk.brarono.parkingkit.entities.VehicleLocationPoint
import dk.ok.android.findtank.business.R
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardRouteComponent
import shape.dk.okbil.pages.find.process_indicator.MapFilterSubscriberComponent
import shape.dk.okbil.pages.find.process_indicator.OnParkingIndicatorShowRoutePressesInterface
import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel
import shape.dk.okbil.pages.find.station.StationListViewModel
import shape.dk.okbil.pages.find.station.search.FindStationSearchActivity
import shape.dk.okbil.pages.multiplestations.MultipleStationSelectionComponentProtocol
import java.lang.ref.WeakReference

/**
 * The find tab: the filter bar over a pager of the map (page 0) and the station list (page 1), the
 * process indicators above them, and the buttons that toggle the pages, open the station search
 * and the EV charging onboarding.
 */
class FindViewModelPager(
    stationInformationTransitioner: StationInformationTransitioner,
    multipleStationSelectionComponent: MultipleStationSelectionComponentProtocol
) : LifecycleObserver, MapFragmentGotten, FilterItemPressedListener, LocationMessagesParkingActionInterface,
    MapViewModel.TryAgainClickedListener, OnParkingIndicatorShowRoutePressesInterface {

    /**
     * The station component is the factory's promotionCache, used here through
     * FindStationComponentInterface; every observe, stop, filter and retry call in this class goes
     * to it.
     */
    private val findStationComponent: FindStationComponentInterface = AppComponentFactory.promotionCache
    /**
     * This is shared with the process indicators, which are given it below, and they hear each
     * newly selected filter through its filterStream.
     */
    private val mapFilterSubscriberComponent = MapFilterSubscriberComponent()
    /**
     * It is created on first use, which happens only when an indicator asks to present a charging
     * location by its EV identifier.
     */
    private val evChargingDialogComponent by lazy { EVChargingDialogProvider() as EVChargingDialogComponent }
    /**
     * One key is used for the station observer, so onPause stops the same observation that
     * onResume or a filter change started; each restart reuses the key.
     */
    private val stationsObserverKey = ObserverKey()

    val selectAllFilters = ObservableBoolean(false)
    /**
     * These are the filters the bar offers, in the order fuel, wash, EV charging, parking.
     * isEveryElementPressed checks the pressed filters against this list, and observeStations
     * collects every station facility from it.
     */
    val availableFilters = ObservableField<List<MapFilter>>(
        listOf(MapFilter.stations.fuel(), MapFilter.stations.wash(), MapFilter.evCharging(), MapFilter.parking())
    )
    /**
     * This is the pager's current page, PAGE_MAP or PAGE_LIST; the map shows first.
     */
    val pagerItem = ObservableField(PAGE_MAP)
    /**
     * This is the filter last applied by selectFilter. It stays null until the first selection,
     * and until then onResume observes fuel stations.
     */
    val selectedFilter = ObservableField<MapFilter>()
    /**
     * The parking trigger raises it through showParkingFilterNewBadge, and selecting the parking
     * filter clears it.
     */
    val showParkingFilterNewBadge = ObservableBoolean(false)
    val showOnboardingTriangle = ObservableBoolean(false)
    val swipeable = ObservableField(false)
    val showContent = ObservableBoolean(true)
    val isDemoMode = ObservableBoolean(false)
    /**
     * The toggle shows the icon of the page it leads to: the list icon while the map shows, the
     * map icon while the list shows.
     */
    val toggleImage = ObservableInt(R.drawable.icon_list)

    /** The filters pressed in the filter bar, in the order they were pressed. */
    private val pressedFilters = ArrayList<MapFilter>()

    /**
     * The indicators hold the station transitioner only weakly, send their show-route presses to
     * this pager, open the EV charging dialog for a charging location id, and listen to the filter
     * stream.
     */
    val processIndicatorContainerViewModel = ProcessIndicatorContainerViewModel(
        WeakReference(stationInformationTransitioner),
        this,
        { id: EVIdentifier -> evChargingDialogComponent.presentForChargingLocationId(id) },
        mapFilterSubscriberComponent
    )

    /**
     * The map page is built with this pager as its try-again listener and with the shared process
     * indicators; its parking view model is what tryAgainClicked and onClick drive.
     */
    val mapViewModel = MapViewModel(
        this,
        AppComponentFactory.createMapRoute(),
        dk.brarono.okbilistkit.components.models.station.FindStationMapComponent(
            AppComponentFactory.location,
            AppComponentFactory.locationPermission,
            AppComponentFactory.appConfigurationModule
        ),
        AppComponentFactory.gps,
        processIndicatorContainerViewModel,
        AppComponentFactory.pointOfInterestCardRouteComponent,
        multipleStationSelectionComponent
    )

    /**
     * observeStations puts this list page into loading, and onFindStationResult fills it or shows
     * the error.
     */
    val stationListViewModel = StationListViewModel(stationInformationTransitioner, this)

    /**
     * The pages are listed in index order, so position 0 is the map and position 1 the list,
     * matching PAGE_MAP and PAGE_LIST.
     */
    val items: List<Any> = listOf(mapViewModel, stationListViewModel)
    /**
     * Each page's layout is chosen by the page's type in bindPageLayout, not by its position.
     */
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, position, item -> bindPageLayout(itemBinding, position, item) }

    /** The parking map's page: its location messages' trigger hears when the parking map shows, and answers this pager. */
    private val parkingMapPage: ParkingMapPageComponentProtocol = ParkingMapPageComponent(AppComponentFactory.parkingAreas,
        LocationMessagesTriggerComponent(LocationMessagesStatusComponent(AppComponentFactory.billingCache, AppComponentFactory.location,
            AppComponentFactory.lifeCycleEvents), AppComponentFactory.stateComponent))

    init {
        // The parking page's trigger answers this pager through its badge and
        // parking-area-not-supported callbacks.
        parkingMapPage.setActionDelegate(this)
        // Demo mode reaches the pager through a consumer of type 0; isDemoMode stays false until a
        // value arrives.
        AppComponentFactory.instance.appDemoComponent().isDemoModeEnabled()
            .onMainValue(consumer<Boolean>(0))
        // The stored find settings reach the pager through a consumer of type 3, and their map
        // filter can then become the selected filter.
        findStationComponent.findStationSettings().onMainValue(consumer<FindStationSettings>(3))
    }

    /** The pager callback of the given FindPagerConsumer type, typed for the promise it listens to. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> consumer(type: Int): Consumer<T> = FindPagerConsumer(this, type) as Consumer<T>

    // region lifecycle

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // When no filter has been selected yet, fuel is observed. A non-station filter such as
        // parking makes observeStations return without observing anything.
        observeStations(selectedFilter.get() ?: MapFilter.stations.fuel())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // This stops the observation registered under the shared key.
        findStationComponent.stopObserveStations(stationsObserverKey)
    }

    // endregion

    // region MapFragmentGotten

    override fun mapGotten(map: GoogleMap) = mapViewModel.mapGotten(map)

    override fun fragmentGotten(fragment: OkSupportMapFragment) = mapViewModel.fragmentGotten(fragment)

    override fun onGoogleMapsDestroyView() = mapViewModel.onGoogleMapsDestroyView()

    // endregion

    // region filter bar

    override fun onFilterItemPressed(filter: MapFilter, pressed: Boolean) {
        // Removing first keeps each filter in the list at most once and moves a re-pressed filter
        // to the end. For example, pressing fuel, wash and then fuel again gives [wash, fuel].
        pressedFilters.remove(filter)
        if (pressed) {
            // Only a press selects a filter; releasing one leaves the current selection as it is.
            pressedFilters.add(filter)
            selectFilter(filter)
        }
    }

    /**
     * This returns the live list rather than a copy, so callers see later presses too.
     */
    override fun getCurrentlyPressedItems(): List<MapFilter>? = pressedFilters

    /**
     * The result is true only when every offered filter is in the pressed list. A null offered
     * list gives false, and an empty one gives true.
     */
    override fun isEveryElementPressed(): Boolean =
        availableFilters.get()?.all { pressedFilters.contains(it) } ?: false

    private fun selectFilter(filter: MapFilter) {
        // Choosing the filter that is already selected does nothing, so repeated presses or
        // settings updates don't restart observing or re-notify the parking page.
        if (filter == selectedFilter.get()) return
        // The steps run in this order: store the selection, tell the station component and the
        // map, emit to the indicators, then observe stations or switch the parking page.
        selectedFilter.set(filter)
        findStationComponent.setMapFilterTo(filter)
        mapViewModel.setMapFilterType(filter)
        mapFilterSubscriberComponent.filterStream.emit(filter)
        // Only station filters restart observing; other filters leave the station observation as
        // it was.
        if (filter is MapFilter.stations) {
            observeStations(filter)
        }
        // The parking page is told it appeared when parking is chosen and that it disappeared on
        // any other choice, so its trigger follows the parking map's visibility.
        if (filter is MapFilter.parking) {
            showParkingFilterNewBadge.set(false)
            parkingMapPage.parkingMapDidAppear()
        } else {
            parkingMapPage.parkingMapDidDisappear()
        }
    }

    private fun observeStations(filter: MapFilter) {
        // Non-station filters return here, before the list is put into loading.
        val facility = (filter as? MapFilter.stations)?.facility ?: return
        // The component gets the chosen facility together with every station facility the bar
        // offers.
        val allFacilities = availableFilters.get().orEmpty().filterIsInstance<MapFilter.stations>().map { it.facility }
        // The list shows loading until onFindStationResult delivers a success or an error.
        stationListViewModel.startLoading()
        // Results arrive on the main thread through a consumer of type 2, for each notification of
        // the observation rather than only the first.
        findStationComponent.observeStations(stationsObserverKey, facility, allFacilities)
            .onMainNotification(consumer<FindStationObserverResult>(2))
    }

    // endregion

    // region buttons

    fun onToggleClicked(view: View) {
        // From any page other than the list, the toggle goes to the list; from the list it goes
        // back to the map.
        val showList = pagerItem.get() != PAGE_LIST
        pagerItem.set(if (showList) PAGE_LIST else PAGE_MAP)
        toggleImage.set(if (showList) R.drawable.icon_map else R.drawable.icon_list)
    }

    fun onSearchClicked(view: View) {
        // Nothing opens when no activity is current.
        val activity = CustomApplication.currentActivity.get() ?: return
        activity.startActivity(FindStationSearchActivity.getIntentContext(activity))
    }

    fun onEVOnboardingClicked(view: View) {
        AppComponentFactory.evChargingOnboardingComponent.value.showOnboarding()
    }

    // endregion

    // region MapViewModel.TryAgainClickedListener, OnParkingIndicatorShowRoutePressesInterface

    override fun tryAgainClicked(type: MapViewModel.TryAgainClickedListenerType) {
        // Each error source retries its own data: stations through the station component, and
        // parking through the map's parking view model, which fetches the areas again after an
        // error.
        when (type) {
            MapViewModel.TryAgainClickedListenerType.stations -> findStationComponent.retryStationsAfterError()
            MapViewModel.TryAgainClickedListenerType.parking -> mapViewModel.getMapParkingViewModel().evaluateDataState()
        }
    }

    /**
     * A show-route press switches back to the map page and sets the toggle icon to match before
     * asking the parking layer for the route.
     */
    override fun onClick(vehicleLocationPoint: VehicleLocationPoint) {
        pagerItem.set(PAGE_MAP)
        toggleImage.set(R.drawable.icon_list)
        mapViewModel.getMapParkingViewModel().showRouteTo(vehicleLocationPoint)
    }

    // endregion

    // region LocationMessagesParkingActionInterface

    override fun showParkingFilterNewBadge(show: Boolean) {
        showParkingFilterNewBadge.set(show)
    }

    override fun presentParkingAreaNotSupportedMessage(message: ParkingAreaNotSupportedMessage) {
        // The call is posted to the main executor so the dialog is built and shown on the main
        // thread, whichever thread the trigger calls from.
        ComponentKit.getMainExecutor().execute { showParkingAreaNotSupportedDialog(message) }
    }

    // endregion

    companion object {
        /**
         * These page indices equal the pages' positions in items.
         */
        const val PAGE_MAP = 0
        const val PAGE_LIST = 1

        @JvmStatic
        fun bindPageLayout(itemBinding: ItemBinding<*>, position: Int, item: Any?) {
            // Any other item leaves the binding unset.
            when (item) {
                is MapViewModel -> itemBinding.set(BR.viewModel, R.layout.view_page_find_map)
                is StationListViewModel -> itemBinding.set(BR.viewModel, R.layout.item_list_station)
            }
        }

        @JvmStatic
        fun onFlagChanged(pager: FindViewModelPager, demoMode: Boolean?) {
            // A null value counts as demo mode being off.
            pager.isDemoMode.set(demoMode == true)
        }

        @JvmStatic
        fun onMapFilterChanged(pager: FindViewModelPager, filter: MapFilter?) {
            // A null filter is ignored; any other goes through selectFilter, which skips a filter
            // that is already selected.
            filter?.let { pager.selectFilter(it) }
        }

        @JvmStatic
        fun onFindStationResult(pager: FindViewModelPager, result: FindStationObserverResult?) {
            // A success fills the list and, when a station filter is selected, the map's pins for
            // that filter's facility. An error shows on the list as an exception carrying the
            // error's text, and null is ignored.
            when (result) {
                is FindStationObserverResult.success -> {
                    pager.stationListViewModel.setStations(result.stations)
                    // The map shows the same stations as pins, for the facility they were observed with.
                    (pager.selectedFilter.get() as? MapFilter.stations)?.let { pager.mapViewModel.getMapStationViewModel().setStations(result.stations, it.facility) }
                }
                is FindStationObserverResult.error -> pager.stationListViewModel.errorLoadingStations(Exception(result.error.toString()))
                null -> {}
            }
        }

        @JvmStatic
        fun onFindStationSettingsChanged(pager: FindViewModelPager, settings: FindStationSettings?) {
            // The settings' map filter becomes the selection; null settings are ignored.
            settings?.let { pager.selectFilter(it.mapFilter) }
        }

        /**
         * Tells the user that the parking area they are in can't be paid in the app.
         */
        @JvmStatic
        fun showParkingAreaNotSupportedDialog(message: ParkingAreaNotSupportedMessage) {
            // The dialog is created before its button so the OK action can dismiss it.
            val dialog = MessageDialog()
            val ok = MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                override fun execute() {
                    dialog.dismiss()
                }
            }, CustomApplication.context.getString(R.string.ok), false)
            // The OK button is passed both as the only button and as the second argument, and the
            // message's title and body fill the text.
            dialog.show(
                MessageDialogViewModel(mutableListOf(ok), ok, true, 0, message.title, message.body, false, true),
                false,
                null
            )
        }
    }
}
