/*
 * Follows a started EV charging session through to its outcome. Status updates from the progress
 * status stream and user requests from the progress provider become Events, which a small state
 * machine turns into a new State and an optional Command. handleEvent then carries out that
 * command (stop request, receipt monitoring or resolving the promise) and pushes the resulting
 * state to the provider. Every callback runs on the component's executor through a companion
 * function that takes the component as its argument. The transaction promise ends the flow: it
 * gets a completed transaction, with or without payment data, or a cancelled error.
 */
package torsaria.flowcomponents.ev.progress

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import logging.Logger2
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

class EVChargingProgressComponent(
    private val evChargingTransaction: EVChargingTransaction,
    private val progressProvider: EVChargingProgressProviderProtocol,
    private val progressStatusComponent: EVChargingProgressStatusComponentProtocol,
    private val stopRequestComponent: EVChargingStopRequestComponentProtocol,
    private val quickReceiptComponent: EVQuickReceiptComponentProtocol,
    private val errorHandler: ErrorHandler,
    private val trackingProvider: EVChargingTrackingProtocol,
) : Component(), EVChargingProgressComponentProtocol {

    /**
     * The same key is passed to observe in configure and to removeObserver in cleanUp, so cleanUp
     * detaches only this component's subscription.
     */
    private val observerKey = ObserverKey()

    /**
     * Resolved by returnValue in the complete and transactionUnavailable paths, or by returnError
     * when the provider reports cancellation.
     */
    override val transaction = Promise<EVChargingStartedTransaction, EVChargingProgressError, Unit>()

    /**
     * Has no backing field and reads the machine's current state on each access; only the state
     * machine assigns it.
     */
    private val state: State
        inline get() = stateMachine.state

    /**
     * Declared before the init block, so Kotlin initializes it before configure is scheduled.
     */
    private val stateMachine = EVChargingProgressStateMachine()

    init {
        // Setup goes through the Component's async helper rather than running directly in the
        // constructor.
        async { configure() }
    }

    /**
     * Runs on terminal states, on any provider error and before transactionUnavailable, so a
     * session can reach it more than once.
     */
    private fun cleanUp() {
        progressStatusComponent.stream.removeObserver(observerKey)
        quickReceiptComponent.stopMonitoring()
    }

    /**
     * May run more than once: onStopChargingError calls it again, which reconfigures the provider
     * and observes the stream again under the same observerKey.
     */
    fun configure() {
        Logger2.info("[EVProgressFlow]")
        // Any notification from the provider, whether a user command or an error, goes to
        // onProviderResult on the executor.
        progressProvider.configure(
            evChargingTransaction.chargerId,
            evChargingTransaction.connector,
            evChargingTransaction.chargingStationId
        ).onNotification(executor) { result -> onProviderResult(this, result) }

        // The observer is registered before progressStatusComponent.configure receives the
        // charging token, so statuses emitted after that configuration reach
        // onSessionStatusResult.
        progressStatusComponent.stream.observe(observerKey).onNotification(executor) { result -> onSessionStatusResult(this, result) }

        progressStatusComponent.configure(chargingToken = evChargingTransaction.chargingToken)
    }

    // State machine
    sealed class State {
        /**
         * The initial state. The machine leaves it only when a handled status arrives; a stop
         * request made while loading is ignored.
         */
        object loading : State()

        data class pending(val state: EVChargingProgressState.PendingState) : State()

        data class charging(val state: EVChargingProgressState.ChargingDetails) : State()

        data class suspended(val state: EVChargingProgressState.SuspendedState) : State()

        /**
         * completed and failed are terminal: once in either, status changes return no command.
         * Receipt events act only in completed.
         */
        data class completed(val state: EVChargingProgressState.CompletedOrFailedState) : State()

        data class failed(val state: EVChargingProgressState.CompletedOrFailedState) : State()

        object unavailable : State()
    }

    sealed class Event {
        object stopChargingRequestedByUser : Event()
        /**
         * No branch of the machine turns this event into a command.
         */
        object chargingStopped : Event()
        data class sessionStatusChanged(val newStatus: EVChargingStatus.SessionStatus) : Event()
        data class fetchedReceipt(val transactionData: PaymentTransactionData.EVChargingPaymentTransactionData) : Event()
        object receiptUnavailable : Event()
    }

    sealed class Command {
        object notifyStatusChanged : Command()
        object stopCharging : Command()
        object fetchReceipt : Command()
        data class complete(val transactionData: PaymentTransactionData.EVChargingPaymentTransactionData) : Command()
        object completeWithoutTransaction : Command()
    }

    /**
     * Only handleSessionStatusChanged assigns state; the machine does no I/O and leaves every side
     * effect to the command it returns.
     */
    class EVChargingProgressStateMachine {
        var state: State = State.loading

        /**
         * Returns null whenever the state is unchanged. For example, stopChargingRequestedByUser
         * while completed fails the first branch and ends in the else branch, and
         * sessionStatusChanged after failed is dropped, so the first terminal status wins.
         */
        fun handleEvent(event: Event): Command? {
            Logger2.info("event: $event, state: $state")
            return when {
                // 1. Actions that should stop the charging station
                event is Event.stopChargingRequestedByUser &&
                    (state is State.pending || state is State.charging || state is State.suspended || state is State.unavailable) -> {
                    Command.stopCharging
                }
                event is Event.sessionStatusChanged -> {
                    when {
                        state is State.loading || state is State.pending || state is State.charging || state is State.suspended || state is State.unavailable -> handleSessionStatusChanged(event.newStatus)
                        else -> {
                            Logger2.debug("Unsupported state and event combination")
                            null
                        }
                    }
                }
                // A receipt that arrives in any state other than completed is dropped, and the
                // state stays as it is.
                event is Event.fetchedReceipt -> {
                    if (state is State.completed) {
                        Command.complete(event.transactionData)
                    } else {
                        Logger2.debug("Unsupported state and event combination")
                        null
                    }
                }
                event is Event.receiptUnavailable -> {
                    if (state is State.completed) {
                        Command.completeWithoutTransaction
                    } else {
                        Logger2.debug("Unsupported state and event combination")
                        null
                    }
                }
                event is Event.chargingStopped -> {
                    Logger2.debug("Unsupported state and event combination")
                    null
                }
                else -> {
                    Logger2.debug("Unsupported state and event combination")
                    null
                }
            }
        }

        /**
         * Maps each session status to a state and a command. For example, finished with a null
         * stopReason gives completed(fetchingReceipt) plus fetchReceipt, while finished with
         * cancelled gives completed(fromStopReason(cancelled)) plus completeWithoutTransaction.
         */
        private fun handleSessionStatusChanged(status: EVChargingStatus.SessionStatus): Command? {
            return when (status) {
                EVChargingStatus.SessionStatus.pending -> {
                    state = State.pending(EVChargingProgressState.PendingState.waitingForCableInsertion)
                    Command.notifyStatusChanged
                }
                EVChargingStatus.SessionStatus.waitingForCharge -> {
                    state = State.pending(EVChargingProgressState.PendingState.waitingForCharge)
                    Command.notifyStatusChanged
                }
                is EVChargingStatus.SessionStatus.charging -> {
                    // Each charging status replaces the state, so a later notification updates the
                    // chargeAmount the provider shows.
                    state = State.charging(EVChargingProgressState.ChargingDetails(status.chargeAmount))
                    Command.notifyStatusChanged
                }
                EVChargingStatus.SessionStatus.chargingSuspended -> {
                    state = State.suspended(EVChargingProgressState.SuspendedState.slowCharging)
                    Command.notifyStatusChanged
                }
                EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock -> {
                    state = State.suspended(EVChargingProgressState.SuspendedState.awaitingCableRelease)
                    Command.notifyStatusChanged
                }
                EVChargingStatus.SessionStatus.unavailable -> {
                    state = State.unavailable
                    Command.notifyStatusChanged
                }
                is EVChargingStatus.SessionStatus.finished -> {
                    // Used as the when's result, this branch must cover null and each listed
                    // reason, so the compiler rejects a new reason until it is handled here.
                    when (val stopReason = status.stopReason) {
                        null -> {
                            state = State.completed(EVChargingProgressState.CompletedOrFailedState.fetchingReceipt)
                            Command.fetchReceipt
                        }
                        EVChargingStatus.StopReason.unknown,
                        EVChargingStatus.StopReason.plugInsertTimeout,
                        EVChargingStatus.StopReason.cancelled -> {
                            // The CompletedOrFailedState this returns decides, in handleEvent,
                            // whether the promise is resolved or the completed screen is only
                            // shown.
                            state = State.completed(EVChargingProgressState.fromStopReason(stopReason))
                            Command.completeWithoutTransaction
                        }
                        // Handled like a finish with no reason: the receipt is fetched before
                        // completion.
                        EVChargingStatus.StopReason.transactionStopped -> {
                            state = State.completed(EVChargingProgressState.CompletedOrFailedState.fetchingReceipt)
                            Command.fetchReceipt
                        }
                    }
                }
                is EVChargingStatus.SessionStatus.error -> {
                    // An error status always ends in failed and completeWithoutTransaction; only
                    // the detail state depends on stopReason.
                    when (val stopReason = status.stopReason) {
                        null -> {
                            state = State.failed(EVChargingProgressState.CompletedOrFailedState.stopReasonUndefined)
                            Command.completeWithoutTransaction
                        }
                        else -> {
                            state = State.failed(EVChargingProgressState.fromStopReason(stopReason))
                            Command.completeWithoutTransaction
                        }
                    }
                }
                // removeCable returns the flow to a pending state rather than a suspended one.
                EVChargingStatus.SessionStatus.removeCable -> {
                    state = State.pending(EVChargingProgressState.PendingState.removeCable)
                    Command.notifyStatusChanged
                }
                // These statuses leave the state unchanged, so a session that reports only these
                // stays in loading.
                EVChargingStatus.SessionStatus.unknown,
                EVChargingStatus.SessionStatus.initial -> {
                    Logger2.debug("Unsupported state and event combination")
                    null
                }
            }
        }
    }

    /**
     * A null command means the state did not change, so the provider is not notified again.
     */
    private fun handleEvent(event: Event) {
        val command = stateMachine.handleEvent(event)
        if (command == null) {
            Logger2.debug("[EVProgressFlow] Event: $event -> Command: none")
            return
        }
        Logger2.debug("[EVProgressFlow] Event: $event -> Command: $command")

        when (command) {
            // Does nothing here; control falls through to the trailing block, which pushes the new
            // state to the provider.
            Command.notifyStatusChanged -> Unit
            Command.stopCharging -> {
                Logger2.info("[EVProgressFlow] stopCharging")
                // The provider hears about the stop before the request is sent. The early return
                // skips a provider update, because a stop event never changes the state.
                progressProvider.stoppingCharging()
                stopCharging()
                return
            }
            Command.fetchReceipt -> {
                Logger2.info("[EVProgressFlow] fetchReceipt")
                // Returning here skips the trailing cleanUp, which would stop the receipt
                // monitoring this call has just started.
                fetchReceipt()
                return
            }
            is Command.complete -> {
                Logger2.info("[EVProgressFlow] [EVQuickReceipt] complete")
                // The promise is resolved inside the outro callback. Execution then continues to
                // the trailing block, where the completed state runs cleanUp and calls
                // provider.completed.
                progressProvider.outro {
                    transaction.returnValue(
                        EVChargingStartedTransaction.completedWithPaymentTransaction(
                            PaymentTransaction.completed(command.transactionData, evChargingTransaction.paymentMethodID)
                        )
                    )
                }
            }
            // A cancelled or cable-timeout completion falls through to cleanUp and the provider's
            // completed screen without resolving the transaction promise. Every other case
            // runs cleanUp, resolves the promise once transactionUnavailable yields a value, then
            // returns before the provider update.
            Command.completeWithoutTransaction -> {
                // Shadowing state with a local val allows the smart cast to State.completed and
                // reads the current state once.
                when (val state = state) {
                    is State.completed -> {
                        when (state.state) {
                            // Cancelled and timed out sessions only show their completed state
                            EVChargingProgressState.CompletedOrFailedState.cancelled,
                            EVChargingProgressState.CompletedOrFailedState.cableInsertTimeout -> Unit
                            else -> {
                                cleanUp()
                                progressProvider.transactionUnavailable().onValue({ onProviderComplete(this, it) }, executor)
                                return
                            }
                        }
                    }
                    else -> {
                        cleanUp()
                        progressProvider.transactionUnavailable().onValue({ onProviderCompleteFallback(this, it) }, executor)
                        return
                    }
                }
            }
        }

        // Reached after notifyStatusChanged, after complete, and after a cancelled or timed-out
        // completion. Terminal states stop observing before the provider is updated.
        when (state) {
            is State.completed -> {
                Logger2.info("[EVProgressFlow] stopObserving")
                cleanUp()
                notifyProviderOfState()
            }
            is State.failed -> {
                Logger2.info("[EVProgressFlow] stopObserving")
                cleanUp()
                notifyProviderOfState()
            }
            else -> {
                notifyProviderOfState()
            }
        }
    }

    /**
     * Every command-producing path moves the machine out of loading, so handleEvent is not
     * expected to reach the loading branch.
     */
    private fun notifyProviderOfState() {
        Logger2.info("$state")
        when (val state = state) {
            is State.loading -> throw AssertionError("Unsupported state/command combination")
            is State.pending -> {
                progressProvider.pending(state.state)
            }
            is State.charging -> {
                progressProvider.charging(state.state)
            }
            is State.suspended -> {
                progressProvider.suspended(state.state)
            }
            is State.completed -> {
                progressProvider.completed(state.state)
            }
            is State.failed -> {
                progressProvider.failed(state.state)
            }
            State.unavailable -> {
                progressProvider.unavailable()
            }
        }
    }

    /**
     * Tracks the stop before sending the request. Only failures are subscribed; a successful
     * request produces no event in this class.
     */
    private fun stopCharging() {
        trackingProvider.trackChargeStop()
        stopRequestComponent.stopCharging(chargingToken = evChargingTransaction.chargingToken)
            .onError({ error -> onStopChargingError(this, error) }, executor)
    }

    /**
     * A receipt leads through fetchedReceipt to complete. An error is tracked and leads through
     * receiptUnavailable to completeWithoutTransaction. Both act only while the state is
     * completed.
     */
    private fun fetchReceipt() {
        quickReceiptComponent.monitorReceipt(chargingToken = evChargingTransaction.chargingToken)
            .onValue({ data -> onReceiptFetched(this, data) }, executor)
            .onError({ error -> onReceiptError(this, error) }, executor)
    }

    // The callbacks' bodies, under the names the package's Java consumers call
    // (EVChargingProgressEventConsumer / EVChargingProgressCommandConsumer).
    companion object {
        @JvmStatic
        fun onProviderResult(component: EVChargingProgressComponent, result: Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>): Unit = with(component) {
            Logger2.debug(result.toString())
            when (result.resultType) {
                Result.ResultType.SUCCESS -> {
                    val command = result.value
                    if (command == EVChargingProgressProviderCommand.stopCharging) {
                        handleEvent(Event.stopChargingRequestedByUser)
                    }
                }
                Result.ResultType.ERROR -> {
                    val error = result.error
                    if (error is EVChargingProgressProviderError.cancelled) {
                        transaction.returnError(EVChargingProgressError.cancelled().apply { isHandled = true })
                    }
                    cleanUp()
                }
                else -> Unit
            }
        }

        @JvmStatic
        fun onSessionStatusResult(component: EVChargingProgressComponent, result: Result<EVChargingStatus.SessionStatus, EVChargingSessionError>): Unit = with(component) {
            if (result.resultType == Result.ResultType.SUCCESS) {
                val status = result.value
                Logger2.info("New status: $status")
                handleEvent(Event.sessionStatusChanged(status))
            }
        }

        @JvmStatic
        fun onProviderComplete(component: EVChargingProgressComponent, command: EVChargingProgressProviderCompleteCommand): Unit = with(component) {
            transaction.returnValue(EVChargingStartedTransaction.completedWithoutPaymentTransaction)
        }

        @JvmStatic
        fun onProviderCompleteFallback(component: EVChargingProgressComponent, command: EVChargingProgressProviderCompleteCommand): Unit = with(component) {
            transaction.returnValue(EVChargingStartedTransaction.completedWithoutPaymentTransaction)
        }

        @JvmStatic
        fun onStopChargingError(component: EVChargingProgressComponent, error: EVChargingRequestError): Unit = with(component) {
            Logger2.debug("[EVChargingProgress] $error")
            progressProvider.stoppingChargingFailed()
            trackingProvider.trackChargeStopError(error)
            when (error) {
                is EVChargingRequestError.definedAPIError,
                is EVChargingRequestError.undefined,
                is EVChargingRequestError.malformedResponseBody,
                is EVChargingRequestError.decodingError -> {
                    if (!error.isHandled) {
                        val dialog = errorHandler.showErrorMessage(error)
                        // Reads the dialog's result through value before deciding whether to retry
                        // the stop or reconfigure.
                        val result = dialog.waitForResult().value
                        when (result) {
                            is ErrorDecision.HandledWithDecision -> {
                                when (result.errorHandlerComponentDecision) {
                                    is ComponentDecision.Dismissed -> {
                                        stopCharging()
                                    }
                                    else -> configure()
                                }
                            }
                            else -> configure()
                        }
                    } else {
                        configure()
                    }
                }
                else -> configure()
            }
        }

        @JvmStatic
        fun onReceiptFetched(component: EVChargingProgressComponent, data: PaymentTransactionData.EVChargingPaymentTransactionData): Unit = with(component) {
            Logger2.info("[EVProgressFlow] received receipt $data")
            handleEvent(Event.fetchedReceipt(data))
        }

        @JvmStatic
        fun onReceiptError(component: EVChargingProgressComponent, error: EVQuickReceiptError): Unit = with(component) {
            Logger2.info("[EVProgressFlow] received error $error")
            trackingProvider.trackChargeReceiptError(error)
            handleEvent(Event.receiptUnavailable)
        }
    }

}
