package shape.dk.okbil.pages.user

import android.view.View
import app.di.ReceiptSharingCacheProvider
import app.databinding3.SponsorOverviewBinding
import backend.BackendCall
import com.google.gson.JsonObject
import okhttp3.Headers.Companion.headersOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import shape.dk.okbil.bindingOf
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.find.parking.popover.ReceiptShareViewModel
import shape.dk.okbil.pages.user.coop.MeDradaZaViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationDetailsViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationItemViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsViewModel
import shape.dk.okbil.pages.user.receipts.ItemOtherReceiptViewModel
import shape.dk.okbil.pages.user.receipts.StationReceiptViewModel
import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel
import shape.dk.okbil.pages.user.sponsor.ItemSupportClubViewModel
import shape.dk.okbil.pages.user.sponsor.SponsorActivity
import shape.dk.okbil.pages.user.sponsor.SponsorCardOtherItemViewModel
import shape.dk.okbil.pages.user.vehicles.EditVehiclesViewModelProviderStepViewModel
import shape.dk.okbil.pages.user.vehicles.VehicleItemViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

/**
 * The Me tab's pages beyond their lists, from the app's start through the back end's stand-in: a
 * sponsor club chosen (or none to be had), a vehicle deleted, a favourite place renamed, deleted or signed up for
 * notifications (a class a job, as in AccountJobsFromStartTest).
 */
abstract class MePagesJobsFromStartTest : AccountJobsFromStartTest() {

    @After
    fun forget() = clearSharedAppState()

    /** The view of the page on show (what a tapped view stands on). */
    fun shownPage(): View = CustomApplication.currentActivity.get()!!.window.decorView

    /** What the back end holds for the device. */
    fun device(): JsonObject = account.devices.getValue(DEVICE)

    /** A favourite place that the device saved before this start (the back end's own call, as the app makes it). */
    fun savedPlace(name: String) = account.answer(BackendCall("POST", "/OpretFavoritlokation", headersOf(), JsonObject().apply {
        addProperty("deviceId", DEVICE)
        addProperty("favoritlokationType", 1)
        addProperty("favoritlokationNavn", name)
        addProperty("favoritlokationAdresse", "Vestergade 1, 8000 Aarhus C")
        addProperty("favoritlokationBreddegrad", "56.156")
        addProperty("favoritlokationLaengdegrad", "10.206")
    }.toString()))

    /** The favourite places page with [name] listed, and that place's details card opened. */
    fun placeDetails(name: String): Pair<FavoriteLocationsViewModel, FavoriteLocationDetailsViewModel> {
        savedPlace(name)
        val main = startApp()
        val page = favouritePlaces(main)
        assertTrue(waitFor { page.items.any { (it as FavoriteLocationItemViewModel).locationTitle == name } })
        (page.items.single() as FavoriteLocationItemViewModel).onLocationPressed(main.root)
        return page to card<FavoriteLocationDetailsViewModel>()
    }

    fun places(): List<JsonObject> = device().getAsJsonArray("FavoritlokationListe").map { it.asJsonObject }
}

class SponsorClubChosenFromStartTest : MePagesJobsFromStartTest() {
    /** The sponsor page's device card opens the back end's clubs; the club tapped is saved as the device's and shown on the card. */
    @Test
    fun clubChosenIsSavedAndShown() {
        settings.sponsorClubs += JsonObject().apply {
            addProperty("id", 17); addProperty("name", "Aarhus Roklub"); addProperty("number", 8000); addProperty("city", "Aarhus")
        }
        val main = startApp()
        logIn(main)
        main.tab(2).userViewModel.onSponsorClicked(main.root)
        val page = bindingOf<SponsorOverviewBinding>(openStarted(main, SponsorActivity::class.java)).sponsorOverview!!
        fun deviceCard() = page.getSponsorItems().filterIsInstance<SponsorCardOtherItemViewModel>().firstOrNull()
        assertTrue(waitFor { deviceCard() != null })
        deviceCard()!!.onCardClicked()

        val list = card<BradaRaListViewModel>()
        fun club() = list.items.filterIsInstance<ItemSupportClubViewModel>().firstOrNull { it.getSponsorName() == "Aarhus Roklub" }
        assertTrue(waitFor { club() != null })
        // Listed once, also after the second build of the list (the list's binding asks for one too) has come back.
        assertFalse(waitFor { list.items.filterIsInstance<ItemSupportClubViewModel>().size > 1 })
        club()!!.onSupportClubClicked(null)

        assertTrue(waitFor { device()["Sponsoraftalenr"]?.takeIf { it.isJsonPrimitive }?.asInt == 17 })
        assertTrue(waitFor { deviceCard()?.clubText?.get() == "Aarhus Roklub" })
    }
}

class SponsorClubsUnavailableFromStartTest : MePagesJobsFromStartTest() {
    /** With no clubs to be had from the back end, the device card's club list stops loading and lists none. */
    @Test
    fun noClubsEndTheLoading() {
        val main = startApp()
        logIn(main)
        main.tab(2).userViewModel.onSponsorClicked(main.root)
        val page = bindingOf<SponsorOverviewBinding>(openStarted(main, SponsorActivity::class.java)).sponsorOverview!!
        assertTrue(waitFor { page.getSponsorItems().filterIsInstance<SponsorCardOtherItemViewModel>().isNotEmpty() })
        page.getSponsorItems().filterIsInstance<SponsorCardOtherItemViewModel>().first().onCardClicked()

        val list = card<BradaRaListViewModel>()
        assertTrue(waitFor { list.viewState.get() == BradaRaListViewModel.State.CONTENT })
        assertTrue(list.items.none { it is ItemSupportClubViewModel })
    }
}

