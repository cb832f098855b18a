package shape.dk.okbil.pages.user

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import app.actions2.LatLngPoint
import app.databinding3.FavoriteLocationsBinding
import app.databinding3.ReceiptListBinding
import app.databinding3.VehicleItemBinding
import app.databinding3.VehiclesBindingBase
import app.di.AppComponentFactory
import app.dialog.DialogQueue
import app.dialog.MessageDialog
import backend.AccountRoutes
import services.ServiceLocator
import backend.LocalBackend
import backend.MessagesRoutes
import backend.PaymentRoutes
import backend.SettingsRoutes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.FirebaseApp
import dk.brarono.okbilistkit.entities.favorite_locations.Place
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaign
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.bindingOf
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel
import shape.dk.okbil.pages.messages.ItemMessageViewModel
import shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserCreationConfirmedNavigationStepViewModel
import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationItemViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsActivity
import shape.dk.okbil.pages.user.receipts.ItemOtherReceiptViewModel
import shape.dk.okbil.pages.user.receipts.ReceiptListActivity
import shape.dk.okbil.pages.user.receipts.ReceiptListViewModel
import shape.dk.okbil.pages.user.vehicles.AddVehiclesViewModelProviderStepViewModel
import shape.dk.okbil.pages.user.vehicles.CarsActivity
import shape.dk.okbil.pages.user.vehicles.VehicleItemViewModel
import shape.dk.okbil.pages.user.vehicles.VehiclesViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

/**
 * The user's own data from the app's start, through the back end's stand-in (each job in a class of
 * its own, so in a process of its own: the app's component factory is a static object that outlives
 * one test's Application).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AccountJobsFromStartTest {

    companion object {
        const val DEVICE = "device-1"
        val payments = PaymentRoutes()
        val account = AccountRoutes(payments).apply { addUser("demo@example.com", "Demo Bruger", "secret", "Demovej 1", 8000) }
        val messages = MessagesRoutes(listOf("FørsteParkeringGavekort"))
        val settings = SettingsRoutes()
        lateinit var backend: LocalBackend

        @BeforeClass @JvmStatic fun up() { backend = LocalBackend(listOf("appservice-test.example"), listOf(settings, account, messages, payments)).start() }
        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList() else
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun shownViews() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }

    /** Types into the login card's last field and presses the card's continue button below it. */
    fun enter(text: String) {
        val card = views(ShadowDialog.getShownDialogs().last { it.isShowing && it is BottomSheetDialog }.window!!.decorView)
        val field = card.filterIsInstance<EditText>().last()
        field.setText(text)
        card.dropWhile { it !== field }.first { it is CardView }.performClick()
        waitFor { false }
    }

    fun tap(text: String) {
        assertTrue(waitFor { shownViews().filterIsInstance<TextView>().any { it.text.toString() == text } })
        shownViews().filterIsInstance<TextView>().last { it.text.toString() == text }.performClick()
    }

    /** Gives the Me tab's login [email] and [password] and accepts the consent; the back end answers. */
    fun askToLogIn(main: MainActivity, email: String, password: String) {
        main.tab(2).userViewModel.onCreateLoginClicked(main.root)
        waitFor { false }
        enter(email)
        enter(password)
        tap(main.getString(dk.ok.android.findtank.business.R.string.consentdialog_accept))
    }

    /** The demo user logs in from the Me tab. */
    fun logIn(main: MainActivity) {
        askToLogIn(main, "demo@example.com", "secret")
        assertTrue(waitFor { AppComponentFactory.instance.userStore().user().waitForResult().value != null })
    }

    /** The card items of the dialogs on show (queued, or presented by a flow of their own). */
    fun cards(): List<Any> = ((AppComponentFactory.dialogQueue as DialogQueue).currentDialog as? DaldaTraViewModel)?.items.orEmpty() +
        synchronized(ServiceLocator.getCardService()) { ServiceLocator.getCardService().dialogs.toList() }.flatMap { (it.navController as? DaldaTraViewModel)?.items.orEmpty() }

    /** The card item of type [T] that a dialog on show holds. */
    inline fun <reified T> card(): T {
        assertTrue(waitFor { cards().any { it is T } })
        return cards().filterIsInstance<T>().last()
    }

    /** Asks the Me tab's login for a new user's [email] and fills in the profile card that follows. */
    fun createUser(main: MainActivity, email: String, password: String) {
        main.tab(2).userViewModel.onCreateLoginClicked(main.root)
        waitFor { false }
        enter(email)
        val info = card<UserCreateProfileInfoNavigationStepViewModel>()
        info.nameText.set("Ny Bruger")
        info.password.set(password)
        info.confirmPassword.set(password)
        info.onContinuePressed(null)
        tap(main.getString(dk.ok.android.findtank.business.R.string.consentdialog_accept))
    }

    /** The favourite places page of the Me tab, the demo user logged in. */
    fun favouritePlaces(main: MainActivity) = run {
        logIn(main)
        main.tab(2).userViewModel.onFavoriteLocationsClicked(main.root)
        bindingOf<FavoriteLocationsBinding>(openStarted(main, FavoriteLocationsActivity::class.java)).mViewModel!!
    }

    /** The vehicles page of the Me tab, the demo user logged in. */
    fun vehiclesPage(): VehiclesViewModel {
        val main = startApp()
        logIn(main)
        main.tab(2).userViewModel.onCarsClicked(main.root)
        return bindingOf<VehiclesBindingBase>(openStarted(main, CarsActivity::class.java)).viewModel!!
    }

    /** The receipts page of the Me tab, the demo user logged in, once it lists the receipt of a purchase recorded on the back end. */
    fun receiptsPage(): ReceiptListViewModel {
        account.recordPurchase(DEVICE, 3, "OK Plus Vejle", "Kaffe", 25.0, "01-02-2026 10:00:00")
        val main = startApp()
        logIn(main)
        main.tab(2).userViewModel.onReceiptClicked(main.root)
        val page = bindingOf<ReceiptListBinding>(openStarted(main, ReceiptListActivity::class.java)).viewModel!!
        assertTrue(waitFor { page.items.any { it is ItemOtherReceiptViewModel } })
        return page
    }

    fun VehiclesViewModel.add(plate: String) {
        onCreateVehiclePressed()
        card<AddVehiclesViewModelProviderStepViewModel>().licencePlate.set(plate)
        tap("SØG")
        tap("GEM")
    }
}

