/*
 * Assembles the pages of the EV charging debug pager. One EVChargingDebugPageComponent, built from
 * the app's evChargingComponent, is shared by all six page view models, and the first four of them
 * also receive the optional id. Three values feed a BindingViewPagerAdapter. items fixes the page
 * order. pageTitles maps a position to a tab title. itemView maps each view model's class to its
 * layout, bound to the vm variable. Titles are matched by position while layouts are matched by
 * type, so reordering items means reordering the title cases too, but not the itemView branches.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import app.di.AppComponentFactory
import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter
import me.tatarka.bindingcollectionadapter2.OnItemBind

class EVChargingDebugViewModel(
        val id: EVIdentifier?
) {

    /**
     * Every page reads through this one instance, so data loaded by one page is visible to the
     * others through the same component.
     */
    private val pageComponent: EVChargingDebugPageComponent

    private val stationsViewModel: EVChargingDebugStationsViewModel
    private val locationsViewModel: EVChargingDebugLocationsViewModel
    private val sessionsViewModel: EVChargingDebugSessionsViewModel
    private val connectorStatusViewModel: EVChargingDebugConnectorStatusViewModel
    private val sessionStatusViewModel: EVChargingDebugSessionStatusViewModel
    private val flowViewModel: EVChargingDebugFlowViewModel

    val pageTitles: BindingViewPagerAdapter.PageTitles<Any>
    val items: List<Any>
    val itemView: OnItemBind<Any>

    init {
        // A new page component is built for each EVChargingDebugViewModel, so two debug screens do
        // not share one.
        pageComponent = EVChargingDebugPageComponent(AppComponentFactory.instance.evChargingComponent)

        stationsViewModel = EVChargingDebugStationsViewModel(pageComponent, id)
        locationsViewModel = EVChargingDebugLocationsViewModel(pageComponent, id)
        sessionsViewModel = EVChargingDebugSessionsViewModel(pageComponent, id)
        connectorStatusViewModel = EVChargingDebugConnectorStatusViewModel(pageComponent, id)
        // These last two view models are constructed without id.
        sessionStatusViewModel = EVChargingDebugSessionStatusViewModel(pageComponent)
        flowViewModel = EVChargingDebugFlowViewModel(pageComponent)

        // Each position must match the index of the same page in items. For example, position 3
        // gives "Connector Status", and index 3 of items is connectorStatusViewModel. Any position
        // above 5 gets "Error".
        pageTitles = BindingViewPagerAdapter.PageTitles<Any> { position, _ ->
            when (position) {
                0 -> "Stations"
                1 -> "Locations"
                2 -> "Sessions"
                3 -> "Connector Status"
                4 -> "Session Status"
                5 -> "EV Flow"
                else -> "Error"
            }
        }

        // This order defines the pager positions that pageTitles relies on.
        items = listOf(stationsViewModel, locationsViewModel, sessionsViewModel, connectorStatusViewModel, sessionStatusViewModel, flowViewModel)

        // Every page binds to the vm variable. An item of any other type gets no layout set.
        itemView = OnItemBind<Any> { itemBinding, _, item ->
            if (item is EVChargingDebugStationsViewModel) {
                itemBinding.set(BR.vm, R.layout.ev_debug_stations)
            }
            else if (item is EVChargingDebugLocationsViewModel) {
                itemBinding.set(BR.vm, R.layout.ev_debug_locations)
            }

            else if (item is EVChargingDebugSessionsViewModel) {
                itemBinding.set(BR.vm, R.layout.ev_debug_sessions)
            }

            else if (item is EVChargingDebugConnectorStatusViewModel) {
                itemBinding.set(BR.vm, R.layout.ev_debug_connector_status)
            }

            else if (item is EVChargingDebugSessionStatusViewModel) {
                itemBinding.set(BR.vm, R.layout.ev_debug_session_status)
            }

            else if (item is EVChargingDebugFlowViewModel) {
                itemBinding.set(BR.vm, R.layout.ev_debug_flow)
            }
        }
    }
}