class VehicleDeletedFromStartTest : MePagesJobsFromStartTest() {
    /** A vehicle's page (tapped in the list) deletes it: it leaves the list and the back end. */
    @Test
    fun vehicleDeletedLeavesTheList() {
        val page = vehiclesPage()
        page.add("EF 12 345")
        fun row() = page.items.filterIsInstance<VehicleItemViewModel>().firstOrNull { it.registrationNumber.get() == "EF12345" }
        assertTrue(waitFor { row() != null })
        row()!!.onVehiclePressed(shownPage())

        val details = card<EditVehiclesViewModelProviderStepViewModel>()
        assertTrue(waitFor { details.licencePlate.get() == "EF12345" })
        details.deleteButtonPressed(shownPage())
        tap(CustomApplication.context.getString(dk.brarono.okarrivalkit.R.string.VEHICLES_EDIT_VEHICLE_DELETE_HEADER_TEXT))

        assertTrue(waitFor { row() == null })
        assertEquals(0, device().getAsJsonArray("KoeretoejListe").size())
    }
}

class FavouritePlaceRenamedFromStartTest : MePagesJobsFromStartTest() {
    /** A favourite place's card saves a new name on the back end, encoded once as an added place's is, and the list shows it. */
    @Test
    fun renamedPlaceIsSavedAndListed() {
        val (page, details) = placeDetails("Mit hjem")
        details.textChangedListener.get()!!.afterTextChanged(android.text.SpannableStringBuilder("Mors hus"))
        tap("GEM")

        assertTrue(waitFor { places().single()["FavoritlokationNavn"].asString == "Mors%20hus" })
        assertTrue(waitFor { page.items.any { (it as FavoriteLocationItemViewModel).locationTitle == "Mors hus" } })
    }
}

class FavouritePlaceDeletedFromStartTest : MePagesJobsFromStartTest() {
    /** A favourite place's card deletes it on the back end, and the page shows that there are none. */
    @Test
    fun deletedPlaceLeavesTheList() {
        val (page, details) = placeDetails("Arbejde")
        details.deleteFavoriteLocationPressed(shownPage())
        tap(CustomApplication.context.getString(dk.brarono.okarrivalkit.R.string.USER_FAVORITE_LOCATION_DELETE_ALERT_TITLE))

        assertTrue(waitFor { places().isEmpty() })
        assertTrue(waitFor { page.viewState.get() == FavoriteLocationsViewModel.State.EMPTY })
    }
}

class FavouritePlaceNotificationsFromStartTest : MePagesJobsFromStartTest() {
    /** A favourite place's notification switch, saved, signs it up on the back end. */
    @Test
    fun notificationsSwitchedOnAreSaved() {
        val (_, details) = placeDetails("Skolen")
        details.switchNotificationsChecked.set(true)
        details.toggledNotification(true)
        tap("GEM")

        assertTrue(waitFor { places().single().getAsJsonArray("FavoritlokationNotifikationListe").size() == 1 })
    }
}

class ReceiptSharedFromStartTest : MePagesJobsFromStartTest() {
    /** A receipt tapped in the list opens its details; shared by e-mail, the back end takes it and the app keeps the address. */
    @Test
    fun receiptDetailsOpenAndShare() {
        receiptsPage().items.filterIsInstance<ItemOtherReceiptViewModel>().single().onReceiptClicked(shownPage())

        val details = card<StationReceiptViewModel>()
        assertTrue(waitFor { details.product.get() == "Kaffe" })
        assertEquals("OK Plus Vejle", details.locationName.get())
        details.shareButtonPressed(shownPage())
        card<ReceiptShareViewModel>().emailTextfield.set("ven@example.com")
        tap("SEND")
        assertTrue(waitFor { ReceiptSharingCacheProvider().sharingHistory().waitForResult().value == listOf("ven@example.com") })
    }
}

class CoopMembershipFromStartTest : MePagesJobsFromStartTest() {
    /** The Me tab's Coop row takes a membership number, typed twice, and saves it as the device's on the back end. */
    @Test
    fun membershipNumberIsSaved() {
        val main = startApp()
        logIn(main)
        main.tab(2).userViewModel.onCoopClicked(main.root)
        val membership = card<MeDradaZaViewModel>()
        membership.number.set("12345678")
        membership.confirmNumber.set("12345678")
        tap("GEM")
        assertTrue(waitFor { device()["CoopMedlemsnr"]?.takeIf { it.isJsonPrimitive }?.asInt == 12345678 })
    }
}

class CoopMembershipTooLongFromStartTest : MePagesJobsFromStartTest() {
    /** A number past the integer range is refused with a message, not sent. */
    @Test
    fun membershipNumberTooLongIsRefused() {
        val main = startApp()
        logIn(main)
        main.tab(2).userViewModel.onCoopClicked(main.root)
        val membership = card<MeDradaZaViewModel>()
        membership.number.set("12345678901")
        membership.confirmNumber.set("12345678901")
        tap("GEM")
        tap("Coop medlemsnummeret er ikke gyldigt.")
    }
}
