package shape.dk.okbil.pages.user

import android.widget.EditText
import app.search.FindAddressViewState
import dk.ok.android.findtank.business.R
import org.junit.Assert.assertTrue
import org.junit.Test
import shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel
import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.waitFor

/**
 * The address search from the app's start (a favourite place's address): what the user types goes to
 * Google's Places service, which can't be had here, so the search ends in its error view.
 */
class AddressSearchFromStartTest : AccountJobsFromStartTest() {
    @Test
    fun typedAddressIsSearchedAndTheUnreachableServiceShowsTheErrorView() {
        val main = startApp()
        favouritePlaces(main).onCreateFavoriteLocationPressed()
        card<AddFavoriteLocationViewModelProviderStepViewModel>().changeAddressPressed(main.root)
        val search = card<AddresseSearchCardViewModel>().filteredAddressSearchViewModel!!

        val field = shownViews().filterIsInstance<EditText>().first { it.id == R.id.editTextAddressSearch }
        field.setText("Vest")
        field.setText("Vestergade")
        val end = System.currentTimeMillis() + 60_000
        while (!waitFor { search.viewState.get() == FindAddressViewState.ErrorViewState }) assertTrue(System.currentTimeMillis() < end)
    }
}
