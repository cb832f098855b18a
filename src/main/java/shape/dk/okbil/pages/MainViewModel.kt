/*
 * Runs the app's main screen with bottom navigation. It builds the four page models and binds each
 * one to its page layout by type. It rebuilds the navigation menu from the header feature's page
 * bindings, and it keeps badges on the messages and user tabs in step with the messages and state
 * streams. Construction reads the tab feature and starts observing it, then calls onResume, which
 * starts the arrival, messages, state and tab observers. onPause swaps those handlers for empty
 * ones and removes the location stream observer. Map callbacks pass straight through to the find
 * pager.
 */
package shape.dk.okbil.pages

import android.text.SpannableString

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.material.bottomnavigation.BottomNavigationView

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponentProtocol
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationProtocol

import app.util.date.ObserverKey
import observation.observeStream

import app.binding.PageBindings
import app.checkout.CheckoutState
import app.navigation.ActivityNavigator
import app.di.AppComponentFactory
import app.parking.payment2.PaymentComponent

import features.FeatureState
import features.ModelFeature

import me.tatarka.bindingcollectionadapter2.OnItemBind

import com.google.android.gms.maps.GoogleMap

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.find.FindViewModelPager
import shape.dk.okbil.pages.find.MapFragmentGotten
import shape.dk.okbil.pages.find.OkSupportMapFragment
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import shape.dk.okbil.pages.messages.MessagesViewModel
import shape.dk.okbil.pages.multiplestations.MultipleStationSelectionComponent
import shape.dk.okbil.pages.settings.SettingsViewModel
import shape.dk.okbil.pages.user.UserViewModel

import app.bootstrap.SharedApplication
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

