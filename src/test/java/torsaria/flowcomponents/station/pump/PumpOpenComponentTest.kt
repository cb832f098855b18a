/*
 * Runs PumpOpenComponent from a pump already opened for card fuelling and waits for the
 * transaction it ends with. After showing the open pump, the component asks the receipt back end
 * repeatedly, and a receipt ends the flow with that receipt. Closing the pump from the screen, or
 * a receipt service that only fails, ends the flow without one. Fakes record what the screen was
 * told, each receipt query and close request, and tracked cancels; any attempt to open a pump
 * fails the test.
 */
package torsaria.flowcomponents.station.pump

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.PumpTrackingProviderInterface
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface
import torsaria.flowcomponents.TransactionRequestComponentInterface
import torsaria.flowcomponents.TransactionRequestError
import torsaria.flowcomponents.station.wash.TimeInterval
import torsaria.paymentauthorization.garnolor.GarnoLorType
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PumpOpenComponentTest {

    /**
     * Session 4711 at station 12, stand 3, with card-token and purchase-1; the tests expect these
     * as the receipt query's and close request's arguments, with the stand shown as pump 3.
     */
    private val openedPump = StationTransaction.transactionStatusAvailable(
        transactionID = "tx-7", sessionToken = 4711, stationID = 12, standID = 3, productID = 0,
        paymentToken = "card-token", paymentMethodID = "card-1",
        paymentMethodType = PaymentMethodType.GarnoLor(GarnoLorType.Consumer), productType = ProductType.fuel,
        pollUntil = Date(System.currentTimeMillis() + 10_000), pollingInterval = TimeInterval(20),
        pollingStartDelay = TimeInterval(10), minWashDurationInSeconds = null, purchaseToken = "purchase-1", started = Date()
    )

    private val receipt = PaymentTransaction.completed(
        PaymentTransactionData.ProductPaymentTransactionData("450,00", "30,12", PaymentTransactionData.ProductPaymentTransactionData.ProductType.fuel,
            "Blyfri 95", "2026-01-01 10:00", "DKK", "1234", "0,00", false, "purchase-1", "0,00"),
        "card-1"
    )

    /** The back end's fuelling receipt: "not yet" until the pump has been used, then the receipt. */
    private inner class ReceiptRequests(private val answers: MutableList<PaymentTransaction?>) : TransactionRequestComponentCreatorInterface, TransactionRequestComponentInterface {
        val asked = mutableListOf<List<Any>>()
        override fun create(): TransactionRequestComponentInterface = this
        override fun transaction(transactionID: Int, stationID: Int, paymentToken: String, paymentMethodID: String,
                                 paymentMethodType: PaymentMethodType, purchaseToken: String) =
            Promise<PaymentTransaction, TransactionRequestError, Unit>().also { p ->
                asked.add(listOf(transactionID, stationID, paymentToken, purchaseToken))
                // Removes each answer while more than one is left, so the last answer repeats:
                // [unavailable, unavailable, receipt] gives two misses and then the receipt on
                // every later call.
                val answer = if (answers.size > 1) answers.removeAt(0) else answers.firstOrNull()
                // A null answer becomes an unknown request error.
                if (answer != null) p.returnValue(answer) else p.returnError(TransactionRequestError.unknownError())
            }
    }

    /** The pump screen: the test decides when the user closes the pump. */
    private class PumpScreen : PumpOpenProviderInterface {
        val events = mutableListOf<String>()
        /**
         * Returned by pumpOpen and resolved only by the test, standing for the user closing the
         * pump.
         */
        val closeCommand = Promise<PumpOpenProviderCloseCommand, Exception, Unit>()
        override fun pumpOpen(pumpNumber: Int) = closeCommand.also { events.add("open $pumpNumber") }
        override fun pumpClosing() { events.add("closing") }
        override fun pumpClosed() { events.add("closed") }
        /**
         * pumpComplete and transactionUnavailable resolve at once, so the flow is never held at
         * its final screen.
         */
        override fun pumpComplete() = Promise<Unit, Exception, Unit>().also { events.add("complete"); it.returnValue(Unit) }
        override fun transactionUnavailable() = Promise<PumpOpenProviderCompleteCommand, Exception, Unit>().also {
            events.add("unavailable"); it.returnValue(PumpOpenProviderCompleteCommand.completeTransaction)
        }
    }

    private inner class PumpRequests(private val closeAnswer: () -> Promise<ClosePumpResponse, PumpRequestError, Unit>) : PumpRequestComponentInterface {
        val closed = mutableListOf<List<Any>>()
        /**
         * Records station, pump and payment token of each close, then returns the test's answer.
         */
        override fun closePump(stationID: Int, pumpID: Int, paymentMethodToken: String) =
            closeAnswer().also { closed.add(listOf(stationID, pumpID, paymentMethodToken)) }
        override fun openPump(stationID: Int, pumpID: Int, paymentCardToken: String, pincode: String, dradaZaID: Int?, bradaRaID: Int?) = unused()
        override fun openPump(stationID: Int, pumpID: Int, garnoLorToken: String, pincode: String, odometer: Int?, vehicle: String?, dradaZaID: Int?) = unused()
        override fun openPump(stationID: Int, pumpID: Int, mobilePayToken: String, mobilePayOrderID: String, mobilePayTransactionID: String, dradaZaID: Int?, bradaRaID: Int?) = unused()
        override fun openPump(stationID: Int, pumpID: Int, okGiftCardToken: String, dradaZaID: Int?) = unused()
        /**
         * Any open request fails the test.
         */
        private fun unused(): Promise<OpenPumpResponse, PumpRequestError, Unit> = throw AssertionError("the pump is already open")
    }

    /**
     * A thread-safe list, because the test polls it while a tracking call may still arrive after
     * the flow has ended.
     */
    private val tracked = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val tracking = object : PumpTrackingProviderInterface {
        override fun trackPumpCancel(stationIndex: Int, pumpIndex: Int) { tracked.add("cancel $stationIndex/$pumpIndex") }
        override fun trackPumpCancelError(stationIndex: Int, pumpIndex: Int, error: PumpRequestError) { tracked.add("cancelError") }
        override fun trackPumpOpen(transactionID: String, paymentMethodType: PaymentMethodType, stationIndex: Int, pumpIndex: Int) {}
        override fun trackPumpOpenError(stationIndex: Int, pumpIndex: Int, paymentMethodType: PaymentMethodType, error: TransactionError) {}
        override fun trackPumpingEnded() {}
    }

    private val errorHandler = torsaria.recordingErrorHandler(mutableListOf())

    /**
     * Waits up to 10 s for the component's transaction value, running the callback inline; a flow
     * that does not end fails the test with a message.
     */
    private fun outcome(component: PumpOpenComponent): PumpOpenTransaction {
        val latch = CountDownLatch(1)
        var value: PumpOpenTransaction? = null
        component.transaction.onValue({ value = it; latch.countDown() }, { it.run() })
        assertTrue("the pump flow did not end", latch.await(10, TimeUnit.SECONDS))
        return value!!
    }

    @Test
    fun anOpenedPumpIsFollowedUntilTheFuellingReceiptArrives() {
        val receipts = ReceiptRequests(mutableListOf(PaymentTransaction.unavailable, PaymentTransaction.unavailable, receipt))
        val screen = PumpScreen()

        // Close requests never resolve here, and the screen's close command is never given.
        val result = outcome(PumpOpenComponent(openedPump, screen, receipts, PumpRequests { Promise() }, errorHandler, tracking))

        assertEquals(PumpOpenTransaction.completedWithPaymentTransaction(receipt), result)
        // The first receipt query passes the session token as transaction id, then the station,
        // the card token and the purchase token.
        assertEquals(listOf(4711, 12, "card-token", "purchase-1"), receipts.asked.first())
        // At least three queries, one per listed answer, before the receipt came back.
        assertTrue(receipts.asked.size >= 3)
        assertEquals(listOf("open 3", "complete"), screen.events)
    }

    @Test
    fun closingThePumpBeforeFuellingEndsWithoutAReceipt() {
        val screen = PumpScreen()
        val pumps = PumpRequests { Promise<ClosePumpResponse, PumpRequestError, Unit>().also { it.returnValue(ClosePumpResponse) } }
        val component = PumpOpenComponent(openedPump, screen, ReceiptRequests(mutableListOf(PaymentTransaction.unavailable)), pumps, errorHandler, tracking)

        // The user closes the pump before any receipt arrives.
        screen.closeCommand.returnValue(PumpOpenProviderCloseCommand.closePump)

        assertEquals(PumpOpenTransaction.completedWithoutPaymentTransaction, outcome(component))
        // One close request for station 12, pump 3, with the card token.
        assertEquals(listOf(listOf<Any>(12, 3, "card-token")), pumps.closed)
        // After closing, the only receipt answer is unavailable, so the screen is told the
        // transaction is unavailable.
        assertEquals(listOf("open 3", "closing", "closed", "unavailable"), screen.events)
        // The cancel is tracked just after the flow has ended.
        val deadline = System.currentTimeMillis() + 5_000
        while (tracked.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf("cancel 12/3"), tracked)
    }

    @Test
    fun aReceiptServiceThatKeepsFailingEndsTheFollowingAsUnavailable() {
        val screen = PumpScreen()
        // Every receipt query fails with an unknown error.
        val component = PumpOpenComponent(openedPump, screen, ReceiptRequests(mutableListOf<PaymentTransaction?>(null)),
            PumpRequests { Promise() }, errorHandler, tracking)

        assertEquals(PumpOpenTransaction.completedWithoutPaymentTransaction, outcome(component))
        // The screen shows the open pump and then only the unavailable notice.
        assertEquals(listOf("open 3", "unavailable"), screen.events)
    }
}
