package shape.dk.okbil.pages.user.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.databinding3.PaymentBinding
import app.di.AppComponentFactory
import app.dialog.MessageDialog
import backend.AccountRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.ok.android.findtank.business.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payment.registration.CardRegistrationScreen
import services.ServiceLocator
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.user.payment.ok_card.add.AddGarnoLorViewModel
import shape.dk.okbil.pages.user.payment.payment_card.ItemPaymentCardViewModel
import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderStepViewModel
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel
import shape.dk.okbil.registeredDevice
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import torsaria.UIComponents.RequirementType

/**
 * The Me tab's payment cards from the app's start against the back end's stand-in: the payment
 * page's add button begins the registration on the back end, the user enters the card at the
 * provider's terminal (the test plays it), the app finishes it with the PIN typed in its PIN step
 * and lists the card that the device then holds;
 * a card's new name from its details page is saved on the back end; deleting a listed card there
 * asks the back end, and only a card the back end deletes goes from the page; a gift card's or a mobile fuel card's
 * activation link that opens the app adds the card; a card on a credit agreement is listed under it only. Each job in a class of
 * its own (a process of its own: the app's component factory is a static object).
 */
@RunWith(RobolectricTestRunner::class)
abstract class PaymentCardJobsFromStartTest {

    companion object {
        const val DEVICE = "device-1"
        lateinit var backend: LocalBackend
        val payments = PaymentRoutes()
        val account = AccountRoutes(payments).apply { addUser("demo@example.com", "Demo Bruger", "secret", "Demovej 1", 8000) }

        @BeforeClass @JvmStatic
        fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(account, payments)).start()
        }

        @AfterClass @JvmStatic
        fun down() = backend.shutdown()
    }

    @After
    fun clearAppState() {
        CardRegistrationScreen.user = null
        clearSharedAppState()
    }

    /** Runs the main looper until [done] holds, for up to 30 seconds (the app's components answer on their own threads). */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return true
    }

    /** The views on show in the last bottom sheet. */
    fun shownViews(): List<View> = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is BottomSheetDialog }
        ?.window?.decorView?.let { views(it) }.orEmpty()

    fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList() else
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Types into the login card's last field, once it shows empty, and presses the card's continue button below it. */
    fun enter(text: String) {
        assertTrue(waitFor { shownViews().filterIsInstance<EditText>().lastOrNull()?.text?.isEmpty() == true })
        val card = shownViews()
        val field = card.filterIsInstance<EditText>().last()
        field.setText(text)
        card.dropWhile { it !== field }.first { it is CardView }.performClick()
    }

    /** The demo user logs in from the Me tab (the back end answers). */
    fun logIn(main: MainActivity) {
        main.tab(2).userViewModel.onCreateLoginClicked(main.root)
        enter("demo@example.com")
        enter("secret")
        val accept = main.getString(R.string.consentdialog_accept)
        val shown = { ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }.filterIsInstance<TextView>() }
        assertTrue(waitFor { shown().any { it.text.toString() == accept } })
        shown().last { it.text.toString() == accept }.performClick()
        assertTrue(waitFor { AppComponentFactory.instance.userStore().user().waitForResult().value != null })
    }

    /** The card items of the flows' dialogs on show. */
    inline fun <reified T> step(): T? = synchronized(ServiceLocator.getCardService()) { ServiceLocator.getCardService().dialogs.toList() }
        .flatMap { (it.navController as? DaldaTraViewModel)?.items.orEmpty() }.filterIsInstance<T>().lastOrNull()

    fun messages() = ServiceLocator.getCardService().dialogs.map { it.identifier }.filterIsInstance<MessageDialog>()

    /** The payment page opened from the Me tab of [main]. */
    fun openPaymentPage(main: MainActivity): PaymentViewModel {
        main.tab(2).userViewModel.onPaymentClicked(main.root)
        return bindingOf<PaymentBinding>(openStarted(main, PaymentActivity::class.java)).viewModel!!
    }

    /** The demo user logged in on [main], the payment page opened from the Me tab. */
    fun paymentPage(main: MainActivity): PaymentViewModel {
        logIn(main)
        return openPaymentPage(main)
    }

    /** Starts the app with the link [url] as its intent's data, as a tapped link opens it. */
    fun startAppWithLink(url: String): MainActivity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** The demo user logged in, the payment page's add button pressed; the payment page. */
    fun addACard(): PaymentViewModel = paymentPage(startApp()).apply { onCreatePaymentCardClicked() }

    /** Adds a card that the user enters at the terminal as [maskedPan], with the PIN [pin] typed in the app's PIN step; the payment page. */
    fun enterACard(maskedPan: String, pin: String): PaymentViewModel {
        CardRegistrationScreen.user = { transactionId -> payments.cardEntered(transactionId, maskedPan, 1); Activity.RESULT_OK }
        val page = addACard()
        assertTrue(waitFor { step<AddPaymentCardPinProviderStepViewModel>() != null })
        step<AddPaymentCardPinProviderStepViewModel>()!!.successPinCode(pin)
        return page
    }

    /** Opens the payment page with the card [token] (named "Firmakort") on the device that the app registered, and the card's details page; [before] runs before the page opens. */
    fun detailsOf(token: String, before: () -> Unit = {}): Triple<MainActivity, PaymentViewModel, DetailsPaymentViewModel> {
        val main = startApp()
        AppComponentFactory.apiClient.saveDevice(registeredDevice().copy(paymentCards = listOf(
            PaymentCard(token, "Firmakort", cardType = 1, number = "XXXX XXXX XXXX 4321")))).waitForResult()
        before()
        val page = openPaymentPage(main)
        assertTrue(waitFor { page.itemsPaymentCard.size == 1 })
        val row = page.itemsPaymentCard.single() as ItemPaymentCardViewModel
        assertEquals("Firmakort", row.cardName.get())
        row.onCardClicked(main.root)
        assertTrue(waitFor { step<DetailsPaymentViewModel>() != null })
        return Triple(main, page, step<DetailsPaymentViewModel>()!!)
    }

    /** Opens the details page of the device's card [token], gives it [name] and saves it from the header. */
    fun rename(token: String, name: String): DetailsPaymentViewModel {
        val details = detailsOf(token).third
        details.cardName.set(name)
        ServiceLocator.getCardService().dialogs.mapNotNull { it.navController as? DaldaTraViewModel }
            .last { it.items.contains(details) }.daldaTraHeaderViewModel.activeCallback.onAction()
        return details
    }

    /** Deletes the device's card [token] on its details page; the payment page after that. */
    fun deleteOnTheDetailsPage(token: String): PaymentViewModel {
        val (main, page, details) = detailsOf(token)
        details.deleteButtonPressed(main.root)
        val question = messages().last()
        question.buttonViewModels!!.last().action!!.execute()
        assertTrue(waitFor { ServiceLocator.getCardService().dialogs.none { it.identifier === question } })
        return page
    }
}

