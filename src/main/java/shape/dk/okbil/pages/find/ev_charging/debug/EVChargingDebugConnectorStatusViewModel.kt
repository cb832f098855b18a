/*
 * Keeps a swipe-to-refresh debug list of connector statuses, each stamped with the time it
 * arrived. Results from the page component's connector status stream are stamped, merged with the
 * shown items and stored in allStatuses. The setter of allStatuses pushes them, narrowed to one
 * location when an id is given, into the diffed list. A refresh starts the observing again, and
 * isLoading stays true until that call gives a result.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.support.formatDateTimeRoot
import dk.ok.android.findtank.business.R
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import app.util.date.ObserverKey
import java.util.Date

class EVChargingDebugConnectorStatusViewModel(
        private val pageComponent: EVChargingDebugPageComponent,
        private val id: EVIdentifier?
) : SwipeRefreshLayout.OnRefreshListener {

    val items: DiffObservableList<EVConnectorStatusWithTimestamp> =
            DiffObservableList(itemDiffCallback)

    val view: OnItemBindClass<Any> =
            OnItemBindClass<Any>().map(
                    EVConnectorStatusWithTimestamp::class.java,
                    4,
                    R.layout.ev_debug_connector_status_item_view
            )

    private val observerKey = ObserverKey()
    val isLoading: ObservableBoolean = ObservableBoolean(false)

    /**
     * With an id, only the first status whose location id matches is shown, and the list is
     * emptied when none matches; without one, every entry is shown.
     */
    var allStatuses: List<EVConnectorStatusWithTimestamp> = listOf()
        set(value) {
            field = value
            // With an id given, only the status of that location is shown
            if (id != null) {
                items.update(
                        listOf(field.firstOrNull { it.status.locationId == id })
                                .filterNotNull()
                )
            } else {
                items.update(field)
            }
        }

    init {
        pageComponent.connectorStatusStream.observe(observerKey)
                .onMainNotification { result ->
                    val time = Date().formatDateTimeRoot()
                    // union puts the new entries first, then the shown items that equal none of
                    // them. Items already shown stay in the list. Since it merges with items
                    // rather than allStatuses, only the one narrowed row survives when an id is
                    // given.
                    allStatuses = (result.map { EVConnectorStatusWithTimestamp(it, time) } union items).toList()
                }
        update()
    }

    private fun update() {
        // isLoading is cleared only in the result callback, so the refresh spinner shows until
        // setup answers.
        isLoading.set(true)
        pageComponent.setupConnectorStatusObserving()
                .onMainResult { isLoading.set(false) }
    }

    override fun onRefresh() {
        update()
    }

    companion object {
        private val itemDiffCallback = object : DiffUtil.ItemCallback<EVConnectorStatusWithTimestamp>() {
            // Rows match by charger id, so two statuses with one charger id are treated as one row
            // that changes.
            override fun areItemsTheSame(
                    oldItem: EVConnectorStatusWithTimestamp,
                    newItem: EVConnectorStatusWithTimestamp
            ): Boolean = oldItem.status.chargerId == newItem.status.chargerId
            override fun areContentsTheSame(
                    oldItem: EVConnectorStatusWithTimestamp,
                    newItem: EVConnectorStatusWithTimestamp
            ): Boolean = oldItem == newItem &&
                    oldItem.status.connectorId == newItem.status.connectorId &&
                    oldItem.time == newItem.time
        }
    }
}
