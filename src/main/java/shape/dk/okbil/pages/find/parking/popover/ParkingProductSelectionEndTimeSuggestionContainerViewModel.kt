/*
 * Backs a bound list of end-time suggestions. Each reload replaces every item with a view model
 * that wraps one suggested duration and the same selection callback.
 */
package shape.dk.okbil.pages.find.parking.popover

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import dk.ok.android.findtank.business.R
import dk.brarono.parkingkit.entities.SuggestedParkingDuration
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class ParkingProductSelectionEndTimeSuggestionContainerViewModel(
        private val selectedValue: (SuggestedParkingDuration) -> Unit
) {

    /**
     * Typed as Any to match the binding map, which links the suggestion item class to its layout.
     */
    val items: ObservableArrayList<Any> = ObservableArrayList()
    val itemView = OnItemBindClass<Any>().map(
            ParkingProductSelectionEndTimeSuggestionItemViewModel::class.java,
            // binding variable id of the item view model
            3,
            R.layout.item_parking_selection_suggestion_endtime_item
    )
    val isHidden: ObservableBoolean = ObservableBoolean()

    /**
     * A null list simply leaves the list empty.
     */
    fun reloadData(data: List<SuggestedParkingDuration>?) {
        items.clear()
        data?.forEach { duration ->
            items.add(ParkingProductSelectionEndTimeSuggestionItemViewModel(duration, selectedValue))
        }
    }

}
