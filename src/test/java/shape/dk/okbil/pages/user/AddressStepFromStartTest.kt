package shape.dk.okbil.pages.user

import app.di.AppComponentFactory
import app.databinding3.PaymentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import shape.dk.okbil.bindingOf
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.user.payment.PaymentActivity
import shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

class AddressStepFromStartTest : AccountJobsFromStartTest() {
    /**
     * A user created from the Me tab has no address; adding a payment card asks for it. The address typed in
     * the app's address step, with the newsletter switch on, is saved on the back end, and the flow goes on.
     */
    @Test
    fun addressTypedInTheAddressStepIsSavedOnTheBackEnd() {
        val main = startApp()
        createUser(main, "adresse@example.com", "hemmelig1")
        assertTrue(waitFor { main.tab(2).userViewModel.isUserLoggedIn.get() == true })
        main.tab(2).userViewModel.onPaymentClicked(main.root)
        bindingOf<PaymentBinding>(openStarted(main, PaymentActivity::class.java)).viewModel!!.onCreatePaymentCardClicked()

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
    }
}
