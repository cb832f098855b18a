/*
 * Wraps one suggested parking duration for a list item, exposing its display text and passing the
 * duration to the selectedValue callback when the item is pressed.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.view.View
import dk.brarono.parkingkit.entities.SuggestedParkingDuration
import dk.brarono.parkingkit.entities.displayString

data class ParkingProductSelectionEndTimeSuggestionItemViewModel(
    val suggestedParkingDuration: SuggestedParkingDuration,
    val selectedValue: (SuggestedParkingDuration) -> Unit
) {

    val endTimeSuggestionTitle = suggestedParkingDuration.displayString()

    fun onParkingProductSelectionEndTimeSuggestionPressed(v: View) {
        selectedValue.invoke(suggestedParkingDuration)
    }
}
