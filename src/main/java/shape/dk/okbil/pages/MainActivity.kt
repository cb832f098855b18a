/*
 * Hosts the main screen: a data-bound view pager switched by a bottom navigation bar, and a map
 * fragment whose map and fragment are passed to the main view model once the map is ready.
 * Incoming intents (view or NFC links, notification text, push session ids) go to universal link
 * handling or the parking purchase flow, both at creation and when a new intent arrives. Each
 * resume registers a parking session status receiver, refreshes parking data, keeps the screen on
 * and may open the free EV charging popover from stored preferences; onPause unregisters that
 * receiver and clears the flag. A GPS provider receiver is registered at most once, from
 * handleIntent or onStart, and unregistered in onDestroy.
 */
package shape.dk.okbil.pages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.annotation.AnimRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding3.MainBinding
import app.bootstrap.AppState
import app.bootstrap.NamedPerformerRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.di.AppComponentFactory
import navigation.DialogCategory
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.arrival.AppArrivalConfigurationComponent
import dk.brarono.okbilistkit.components.models.location.GPSProviderChangedReceiver
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.LaunchEvent
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.globals.ComponentGlobals
import logging.Logger2
import com.google.android.gms.maps.GoogleMap
import observers.MapReadyListener
import app.util.date.ObserverKey
import preferences.PreferenceStore
import app.actions3.LogEntryBuffer
import app.actions3.SendReportAction
import shape.dk.okbil.library.BaseDaldaTraCreator
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.find.OkSupportMapFragment
import shape.dk.okbil.pages.find.free_ev_charging.FreeEVPopoverViewModel
import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorViewMoldelRegistry
import shape.dk.okbil.pages.shared.UniversalLinkHandler

