/*
 * Drives one started car wash to its end by reacting to two streams at once: status notifications
 * from washStatusComponent and the payment transaction from a PaymentTransactionComponent. Each
 * eventX method wraps its work in the component's async block and calls a matching stateX method.
 * The stateX method sets washTransactionState or paymentTransactionState, starts or stops the
 * monitors and tells washStartedProvider what happened. The provider can answer with stop or
 * complete commands that feed back into new events. The result reaches callers through the
 * transaction promise, as a WashStartedTransaction with or without the payment transaction.
 */
package torsaria.flowcomponents.station.wash

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import logging.Logger2
import torsaria.WashTrackingProviderInterface
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.PaymentTransactionComponent
import torsaria.flowcomponents.PaymentTransactionComponentInterface
import torsaria.flowcomponents.PaymentTransactionError
import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface
import torsaria.flowcomponents.station.pump.PumpRequestError

/**
 * The transaction promise is what callers wait on. It is given a value only by
 * eventWashTransactionComplete or eventExplicitlyCompleteWithoutTransaction, and no shown path
 * returns an error on it.
 */
class WashStartedComponent(
    override val transaction: Promise<WashStartedTransaction, WashStartError, Unit> = Promise(),
    private val washTransaction: StationTransaction,
    private val washProgramName: String,
    private val washStartedProvider: WashStartedProviderInterface,
    private val washStatusComponent: WashStatusComponentInterface,
    private val transactionRequestComponentCreator: TransactionRequestComponentCreatorInterface,
    private val requestComponent: WashRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val washTrackingProvider: WashTrackingProviderInterface,
    private val washProgressSuccessMonitor: WashProgressSuccessMonitorProtocol
) : Component(),
    WashStartedComponentInterface {

    /**
     * Only stopped, complete and washCompleteAwaitingReceipt are read back as guards. Ongoing and
     * stopped decide how a new status is handled, and complete and awaiting-receipt decide whether
     * a late payment result can finish the flow.
     */
    sealed class WashTransactionState {
        object initial : WashTransactionState()
        object ongoing : WashTransactionState()
        object complete : WashTransactionState()
        object stopping : WashTransactionState()
        object stopped : WashTransactionState()
        object washCompleteAwaitingReceipt : WashTransactionState()
        object error : WashTransactionState()
        object unrecoverableError : WashTransactionState()
    }

    /**
     * Stays undefined until the payment monitor answers. eventWashComplete uses it to choose
     * between finishing at once and waiting for a receipt.
     */
    sealed class PaymentTransactionState {
        object undefined : PaymentTransactionState()
        data class completed(val paymentTransaction: PaymentTransaction) : PaymentTransactionState()
        object explicitlyCompletedWithoutTransaction : PaymentTransactionState()
        object unavailable : PaymentTransactionState()
    }

    /**
     * Set when a notAuthorized status ends the wash. It is later passed as completedByErrorCode if
     * the payment transaction arrives after that, and it is reset once the transaction completes.
     */
    private var notAuthorizedStateReceived = false

    /**
     * Reset by every status other than pollingError. For example, three pollingError notifications
     * in a row bring it to 3, which meets the limit and makes the wash unrecoverable.
     */
    private var numOfConsecutivePollingErrors = 0
    /**
     * Cached once received, so monitorPaymentTransaction does not ask again when stateInitial is
     * re-entered after a stop attempt.
     */
    private var paymentTransaction: PaymentTransaction? = null
    /**
     * Held so stopMonitoringPaymentTransaction can cancel the pending request.
     */
    private var paymentTransactionResponse: Promise<PaymentTransaction, PaymentTransactionError, Unit>? = null
    private var providerTransactionUnavailableResponse: Promise<WashStartedProviderCompleteCommand, Exception, Unit>? =
        null
    private var providerWashStartedResponse: Promise<WashStartedProviderStopCommand, Exception, Unit>? = null
    /**
     * Held so stopMonitoringWashStatus can cancel the subscription.
     */
    private var washStatusNotifyingResponse: Promise<Unit, WashStatusError, WashProgress>? = null
    private var washTransactionState: WashTransactionState = WashTransactionState.initial
    private val paymentTransactionComponent: PaymentTransactionComponentInterface = PaymentTransactionComponent(
        washTransaction,
        transactionRequestComponentCreator
    )
    private var paymentTransactionState: PaymentTransactionState = PaymentTransactionState.undefined
    /**
     * Last status reported by the monitor. It is written in the notification handler before any
     * event is raised, so events read the status that triggered them.
     */
    private var washState = WashProgress.State.starting
    /**
     * Every status other than pollingError is appended and the list is never cleared. This lets a
     * later ready status be told apart from one seen before the wash began: starting, inProgress,
     * ready means the wash is complete.
     */
    private var pastStatuses: MutableList<WashProgress.State> = mutableListOf()
    private val numOfConsecutivePollingErrorsLimit = 3

    /**
     * Monitoring starts as soon as the component is built. washEnded is reported later, from
     * stateWashTransactionComplete.
     */
    init {
        eventInitial()
        washProgressSuccessMonitor.washStarted()
    }

    private fun eventWashStarted() {
        async {
            Logger2.log("[WashStartedComponent]: eventWashStarted")
        }
    }

    private fun eventInitial() {
        async {
            Logger2.log("[WashStartedComponent]: eventInitial")
            stateInitial()
        }
    }

    /**
     * Runs when the provider answers washStarted with stopWash. It enters stopping, which silences
     * the status monitor, and then blocks on the stop request. A dismissed error dialog retries
     * the stop, and any other failure goes back to the initial state.
     */
    private fun eventStopWash() {
        async {
            Logger2.log("[WashStartedComponent]: eventStopWash")
            stateWashStopping()

            val error = stopWash().waitForResult().error
            if (error != null) {
                washTrackingProvider.trackWashEmergencyStopError(
                    stationIndex = washTransaction.stationID,
                    pumpIndex = washTransaction.standID,
                    error = error
                )
                // Errors already marked handled skip the dialog and fall through to eventInitial.
                if (!error.isHandled) {
                    val errorHandlerResult = errorHandler.showErrorMessage(error).waitForResult().value
                    if (errorHandlerResult != null) {
                        errorHandlerResult.handle()
                        // Retry stopping the wash depending on the decision taken on the error
                        if (errorHandlerResult is ErrorDecision.HandledWithDecision && errorHandlerResult.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                            eventStopWash()
                            return@async
                        }
                    }
                }
                // Any failure not retried restarts monitoring of status and payment and notifies
                // the provider that the wash started again. By now, more than 5000 ms have usually
                // passed, so the wash is reported as already in progress.
                eventInitial()
                return@async
            }

            eventWashStopped()
        }
    }

    /**
     * Reached either after a successful stopWash or when the status reports emergencyStopFromApp.
     */
    private fun eventWashStopped() {
        async {
            Logger2.log("[WashStartedComponent]: eventWashStopped")
            stateWashStopped()
            washTrackingProvider.trackWashEmergencyStop(
                stationIndex = washTransaction.stationID,
                pumpIndex = washTransaction.standID
            )
        }
    }

    private fun eventWashCompleteAwaitingReceipt() {
        async {
            stateWashCompleteAwaitingReceipt()
        }
    }

    /**
     * completedByErrorCode is false for complete and pollingExpired. It is true when ready follows
     * inProgress and for a notAuthorized status that is not ignored. If the payment result is
     * still undefined, the flow waits in washCompleteAwaitingReceipt until the payment monitor
     * answers.
     */
    private fun eventWashComplete(completedByErrorCode: Boolean) {
        async {
            Logger2.log("[WashStartedComponent]: eventWashComplete completedByErrorCode=$completedByErrorCode")
            stateWashComplete()

            Logger2.log("[WashStartedComponent]: after wait eventWashComplete")
            when (paymentTransactionState) {
                is PaymentTransactionState.completed,
                is PaymentTransactionState.explicitlyCompletedWithoutTransaction,
                is PaymentTransactionState.unavailable ->
                    eventWashTransactionComplete(completedByErrorCode)
                is PaymentTransactionState.undefined ->
                    eventWashCompleteAwaitingReceipt()
            }
        }
    }

    /**
     * This is the final step. The provider's washComplete is awaited, and the payment transaction
     * is attached only when that call yields a value and a transaction is cached. For example, a
     * provider error gives completedWithoutPaymentTransaction even if the payment was received.
     */
    private fun eventWashTransactionComplete(completedByErrorCode: Boolean) {
        async {
            notAuthorizedStateReceived = false
            Logger2.log("[WashStartedComponent]: eventWashTransactionComplete completedByErrorCode=$completedByErrorCode")
            stateWashTransactionComplete()

            val returnValue = if (
                washStartedProvider.washComplete(completedByErrorCode)
                    .waitForResult().value != null
            ) {
                paymentTransaction?.let { WashStartedTransaction.completedWithPaymentTransaction(it) }
                    ?: WashStartedTransaction.completedWithoutPaymentTransaction
            } else {
                WashStartedTransaction.completedWithoutPaymentTransaction
            }
            transaction.returnValue(returnValue)
        }
    }

    private fun eventWashUnrecoverableError() {
        async {
            Logger2.log("[WashStartedComponent]: eventWashUnrecoverableError")
            stateWashUnrecoverableError()
        }
    }

    /**
     * If the wash has not ended yet, the transaction is only recorded, and the later
     * eventWashComplete finishes right away. A null cached transaction is treated as unavailable.
     */
    private fun eventPaymentTransactionAvailable() {
        async {
            val storedPaymentTransaction = paymentTransaction
            if (storedPaymentTransaction != null) {
                Logger2.log("[WashStartedComponent]: eventTransactionAvailable")
                statePaymentTransactionAvailable(storedPaymentTransaction)

                if (washTransactionState == WashTransactionState.complete) {
                    eventWashTransactionComplete(notAuthorizedStateReceived)
                } else if (washTransactionState == WashTransactionState.washCompleteAwaitingReceipt) {
                    eventWashTransactionComplete(notAuthorizedStateReceived)
                }
            } else {
                eventPaymentTransactionUnavailable()
            }
        }
    }

    /**
     * Before the wash ends, this only records the state, so eventWashComplete finishes immediately
     * later. After the wash ends, it escalates to an unrecoverable error, which asks the provider
     * whether to complete anyway.
     */
    private fun eventPaymentTransactionUnavailable() {
        async {
            Logger2.log("[WashStartedComponent]: eventTransactionUnavailable")
            statePaymentTransactionUnavailable()

            if (washTransactionState == WashTransactionState.complete) {
                eventWashUnrecoverableError()
            } else if (washTransactionState == WashTransactionState.washCompleteAwaitingReceipt) {
                eventWashUnrecoverableError()
            }
        }
    }

    /**
     * Reached when the provider answers washStopped with completeTransaction. Unlike
     * eventWashTransactionComplete, it does not call the provider's washComplete.
     */
    private fun eventExplicitlyCompleteWithoutTransaction() {
        async {
            Logger2.log("[WashStartedComponent]: eventExplicitlyCompleteWithoutTransaction")
            stateWashTransactionComplete()
            transaction.returnValue(WashStartedTransaction.completedWithoutPaymentTransaction)
        }
    }

    /**
     * After a stop, any status that maps here restarts the flow from the initial state instead of
     * being treated as progress.
     */
    private fun eventWashOngoing() {
        async {
            if (washTransactionState == WashTransactionState.stopped) {
                eventInitial()
                return@async
            }

            Logger2.log("[WashStartedComponent]: eventWashOngoing")
            stateWashOngoing()

            when (washState) {
                WashProgress.State.ready -> {
                    // A ready status before any inProgress is just the machine waiting for the
                    // car, so it is only passed on to the provider.
                    if (pastStatuses.contains(WashProgress.State.inProgress)) {
                        Logger2.log("[WashStartedComponent]: Received wash status ready. Assuming wash complete because we've previously been in 'inProgress' state.")
                        eventWashComplete(true)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * The wash stays in the error state with monitoring still running. This lets polling recover,
     * or lets the counter reach its limit.
     */
    private fun eventWashError() {
        async {
            Logger2.log("[WashStartedComponent]: eventWashError")
            stateWashError()

            when (washState) {
                WashProgress.State.pollingError -> {
                    Logger2.log("[WashStartedComponent]: Received wash status polling error. numOfConsecutivePollingErrors: $numOfConsecutivePollingErrors.")
                    if (numOfConsecutivePollingErrors >= numOfConsecutivePollingErrorsLimit) {
                        eventWashUnrecoverableError()
                    }
                }
                WashProgress.State.notAuthorized -> {
                    // The decision depends on the start time and minWashDurationInSeconds. When
                    // this returns true, the status is only logged and the wash keeps running.
                    if (washTransaction.started.ignoreNotAuthorizedStatus(
                            minWashDurationInSeconds = washTransaction.minWashDurationInSeconds
                        )
                    ) {
                        Logger2.log("[WashStartedComponent]: Received wash status 199.")
                    } else {
                        Logger2.log("[WashStartedComponent]: Ignoring wash status 199.")
                        notAuthorizedStateReceived = true
                        eventWashComplete(true)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Both monitors are stopped before they are started again, so re-entering after a failed stop
     * does not leave duplicate subscriptions. monitorPaymentTransaction does nothing if the
     * transaction is already cached.
     */
    private fun stateInitial() {
        Logger2.log("[WashStartedComponent]: stateInitial")
        stopMonitoringWashStatus()
        stopMonitoringPaymentTransaction()
        washTransactionState = WashTransactionState.initial
        monitorWashStatus()
        monitorPaymentTransaction()
        notifyProviderWashStarted()
    }

    /**
     * Status monitoring stops here so that statuses arriving while the stop request runs cannot
     * raise events.
     */
    private fun stateWashStopping() {
        Logger2.log("[WashStartedComponent]: stateWashStopping")
        washTransactionState = WashTransactionState.stopping
        stopMonitoringWashStatus()
        notifyProviderWashStopping()
    }

    private fun statePaymentTransactionAvailable(paymentTransaction: PaymentTransaction) {
        Logger2.log("[WashStartedComponent]: stateTransactionAvailable")
        paymentTransactionState = PaymentTransactionState.completed(paymentTransaction)
        stopMonitoringPaymentTransaction()
    }

    private fun statePaymentTransactionUnavailable() {
        Logger2.log("[WashStartedComponent]: stateTransactionUnvailable")
        paymentTransactionState = PaymentTransactionState.unavailable
        stopMonitoringPaymentTransaction()
    }

    /**
     * Status monitoring is restarted after a stop. The next status then reaches eventWashOngoing,
     * which sees stopped and returns to the initial state.
     */
    private fun stateWashStopped() {
        Logger2.log("[WashStartedComponent]: stateWashStopped")
        washTransactionState = WashTransactionState.stopped
        stopMonitoringWashStatus()
        monitorWashStatus()
        notifyProviderWashStopped()
    }

    /**
     * washTransactionState is left unchanged here, and only the monitors are stopped.
     */
    private fun stateWashTransactionComplete() {
        Logger2.log("[WashStartedComponent]: stateWashTransactionComplete")
        stopMonitoringWashStatus()
        stopMonitoringPaymentTransaction()
        washProgressSuccessMonitor.washEnded()
    }

    /**
     * The status monitor is stopped, but the payment monitor keeps running, because its answer is
     * what ends this state.
     */
    private fun stateWashCompleteAwaitingReceipt() {
        Logger2.log("[WashStartedComponent]: stateWashCompleteAwaitingReceipt")
        washTransactionState = WashTransactionState.washCompleteAwaitingReceipt
        stopMonitoringWashStatus()
        notifyProviderWashState(WashProgress.State.washCompleteAwaitingReceipt)
    }

    private fun stateWashComplete() {
        Logger2.log("[WashStartedComponent]: stateWashComplete")
        washTransactionState = WashTransactionState.complete
        stopMonitoringWashStatus()
    }

    private fun stateWashOngoing() {
        Logger2.log("[WashStartedComponent]: stateWashOngoing")
        washTransactionState = WashTransactionState.ongoing
        notifyProviderWashState(washState)
    }

    /**
     * Neither monitor is stopped, so later statuses can still clear or confirm the error.
     */
    private fun stateWashError() {
        Logger2.log("[WashStartedComponent]: stateWashError")
        washTransactionState = WashTransactionState.error
    }

    /**
     * Both monitors stop for good. The provider then gets the last status and a
     * transactionUnavailable call, and its completeTransaction answer finishes the flow with
     * completedByErrorCode set to true.
     */
    private fun stateWashUnrecoverableError() {
        Logger2.log("[WashStartedComponent]: stateWashUnrecoverableError with state: " + washState)
        washTransactionState = WashTransactionState.unrecoverableError
        stopMonitoringWashStatus()
        stopMonitoringPaymentTransaction()
        notifyProviderWashState(washState)
        notifyProviderTransactionUnavailable()
    }

    /**
     * Notifications run on the component's executor. The washState and counter updates happen
     * synchronously before the event is queued.
     */
    private fun monitorWashStatus() {
        washStatusNotifyingResponse = washStatusComponent.monitorStatus()
            .onNotification(executor) { currentState ->
                washState = currentState.state
                washProgressSuccessMonitor.newWashProgressState(currentState)

                when (currentState.state) {
                    WashProgress.State.pollingError -> {
                        handlePollingError()
                    }
                    else -> {
                        handleSuccessfulPolling(currentState.state)
                    }
                }

                when (currentState.state) {
                    WashProgress.State.starting,
                    WashProgress.State.carPositionedCorrectly,
                    WashProgress.State.ready,
                    WashProgress.State.busy,
                    WashProgress.State.inProgress,
                    WashProgress.State.washCompleteAwaitingReceipt -> {
                        eventWashOngoing()
                    }

                    WashProgress.State.complete,
                    WashProgress.State.pollingExpired -> {
                        eventWashComplete(completedByErrorCode = false)
                    }

                    WashProgress.State.notAuthorized,
                    WashProgress.State.pollingError -> {
                        eventWashError()
                    }

                    // The awaiting-receipt event is issued first so that the unavailable event
                    // finds the wash already ended and escalates to an unrecoverable error.
                    WashProgress.State.transactionUnavailable -> {
                        eventWashCompleteAwaitingReceipt()
                        eventPaymentTransactionUnavailable()
                    }

                    WashProgress.State.emergencyStopFromApp -> {
                        eventWashStopped()
                    }

                    WashProgress.State.closed,
                    WashProgress.State.ongoingMaintenance,
                    WashProgress.State.outOfOrder,
                    WashProgress.State.unknown -> {
                        // These statuses mean the machine cannot finish the wash, so no retry is
                        // attempted.
                        eventWashUnrecoverableError()
                    }
                }
            }
    }

    /**
     * Error statuses such as notAuthorized also count as a successful poll here, because only
     * pollingError breaks the run.
     */
    private fun handleSuccessfulPolling(state: WashProgress.State) {
        numOfConsecutivePollingErrors = 0
        pastStatuses.add(state)
    }

    private fun handlePollingError() {
        numOfConsecutivePollingErrors++
    }

    /**
     * The null-safe cancel lets this be called when nothing is being monitored, which happens
     * often because several states stop monitoring more than once.
     */
    private fun stopMonitoringWashStatus() {
        washStatusComponent.stopMonitoring()
        washStatusNotifyingResponse?.cancel()
        washStatusNotifyingResponse = null
    }

    /**
     * A value caches the transaction and raises the available event, and an error raises the
     * unavailable event.
     */
    private fun monitorPaymentTransaction() {
        if (paymentTransaction != null) return
        paymentTransactionResponse = paymentTransactionComponent.monitorTransaction()
        paymentTransactionResponse
            ?.onValue({
                paymentTransaction = it
                eventPaymentTransactionAvailable()
            }, executor)
            ?.onError({
                eventPaymentTransactionUnavailable()
            }, executor)
    }

    private fun stopMonitoringPaymentTransaction() {
        paymentTransactionComponent.stopMonitoring()
        paymentTransactionResponse?.cancel()
        paymentTransactionResponse = null
    }

    /**
     * The request is awaited inline, so the returned promise is already resolved. A missing
     * session token fails without sending a request.
     */
    private fun stopWash(): Promise<WashStoppedTransaction, TransactionError, Unit> {
        val stopPromise = Promise<WashStoppedTransaction, TransactionError, Unit>()

        val sessionToken = washTransaction.sessionToken ?: run {
            stopPromise.returnError(TransactionError.createUnknownError())
            return stopPromise
        }

        val stopWashResult = requestComponent.stopWash(
            stationID = washTransaction.stationID,
            carwashId = washTransaction.standID,
            transactionId = sessionToken,
            paymentMethodToken = washTransaction.paymentToken
        ).waitForResult()

        // A request error becomes a carwash emergency-stop error carrying the request's code. An
        // unknownError without a code is reported as -1.
        stopWashResult.error?.let { emergencyStopError ->
            stopPromise.returnError(
                TransactionError(
                    TransactionError.Error.carwash(
                        TransactionError.CarwashError.washEmergencyStopError(
                            stationId = washTransaction.stationID,
                            washHallId = washTransaction.standID
                        )
                    ),
                    errorCode = when (emergencyStopError) {
                        is PumpRequestError.definedError -> {
                            emergencyStopError.code
                        }
                        is PumpRequestError.unknownError -> {
                            emergencyStopError.code ?: -1
                        }
                    }
                )
            )
            return stopPromise
        }
        // A result with neither a value nor an error is treated as an unknown error.
        stopWashResult.value ?: run {
            stopPromise.returnError(TransactionError.createUnknownError())
            return stopPromise
        }

        stopPromise.returnValue(WashStoppedTransaction())
        return stopPromise
    }

    /**
     * isWashAlreadyInProgress is true once more than 5000 ms have passed since the transaction
     * started. For example, 7000 ms gives true. Only a stopWash answer triggers an action.
     */
    private fun notifyProviderWashStarted() {
        providerWashStartedResponse = washStartedProvider.washStarted(
            washHall = washTransaction.standID,
            program = washProgramName,
            isWashAlreadyInProgress = washTransaction.started.elapsedMilliseconds() > 5000L
        )
        providerWashStartedResponse
            ?.onValue({
                if (it is WashStartedProviderStopCommand.stopWash) {
                    eventStopWash()
                }
            }, executor)
    }

    private fun notifyProviderWashState(washState: WashProgress.State) {
        washStartedProvider.washStatus(washState)
    }

    private fun notifyProviderWashStopping() {
        washStartedProvider.washStopping()
    }

    /**
     * Only a completeTransaction answer ends the flow, and it does so without the payment
     * transaction.
     */
    private fun notifyProviderWashStopped() {
        washStartedProvider
            .washStopped(
                EmergencyStopStationIdentifier(
                    stationID = washTransaction.stationID,
                    washHallId = washTransaction.standID
                )
            )
            .onValue({
                if (it is WashStartedProviderCompleteCommand.completeTransaction) {
                    eventExplicitlyCompleteWithoutTransaction()
                }
            }, executor)
    }

    /**
     * The response is kept in a field, but stopMonitoringPaymentTransaction does not cancel it, so
     * the provider's answer is still handled after both monitors stop.
     */
    private fun notifyProviderTransactionUnavailable() {
        providerTransactionUnavailableResponse = washStartedProvider.transactionUnavailable()
        providerTransactionUnavailableResponse
            ?.onValue({
                if (it is WashStartedProviderCompleteCommand.completeTransaction) {
                    eventWashTransactionComplete(true)
                }
            }, executor)
    }
}
