/*
 * Follows WashStartedComponent from a started card-paid wash to the transaction it ends with, with
 * the test thread feeding it wash statuses and receipt answers. The component monitors WashHall,
 * shows the wash on WashScreen and gives the user a stop command. Statuses and the receipt then
 * decide how the wash ends, and an emergency stop calls stopWash through a proxy. A failed stop
 * returns the component to showing and monitoring the wash. Since the component reports on other
 * threads, the shared fakes use thread-safe or volatile state, and the tests wait through latches
 * and polling.
 */
package torsaria.flowcomponents.station.wash

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.WashTrackingProviderInterface
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface
import torsaria.flowcomponents.TransactionRequestComponentInterface
import torsaria.flowcomponents.TransactionRequestError
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.paymentauthorization.garnolor.GarnoLorType
import java.lang.reflect.Proxy
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WashStartedComponentTest {

    /**
     * Builds the started wash; the start time is a parameter so a test can place it in the past,
     * and minWashDurationInSeconds stays null throughout.
     */
    private fun startedWash(started: Date = Date()) = StationTransaction.transactionStatusAvailable(
        transactionID = "tx-9", sessionToken = 77, stationID = 12, standID = 2, productID = 5,
        paymentToken = "card-token", paymentMethodID = "card-1",
        paymentMethodType = PaymentMethodType.GarnoLor(GarnoLorType.Consumer), productType = ProductType.wash,
        pollUntil = Date(System.currentTimeMillis() + 10_000), pollingInterval = TimeInterval(20),
        pollingStartDelay = TimeInterval(10), minWashDurationInSeconds = null, purchaseToken = "purchase-9", started = started
    )
    /**
     * Default wash, started when the test instance is created.
     */
    private val startedWash = startedWash()

    private val receipt = PaymentTransaction.completed(
        PaymentTransactionData.ProductPaymentTransactionData("89,00", "1", PaymentTransactionData.ProductPaymentTransactionData.ProductType.wash,
            "Vask Guld", "2026-01-01 10:00", "DKK", "1234", "0,00", false, "purchase-9", "0,00"),
        "card-1"
    )

    /** The car wash's status as the status poller reports it; the test sends each status. */
    private class WashHall : WashStatusComponentInterface {
        // Replaced on each monitorStatus call, so report always notifies the latest monitoring
        // promise; monitored counts those calls, so 2 shows monitoring was restarted.
        var statuses = Promise<Unit, WashStatusError, WashProgress>()
        var monitored = 0
        override fun monitorStatus() = Promise<Unit, WashStatusError, WashProgress>().also { statuses = it; monitored++ }
        override fun stopMonitoring() {}
        fun report(state: WashProgress.State) = statuses.notify(WashProgress(state))
    }

    /** The back end's wash receipt: the receipt once the wash has been paid, else "not yet". */
    private class Receipts(@Volatile var answer: PaymentTransaction) : TransactionRequestComponentCreatorInterface, TransactionRequestComponentInterface {
        /**
         * Returns itself; every query resolves at once with whatever answer holds at that moment,
         * which the test thread may switch while the component is querying.
         */
        override fun create(): TransactionRequestComponentInterface = this
        override fun transaction(transactionID: Int, stationID: Int, paymentToken: String, paymentMethodID: String,
                                 paymentMethodType: PaymentMethodType, purchaseToken: String) =
            Promise<PaymentTransaction, TransactionRequestError, Unit>().also { it.returnValue(answer) }
    }

    /** The wash screen: records what it is told; the test decides when the user presses the emergency stop. */
    private class WashScreen : WashStartedProviderInterface {
        val events = CopyOnWriteArrayList<String>()
        /**
         * Replaced on each washStarted call, so a test always resolves the stop command from the
         * latest time the wash was shown.
         */
        var stopCommand = Promise<WashStartedProviderStopCommand, Exception, Unit>()
        override fun washStatus(state: WashProgress.State) { events.add("status $state") }
        override fun washStarted(washHall: Int, program: String, isWashAlreadyInProgress: Boolean) =
            Promise<WashStartedProviderStopCommand, Exception, Unit>().also { stopCommand = it; events.add("started $washHall $program") }
        override fun washStopping() { events.add("stopping") }
        override fun washStopped(emergencyStop: EmergencyStopStationIdentifier) = complete("stopped ${emergencyStop.stationID}/${emergencyStop.washHallId}")
        override fun washComplete(completedByErrorCode: Boolean) = complete("complete $completedByErrorCode")
        override fun transactionUnavailable() = complete("unavailable")
        /**
         * Each end screen is recorded and resolved at once with completeTransaction.
         */
        private fun complete(event: String) = Promise<WashStartedProviderCompleteCommand, Exception, Unit>().also {
            events.add(event); it.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
        }
    }

    private val stopCalls = CopyOnWriteArrayList<List<Any>>()
    /**
     * A dynamic proxy stands in for the request interface: any method other than stopWash fails
     * the assertion, and each stop's arguments are recorded before the test's answer is returned.
     */
    private fun washRequests(stopAnswer: () -> Promise<StopWashResponse, PumpRequestError, Unit>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WashRequestComponentInterface::class.java)) { _, method, args ->
            assertEquals("stopWash", method.name)
            stopCalls.add(args.toList())
            stopAnswer()
        } as WashRequestComponentInterface

    private val tracked = CopyOnWriteArrayList<String>()
    /**
     * Records emergency stops by station and stand, and failed stops with their error code.
     */
    private val tracking = object : WashTrackingProviderInterface {
        override fun trackWashEmergencyStop(stationIndex: Int, pumpIndex: Int) { tracked.add("stop $stationIndex/$pumpIndex") }
        override fun trackWashEmergencyStopError(stationIndex: Int, pumpIndex: Int, error: TransactionError) { tracked.add("stopError ${error.errorCode}") }
        override fun trackWashEnded() {}
        override fun trackWashStartError(stationIndex: Int, pumpIndex: Int, paymentMethodType: PaymentMethodType, error: TransactionError) {}
        override fun trackWashStarted(transactionID: String, washProductSelection: WashProductSelection, paymentMethodType: PaymentMethodType, location: Int, program: Int) {}
    }
    /**
     * Progress monitor calls are ignored.
     */
    private val monitor = object : WashProgressSuccessMonitorProtocol {
        override fun newWashProgressState(progress: WashProgress) {}
        override fun washStarted() {}
        override fun washEnded() {}
    }

    /**
     * Shared by component() and the test, so a test drives the statuses and stop command of the
     * component it built.
     */
    private val hall = WashHall()
    private val screen = WashScreen()

    private fun component(receipts: Receipts, requests: WashRequestComponentInterface, wash: StationTransaction = startedWash) = WashStartedComponent(
        washTransaction = wash, washProgramName = "Vask Guld", washStartedProvider = screen, washStatusComponent = hall,
        transactionRequestComponentCreator = receipts, requestComponent = requests, errorHandler = torsaria.recordingErrorHandler(mutableListOf()),
        washTrackingProvider = tracking, washProgressSuccessMonitor = monitor
    )

    /**
     * Waits up to 10 s for the final transaction, running the callback inline; a flow that does
     * not end fails the test.
     */
    private fun outcome(component: WashStartedComponent): WashStartedTransaction {
        val latch = CountDownLatch(1)
        var value: WashStartedTransaction? = null
        component.transaction.onValue({ value = it; latch.countDown() }, { it.run() })
        assertTrue("the wash flow did not end", latch.await(10, TimeUnit.SECONDS))
        return value!!
    }

    /**
     * Polls check every 10 ms for up to 5 s, then asserts it once more, so a check that never
     * holds fails the test.
     */
    private fun eventually(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!check() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(check())
    }

    @Test
    fun aWashIsFollowedUntilItEndsAndItsReceiptArrives() {
        val receipts = Receipts(PaymentTransaction.unavailable)
        val component = component(receipts, washRequests { Promise() })
        // Wash hall 2 (the stand) and the program name appear once the component has shown the
        // wash.
        eventually { screen.events.contains("started 2 Vask Guld") }

        hall.report(WashProgress.State.inProgress)
        // the screen shows the running wash before the wash hall reports it done
        eventually { screen.events.contains("status inProgress") }
        // The receipt is switched in only after complete has been reported.
        hall.report(WashProgress.State.complete)
        receipts.answer = receipt

        assertEquals(WashStartedTransaction.completedWithPaymentTransaction(receipt), outcome(component))
        // completedByErrorCode is false for a normal completion.
        assertTrue(screen.events.contains("complete false"))
    }

    @Test
    fun aNotAuthorizedStatusAfterTheMinimumWashTimeEndsTheWashWithItsErrorCode() {
        val receipts = Receipts(PaymentTransaction.unavailable)
        // Started 10 s ago, with no minimum wash time given: its default of 5 s has passed.
        val component = component(receipts, washRequests { Promise() }, startedWash(Date(System.currentTimeMillis() - 10_000)))
        eventually { screen.events.contains("started 2 Vask Guld") }

        // notAuthorized after the minimum time ends the wash like a completion, but with
        // completedByErrorCode true.
        hall.report(WashProgress.State.notAuthorized)
        receipts.answer = receipt

        assertEquals(WashStartedTransaction.completedWithPaymentTransaction(receipt), outcome(component))
        assertTrue(screen.events.contains("complete true"))
    }

    @Test
    fun theEmergencyStopStopsTheWashAndEndsWithoutAReceipt() {
        val component = component(Receipts(PaymentTransaction.unavailable),
            washRequests { Promise<StopWashResponse, PumpRequestError, Unit>().also { it.returnValue(StopWashResponse(StopWashResponse.Status.success)) } })
        eventually { screen.events.contains("started 2 Vask Guld") }

        screen.stopCommand.returnValue(WashStartedProviderStopCommand.stopWash)

        assertEquals(WashStartedTransaction.completedWithoutPaymentTransaction, outcome(component))
        // One stop request with station 12, stand 2, session 77 and the card token.
        assertEquals(listOf(listOf<Any>(12, 2, 77, "card-token")), stopCalls)
        assertTrue(screen.events.containsAll(listOf("stopping", "stopped 12/2")))
        // The stop is tracked asynchronously, so the test polls for it.
        eventually { tracked.contains("stop 12/2") }
    }

    @Test
    fun aFailedEmergencyStopIsReportedAndTheWashIsFollowedAgain() {
        component(Receipts(PaymentTransaction.unavailable),
            washRequests { Promise<StopWashResponse, PumpRequestError, Unit>().also { it.returnError(PumpRequestError.definedError(30)) } })
        eventually { screen.events.contains("started 2 Vask Guld") }

        screen.stopCommand.returnValue(WashStartedProviderStopCommand.stopWash)

        // After the failed stop the wash is shown a second time.
        eventually { screen.events.count { it == "started 2 Vask Guld" } == 2 }
        // The failure is tracked with error code 30, monitoring has started twice, and nothing is
        // shown as stopped.
        assertEquals(listOf("stopError 30"), tracked)
        assertEquals(2, hall.monitored)
        assertTrue(!screen.events.any { it.startsWith("stopped") })
    }
}
