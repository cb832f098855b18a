/*
 * Hosts a search-and-map screen. onCreate builds the view model, and when a user location exists
 * it assembles the route, points-of-interest and navigation-app objects into a coordinator, then
 * starts its flow for the point-of-interest type that matches the saved map filter. On every
 * normal return from onCreate the view model is kept in presenter. onResume uses it to resolve a
 * pending navigation promise and, 100 ms later, to show or hide the keyboard by search state.
 * onPause hides the keyboard, and transition returns a chosen place's coordinates to the caller
 * and finishes.
 */
package dk.brarono.smartdirectionskit.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import app.directions.JalvoRioPickerComponent as RouteCalculator
import completion.FlowCompletionHandler
import app.di.AppComponentFactory
import app.seltero.JalvoRioFlowStatusComponent as FlowState
import app.seltero.JalvoRioFlowComponent as SmartDirectionsCoordinator
import databinding.ActivitySmartDirectionsBinding
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.station.FindStationComponentInterface
import dk.brarono.okbilistkit.entities.favorite_locations.Place
import dk.brarono.okbilistkit.entities.find.FindStationSettings
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest_routes.PointOfInterestRouteSuggester as PointsOfInterestRoutesProvider
import dk.brarono.smartdirectionskit.models.navigation.NavigationFlowEvent
import app.bootstrap.AppState as SmartDirectionsEnvironment
import jalvorio.flow.JalvoRioFlowCreatorComponent as SmartDirectionsFlowFactory
import app.search2.DestinationSearchComponent as NavigationLauncher
import logging.Logger
import navigationapps.NavigationAppsProvider
import navigationapps.NavigationAppsRepository
import app.jalvorio.PointOfInterestType
import app.jalvorio.PointOfInterestTypeBase
import routes.MapRouteCalculator
import app.search.SearchTransitioner as PlaceTransitionHandler
import jalvorio.JalvoRioViewModel
import jalvorio.ui.JalvoRioSearchComponent
import routing.pointsofinterest.RelevantPointsOfInterestComponent as PointsOfInterestRepository
import routing.pointsofinterest.StationPointsOfInterestComponent as StationsRepository
import drarera.DrareRaComponent as RouteSuggestionsProvider

/**
 * Implements PlaceTransitionHandler, so a place chosen elsewhere ends this screen through
 * transition.
 */
class JalvoRioActivity : BaseActivity(), PlaceTransitionHandler {

    /**
     * Null until onCreate assigns it; onResume and its delayed task read it only through safe
     * calls, so they do nothing before then.
     */
    var presenter: JalvoRioViewModel? = null
    val logTag = "[JalvoRio] [JalvoRioActivity] "

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.info(logTag + "onCreate")
        super.onCreate(savedInstanceState)
        
        // DataBinding
        val binding = DataBindingUtil.setContentView<ActivitySmartDirectionsBinding>(this, R.layout.activity_smart_directions)

        // The factory object itself serves as the registry; the parking page component, map route
        // component, stations and errorHandler below all come from it.
        val registry = AppComponentFactory
        val component = registry.createFilteredParkingSearchPage()
        val viewModel = JalvoRioViewModel(this, binding, component)
        binding.setViewModel(viewModel)