class UserCreationFromStartTest : AccountJobsFromStartTest() {
    @Test
    fun newUserIsCreatedFromTheMeTab() {
        val main = startApp()
        createUser(main, "ny@example.com", "hemmelig1")

        val me = main.tab(2).userViewModel
        assertTrue(waitFor { me.isUserLoggedIn.get() == true })
        assertEquals("Ny Bruger", me.nameText.get())
    }
}

class UserLogsInAgainFromStartTest : AccountJobsFromStartTest() {
    /** A user created from the Me tab logs out, then in again; the back end refuses a wrong password and the app shows its answer. */
    @Test
    fun createdUserLogsOutAndInAgain() {
        val main = startApp()
        val me = main.tab(2).userViewModel
        createUser(main, "igen@example.com", "hemmelig1")
        assertTrue(waitFor { me.isUserLoggedIn.get() == true })
        // The sign-up flow ends (and the Me tab takes a new login) only when its last card, the confirmation, is continued.
        card<UserCreationConfirmedNavigationStepViewModel>().onContinuePressed(null)
        me.onLogOutClicked(main.root)
        tap(main.getString(dk.brarono.okarrivalkit.R.string.log_out_text))
        assertTrue(waitFor { me.isUserLoggedIn.get() == false })

        askToLogIn(main, "igen@example.com", "forkert1")
        fun refusal() = ServiceLocator.getCardService().dialogs.map { it.identifier }.filterIsInstance<MessageDialog>()
            .lastOrNull { it.descriptionString.get() == "Forkert e-mailadresse eller adgangskode" }
        assertTrue(waitFor { refusal() != null })
        assertEquals(false, me.isUserLoggedIn.get())
        refusal()!!.buttonViewModels!!.first().action!!.execute()
        waitFor { false }
        enter("hemmelig1")
        tap(main.getString(dk.ok.android.findtank.business.R.string.consentdialog_accept))
        assertTrue(waitFor { me.isUserLoggedIn.get() == true })
        assertEquals("igen@example.com", AppComponentFactory.instance.userStore().user().waitForResult().value!!.remoteUser.email)
    }
}

class ShortPasswordFromStartTest : AccountJobsFromStartTest() {
    /** The back end refuses a password under 6 characters: the app shows its answer. */
    @Test
    fun shortPasswordIsRefused() {
        createUser(startApp(), "kort@example.com", "abc")
        tap("Adgangskoden skal have mindst 6 tegn")
    }
}