class MainActivity : BaseActivity(), StationInformationTransitioner, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null until the very end of onCreate, so every method that reads it returns early or
     * does nothing while it is unset.
     */
    private var binding: MainBinding? = null
    /**
     * Null means no GPS receiver is registered; the null checks in handleIntent and onStart keep a
     * second one from being registered, and onDestroy resets it to null after unregistering.
     */
    private var gpsProviderChangedReceiver: BroadcastReceiver? = null

    /**
     * Counts consecutive selections of page 3. Selecting any other page resets it, and reaching 10
     * sends a log report and starts over.
     */
    private var settingsTabTapCount = 0
    /**
     * Key under which this activity subscribes to the coordinator's tab notifications in onCreate.
     */
    private val tabBarObserverKey = ObserverKey()
    /**
     * Registered in onResume for the "sessionStatusChangedFromNotificationAction" action and
     * unregistered in onPause, so it only fires while the activity is resumed. Unlike onResume, it
     * refreshes statuses but not the session list.
     */
    var parkingSessionBroadcastReceiver: ParkingSessionBroadcastReceiver = ParkingSessionBroadcastReceiver {
        // clear cache
        val appComponentFactory = AppComponentFactory
        appComponentFactory.parkingSessionsCache.clearMemoryCache()
        appComponentFactory.parkingSessions.refreshStatuses()
        // Will trigger external session state updated in process indicator
        ProcessIndicatorViewMoldelRegistry.notifyViewModelsAboutExternalSessionStateChanges()
    }

    /**
     * A null intent returns before the GPS receiver registration at the bottom.
     */
    private fun handleIntent(maybeIntent: Intent?) {
        val intent = maybeIntent
                ?: return
        Logger2.debug("handleIntent $intent")

        val action = intent.action
        // The action is checked first, so a view or NFC intent that also carries the notification
        // extra is handled only as a link.
        if (Intent.ACTION_VIEW == action || NfcAdapter.ACTION_NDEF_DISCOVERED == action) {

            val data = intent.data
            if (data != null) {
                handleUniversalLink(data)
            }
            // Only the link branch clears the stored intent, so getIntent() then returns null;
            // notification and push intents stay stored.
            setIntent(null)

        } else if (intent.hasExtra(EXTRA_NOTIFICATION_STRING)) {
            Logger2.info("handle notification text intent ")

            val extra = intent.getStringExtra(EXTRA_NOTIFICATION_STRING)
            // This early return also skips the GPS receiver registration below, leaving it to
            // onStart.
            if (extra == null || extra.isEmpty()) {
                return
            }

            // The notification text is expected to be a URI string and takes the same route as a
            // view intent's data.
            val notificationUri = Uri.parse(extra)
            handleUniversalLink(notificationUri)
        } else if (intent.hasExtra("EXTRA_PUSH_SESSION_ID")) {
            val sessionId = intent.getStringExtra("EXTRA_PUSH_SESSION_ID")
            if (sessionId != null) {
                AppComponentFactory.parkingPurchaseFlowCreator.showParkingSession(sessionId)
            }
        }

        // Register only once, so an earlier receiver is not left registered
        if (gpsProviderChangedReceiver == null) {
            // onStart holds the same block; whichever of the two runs first with the field still
            // null registers the receiver.
            val filter = IntentFilter()
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            gpsProviderChangedReceiver = GPSProviderChangedReceiver(AppComponentFactory.gps)
            registerReceiver(gpsProviderChangedReceiver, filter)
        }
    }

    private fun handleUniversalLink(data: Uri): Boolean {
        // Returns the handler's result, which both callers in this class ignore.
        return AppComponentFactory.universalLinkHandling.handleUniversalLinkUrl(data)
    }

    private fun onGoogleMapsDestroyView() {
        binding?.let { binding ->
            binding.viewModel?.let { viewModel ->
                viewModel.onGoogleMapsDestroyView()
            }
        }

    }

    /**
     * Opens the free EV charging popover. When both transaction token keys exist, their tokens and
     * stored power type replace the power type saved from a link. Example: charger "A1", connector
     * 2 and no tokens give a popover with null tokens and the link's power type.
     */
    private fun startFreeEVCharging(chargerId: String?, connectorId: Int?) {
        val fragmentResultResolver: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.FreeEvCharge)
        // Sets wrapHeight on the dialog model before the creator is built from it.
        fragmentResultResolver.wrapHeight.set(true)
        val daldaTraCreator: BaseDaldaTraCreator = DaldaTraCreator(fragmentResultResolver)
        var sourcePowerType = PreferenceStore.getString(UniversalLinkHandler.FREE_EV_POWER_TYPE_KEY, null)
        var chargingToken: String? = null
        var sessionToken: String? = null

        // Both keys must exist. If only one is stored, both tokens stay null and the link's power
        // type is kept.
        if (PreferenceStore.contains("freeEvTransactionChargingToken_Key") &&
                PreferenceStore.contains("freeEvTransactionSessionToken_Key")) {

            chargingToken = PreferenceStore.getString("freeEvTransactionChargingToken_Key", null)
            sessionToken = PreferenceStore.getString("freeEvTransactionSessionToken_Key", null)
            sourcePowerType = PreferenceStore.getString("freeEvTransactionPowerType_Key", null)
        }

        daldaTraCreator.createNavigationControllerAndPresent(
                FreeEVPopoverViewModel(
                       chargerId,
                        connectorId,
                        sessionToken,
                        chargingToken,
                        AppComponentFactory.errorHandler,
                        sourcePowerType

                ),
                false
        )

        // Delete the values from the cache
        PreferenceStore.remove(UniversalLinkHandler.FREE_EV_CHARGER_ID_KEY)
        // Only the link keys are removed here. This method leaves the transaction token keys in
        // place, so onResume's second branch can open the popover again on a later resume.
        PreferenceStore.remove(UniversalLinkHandler.FREE_EV_CONNECTOR_ID_KEY)
        PreferenceStore.remove(UniversalLinkHandler.FREE_EV_POWER_TYPE_KEY)
    }

    override fun goToActivity(intent: Intent, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int, requestCode: Int) {
        // overridePendingTransition must follow the start call to apply to this transition.
        startActivityForResult(intent, requestCode)
        overridePendingTransition(enterAnim, exitAnim)
    }

    companion object {
        /**
         * Extra holding a URI string, parsed and handled as a universal link in handleIntent.
         */
        private const val EXTRA_NOTIFICATION_STRING = "NOTIFICATION_TEXT"

        @JvmStatic
        fun getIntentContext(packageContext: Context): Intent {
            return Intent(packageContext, MainActivity::class.java)
        }

        /**
         * Called only from onAttachFragment with an OkSupportMapFragment, which makes the cast
         * hold. If the binding is not set yet, both hand-offs are skipped.
         */
        private fun onMapReady(mainActivity: MainActivity, fragment: androidx.fragment.app.Fragment, googleMap: GoogleMap) {
            val binding = mainActivity.binding
            if (binding != null) {
                val viewModel = binding.viewModel
                viewModel?.mapGotten(googleMap)
            }
            val binding2 = mainActivity.binding
            if (binding2 != null) {
                val viewModel = binding2.viewModel
                viewModel?.fragmentGotten(fragment as OkSupportMapFragment)
            }
        }

        /**
         * The pager is moved before the range check, so an out-of-range position still reaches the
         * pager. The check only keeps getItem from failing. Example: position 5 on a four-item
         * menu changes no checked item.
         */
        private fun selectTab(activityMainBinding: MainBinding, position: Int) {
            activityMainBinding.viewPager.setCurrentItem(position, true)
            val bottomNavigationView = activityMainBinding.bottomNavigation
            val menu = bottomNavigationView.menu
            if (position < 0 || position >= menu.size()) {
                return
            }

            menu.getItem(position).isChecked = true
        }
    }

    /**
     * Does nothing when the binding or its view model is missing.
     */
    override fun loadStationInformation(station: StationProtocol, priority: DialogPriority) {
        binding?.let { binding ->
            binding.viewModel?.let { viewModel ->
                viewModel.loadStationInformation(station, priority)
            }
        }
    }

    override fun onAttachFragment(fragment: androidx.fragment.app.Fragment) {
        super.onAttachFragment(fragment)
        // Map set-up is attached as the fragment attaches, so the ready map and the view-destroy
        // event both reach the main view model through the binding.
        if (fragment is OkSupportMapFragment) {
            fragment.getMapAsync(MapReadyListener(fragment) { googleMap -> MainActivity.onMapReady(this, fragment, googleMap) })
            fragment.onDestroyViewCallback = { this.onGoogleMapsDestroyView() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the layout and binding exist. That works because handleIntent only touches
        // intent data, link handling and the GPS receiver.
        handleIntent(intent)

        val bind: MainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        val bottomNavigation = bind.bottomNavigation
        val appComponentFactory = AppComponentFactory
        // The activity is passed twice, presumably in two different roles the view model takes
        // from it.
        val mainViewModel = MainViewModel(
                bottomNavigation,
                appComponentFactory.mainStateFlow,
                this,
                this,
            )

        bind.viewModel = mainViewModel

        lifecycle.addObserver(mainViewModel.findViewModelPager)
        lifecycle.addObserver(mainViewModel.findViewModelPager.mapViewModel)
        lifecycle.addObserver(mainViewModel.findViewModelPager.mapViewModel.getMapEVChargingViewModel())
        lifecycle.addObserver(mainViewModel.findViewModelPager.mapViewModel.getMapStationViewModel())
        lifecycle.addObserver(mainViewModel.findViewModelPager.mapViewModel.getMapParkingViewModel())
        lifecycle.addObserver(mainViewModel.findViewModelPager.processIndicatorContainerViewModel)
        lifecycle.addObserver(mainViewModel.messagesViewModel)
        lifecycle.addObserver(mainViewModel.settingsViewModel)
        lifecycle.addObserver(mainViewModel.userViewModel)
        lifecycle.addObserver(AppComponentFactory.location)

        // Disable swiping as a way to change tab
        bind.viewPager.offscreenPageLimit = 4
        bind.viewPager.swipeable = false

        // Tab taps come to onNavigationItemSelected below.
        bind.bottomNavigation.setOnNavigationItemSelectedListener(this)

        // The pages are bound before the coordinator hands over its stored tab (a link's, say): the
        // pager ignores a tab that it is handed while it has no pages.
        bind.executePendingBindings()

        // Subscribe to bottom navigation tab changes from RN coordinator
        val rnCoordinator = appComponentFactory.rnCoordinator
        // Each coordinator notification selects the given position in both the pager and the menu.
        rnCoordinator.observe(tabBarObserverKey).onMainNotification { position -> selectTab(bind, position) }

        // Assigned last, so callbacks that fire during onCreate still see a null binding.
        this.binding = bind
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in handleIntent or onStart; nulling the field lets a later
        // onStart register again.
        gpsProviderChangedReceiver?.let {
            unregisterReceiver(it)
            gpsProviderChangedReceiver = null
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true even without a binding still marks the tapped item as selected in the
        // bar.
        val binding = binding ?: return true
        val viewModel = binding.viewModel ?: return true

        // The menu item id is used directly as the page index, so item ids must equal page
        // positions. The branch below uses the pager's resulting current item.
        binding.viewPager.setCurrentItem(item.itemId, false)
        when (binding.viewPager.currentItem) {
            // Page 0 is the only page that keeps the screen on; every other page clears the flag.
            0 -> {
                viewModel.setSponsorBadge()

                // keep the screen on
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                settingsTabTapCount = 0
            }
            1 -> {
                // stop keeping the screen on
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                viewModel.messagesViewModel.trackScreenVisit()
                viewModel.messagesViewModel.reload()
                viewModel.messagesViewModel.readAllMessages()
                settingsTabTapCount = 0
            }
            2 -> {
                // stop keeping the screen on
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                viewModel.setSponsorBadge()
                // track screen visit
                viewModel.userViewModel.trackScreenVisit()
                settingsTabTapCount = 0
            }
            3 -> {
                // stop keeping the screen on
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                viewModel.setSponsorBadge()
                // Example: ten selections of page 3 in a row, with no other page selected between
                // them, send one report and reset the count to 0.
                settingsTabTapCount++
                if (settingsTabTapCount == 10) {
                    val logEntryBufferComponent: Component = LogEntryBuffer.logComponent
                    // Locks on the log component while the send-report action is queued on it.
                    synchronized(logEntryBufferComponent) { logEntryBufferComponent.async(SendReportAction.SEND_REPORT) }
                    settingsTabTapCount = 0
                }

                viewModel.settingsViewModel.trackScreenVisit()
            }
        }

        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The stored intent is replaced first, so handleIntent sees the new one, and the link
        // branch may clear it again.
        setIntent(intent)
        handleIntent(getIntent())
    }

    override fun onPause() {
        super.onPause()

        // Called before the receiver is unregistered and the screen flag is cleared.
        AppComponentFactory.universalLinkHandling.dismissPotentialDialog()
        // Matches the registration in onResume, so the receiver is only registered while the
        // activity is resumed.
        unregisterReceiver(parkingSessionBroadcastReceiver)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()

        val appComponentFactory = AppComponentFactory
        val locationMessageComponent = AppComponentFactory.locationMessagesComponent
        (locationMessageComponent.value as AppArrivalConfigurationComponent).configure()

        val intentFilter = IntentFilter()
        intentFilter.addAction("sessionStatusChangedFromNotificationAction")
        registerReceiver(parkingSessionBroadcastReceiver, intentFilter)

        // clear cache
        appComponentFactory.parkingSessionsCache.clearMemoryCache()
        // The memory cache was cleared just above, and both the session list and the statuses are
        // refreshed on each resume.
        appComponentFactory.parkingSessions.refreshParkingSessions()
        appComponentFactory.parkingSessions.refreshStatuses()

        // Will trigger external session state updated in process indicator
        ProcessIndicatorViewMoldelRegistry.notifyViewModelsAboutExternalSessionStateChanges()

        // start keeping the screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Get chargerId and connectorId for FreeEV
        val freeEVChargerId = PreferenceStore.getString(UniversalLinkHandler.FREE_EV_CHARGER_ID_KEY, null)
        // -1 stands for a connector id that was never stored, since getInt needs a non-null
        // default.
        val freeEVConnectorId = PreferenceStore.getInt(UniversalLinkHandler.FREE_EV_CONNECTOR_ID_KEY, -1)
        // A pending charger link takes precedence. Even then, startFreeEVCharging uses the stored
        // tokens if both token keys exist.
        if (freeEVChargerId != null && freeEVConnectorId != -1) {
            this.startFreeEVCharging(freeEVChargerId,freeEVConnectorId)
        } // Check if you have values for FreeEV
        else if (PreferenceStore.contains("freeEvTransactionChargingToken_Key") &&
            PreferenceStore.contains("freeEvTransactionSessionToken_Key")) {
            this.startFreeEVCharging(null,null)
        }
        // Announces the resume to performers registered under the main-activity-resume launch
        // event.
        NamedPerformerRegistry.dispatch(LaunchEvent.mainActivityResume.value, "resumed")
    }

    override fun onStart() {
        super.onStart()
        // Same single-registration guard as in handleIntent, so a GPS receiver is also registered
        // when the intent path skipped it.
        if (gpsProviderChangedReceiver == null) {
            val filter = IntentFilter()
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            gpsProviderChangedReceiver = GPSProviderChangedReceiver(AppComponentFactory.gps)
            registerReceiver(gpsProviderChangedReceiver, filter)
        }

        val globals = ComponentGlobals
        // Copies the EV charging factory from the globals into the app state on each start.
        AppState.buildTypeConfig = globals.evChargingFactory
        AppState.buildTypeConfig = globals.evChargingFactory
    }
}
