/*
 * Runs one pump-open session as a small state machine. On creation it starts watching for the
 * payment transaction and tells the provider the pump is open. It then reacts to three things: the
 * provider's close command, a payment transaction arriving, and watching for the transaction
 * failing. Events queue steps on the component's executor, and promise callbacks are delivered on
 * that same executor, so steps and callbacks run one after another. Several steps block on
 * waitForResult, which holds the executor until the request, provider or error dialog answers. The
 * session ends when transaction is resolved, with or without the payment transaction.
 */
package torsaria.flowcomponents.station.pump

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import logging.Logger2
import torsaria.PumpTrackingProviderInterface
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.PaymentTransactionComponent
import torsaria.flowcomponents.PaymentTransactionError
import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface

/**
 * Built through PumpOpenCreator, one instance per StationTransaction; the collaborators are only
 * used, never replaced.
 */
internal class PumpOpenComponent(
    private val pumpTransaction: StationTransaction,
    private val pumpOpenProvider: PumpOpenProviderInterface,
    private val transactionRequestComponentCreator: TransactionRequestComponentCreatorInterface,
    private val requestComponent: PumpRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val pumpTrackingProvider: PumpTrackingProviderInterface
) : Component(), PumpOpenComponentInterface {

    /**
     * Resolved by returnValue in runCompleteTransaction, runExplicitlyCompleteWithoutTransaction
     * and runTransactionAvailable; no code in this class returns an error on it.
     */
    override val transaction = Promise<PumpOpenTransaction, PumpOpenError, Unit>()

    /**
     * Created once per component; stateInitial calls stopMonitoring on it before monitoring again,
     * because the initial step runs again after a failed close.
     */
    private val paymentTransactionComponent =
        PaymentTransactionComponent(
            pumpTransaction,
            transactionRequestComponentCreator
        )
    /**
     * Set by handlePaymentTransaction before the available event is queued;
     * runTransactionAvailable and stateTransactionCompleted do nothing while it is null.
     */
    private var paymentTransaction: PaymentTransaction? = null
    private var paymentTransactionResponse: Promise<PaymentTransaction, PaymentTransactionError, Unit>? =
        null
    /**
     * Held so that the closing, closed and complete states can cancel the provider's pending close
     * command and clear it.
     */
    private var providerPumpOpenResponse: Promise<PumpOpenProviderCloseCommand, Exception, Unit>? =
        null
    private var providerTransactionUnavailableResponse: Promise<PumpOpenProviderCompleteCommand, Exception, Unit>? =
        null
    /**
     * Read only by runClosePump, which acts only while open; once closed or complete, later close
     * commands do nothing.
     */
    private var pumpState: PumpState = PumpState.open
    /**
     * runTransactionAvailable acts only while undefined or monitoring, so completed,
     * explicitlyCompletedWithoutTransaction or unavailable make later arrivals no-ops.
     */
    private var transactionState: TransactionState = TransactionState.undefined


    init {
        // Queued rather than run directly, so monitoring and the provider notification start on
        // the executor, not in the constructor.
        eventInitial()
    }

    /**
     * Blocks until the request component answers, then returns an already-resolved promise. A
     * request error passes through, a missing value with no error becomes unknownError, and
     * otherwise the result is PumpCloseTransaction. runClosePump reads only its error.
     */
    private fun closePump(): Promise<PumpCloseTransaction, PumpRequestError, Unit> {
        val promise = Promise<PumpCloseTransaction, PumpRequestError, Unit>()
        val result = requestComponent.closePump(
            pumpTransaction.stationID,
            pumpTransaction.standID,
            pumpTransaction.paymentToken
        ).waitForResult()

        when {
            result.error != null -> promise.returnError(result.error)
            result.value == null -> promise.returnError(PumpRequestError.unknownError())
            else -> promise.returnValue(PumpCloseTransaction)
        }

        return promise
    }

    ///region Events

    // Each event queues its step on this component's executor; the step bodies are in the companion
    // object, which the package's Java performers and consumers call.
    private fun eventClosePump() {
        async(PumpOpenPerformer(this, 2))
    }

    private fun eventCompleteTransaction() {
        async(PumpOpenPerformer(this, 3))
    }

    private fun eventExplicitlyCompleteWithoutTransaction() {
        async(PumpOpenPerformer(this, 0))
    }

    private fun eventInitial() {
        async(PumpOpenStepPerformer(this, 0))
    }

    private fun eventPumpClosed() {
        async(PumpOpenPerformer(this, 1))
    }

    private fun eventTransactionAvailable() {
        async(PumpOpenStepPerformer(this, 1))
    }

    private fun eventTransactionUnavailable() {
        async(PumpOpenStepPerformer(this, 2))
    }

    ///endregion

    ///region States

    private fun stateExplicitlyCompletedWithoutTransaction() {
        Logger2.e("stateTransactionExplicitlyCompletedWithoutTransaction")
        // Recorded before transaction is resolved, so a payment transaction that arrives later is
        // ignored by runTransactionAvailable.
        transactionState = TransactionState.explicitlyCompletedWithoutTransaction
    }

    private fun stateInitial() {
        Logger2.e("stateInitial")
        // Stops earlier monitoring before starting again, because runClosePump returns here after
        // a failed close.
        paymentTransactionComponent.stopMonitoring()
        monitorPaymentTransaction()
        notifyProviderPumpOpen()
    }

    private fun statePumpClosed() {
        Logger2.e("statePumpClosed")
        providerPumpOpenResponse?.cancel()
        providerPumpOpenResponse = null
        // From here on runClosePump ignores further close commands.
        pumpState = PumpState.closed
        pumpOpenProvider.pumpClosed()
    }

    private fun statePumpClosing() {
        Logger2.e("statePumpClosing")
        // pumpState stays open here; if the close fails, the initial step asks the provider for a
        // new close command.
        pumpOpenProvider.pumpClosing()
        providerPumpOpenResponse?.cancel()
        providerPumpOpenResponse = null
    }

    private fun statePumpComplete() {
        Logger2.e("statePumpComplete")
        providerPumpOpenResponse?.cancel()
        providerPumpOpenResponse = null
        // Set before the provider is told pumpComplete, so a close command during that wait finds
        // the pump complete and does nothing.
        pumpState = PumpState.complete
    }

    private fun stateTransactionCompleted() {
        Logger2.e("stateTransactionCompleted")
        // With no held payment transaction, transactionState is left unchanged.
        paymentTransaction?.let {
            transactionState = TransactionState.completed(it)
        }
    }

    private fun stateTransactionUnavailable() {
        Logger2.e("stateTransactionUnavailable")
        // Stops monitoring so that no later payment transaction is handled once the session has
        // gone without one.
        paymentTransactionComponent.stopMonitoring()
        transactionState = TransactionState.unavailable
    }

    ///endregion

    ///region Helpers

    private fun monitorPaymentTransaction() {
        val promise = paymentTransactionComponent.monitorTransaction()
        // Both callbacks run on this component's executor, in order with the queued steps.
        promise.onValue(PumpOpenTransactionConsumer(this, 0)::consume, executor)
            .onError(PumpOpenErrorConsumer(this, 0)::consume, executor)

        paymentTransactionResponse = promise
    }

    private fun notifyProviderPumpOpen() {
        // The stand ID is what the provider receives as its pump number.
        val promise = pumpOpenProvider.pumpOpen(pumpTransaction.standID)
        promise.onValue(PumpOpenTransactionConsumer(this, 1)::consume, executor)
        providerPumpOpenResponse = promise
    }

    private fun notifyProviderTransactionUnavailable() {
        val promise = pumpOpenProvider.transactionUnavailable()
        // The provider's complete command arrives on the executor and leads through
        // handleProviderTransactionUnavailable to the explicit completion.
        promise.onValue(PumpOpenErrorConsumer(this, 1)::consume, executor)
        providerTransactionUnavailableResponse = promise
    }

    ///endregion

    ///region Steps

    companion object {
        @JvmStatic
        fun runClosePump(component: PumpOpenComponent): Unit = with(component) {
            Logger2.d("eventClosePump")
            // On success the ?: branch queues the pump-closed event. A close error is tracked,
            // then shown unless already handled, and the flow restarts from the initial step.
            // Example: definedError code 201 is not retryable, so showError runs and initial is
            // queued; code 500 is retryable, so showErrorMessage runs, and a Dismissed decision
            // queues another close.
            when (pumpState) {
                PumpState.open -> {
                    statePumpClosing()
                    closePump().waitForResult().error?.let { error ->
                        pumpTrackingProvider.trackPumpCancelError(
                            pumpTransaction.stationID,
                            pumpTransaction.standID,
                            error
                        )

                        if (!error.isHandled) {
                            if (error.allowsRetry()) {
                                errorHandler.showErrorMessage(error)
                                    .waitForResult().value?.let {
                                        it.acknowledge()
                                        if (it is ErrorDecision.HandledWithDecision && it.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                                            // Retries the close; pumpState is still open, so the
                                            // step runs again, and the restart from the initial
                                            // step is skipped.
                                            return@with eventClosePump()
                                        }
                                    }
                            } else {
                                errorHandler.showError(error).waitForResult()
                            }
                        }
                        // Reached when the error was already handled, was not retryable, or was
                        // retryable but not dismissed; this re-monitors and re-notifies the
                        // provider.
                        eventInitial()
                        return@with
                    } ?: eventPumpClosed()
                }
                PumpState.closed -> {
                    // Nothing to do
                }
                PumpState.complete -> {
                    // Nothing to do
                }
            }
        }

        @JvmStatic
        fun runCompleteTransaction(component: PumpOpenComponent): Unit = with(component) {
            Logger2.d("eventCompleteTransaction")
            // Resolves without a payment transaction and changes neither pumpState nor
            // transactionState.
            transaction.returnValue(PumpOpenTransaction.completedWithoutPaymentTransaction)
        }

        @JvmStatic
        fun runExplicitlyCompleteWithoutTransaction(component: PumpOpenComponent): Unit = with(component) {
            Logger2.d("eventExplicitlyCompleteWithoutTransaction")
            stateExplicitlyCompletedWithoutTransaction()
            transaction.returnValue(PumpOpenTransaction.completedWithoutPaymentTransaction)
        }

        @JvmStatic
        fun runInitial(component: PumpOpenComponent): Unit = with(component) {
            stateInitial()
        }

        @JvmStatic
        fun runPumpClosed(component: PumpOpenComponent): Unit = with(component) {
            Logger2.d("eventPumpClosed")
            // Closing the pump also ends the transaction, so the unavailable event follows;
            // tracking runs after both are queued.
            statePumpClosed()
            eventTransactionUnavailable()
            pumpTrackingProvider.trackPumpCancel(
                pumpTransaction.stationID,
                pumpTransaction.standID
            )
        }

        @JvmStatic
        fun runTransactionAvailable(component: PumpOpenComponent): Unit = with(component) {
            Logger2.d("eventTransactionAvailable")
            when (transactionState) {
                TransactionState.undefined, TransactionState.monitoring -> {
                    // Ignored until a payment transaction is held, so the event has no effect
                    // without one.
                    paymentTransaction?.let { paymentTransaction ->
                        statePumpComplete()
                        val result = pumpOpenProvider.pumpComplete().waitForResult()
                        // If the provider fails to complete, transaction still resolves, but
                        // without the payment transaction, and transactionState keeps its earlier
                        // value.
                        if (result.error == null) {
                            stateTransactionCompleted()
                            transaction.returnValue(
                                PumpOpenTransaction.completedWithPaymentTransaction(
                                    paymentTransaction
                                )
                            )
                        } else {
                            transaction.returnValue(PumpOpenTransaction.completedWithoutPaymentTransaction)
                        }
                    }
                }
                is TransactionState.completed -> {
                    // Do nothing
                }
                TransactionState.explicitlyCompletedWithoutTransaction -> {
                    // Do nothing
                }
                TransactionState.unavailable -> {
                    // Do nothing
                }
            }
        }

        @JvmStatic
        fun runTransactionUnavailable(component: PumpOpenComponent): Unit = with(component) {
            Logger2.d("eventTransactionUnavailable")
            notifyProviderTransactionUnavailable()
            stateTransactionUnavailable()
        }

        @JvmStatic
        fun handlePaymentTransaction(component: PumpOpenComponent, paymentTransaction: PaymentTransaction) = with(component) {
            // Stored before the event is queued, so the queued step sees it.
            this.paymentTransaction = paymentTransaction
            eventTransactionAvailable()
        }

        @JvmStatic
        fun handlePaymentTransactionError(component: PumpOpenComponent, error: PaymentTransactionError) = with(component) {
            // The error itself is dropped; any monitoring failure is treated as the transaction
            // being unavailable.
            eventTransactionUnavailable()
        }

        @JvmStatic
        fun handleProviderPumpOpen(component: PumpOpenComponent, command: PumpOpenProviderCloseCommand) = with(component) {
            when (command) {
                // Exhaustive over the single close command, so a new subtype must be handled here.
                PumpOpenProviderCloseCommand.closePump -> eventClosePump()
            }
        }

        @JvmStatic
        fun handleProviderTransactionUnavailable(component: PumpOpenComponent, command: PumpOpenProviderCompleteCommand) = with(component) {
            when (command) {
                // Exhaustive over the single complete command; it ends the session without a
                // transaction.
                PumpOpenProviderCompleteCommand.completeTransaction -> eventExplicitlyCompleteWithoutTransaction()
            }
        }
    }

    ///endregion

    ///region Sub-types

    sealed class PumpState {
        object open : PumpState()
        object closed : PumpState()
        object complete : PumpState()
    }

    /**
     * completed carries the payment transaction that was passed on through transaction.
     */
    sealed class TransactionState {

        object undefined : TransactionState()
        object monitoring : TransactionState()
        data class completed(val paymentTransaction: PaymentTransaction) : TransactionState()
        object explicitlyCompletedWithoutTransaction : TransactionState()
        object unavailable : TransactionState()
    }

    ///endregion
}

/**
 * Decides whether runClosePump shows a dismissible message that can retry the close. definedError
 * codes 200, 201 and 302 are not retryable; any other code is retryable, and so is unknownError.
 */
private fun PumpRequestError.allowsRetry(): Boolean =
    when (this) {
        is PumpRequestError.definedError -> when (code) {
            200, 201, 302 -> false
            else -> true
        }
        is PumpRequestError.unknownError -> true
    }
