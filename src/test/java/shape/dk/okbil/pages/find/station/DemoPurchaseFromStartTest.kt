package shape.dk.okbil.pages.find.station

import app.databinding3.AppDemoMenuBinding
import app.di.AppComponentFactory
import app.ui2.AnimationState
import backend.AccountRoutes
import backend.BackendRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import backend.WashRoutes
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shape.dk.okbil.WithAccountBackend
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.app_demo.DemoActivity
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.receipts.ReceiptNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel
import shape.dk.okbil.root
import shape.dk.okbil.tab
import shape.dk.okbil.widgets.SliderView
import torsaria.definitions.ProductType

/**
 * Demo mode from the app's start: the settings tab's demo row opens the demo menu, whose switch turns
 * demo mode on; a purchase at a station then goes through the app's emulated pump and wash, with no
 * pump or wash start on the back end, to its receipt. A started flow runs on in the app's static components, so a class a job.
 */
@RunWith(RobolectricTestRunner::class)
abstract class DemoPurchaseFromStartTest : WithAccountBackend() {

    @After
    fun clearAppState() = clearSharedAppState()

    /** Starts the app with a card on the device, turns demo mode on from the settings tab, arrives at the station and picks the product of [type] and the card. */
    protected fun chooseInDemoMode(type: ProductType): MainActivity {
        return pickAtStation(viby(washHalls = listOf(vibyWashHall)), type, "card-demo") { main ->
            main.tab(3).settingsViewModel.onDemoClicked(main.root)
            bindingOf<AppDemoMenuBinding>(openStarted(main, DemoActivity::class.java)).enabledSwitch.performClick()
            waitFor("demo mode") { AppComponentFactory.appDemoComponent.isDemoModeEnabled().waitForResult()?.value == true }
            main.tab(0)
        }
    }
}

class DemoFuelFromStartTest : DemoPurchaseFromStartTest() {
    @Test
    fun theEmulatedPumpOpensAndItsReceiptIsShown() {
        chooseInDemoMode(ProductType.fuel)
        waitFor("PIN step") { step<PinCodeNavigationStepViewModel>() != null }
        step<PinCodeNavigationStepViewModel>()!!.onPincode("1234")
        waitFor("receipt") { showAnimations(); step<ReceiptNavigationStepViewModel>()?.amountInclVAT?.get() != null }
        val receipt = step<ReceiptNavigationStepViewModel>()!!
        assertEquals("DKK 271,30", receipt.amountInclVAT.get())
        assertEquals("28,53 L", receipt.quantity.get())
    }
}

/** The wash hall's programs come from the back end (its stand-in); the start, the wash and its receipt are emulated. */
class DemoWashFromStartTest : DemoPurchaseFromStartTest() {
    companion object {
        lateinit var backend: LocalBackend
        val calls = mutableListOf<String>()
        val washes = WashRoutes(PaymentRoutes())

        @BeforeClass @JvmStatic
        fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(BackendRoutes { calls += it.endpoint; null }, AccountRoutes(), washes)).start()
        }

        @AfterClass @JvmStatic
        fun down() = backend.shutdown()
    }

    @Test
    fun theEmulatedWashRunsToItsEndAndItsReceiptIsShown() {
        washes.offer(12, 1, WashRoutes.Program(6, "Basis", "", "Vask", 79.0, 60))
        val main = chooseInDemoMode(ProductType.wash)
        waitFor("wash programs") { step<WashSelectProgramViewModel>()?.items?.isNotEmpty() == true }
        step<WashSelectProgramViewModel>()!!.items.single().onWashProductClicked(main.root)
        waitFor("PIN step") { step<PinCodeNavigationStepViewModel>() != null }
        step<PinCodeNavigationStepViewModel>()!!.onPincode("1234")
        waitFor("start confirmation") { step<WashConfirmationNavigationStepViewModel>()?.animationState?.get() is AnimationState.Ended }
        step<WashConfirmationNavigationStepViewModel>()!!.onSlideToEnd(SliderView(main))

        waitFor("receipt") { showAnimations(); step<ReceiptNavigationStepViewModel>()?.amountInclVAT?.get() != null }
        assertEquals("DKK 99,00", step<ReceiptNavigationStepViewModel>()!!.amountInclVAT.get())
        assertFalse(calls.any { it.startsWith("StartVaskehal") || it == "HentVaskehalStatus" })
    }
}