class FavouritePlaceFromStartTest : AccountJobsFromStartTest() {
    @Test
    fun favouritePlaceAddedIsListed() {
        val main = startApp()
        val page = favouritePlaces(main)

        page.onCreateFavoriteLocationPressed()
        val step = card<AddFavoriteLocationViewModelProviderStepViewModel>()
        step.changeAddressPressed(main.root)
        card<AddresseSearchCardViewModel>().transition(Place("Vestergade 1", "8000 Aarhus C", LatLngPoint(56.156, 10.206)))
        step.textChangedListener.get()!!.afterTextChanged(android.text.SpannableStringBuilder("Mit hjem"))
        tap("GEM")

        assertTrue(waitFor { page.items.any { (it as FavoriteLocationItemViewModel).locationTitle == "Mit hjem" } })
        assertEquals("Vestergade 1, 8000 Aarhus C", (page.items.single() as FavoriteLocationItemViewModel).locationAddress)
    }
}

class VehicleFromStartTest : AccountJobsFromStartTest() {
    @Test
    fun vehicleAddedIsListed() {
        val page = vehiclesPage()
        page.add("ab 12 345")
        assertTrue(waitFor { page.items.any { (it as VehicleItemViewModel).registrationNumber.get() == "AB12345" } })
    }
}

class VehicleRowFromStartTest : AccountJobsFromStartTest() {
    /** The vehicle's row shows its plate in the row's plate text. */
    @Test
    fun vehicleRowShowsThePlateAsPlate() {
        val page = vehiclesPage()
        page.add("ab 12 345")
        fun plate() = views(CustomApplication.currentActivity.get()!!.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "AB12345" }
        assertTrue(waitFor { plate() != null })
        assertSame(plate(), DataBindingUtil.findBinding<VehicleItemBinding>(plate()!!)!!.plateText)
    }
}

class VehicleRefusedFromStartTest : AccountJobsFromStartTest() {
    /** The back end refuses a plate that the device has already; the app shows its answer. */
    @Test
    fun vehicleOnTheDeviceAlreadyIsRefused() {
        val page = vehiclesPage()
        page.add("CD 98 765")
        assertTrue(waitFor { page.items.any { (it as VehicleItemViewModel).registrationNumber.get() == "CD98765" } })
        page.add("CD98765")
        tap("Køretøjet CD98765 er allerede tilføjet")
    }
}

class ReceiptsFromStartTest : AccountJobsFromStartTest() {
    @Test
    fun receiptsOfThePurchasesAreListed() {
        val page = receiptsPage()
        val receipt = page.items.filterIsInstance<ItemOtherReceiptViewModel>().single().receipt
        assertEquals(listOf("OK Plus Vejle", "Kaffe", "25.00", "5.00"), listOf(receipt.stationName, receipt.product, receipt.amountInclVAT, receipt.vat))
    }
}

class MessagesBackendFromStartTest : AccountJobsFromStartTest() {
    @Test
    fun messageIsListedAndReadOnTap() {
        messages.send(DEVICE, "Velkommen", "Kom godt i gang", "Betal for tankning i appen")
        val main = startApp()
        val page = main.tab(1).messagesViewModel
        fun row() = page.items.filterIsInstance<ItemMessageViewModel>().firstOrNull { it.headerText.get() == "Velkommen" }
        assertTrue(waitFor { row() != null })
        assertEquals(false, row()!!.message.isRead)

        row()!!.onMessageClicked(main.root)
        assertTrue(waitFor { row()?.message?.isRead == true })
    }
}

class GiftCardCampaignFromStartTest : AccountJobsFromStartTest() {
    /**
     * The app asks at its start for the campaigns that the back end runs, and keeps them; it is the
     * business flavour, which shows no campaign dialog on the messages page, whatever they are.
     */
    @Test
    fun campaignsAreFetchedButTheBusinessAppShowsNoDialog() {
        val main = startApp()
        val page = main.tab(1).messagesViewModel
        assertTrue(waitFor { page.showGiftCardDialog == false })
        assertEquals(listOf(GiftcardCampaign("FørsteParkeringGavekort", true)), AppComponentFactory.giftCardCampaignCache.value.giftcardCampaigns().waitForResult().value)
        assertFalse(page.giftCardCampaignDialogViewModel.showCampaignDialog.get())
    }
}
