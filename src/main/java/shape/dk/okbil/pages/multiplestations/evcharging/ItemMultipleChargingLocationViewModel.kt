/*
 * Holds one charging location row's texts and letter, and hands the location to the owner's
 * callback when the row is clicked.
 */
package shape.dk.okbil.pages.multiplestations.evcharging

import dk.brarono.evchargingkit.entities.EVChargingLocation

class ItemMultipleChargingLocationViewModel(
    val location: EVChargingLocation,
    val title: String,
    val subTitle: String,
    val letter: String,
    private val onSelected: (EVChargingLocation) -> Unit
) {
    fun onItemClick() {
        onSelected(location)
    }
}
