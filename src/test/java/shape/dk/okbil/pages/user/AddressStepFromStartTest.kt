package shape.dk.okbil.pages.user

import android.app.Activity
import app.di.AppComponentFactory
import app.databinding3.PaymentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import payment.registration.CardRegistrationScreen
import services.ServiceLocator
import shape.dk.okbil.bindingOf
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.user.payment.PaymentActivity
import shape.dk.okbil.pages.user.payment.payment_card.ItemPaymentCardViewModel
import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderStepViewModel
import shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserCreationConfirmedNavigationStepViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

class AddressStepFromStartTest : AccountJobsFromStartTest() {
    /**
     * A user created from the Me tab has no address; adding a payment card asks for it. The address typed in
     * the app's address step, with the newsletter switch on, is saved on the back end, and the flow goes on:
     * the card entered at the provider's terminal (the test plays it) and its PIN register it, and the
     * payment page lists it.
     */
    @Test
    fun addressTypedInTheAddressStepIsSavedOnTheBackEndAndTheCardIsAdded() {
        CardRegistrationScreen.user = { transactionId -> payments.cardEntered(transactionId, "XXXX XXXX XXXX 4242", 1); Activity.RESULT_OK }
        val main = startApp()
        createUser(main, "adresse@example.com", "hemmelig1")
        assertTrue(waitFor { main.tab(2).userViewModel.isUserLoggedIn.get() == true })
        // The sign-up's last card, the confirmation, is continued, and its popover closes.
        card<UserCreationConfirmedNavigationStepViewModel>().onContinuePressed(null)
        assertTrue(waitFor { ServiceLocator.getCardService().dialogs.isEmpty() })
        main.tab(2).userViewModel.onPaymentClicked(main.root)
        val page = bindingOf<PaymentBinding>(openStarted(main, PaymentActivity::class.java)).viewModel!!
        page.onCreatePaymentCardClicked()

        card<UserAddressNavigationStepViewModel>().apply {
            addressText.set("Søndergade")
            numberText.set("12")
            postalText.set("8000")
            cityText.set("Aarhus C")
            showNewsLetter.set(true)
            onContinuePressed(main.root)
        }

        fun stored() = AppComponentFactory.instance.userStore().user().waitForResult().value!!
        assertTrue(waitFor { stored().hasSubmittedAddress })
        val device = account.devices[DEVICE]!!
        val address = device["Bruger"].asJsonObject["KundeAdresse"].asJsonObject
        assertEquals(listOf("Søndergade 12", "8000", "true"), listOf("KundeAdresseVejnavnOgHusnr", "KundeAdressePostnr", "ErKundeAdresseRegistreret").map { address[it].asString })
        assertTrue(device["ErTilmeldtNyhedsbrev"].asBoolean)

        card<AddPaymentCardPinProviderStepViewModel>().successPinCode("2468")
        assertTrue(waitFor { page.itemsPaymentCard.size == 1 })
        assertEquals(payments.cards(DEVICE).single().token, (page.itemsPaymentCard.single() as ItemPaymentCardViewModel).paymentCard.token)
    }
}
