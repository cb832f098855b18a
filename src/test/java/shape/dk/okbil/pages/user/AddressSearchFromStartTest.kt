package shape.dk.okbil.pages.user

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.search.FindAddressComponent
import app.search.FindAddressViewState
import dk.ok.android.findtank.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import places.StandInPlaces
import shape.dk.okbil.ShadowPlaces
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel
import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationItemViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.pages.find.station.waitFor

/**
 * The address search from the app's start (a favourite place's address), with the stand-in for Google's Places
 * service (its host part named in the @Config): what the user types lists the addresses that match it, and the one
 * picked becomes the favourite place's address and position; text that matches nothing lists none, and an address
 * that the service no longer finds when it is picked shows the error view with the service's status code.
 */
@Config(shadows = [ShadowPlaces::class])
abstract class AddressSearchJobsFromStartTest : AccountJobsFromStartTest() {
    @Before
    fun addresses() {
        ShadowPlaces.service.places += listOf(
            StandInPlaces.Entry("aarhus-vestergade-1", "Vestergade 1", "8000 Aarhus C", 56.1567, 10.2035),
            StandInPlaces.Entry("kbh-vestergade-12", "Vestergade 12", "1456 København K", 55.6771, 12.5700),
            StandInPlaces.Entry("roskilde-algade-1", "Algade 1", "4000 Roskilde", 55.6415, 12.0803),
        )
    }

    /** Types [text] into the address card's search field as the user does, letter by letter; the card's search. */
    fun type(text: String): FindAddressComponent {
        val search = card<AddresseSearchCardViewModel>().filteredAddressSearchViewModel!!
        waitFor("the address card's search field") { shownViews().any { it.id == R.id.editTextAddressSearch } }
        val field = shownViews().filterIsInstance<EditText>().first { it.id == R.id.editTextAddressSearch }
        text.indices.forEach { field.setText(text.substring(0, it + 1)) }
        return search
    }

    /** The titles of the result rows on show. */
    fun rows() = shownViews().filterIsInstance<TextView>().filter { it.id == R.id.search_item_title }

    /** Opens a new favourite place's address card. */
    fun addressCard(main: MainActivity) = favouritePlaces(main).also {
        it.onCreateFavoriteLocationPressed()
        card<AddFavoriteLocationViewModelProviderStepViewModel>().changeAddressPressed(main.root)
    }
}

class AddressSearchFromStartTest : AddressSearchJobsFromStartTest() {
    @Test
    fun typedTextListsTheMatchingAddressesAndThePickedOneIsSaved() {
        val main = startApp()
        val page = addressCard(main)
        val step = card<AddFavoriteLocationViewModelProviderStepViewModel>()

        type("vester")
        waitFor("the matching addresses") { rows().size == 2 }
        assertEquals(listOf("Vestergade 1", "Vestergade 12"), rows().map { it.text.toString() })

        (rows().first().parent as View).performClick()
        waitFor("the picked address, its position looked up") { step.addressText.get() == "Vestergade 1, 8000 Aarhus C" }
        step.textChangedListener.get()!!.afterTextChanged(SpannableStringBuilder("Kontoret"))
        tap("GEM")

        waitFor("the saved place") { page.items.any { (it as FavoriteLocationItemViewModel).locationTitle == "Kontoret" } }
        assertEquals("Vestergade 1, 8000 Aarhus C", (page.items.single() as FavoriteLocationItemViewModel).locationAddress)
        val saved = account.devices[DEVICE]!!.getAsJsonArray("FavoritlokationListe").single().asJsonObject
        assertEquals(56.1567, saved["FavoritlokationBreddegrad"].asDouble, 1e-6)
        assertEquals(10.2035, saved["FavoritlokationLaengdegrad"].asDouble, 1e-6)
    }
}

class AddressSearchNoMatchFromStartTest : AddressSearchJobsFromStartTest() {
    @Test
    fun textThatMatchesNoAddressListsNone() {
        addressCard(startApp())
        val search = type("Vestergade 99")
        waitFor("the answer for the whole text") { search.viewState.get() == FindAddressViewState.SearchResultsViewState && search.searchItems.isEmpty() }
        assertTrue(rows().isEmpty())
    }
}

class AddressLookupRefusedFromStartTest : AddressSearchJobsFromStartTest() {
    @Test
    fun anAddressTheServiceNoLongerFindsShowsTheErrorViewWithItsCode() {
        addressCard(startApp())
        val search = type("algade")
        waitFor("the matching address") { rows().size == 1 }
        ShadowPlaces.service.places.removeIf { it.id == "roskilde-algade-1" }
        (rows().single().parent as View).performClick()
        waitFor("the error view") { search.viewState.get() == FindAddressViewState.ErrorViewState }
        assertEquals(" (13)", search.filterLabel.get())
    }
}
