package shape.dk.okbil.pages.find.station

import app.dialog.MessageDialog
import app.ui2.AnimationState
import backend.AccountRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import backend.WashRoutes
import dk.ok.android.findtank.business.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import services.ServiceLocator
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel
import shape.dk.okbil.widgets.SliderView
import torsaria.definitions.ProductType

/**
 * The car wash from the app's start against the back end's stand-in: the user, with a payment card
 * that the back end knows on the device, arrives at a station, picks its wash hall and the card; the
 * back end lists the hall's programs, the user picks one, gives the PIN and slides to start; the app
 * follows the wash's progress; stopping it from the app ends it in the hall.
 * A started wash's flow runs on in the app's static components after its test, so each job has a
 * class (and JVM) of its own.
 */
@RunWith(RobolectricTestRunner::class)
abstract class WashPurchaseFromStartTest {

    companion object {
        lateinit var backend: LocalBackend
        val payments = PaymentRoutes()
        val washes = WashRoutes(payments)
        /** The demo user signed up before (WashNewsletterFromStartTest logs it in). */
        val account = AccountRoutes(payments).apply { addUser("demo@example.com", "Demo Bruger", "secret", "Demovej 1", 8000) }

        @BeforeClass @JvmStatic
        fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(account, payments, washes)).start()
            payments.registerPaymentCard("device-1", "card-wash", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234")
        }

        @AfterClass @JvmStatic
        fun down() = backend.shutdown()
    }

    @After
    fun clearAppState() {
        clearSharedAppState()
    }

    protected fun messages() = ServiceLocator.getCardService().dialogs.map { it.identifier }.filterIsInstance<MessageDialog>()

    protected fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Starts the app with the card on the device, arrives at station [stationId], picks its wash hall and the card, and waits for the programs. */
    protected fun programsAt(stationId: Int): Pair<MainActivity, WashSelectProgramViewModel> {
        val main = pickAtStation(viby(stationId, pumps = listOf(), washHalls = listOf(vibyWashHall)), ProductType.wash, "card-wash")
        waitFor("wash programs") { step<WashSelectProgramViewModel>()?.viewState?.get().let { it != null && it != WashSelectProgramViewModel.State.LOADING } }
        return main to step<WashSelectProgramViewModel>()!!
    }

    /** Picks the program [name], gives the PIN and slides to start. */
    protected fun start(main: MainActivity, programs: WashSelectProgramViewModel, name: String) {
        programs.items.first { it.washProduct.name == name }.onWashProductClicked(main.window.decorView)
        waitFor("PIN step") { step<PinCodeNavigationStepViewModel>() != null }
        step<PinCodeNavigationStepViewModel>()!!.onPincode("1234")
        // The slider is in the popup that slides up: the user slides once it is up.
        waitFor("start confirmation") { step<WashConfirmationNavigationStepViewModel>()?.animationState?.get() is AnimationState.Ended }
        step<WashConfirmationNavigationStepViewModel>()!!.onSlideToEnd(SliderView(main))
    }

    /**
     * Starts the program [name] at station [stationId], which the back end refuses: the app shows "Fejl" with
     * [description], and after its button the popover is back at the station's products.
     */
    protected fun startIsRefused(stationId: Int, name: String, description: String) {
        val (main, programs) = programsAt(stationId)
        start(main, programs, name)
        waitFor("the refusal's message") { messages().isNotEmpty() }
        val message = messages().single()
        assertEquals("Fejl" to description, message.titleString.get() to message.descriptionString.get())

        message.buttonViewModels!!.first().action!!.execute()
        waitFor("the station's products") { step<Any>() is ProductsNavigationStepViewModel }
    }

}

class WashProgressFromStartTest : WashPurchaseFromStartTest() {
    @Test
    fun theHallsProgramsAreListedAndTheStartedWashShowsItsProgress() {
        washes.offer(21, 1, WashRoutes.Program(4, "Guld", "Skum", "Vask, skum og voks", 129.0, 60),
            WashRoutes.Program(5, "Basis", "", "Vask", 79.0, 60))
        val (main, programs) = programsAt(21)
        assertEquals(listOf("Guld (Skum)" to "129,00 Kr.", "Basis" to "79,00 Kr."), programs.items.map { it.name.get() to it.price.get() })

        start(main, programs, "Guld")
        waitFor("wash progress") { step<WashProgressNavigationStepViewModel>()?.textDescription?.get() == "Guld" }
        assertEquals(text(R.string.wash_progress_status_inprogress_text), step<WashProgressNavigationStepViewModel>()!!.textStatus.get())
    }
}

class WashStopFromStartTest : WashPurchaseFromStartTest() {
    @Test
    fun stoppingTheWashEndsItInTheHall() {
        washes.offer(23, 1, WashRoutes.Program(4, "Guld", "Skum", "Vask, skum og voks", 129.0, 60))
        val (main, programs) = programsAt(23)
        start(main, programs, "Guld")
        waitFor("wash progress") { step<WashProgressNavigationStepViewModel>()?.textDescription?.get() == "Guld" }

        step<WashProgressNavigationStepViewModel>()!!.stopWashButtonPressed(main.window.decorView)
        waitFor("stop question") { messages().isNotEmpty() }
        messages().last().buttonViewModels!!.last().action!!.execute()
        waitFor("stopped wash") { step<WashProgressNavigationStepViewModel>()?.textStatus?.get() == text(R.string.wash_emergency_title) }
    }
}
