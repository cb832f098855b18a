/*
 * Tests EVChargingProgressComponent by feeding raw session statuses through a fake status stream
 * and user commands through the promise the fake screen returns from configure. The tests then
 * watch what the component tells the screen, the stop request, the receipt monitor and tracking.
 * Every fake reports through record, which keeps a full log in calls and a queue that awaitEvent
 * consumes in order. A test can therefore wait for one call before sending its next input. Any
 * call to the error handler throws an AssertionError, so no dialog is ever part of a passing flow.
 */
package torsaria.flowcomponents.ev.progress

import android.app.Application
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import app.errorhandling.ErrorMessage
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.definitions.ev.EVChargingStartedTransaction
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.flowcomponents.ev.progress.status.EVChargingProgressStatusComponentProtocol
import torsaria.flowcomponents.ev.receipt.EVQuickReceiptComponentProtocol
import torsaria.flowcomponents.ev.receipt.EVQuickReceiptError
import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol
import torsaria.flowcomponents.ev.tracking.EVChargingTrackingProtocol
import torsaria.flowcomponents.station.pump.PaymentMethodType
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EVChargingProgressComponentTest {

    /**
     * Keeps the whole call log for the containsAll and none checks and for the message when
     * awaitEvent gives up.
     */
    private val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * A blocking queue, so the test thread can wait for the component's next call.
     */
    private val events = LinkedBlockingQueue<String>()

    /**
     * Discards events until it meets name, waiting up to five seconds for each next one. Events
     * before the match are lost. For example, with ["configure", "status:charge-1"] queued,
     * awaitEvent("status:charge-1") drops configure, and a later awaitEvent("configure") waits for
     * a second one.
     */
    private fun awaitEvent(name: String) {
        while (true) {
            val next = events.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no $name in $calls")
            if (next == name) return
        }
    }

    /**
     * Every fake call goes to both the log and the queue, so nothing awaited can be missing from
     * calls.
     */
    private fun record(call: String) {
        calls.add(call)
        events.add(call)
    }

    /**
     * "charge-1" is the token the status, stop and receipt calls are expected to receive. "card-1"
     * appears in the completed payment transaction.
     */
    private val transaction = EVChargingTransaction(
        statusToken = "status-1", chargingToken = "charge-1",
        chargingStationId = EVIdentifier("station-1"), chargerId = EVIdentifier("charger-1"),
        priceId = 3, priceVersion = "v1", connector = EVConnector(id = 2, permittedPaymentIds = emptyList()),
        paymentToken = "pay-1", paymentMethodID = "card-1", paymentMethodType = PaymentMethodType.MobilePay()
    )

    /** The charging screen: it records what it is told and hands the user's commands on. */
    private inner class Screen : EVChargingProgressProviderProtocol {
        // The test pushes user commands into this promise through notify. Its progress type is a
        // Result holding a command.
        val commands = Promise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>>()
        // Returns the same commands promise on every call, so after the component configures the
        // screen again, the test's existing handle still reaches it.
        override fun configure(chargerId: EVIdentifier, connector: EVConnector, chargingStationId: EVIdentifier) = commands.also { record("configure") }
        // Each state is logged by its class name, such as "pending:waitingForCableInsertion", so a
        // test can wait for one exact state.
        override fun completed(state: EVChargingProgressState.CompletedOrFailedState) = record("completed:${state.javaClass.simpleName}")
        // Runs the callback at once, so completion does not wait for an animation.
        override fun outro(callback: () -> Unit) { record("outro"); callback() }
        override fun pending(state: EVChargingProgressState.PendingState) = record("pending:${state.javaClass.simpleName}")
        override fun suspended(state: EVChargingProgressState.SuspendedState) = record("suspended")
        override fun failed(state: EVChargingProgressState.CompletedOrFailedState) = record("failed:${state.javaClass.simpleName}")
        override fun charging(details: EVChargingProgressState.ChargingDetails) = record("charging")
        override fun stoppingCharging() = record("stoppingCharging")
        override fun stoppingChargingFailed() = record("stoppingChargingFailed")
        // Records the call and answers completeTransaction at once.
        override fun transactionUnavailable() = Promise<EVChargingProgressProviderCompleteCommand, EVChargingProgressProviderError, Unit>()
            .also { record("transactionUnavailable"); it.returnValue(EVChargingProgressProviderCompleteCommand.completeTransaction) }
        override fun unavailable() = record("unavailable")
    }

    /** The session status feed, fed by the raw statuses the back end sends. */
    private inner class Statuses : EVChargingProgressStatusComponentProtocol {
        /**
         * Statuses emitted here reach whatever the component observes on this stream.
         */
        override val stream = ObservableStream<ObserverKey, Exception, Result<EVChargingStatus.SessionStatus, EVChargingSessionError>> { it.perform() }
        override fun configure(chargingToken: String) = record("status:$chargingToken")
        /**
         * Wraps a raw status in a success Result. The stop reason is parsed with StopReason.init
         * only when one is given.
         */
        fun send(status: String, stopReason: String? = null) = stream.emit(
            Result.success(EVChargingStatus.sessionStatus(status, null, stopReason?.let { EVChargingStatus.StopReason.init(it) }))
        )
    }

    /**
     * Records the token, then fails with the given error, or succeeds when the error is null.
     */
    private inner class Stop(val error: EVChargingRequestError?) : EVChargingStopRequestComponentProtocol {
        override fun stopCharging(chargingToken: String) = Promise<Unit, EVChargingRequestError, Unit>().also {
            record("stop:$chargingToken")
            if (error != null) it.returnError(error) else it.returnValue(Unit)
        }
    }

    /**
     * The receipt data the test expects inside the completed payment transaction.
     */
    private val receiptData = PaymentTransactionData.EVChargingPaymentTransactionData(
        chargingLocationName = "OK Viby", connectorId = 2, quantity = 12.5
    )

    private inner class Receipts : EVQuickReceiptComponentProtocol {
        // Resolves at once with receiptData.
        override fun monitorReceipt(chargingToken: String) = Promise<PaymentTransactionData.EVChargingPaymentTransactionData, EVQuickReceiptError, Unit>()
            .also { record("receipt:$chargingToken"); it.returnValue(receiptData) }
        override fun stopMonitoring() = record("stopMonitoring")
    }

    private val errors = object : ErrorHandler {
        override fun showErrorMessage(error: Exception): Promise<ErrorDecision, Exception, Unit> = throw AssertionError("no dialog expected for $error")
        override fun <InputException, OutputException> inform(error: InputException): Promise<ErrorDecision, OutputException, Unit> = throw AssertionError()
        override fun resolveError(error: Exception): Promise<ErrorMessage, *, Unit> = throw AssertionError()
    }

    /**
     * Only stop errors are recorded. The second test awaits that event.
     */
    private val tracking = object : EVChargingTrackingProtocol {
        override fun trackFreeChargeScreen() = Unit
        override fun trackFreeChargeStarted() = Unit
        override fun trackChargeStarted(transactionId: String, paymentMethodType: PaymentMethodType) = Unit
        override fun trackChargeStartError(paymentMethodType: PaymentMethodType?, error: TransactionError) = Unit
        override fun trackChargeStopError(error: EVChargingRequestError) = record("trackStopError")
        override fun trackChargeCompleted() = Unit
        override fun trackChargeStop() = Unit
        override fun trackChargeReceiptError(error: EVQuickReceiptError) = Unit
    }

    /**
     * Charging, then the user's stop, then Finished with TransactionStopped: the test expects a
     * completed transaction carrying the receipt and card-1.
     */
    @Test
    fun followsTheStatusStopsOnTheUsersCommandAndCompletesWithTheReceipt() {
        val screen = Screen()
        val statuses = Statuses()
        val progress = EVChargingProgressComponent(transaction, screen, statuses, Stop(null), Receipts(), errors, tracking)
        awaitEvent("status:charge-1")

        statuses.send("Charging")
        awaitEvent("charging")
        // Delivers the user's stop command through the progress channel of the configure promise.
        screen.commands.notify(Result.success(EVChargingProgressProviderCommand.stopCharging))
        awaitEvent("stop:charge-1")
        statuses.send("Finished", "TransactionStopped")

        val result = progress.transaction.waitForResult().value
        assertEquals(
            EVChargingStartedTransaction.completedWithPaymentTransaction(PaymentTransaction.completed(receiptData, "card-1")),
            result
        )
        // containsAll checks these three calls without fixing their order among the other calls.
        assertTrue(calls.containsAll(listOf("stoppingCharging", "receipt:charge-1", "outro")))
    }

    /**
     * The stop fails with definedAPIError(7), already marked handled. The test expects the screen
     * to be told the stop failed and the error to be tracked. It then expects the screen to be
     * configured and the status observed for charge-1 again, with no call to the error handler.
     */
    @Test
    fun aFailedStopThatIsAlreadyHandledUndoesTheStoppingStateAndObservesAgain() {
        val screen = Screen()
        val statuses = Statuses()
        EVChargingProgressComponent(transaction, screen, statuses,
            Stop(EVChargingRequestError.definedAPIError(7).apply { isHandled = true }), Receipts(), errors, tracking)
        awaitEvent("status:charge-1")
        statuses.send("Pending")
        awaitEvent("pending:waitingForCableInsertion")

        screen.commands.notify(Result.success(EVChargingProgressProviderCommand.stopCharging))

        awaitEvent("stoppingChargingFailed")
        awaitEvent("trackStopError")
        // A second configure and status call show that observation restarts from the beginning.
        awaitEvent("configure")
        awaitEvent("status:charge-1")
    }

    /**
     * An Error status with PlugInsertTimeout ends the flow with
     * completedWithoutPaymentTransaction. The screen is told the transaction is unavailable, and
     * no receipt is monitored.
     */
    @Test
    fun anErrorStatusWithACableTimeoutFailsWithoutAPaymentTransaction() {
        val screen = Screen()
        val statuses = Statuses()
        val progress = EVChargingProgressComponent(transaction, screen, statuses, Stop(null), Receipts(), errors, tracking)
        awaitEvent("status:charge-1")

        statuses.send("Error", "PlugInsertTimeout")

        assertEquals(EVChargingStartedTransaction.completedWithoutPaymentTransaction, progress.transaction.waitForResult().value)
        assertTrue(calls.contains("transactionUnavailable"))
        assertTrue(calls.none { it.startsWith("receipt:") })
    }
}
