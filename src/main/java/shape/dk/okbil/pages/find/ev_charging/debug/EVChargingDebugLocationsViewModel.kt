/*
 * Shows the cached charging locations in a swipe-to-refresh debug list. Each value from the page
 * component's locations stream replaces allLocations. Its setter pushes the list, narrowed to one
 * location when an id is given, into the diffed list. A refresh reads the cache again, and
 * isLoading stays true until that read gives a result.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dk.ok.android.findtank.business.R
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import app.util.date.ObserverKey

class EVChargingDebugLocationsViewModel(
        private val pageComponent: EVChargingDebugPageComponent,
        private val id: EVIdentifier?
) : SwipeRefreshLayout.OnRefreshListener {

    val items: DiffObservableList<EVChargingLocation> =
            DiffObservableList(itemDiffCallback)

    val view: OnItemBindClass<Any> =
            OnItemBindClass<Any>().map(
                    EVChargingLocation::class.java,
                    4,
                    R.layout.ev_debug_locations_item_view
            )

    private val observerKey = ObserverKey()
    val isLoading: ObservableBoolean = ObservableBoolean(false)

    /**
     * With an id, the first location with that id is shown alone, and the list is emptied when
     * none matches. Without one, every location is shown in stream order.
     */
    var allLocations: List<EVChargingLocation> = listOf()
        set(result) {
            field = result
            // With an id given, only that location is shown
            if (id != null) {
                items.update(
                        listOf(field.firstOrNull { it.id == id })
                                .filterNotNull()
                )
            } else {
                items.update(field)
            }
        }

    init {
        pageComponent.locationsStream.observe(observerKey)
                .onMainNotification { allLocations = it }
        update()
    }

    private fun update() {
        isLoading.set(true)
        pageComponent.readLocationsCache()
                .onMainResult { isLoading.set(false) }
    }

    override fun onRefresh() {
        update()
    }

    companion object {
        private val itemDiffCallback = object : DiffUtil.ItemCallback<EVChargingLocation>() {
            // Rows match by location id, and contents compare by equality, so a changed location
            // with the same id is redrawn in its row.
            override fun areItemsTheSame(
                    oldItem: EVChargingLocation,
                    newItem: EVChargingLocation
            ): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(
                    oldItem: EVChargingLocation,
                    newItem: EVChargingLocation
            ): Boolean = oldItem == newItem
        }
    }
}
