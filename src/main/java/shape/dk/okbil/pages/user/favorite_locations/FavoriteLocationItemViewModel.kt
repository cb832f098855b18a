/*
 * Wraps one favorite location for a list row: it exposes the decoded name and the address for
 * binding and maps the location to an icon resource. When the row is pressed, it opens a details
 * dialog for that same location.
 */
package shape.dk.okbil.pages.user.favorite_locations

import android.view.View

import app.favorites.FavoriteLocationUtils
import navigation.DialogCategory
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import logging.Logger2

class FavoriteLocationItemViewModel(val location: FavoriteLocation) {

    val locationTitle: String = location.getDecodedName()
    val locationAddress: String? = location.address

    fun onLocationPressed(view: View) {
        Logger2.log("Show Favorite Location + %s", location)

        val viewModel = FavoriteLocationDetailsViewModel(location)

        // The details card is presented with user-initiated priority under the
        // favourite-location-details dialog category.
        val controller = DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.FavouriteLocationsDetails))
        controller.createNavigationControllerAndPresent(viewModel, true)
    }

    fun retrieveIcon(): Int {
        return FavoriteLocationUtils.iconResource(location)
    }
}
