/*
 * Holds the name, address and icon for one favourite-location row. onClicked ignores its View and
 * just runs the supplied onClick.
 */
package shape.dk.okbil.pages.find.favourite_locations

import android.view.View

import dk.brarono.okarrivalkit.R

data class FavouriteLocationsMapItemViewModel(
        val name: String = "",
        val address: String = "",
        val iconResId: Int = R.drawable.lokation_type_icon_generic,
        val onClick: () -> Unit
) {

    fun onClicked(v: View) {
        onClick.invoke()
    }

}