final class MainViewModel(
    private val bottomNavigationView: BottomNavigationView,
    appFeatureObserver : ModelFeature<CheckoutState>,
    activityStarter: ActivityNavigator,
    stationInformationTransitioner: StationInformationTransitioner
) :
    MapFragmentGotten,



    LifecycleObserver {

    /**
     * The creator gets currentFilter as a function reference, so each time it calls it, it reads
     * the filter selected at that moment rather than a copy taken at construction.
     */
    private val popOverCreator  = AppComponentFactory.instance.createStationPopover(::currentFilter)


    /** Menu items!*/
    private val menu = bottomNavigationView.menu

    /**
     * Holds the last sponsor flag from the state stream so setSponsorBadge can apply it again
     * later without a new state notification.
     */
    private var showSponsorBadge = false

    /**
     * Each key tags one subscription. onPause reuses the messages, state and station location keys
     * to replace or remove what onResume registered under them.
     */
    private val stationLocationObserverKey = ObserverKey()
    private val messagesStateObserverKey = ObserverKey()
    private val chargingLocationArrivalObserverKey = ObserverKey()
    private val stateObserverKey = ObserverKey()
    private val giftcardObserverKey = ObserverKey()


    private val productLocationStatusComponent: ProductLocationStatusComponentInterface =
        AppComponentFactory.instance.productLocationStatus()

    private val stationTransactionComponent: StationTransactionComponentProtocol =
        AppComponentFactory.instance.stationTransaction

    /**
     * This is first read while findViewModelPager is being initialized below. Because property
     * initializers run in order, popOverCreator, declared above, is already set by then.
     */
    private val multipleStationSelectionComponent: MultipleStationSelectionComponent by lazy {
        MultipleStationSelectionComponent(
            popOverCreator,
            ::currentFilter,
            AppComponentFactory.instance.evChargingComponent(),
            stationInformationTransitioner

        )
    }

    /**
     * Each ordinal (FIND 0, MESSAGES 1, USER 2, SETTINGS 3) serves as the menu item id and as the
     * badge id.
     */
    enum class MenuItems {
        FIND, MESSAGES, USER, SETTINGS
    }

    val findViewModelPager: FindViewModelPager =
        FindViewModelPager(stationInformationTransitioner, multipleStationSelectionComponent)

    val messagesViewModel: MessagesViewModel = MessagesViewModel()

    val userViewModel: UserViewModel = UserViewModel(activityStarter, appFeatureObserver.current.user)

    val settingsViewModel: SettingsViewModel =
        SettingsViewModel(activityStarter, appFeatureObserver.current.settings)

    private fun configureArrivalObserving() {
        // Both the active station transaction and each product location status notification are
        // handed to the same multiple-station component, which decides what to do with either
        // kind.
        stationTransactionComponent.activeTransaction().onMainValue { cachedStationTransaction ->
            multipleStationSelectionComponent.handle(cachedStationTransaction)
        }
        observeStream(
            productLocationStatusComponent.stream,
            stationLocationObserverKey
        ).onMainNotification { multipleStationSelectionComponent.handle(it) }

    }


    /**
     * The list is in the same order as MenuItems.
     */
    val items: List<LifecycleObserver> = listOf(
        findViewModelPager,
        messagesViewModel,
        userViewModel,
        settingsViewModel
    )




    /**
     * This is declared without a value and assigned once in init, before onResume first uses it.
     */
    private val tabBarFeatureFeatureObserver: ModelFeature<PageBindings>
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        // The page model is bound to binding variable 3
        when (item) {

            is FindViewModelPager -> itemBinding.set(
                3,
                dk.ok.android.findtank.business.R.layout.view_page_find
            )
            is MessagesViewModel -> itemBinding.set(
                3,
                dk.ok.android.findtank.business.R.layout.view_page_messages
            )
            is UserViewModel -> itemBinding.set(
                3,
                dk.ok.android.findtank.business.R.layout.view_page_me
            )
            is SettingsViewModel -> itemBinding.set(
                3,
                dk.ok.android.findtank.business.R.layout.view_page_settings
            )

        }
    }

    private val observerKey = ObserverKey()


    /**
     * init runs after every property declared above it, so menu, the page models and the observer
     * keys already exist. Calling onResume here means the observers are active right away, and a
     * later ON_RESUME event registers them again.
     */
    init {
        tabBarFeatureFeatureObserver = setupFeature(appFeatureObserver)
        onResume()
    }


    /**
     *     Lifecycle!
     * */

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        configureArrivalObserving()
        setupMessagesObserving()
        setupStateObserving()
        setupTabsFeatureObserving()
    }

    /**
     * The product location stream observer is removed by key. The messages, state and tab
     * observers stay registered, with empty handlers, until onResume sets real ones again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Replace the observers with no-ops while paused
        AppComponentFactory.instance.messagesComponent().observeState(messagesStateObserverKey)
            .onMainNotification {  }
        tabBarFeatureFeatureObserver.observe {  }
        AppComponentFactory.instance.stateComponent().observeState(stateObserverKey)
            .onMainNotification {  }
        productLocationStatusComponent.stream.removeObserver(stationLocationObserverKey)
    }



     /**
      * createPopover may return null, in which case nothing is shown. Otherwise the popover is
      * presented once its value arrives, with the same priority.
      */
     fun loadStationInformation(station: StationProtocol, priority: DialogPriority) {
        val createPopover =
            popOverCreator.createPopover(station, priority)
        createPopover?.onMainValue { popover -> presentStationPopover(priority, popover) }
    }

    companion object {
        @JvmStatic
        fun presentStationPopover(priority: DialogPriority, popover: StationPopoverViewModel) {
            PaymentComponent.instance.sendEvent(PaymentComponent.Event.PopoverOpened)
            val productsNavigationStepViewModel =
                if (popover.purchaseOngoing()) null else popover.productsNavigationStepViewModel

            DialogDaldaTraCreator(priority,popover).createNavigationControllerAndPresent(
                productsNavigationStepViewModel,
                true
            )
            popover.evaluateLocationStatus()
        }
    }

    /**
     * Falls back to the fuel station filter when the find pager has no selected filter.
     */
    private fun currentFilter(): MapFilter {
        return findViewModelPager.selectedFilter.get() ?: MapFilter.stations.fuel()
    }



    /**
     * The tabs are configured once from the current value so the menu is filled before any change
     * arrives, and then again on each value the observer delivers.
     */
    private fun setupFeature(appFeatureObserver: ModelFeature<CheckoutState>): ModelFeature<PageBindings> {
        val tabBarFeatureFeature =
            appFeatureObserver.current.header
        val tabBarFeature = appFeatureObserver.current.header.current
        configureTabs(tabBarFeature)
        tabBarFeatureFeature.observe { configureTabs(it) }
        return tabBarFeatureFeature
    }

    private fun configureTabs(pageBindings: PageBindings) {
        // Clearing first stops a rebuild from duplicating items. Each enabled tab is added with
        // its MenuItems ordinal as id, so a disabled tab's id simply has no item. For example, if
        // messages is disabled, the ids are 0, 2 and 3, and findItem(1) returns null.
        menu.clear()
        val fragmentsTabConfig = pageBindings.pageRoutesProvider.current.pageProvider.current

        if (fragmentsTabConfig.state == FeatureState.ENABLED) {
            setupMenuAppearance(
                R.string.text_find,
                pageBindings.pagesProvider.current.row,
                R.drawable.logo_navigation_find,
                MenuItems.FIND.ordinal
            )
        }
        val messagesTabConfig =
            pageBindings.pageRoutesProvider.current.tagsProvider.current
        if (messagesTabConfig.state == FeatureState.ENABLED) {
            setupMenuAppearance(
                R.string.text_messages,
                pageBindings.pagesProvider.current.row,
                R.drawable.logo_navigation_messages,
                MenuItems.MESSAGES.ordinal
            )
        }
        val meTabConfig =
            pageBindings.pageRoutesProvider.current.keysProvider.current
        if (meTabConfig.state == FeatureState.ENABLED) {
            setupMenuAppearance(
                R.string.text_me,
                pageBindings.pagesProvider.current.row,
                R.drawable.logo_navigation_profil,
                MenuItems.USER.ordinal
            )
        }
        val settingsTabConfig =
            pageBindings.pageRoutesProvider.current.routeKeysProvider.current
        if (settingsTabConfig.state == FeatureState.ENABLED) {
            setupMenuAppearance(
                R.string.text_settings,
                pageBindings.pagesProvider.current.row,
                R.drawable.logo_navigation_settings,
                MenuItems.SETTINGS.ordinal
            )
        }

        // The bar's background colour is taken from the column value of the current page bindings.
        bottomNavigationView.setItemTextAppearanceActive(R.style.BottomMenuTextAppearanceActive)
        bottomNavigationView.setBackgroundColor(pageBindings.pagesProvider.current.column)
    }

    /**
     * Adds one item to group 0 with order 0, so items appear in the order they are added. menuIcon
     * is used as the item id, and the title string is looked up from the application context.
     */
    private fun setupMenuAppearance(
        title: Int,
        tint: Int,
        icon: Int,
        menuIcon: Int
    ) {
        val string =
            SpannableString(CustomApplication.context.resources.getString(title))
        menu.add(0, menuIcon, 0, string).setIcon(icon)
    }

    private fun setupMessagesObserving() {
        // The first component of the state is the message list. A non-empty list shows the badge
        // and an empty one hides it. Both branches are skipped when the messages tab is absent.
        AppComponentFactory.instance.messagesComponent().observeState(messagesStateObserverKey)
            .onMainNotification { (messages) ->
                if (messages.size > 0 && menu.findItem(MenuItems.MESSAGES.ordinal) != null) {
                    setBadge(MenuItems.MESSAGES.ordinal)
                } else if (menu.findItem(MenuItems.MESSAGES.ordinal) != null) {
                    removeBadge(MenuItems.MESSAGES.ordinal)
                }
            }
    }

    /**
     * getOrCreateBadge makes a badge if none exists, so hiding can create an invisible one.
     */
    fun removeBadge(menuItem: Int) {
        with(bottomNavigationView.getOrCreateBadge(menuItem)) {
            isVisible = false
        }
    }
    /**
     * The offsets are in dp and are scaled by display density. At density 2.0, the messages badge
     * moves 8 px horizontally and 4 px vertically, and the user badge moves 12 px and 4 px. Other
     * ids keep their current offsets. The text colour matches the background colour.
     */
    fun setBadge(menuItem: Int) {
        with(bottomNavigationView.getOrCreateBadge(menuItem)) {

            if (menuItem == MenuItems.MESSAGES.ordinal) {
                horizontalOffset = (4 * SharedApplication.context.resources.displayMetrics.density).toInt()
                verticalOffset = (2 * SharedApplication.context.resources.displayMetrics.density).toInt()
            } else if (menuItem == MenuItems.USER.ordinal) {
                horizontalOffset =
                    (6 * SharedApplication.context.resources.displayMetrics.density).toInt()
                verticalOffset =
                    (2 * SharedApplication.context.resources.displayMetrics.density).toInt()
            }
            backgroundColor = ContextCompat.getColor(CustomApplication.context, R.color.tint_disabled)
            number = 0
            badgeTextColor = ContextCompat.getColor(CustomApplication.context, R.color.tint_disabled)
            isVisible = true
        }
    }

    private fun setupStateObserving() {
        AppComponentFactory.instance.stateComponent().observeState(stateObserverKey)
            .onMainNotification { state ->
                showSponsorBadge = state.showSponsorBadge
                if (menu.findItem(MenuItems.USER.ordinal) == null) return@onMainNotification

                if (state.showSponsorBadge) {
                    setBadge(MenuItems.USER.ordinal)
                } else {
                    removeBadge(MenuItems.USER.ordinal)
                }

                // This decision overrides the one above it. The badge ends up visible when a card
                // badge exists or the sponsor flag is set. For example, with sponsor false and a
                // card badge present, the badge is first removed and then set again, so it is
                // visible.
                val hasSeasonPassOrGiftcard = (state.cardBadgeToShow != null)
                if (hasSeasonPassOrGiftcard || state.showSponsorBadge) {
                    setBadge(MenuItems.USER.ordinal)
                } else {
                    removeBadge(MenuItems.USER.ordinal)
                }
            }
    }

    private fun setupTabsFeatureObserving() {
        // onResume calls this to register configureTabs again after onPause replaced it with an
        // empty handler.
        tabBarFeatureFeatureObserver.observe { configureTabs(it) }
    }

    /**
     * The map callbacks are forwarded unchanged to the find pager, which owns the map.
     */
    override fun mapGotten(googleMap: GoogleMap) {

        findViewModelPager.mapGotten(googleMap)
    }

    override fun fragmentGotten(fragment: OkSupportMapFragment) {
        findViewModelPager.fragmentGotten(fragment)
    }

    override fun onGoogleMapsDestroyView() {
        findViewModelPager.onGoogleMapsDestroyView()
    }

    /**
     * This only ever shows the badge. When the flag is false, it leaves the current badge state as
     * it is.
     */
    fun setSponsorBadge() = run {
        if (showSponsorBadge) {
            setBadge(MenuItems.USER.ordinal)
        }
    }

}