class PaymentCardAddedFromStartTest : PaymentCardJobsFromStartTest() {
    @Test
    fun aCardEnteredAtTheTerminalIsRegisteredWithThePinTypedInTheApp() {
        enterACard("XXXX XXXX XXXX 4242", "2468")
        assertTrue(waitFor { payments.cards(DEVICE).isNotEmpty() })
        val card = payments.cards(DEVICE).single()
        assertEquals("XXXX XXXX XXXX 4242", card.json.get("MaskeretPan").asString)
        assertEquals(0, payments.authorize(card.token, PaymentRoutes.sha256("2468")))
        assertEquals(listOf<String>(), payments.registrations(DEVICE))
        assertTrue(waitFor { step<AddPaymentCardPinProviderStepViewModel>() == null })
    }
}

class PaymentCardListedFromStartTest : PaymentCardJobsFromStartTest() {
    /** After the registration the app reads the device again; the back end answers it with the new card, which the page lists. */
    @Test
    fun theRegisteredCardIsListedOnThePaymentPage() {
        val page = enterACard("XXXX XXXX XXXX 4242", "2468")
        assertTrue(waitFor { page.itemsPaymentCard.size == 1 })
        assertEquals(payments.cards(DEVICE).single().token, (page.itemsPaymentCard.single() as ItemPaymentCardViewModel).paymentCard.token)
    }
}