        // Support actionbar setup
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.setNavigationIcon(dk.brarono.okarrivalkit.R.drawable.logo_station_information_cancel)
        // Closing via the toolbar finishes without setResult, so the caller gets Android's default
        // RESULT_CANCELED rather than the 6969 result set by transition.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Start the smart directions flow for the station filter currently selected on the map
        val routingClient = SmartDirectionsEnvironment.userLocation
        // Without a user location no flow is built; the screen still gets its view model at the
        // end.
        if (routingClient != null) {
            val flowFactory = SmartDirectionsFlowFactory()
            val searchProvider = viewModel.searchProvider
            val pickerProvider = viewModel.pickerProvider
            Logger.info("${flowFactory.logPrefix}create")
            val flowState = FlowState()
            val mapRouteComponent = registry.createMapRoute()
            val navigationLauncher = NavigationLauncher()
            val mapRouteCalculator = MapRouteCalculator(mapRouteComponent)
            val stationsComponent = registry.okStations
            val stationsRepository = StationsRepository(stationsComponent)
            val pointsOfInterestRepository = PointsOfInterestRepository(stationsRepository)
            // A second MapRouteCalculator over the same mapRouteComponent, used only by the
            // points-of-interest route suggester, while the first goes straight into the
            // suggestions provider.
            val pointsOfInterestRouteCalculator = MapRouteCalculator(mapRouteComponent)
            val pointsOfInterestRoutesProvider = PointsOfInterestRoutesProvider(pointsOfInterestRouteCalculator)
            val drareRaProvider = RouteSuggestionsProvider(mapRouteCalculator, pointsOfInterestRepository, pointsOfInterestRoutesProvider)
            val routeCalculatorDataSource = registry.errorHandler
            val routeCalculator = RouteCalculator(drareRaProvider, routeCalculatorDataSource)
            // The same errorHandler instance goes to both the route calculator and the
            // coordinator.
            val coordinatorDataSource = registry.errorHandler
            val navigationAppsRepository = NavigationAppsRepository()
            val navigationAppsProvider = NavigationAppsProvider(navigationAppsRepository)
            val coordinator = SmartDirectionsCoordinator(flowState, navigationLauncher, routeCalculator, navigationAppsProvider, coordinatorDataSource)
            // waitForResult blocks onCreate until the settings are ready; the cast to
            // FindStationComponentInterface throws if messageTasksCache is another type, and a
            // null result skips the flow.
            val settings = (flowFactory.messageTasksCache as FindStationComponentInterface)
                .findStationSettings().waitForResult().value as FindStationSettings?
            if (settings != null) {
                // Picks the type from the filter's subclass, e.g. a wash filter gives WashType;
                // any other filter skips the flow.
                val pointOfInterestType: PointOfInterestType = when (settings.mapFilter) {
                    is MapFilter.stations.fuel -> PointOfInterestTypeBase.FuelType
                    is MapFilter.stations.wash -> PointOfInterestTypeBase.WashType
                    is MapFilter.stations.shop -> PointOfInterestTypeBase.ShopType
                    is MapFilter.stations.adBlue -> PointOfInterestTypeBase.AdBlueType
                    is MapFilter.stations.changingTable -> PointOfInterestTypeBase.ChangingTableType
                    else -> {
                        // Assigned here because the return skips the assignment at the end of
                        // onCreate.
                        presenter = viewModel
                        return
                    }
                }
                Logger.debug(coordinator.logTag + "beginJalvoRioFlow")
                // The picker receives the type before beginFlow is scheduled.
                pickerProvider.selectPointOfInterestType(pointOfInterestType)
                val promise = Promise<Unit, Exception, Unit>()
                // The flow runs on the coordinator's executor: origin, type, the search bar as the
                // destination search, and the map as the route picker and navigation side.
                coordinator.async {
                    // pickerProvider fills both the route picker and the navigation parameters;
                    // the promise passed last is the one observed below.
                    coordinator.beginFlow(
                        routingClient,
                        pointOfInterestType,
                        searchProvider,
                        pickerProvider,
                        pickerProvider,
                        promise
                    )
                }
                // Registers FlowCompletionHandler.instance for the promise's value, delivered on
                // the flow factory's executor.
                promise.onValue(FlowCompletionHandler.instance, flowFactory.executor)
            }
        }
        
        presenter = viewModel
    }

    override fun onPause() {
        Logger.info(logTag + "onPause")
        super.onPause()

        // Hide keyboard and clear focus in search field
        val view = findViewById<View>(R.id.editTextAddressSearch)
        if (view != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            // With no search field, the keyboard is hidden from the current activity's focused
            // view; without a current activity the method returns early.
            val imm = SmartDirectionsEnvironment.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val activity = SmartDirectionsEnvironment.currentActivity.get() ?: return
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
        // Clears focus only when the search field was found.
        view?.clearFocus()
    }

    override fun onResume() {
        Logger.info(logTag + "onResume")
        super.onResume()

        presenter?.pickerProvider?.let {
            // Set while the user is away in a navigation app; clearing it after returning
            // changedRouteAfterAppSwitch keeps a later resume from returning the event again.
            if (it.jalvoRioNavigationIsInvoked) {
                // User came back to the app after leaving it for navigation
                it.navigationPromise?.returnValue(NavigationFlowEvent.changedRouteAfterAppSwitch)
                it.jalvoRioNavigationIsInvoked = false
            }
        }
        
        // Handler() binds to the looper of the thread running onResume, so the block runs there
        // 100 ms later and reads the search state at that moment.
        Handler().postDelayed({
            val currentState = presenter?.searchPresenter?.state?.get()

            if (currentState is JalvoRioSearchComponent.SearchViewState.SearchState) {
                val context = SmartDirectionsEnvironment.currentActivity.get()
                // The !! throws if the layout has no search field, unlike onPause, which tolerates
                // its absence.
                val editText = findViewById<View>(R.id.editTextAddressSearch)!!
                // The keyboard is requested only when a current activity exists and the field
                // actually took focus; if it was not shown, the window's soft input mode is set
                // to visible instead.
                if (context != null && editText.requestFocus()) {
                    val shown = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                    if (!shown) {
                        context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    }
                }
            } else {
                // Outside the search state the keyboard is hidden from the current activity's
                // decor view, if there is one.
                val manager = SmartDirectionsEnvironment.appContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val activity = SmartDirectionsEnvironment.currentActivity.get()
                if (activity != null) {
                    manager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                }
            }
        }, 100)
    }

    // PlaceTransitionHandler

    override fun transition(place: Place) {
        Logger.info(logTag + "transition")
        // Result code 6969 with latitude and longitude extras; a place at 10.0, 20.0 reaches the
        // caller's result Intent as those two values under those keys.
        setResult(6969, Intent().also {
            it.putExtra("latitude", place.location.latitude)
            it.putExtra("longitude", place.location.longitude)
        })
        finish()
    }

    companion object
}
