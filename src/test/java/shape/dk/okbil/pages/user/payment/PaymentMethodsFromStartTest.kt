package shape.dk.okbil.pages.user.payment

import app.databinding3.PaymentBinding
import app.di.AppComponentFactory
import app.dialog.DialogQueue
import app.dialog.MessageDialog
import backend.LocalBackend
import backend.PaymentRoutes
import com.google.firebase.FirebaseApp
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import navigation.DialogCategory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.ServiceLocator
import shape.dk.okbil.bindingOf
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.user.payment.payment_card.ItemPaymentCardViewModel
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

/**
 * The Me tab's payment methods from the app's start against the back end's stand-in: the device's
 * payment card is listed; deleting it on its details page asks the back end, and only a card the
 * back end deletes goes from the page.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsFromStartTest {

    companion object {
        lateinit var backend: LocalBackend
        val payments = PaymentRoutes()

        @BeforeClass @JvmStatic
        fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(payments)).start()
        }

        @AfterClass @JvmStatic
        fun down() = backend.shutdown()
    }

    @After
    fun clearAppState() {
        FirebaseApp.clearInstancesForTest()
        ServiceLocator.getCardService().dialogs.clear()
        (AppComponentFactory.dialogQueue as DialogQueue).apply { currentDialog = null; queues.values.forEach { it.clear() } }
    }

    /** Opens the payment page with the card [token] on the device, then deletes it on its details page; the page's payment cards after that. */
    private fun deleteOnTheDetailsPage(token: String): PaymentViewModel {
        val main = startApp()
        AppComponentFactory.apiClient.saveDevice(Device(paymentCards = listOf(
            PaymentCard(token, "Firmakort", cardType = 1, number = "XXXX XXXX XXXX 4321")))).waitForResult()
        main.tab(2).userViewModel.onPaymentClicked(main.root)
        val page = bindingOf<PaymentBinding>(openStarted(main, PaymentActivity::class.java)).viewModel!!
        assertTrue(waitFor { page.itemsPaymentCard.size == 1 })
        val row = page.itemsPaymentCard.single() as ItemPaymentCardViewModel
        assertEquals("Firmakort", row.cardName.get())

        row.onCardClicked(main.root)
        var details: DetailsPaymentViewModel? = null
        assertTrue(waitFor {
            details = ServiceLocator.getCardService().dialogs.lastOrNull { it.identifier.id == DialogCategory.PaymentMethodDetails }
                ?.navController.let { (it as? DaldaTraViewModel)?.items.orEmpty() }.filterIsInstance<DetailsPaymentViewModel>().firstOrNull()
            details != null
        })
        details!!.deleteButtonPressed(main.root)
        val question = ServiceLocator.getCardService().dialogs.map { it.identifier }.filterIsInstance<MessageDialog>().last()
        question.buttonViewModels!!.last().action!!.execute()
        assertTrue(waitFor { ServiceLocator.getCardService().dialogs.none { it.identifier === question } })
        return page
    }

    @Test
    fun aCardDeletedOnItsDetailsPageGoesFromThePageAndTheBackEnd() {
        payments.registerPaymentCard("no-device-id", "card-delete", "Firmakort", "XXXX XXXX XXXX 4321", 1, "1234")
        val page = deleteOnTheDetailsPage("card-delete")
        assertTrue(waitFor { page.itemsPaymentCard.isEmpty() })
        assertEquals(listOf<PaymentRoutes.Card>(), payments.cards("no-device-id"))
    }

    @Test
    fun aCardTheBackEndDoesNotHoldStaysListed() {
        val page = deleteOnTheDetailsPage("card-unknown")
        assertEquals(1, page.itemsPaymentCard.size)
    }
}