class OkCardAddedFromStartTest : PaymentCardJobsFromStartTest() {
    /**
     * The payment page's add-OK-card step registers the OK card entered by its number and authentication, and the page
     * lists it; a card entered with another card's authentication is refused with the back end's code, not added,
     * and the step asks again.
     */
    @Test
    fun anOkCardEnteredByItsNumberIsListed() {
        payments.issueOkCard("7001000000000001", "1111", "Firmabil")
        payments.issueOkCard("7001000000000002", "2222", "Privat")
        val main = startApp()
        val page = paymentPage(main).apply { onCreateCardClicked() }
        assertTrue(waitFor { step<AddGarnoLorViewModel>() != null })
        val step = step<AddGarnoLorViewModel>()!!
        step.cardNumber.set("7001000000000001")
        step.cardAuthentication.set("2222")
        step.getCardButtonPressed(main.root)
        assertTrue(waitFor { messages().isNotEmpty() })
        assertTrue(messages().single().descriptionString.get()!!.endsWith("(${PaymentRoutes.UNREGISTERED})"))
        step.cardNumber.set("7001000000000002")
        // The step takes the next card once the refusal is back.
        assertTrue(waitFor { step.getCardButtonPressed(main.root); page.items.isNotEmpty() })
        assertEquals("7001000000000002", (page.items.single() as ItemCardViewModel).id)
        assertEquals(listOf("Privat"), payments.okCards(DEVICE).map { it.json.get("cardName").asString })
    }
}

class GiftCardLinkFromStartTest : PaymentCardJobsFromStartTest() {
    /**
     * A gift card's activation link adds the card: the app tells its amount, and the payment page lists it among the
     * gift cards, after the gift card that the back end's record of the device already holds.
     */
    @Test
    fun aGiftCardLinkAddsTheCardWithItsAmount() {
        payments.issueGiftCard("GAVE2231", "7002000000002231", "Gave", "500,00", "31-12-2030 12:00:00")
        account.devices[DEVICE] = JsonObject().apply {
            addProperty("DeviceId", DEVICE)
            add("DeviceKortListe", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("token", "okkort-own")
                    addProperty("cardId", "7002000000000250")
                    addProperty("cardNumber", "7002000000000250")
                    addProperty("cardType", "giftcard")
                    addProperty("remainingAmount", "250,00")
                    addProperty("expiryDate", "31-12-2030 12:00:00")
                })
            })
        }
        val main = startAppWithLink("https://www.company.example/gavekort-app?kode=GAVE2231")
        val added = main.getString(R.string.ok_pay_gift_card_added)
        assertTrue(waitFor { messages().any { it.titleString.get() == added && it.descriptionString.get().orEmpty().contains("500,00") } })
        val page = openPaymentPage(main)
        assertTrue(waitFor { page.itemsGiftCard.size == 2 })
        assertEquals(listOf("250,00 Kr.", "500,00 Kr."), page.itemsGiftCard.map { (it as ItemCardGiftViewModel).numberOfUsagesLeft.get() })
    }
}

class AgreementCardListedOnceFromStartTest : PaymentCardJobsFromStartTest() {
    /** An OK card that the device holds and that is on a credit agreement too is listed once, under the agreement; the device's other OK card among its own. */
    @Test
    fun anAgreementsCardIsListedOnlyUnderTheAgreement() {
        fun okCard(number: String) = JsonObject().apply { addProperty("token", "okkort-$number"); addProperty("cardId", number); addProperty("cardNumber", number) }
        account.devices[DEVICE] = JsonObject().apply {
            addProperty("DeviceId", DEVICE)
            add("DeviceKortListe", JsonArray().apply { add(okCard("7001000000000101")); add(okCard("7001000000000202")) })
            add("BrugerKundeListe", JsonArray().apply {
                add(JsonObject().apply { addProperty("KundeBrugerNavn", "Firma A/S"); add("OkKortListe", JsonArray().apply { add(okCard("7001000000000202")) }) })
            })
        }
        val page = openPaymentPage(startApp())
        assertTrue(waitFor { page.items.isNotEmpty() && page.itemsCreditAgreement.isNotEmpty() })
        assertEquals(listOf("7001000000000101"), page.items.map { (it as ItemCardViewModel).id })
    }
}

class FuelCardLinkFromStartTest : PaymentCardJobsFromStartTest() {
    @Test
    fun aMobileFuelCardLinkAddsTheCardToThePaymentPage() {
        payments.issueFuelCard("TANK7781", "7001000000007781", "Mobilt tankkort")
        val page = openPaymentPage(startAppWithLink("https://www.company.example/mobil-tankkort-privat?kode=TANK7781"))
        assertTrue(waitFor { page.items.isNotEmpty() })
        assertEquals("7001000000007781", (page.items.single() as ItemCardViewModel).id)
        // The loading card that the link started is gone once the card is registered.
        assertTrue(waitFor { messages().isEmpty() })
    }
}

