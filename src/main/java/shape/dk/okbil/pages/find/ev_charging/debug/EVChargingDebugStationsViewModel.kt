/*
 * Keeps the station list for the debug stations page up to date. Each notification on
 * pageComponent.stationsStream replaces allStations. Its setter pushes either every station or
 * only the one whose id matches id into items. items is a DiffObservableList that compares
 * stations by id and then by equality. Construction subscribes first and then starts a cache read,
 * with isLoading true until that read yields a result. Swipe-to-refresh repeats the read. The read
 * itself only clears isLoading, because station data arrives through the stream.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.date.ObserverKey
import app.util.date.listen
import dk.ok.android.findtank.business.R
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class EVChargingDebugStationsViewModel
        (
        private val pageComponent: EVChargingDebugPageComponent,
        val id: EVIdentifier?
        ) : SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private val itemDiffCallback =
                object : DiffUtil.ItemCallback<EVChargingStation>() {
                    // Full equality decides whether a row needs rebinding. id equality decides
                    // whether two entries are the same row, so a changed station updates in place
                    // instead of being removed and inserted.
                    override fun areContentsTheSame(oldItem: EVChargingStation, newItem: EVChargingStation): Boolean {
                        return oldItem == newItem
                    }

                    override fun areItemsTheSame(oldItem: EVChargingStation, newItem: EVChargingStation): Boolean {
                        return oldItem.id == newItem.id
                    }

                }
    }

    val items = DiffObservableList(itemDiffCallback)

    var allStations: List<EVChargingStation> = emptyList()
        set(value) {
            field = value

            // With an id set, only the matching station is shown
            if (id != null) {
                // If no station matches, the list becomes empty rather than falling back to all
                // stations. For example, id set and absent from three stations gives zero items.
                val single = value.find { it.id == id }
                items.update(listOf(single).filterNotNull())
            } else {
                items.update(value)
            }
        }

    val view = OnItemBindClass<Any>()
            .map(EVChargingStation::class.java, 4, R.layout.ev_debug_stations_item_view)

    private val observerKey = ObserverKey()

    val isLoading = ObservableBoolean(false)

    init {
        // The subscription is made before update(), so stations emitted in response to the cache
        // read reach the setter.
        pageComponent.stationsStream
                .observe(observerKey)
                .onMainNotification { allStations = it }

        update()
    }

    private fun update() {
        isLoading.set(true)
        // isLoading goes back to false once the read yields a result.
        pageComponent.readStationsCache().onMainResult { isLoading.set(false) }
    }

    override fun onRefresh() {
        update()
    }
}