class UnknownActivationCodeFromStartTest : PaymentCardJobsFromStartTest() {
    @Test
    fun anUnknownCodeShowsTheAppsErrorAndAddsNothing() {
        startAppWithLink("https://www.company.example/mobil-tankkort-privat?kode=TANK0000")
        assertTrue(waitFor { messages().any { it.descriptionString.get()?.endsWith("(${PaymentRoutes.UNREGISTERED})") == true } })
        assertEquals(listOf<PaymentRoutes.OkCard>(), payments.okCards(DEVICE))
        messages().last { it.descriptionString.get()?.endsWith("(${PaymentRoutes.UNREGISTERED})") == true }.buttonViewModels!!.first().action!!.execute()
        // With the error's Ok the loading card that the link started is gone too.
        assertTrue(waitFor { messages().isEmpty() })
    }
}

class PaymentCardRegistrationRefusedFromStartTest : PaymentCardJobsFromStartTest() {
    @Test
    fun aRegistrationTheTerminalHasNoCardForIsRefusedWithTheAppsMessage() {
        CardRegistrationScreen.user = { Activity.RESULT_OK }
        addACard()
        assertTrue(waitFor { step<AddPaymentCardPinProviderStepViewModel>() != null })
        step<AddPaymentCardPinProviderStepViewModel>()!!.successPinCode("2468")
        assertTrue(waitFor { messages().isNotEmpty() })
        assertEquals("Fejl ${PaymentRoutes.REGISTRATION_NOT_COMPLETED}", messages().single().descriptionString.get())
        assertEquals(listOf<PaymentRoutes.Card>(), payments.cards(DEVICE))
    }
}

class PaymentCardRenamedFromStartTest : PaymentCardJobsFromStartTest() {
    @Test
    fun aNameGivenOnTheDetailsPageIsSavedOnTheBackEnd() {
        payments.registerPaymentCard(DEVICE, "card-rename", "Firmakort", "XXXX XXXX XXXX 4321", 1, "1234")
        rename("card-rename", "Benzinkort")
        assertTrue(waitFor { payments.card("card-rename")!!.json.get("Korttekst").asString == "Benzinkort" })
    }
}

class PaymentCardRenameRefusedFromStartTest : PaymentCardJobsFromStartTest() {
    @Test
    fun aNameTheBackEndRefusesGoesBackToTheCardsOwn() {
        val details = rename("card-rename-unknown", "Benzinkort")
        assertTrue(waitFor { details.cardName.get() == "Firmakort" })
    }
}

class PaymentCardFingerprintShownFromStartTest : PaymentCardJobsFromStartTest() {
    /**
     * A card whose stored PIN is unlocked by fingerprint (as a card added in the app is) opens its details with that
     * switch on; switching it off there forgets the fingerprint unlock.
     */
    @Test
    fun theFingerprintUnlockOfACardShowsOnItsDetailsPageAndSwitchesOff() {
        val settings = AppComponentFactory.paymentMethodsWithStoredPin
        val details = detailsOf("card-fingerprint") {
            assertEquals(Unit, settings.setAllowsBiometricAuthentication("card-fingerprint").waitForResult().value)
        }.third
        assertTrue(waitFor { details.switchCheckedInitial.get() })
        details.biometricAuthenticationValueChanged(false)
        assertTrue(waitFor { !details.switchCheckedInitial.get() })
        assertEquals(RequirementType.none, settings.requiredAuthenticationToAccessStoredPin("card-fingerprint").waitForResult().value)
    }
}

class PaymentCardDeletedFromStartTest : PaymentCardJobsFromStartTest() {
    @Test
    fun aCardDeletedOnItsDetailsPageGoesFromThePageAndTheBackEnd() {
        payments.registerPaymentCard(DEVICE, "card-delete", "Firmakort", "XXXX XXXX XXXX 4321", 1, "1234")
        val page = deleteOnTheDetailsPage("card-delete")
        assertTrue(waitFor { page.itemsPaymentCard.isEmpty() })
        assertEquals(listOf<PaymentRoutes.Card>(), payments.cards(DEVICE))
    }
}

class PaymentCardDeleteRefusedFromStartTest : PaymentCardJobsFromStartTest() {
    @Test
    fun aCardTheBackEndDoesNotHoldStaysListed() {
        val page = deleteOnTheDetailsPage("card-unknown")
        assertEquals(1, page.itemsPaymentCard.size)
    }
}
