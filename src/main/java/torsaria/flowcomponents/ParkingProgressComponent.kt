/*
 * Runs a started parking session as a small state machine. It starts at the first progress screen
 * and runs until the session is stopped, expires, is cancelled or fails, then resolves the
 * transaction promise once with the outcome. Construction schedules eventInitial, which subscribes
 * to provider commands (stop, extend, cancelled) and to status updates from the status component;
 * each arrives through a companion handler and becomes an event method call. Event methods read
 * sessionState, do nothing once it is terminated, and call state methods that set the new state
 * and tell the provider. Stop and extend requests run asynchronously, and their callbacks read
 * sessionState again, because a status update may have marked the session expired while they were
 * pending.
 */
package torsaria.flowcomponents

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import app.support.isCodeGroupOne
import app.support.isKnownErrorCode
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import logging.debug
import logging.info
import torsaria.ParkingTrackingProviderInterface
import torsaria.definitions.ParkingSessionStatus
import torsaria.definitions.ParkingStopResponse
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionCreatorProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.parking.ParkingTransaction

/**
 * parkingTransaction is var because an active status update with a changed session replaces it; on
 * each replacement paymentMethodID and paymentMethodType are carried over, while the payment
 * method token comes from the new session.
 */
class ParkingProgressComponent(
    private var parkingTransaction: ParkingTransaction,
    private val paymentAuthorizationComponent: PaymentAuthorizationComponentInterface,
    private val parkingProgressProvider: ParkingProgressProviderProtocol,
    private val parkingStopRequestComponent: ParkingStopRequestComponentProtocol,
    private val parkingExtendCreator: ParkingExtendProductSelectionCreatorProtocol,
    private val parkingProgressStatusComponentCreator: ParkingProgressStatusComponentCreatorProtocol, //to create the status component with the current parking token
    private val errorHandler: ErrorHandler,
    private val parkingTrackingProvider: ParkingTrackingProviderInterface,
    private val parkingSessionsRefreshComponent: ParkingSessionsRefreshComponentInterface,
    private val isAppDemoMode: Boolean
) : Component(), ParkingProgressComponentProtocol
{
    // Resolved with a value on session completion, on a stop answered as cancelled, on a
    // connection error or on a missing parking, and with an error only on the cancelled command.
    // Every path that resolves it also moves to terminated, which the event guards use to block a
    // second resolution.
    override val transaction = Promise<ParkingStartedTransaction, ParkingProgressError, Unit>()
    // Built once from the token of the session passed in; replacing parkingTransaction later does
    // not rebuild it, so monitorStatus and stopMonitoring always act on this one instance.
    private val parkingProgressStatusComponent = parkingProgressStatusComponentCreator.parkingProgressStatusComponent(parkingTransaction.parkingSession.parkingSession.token)
    // The states this class sets are inProgress, extending, extended, stopping, stopped, expired,
    // expiredWhileAwaitingCallback and terminated; every event method returns early once
    // terminated is reached.
    private var sessionState: SessionState = SessionState.inProgress

    init {
        // Deferred with async so the first subscription to provider commands and status updates
        // happens after construction has finished, not inside the constructor.
        async { handleInitialEvent(this) }
    }

    private fun eventCancelSession() {
        info("[ParkingProgressComponent]: eventCancelSession")

        // Cancel is acted on only while inProgress; during stopping or extending the pending
        // request callback decides the outcome, so the command is dropped.
        when (sessionState) {
            SessionState.terminated -> return
            SessionState.inProgress -> {
                // The promise fails before monitoring stops and the state turns terminated; after
                // this, any late status update or request callback meets a terminated guard or an
                // empty else branch.
                transaction.returnError(ParkingProgressError.cancelled().apply { isHandled = true })
                parkingProgressStatusComponent.stopMonitoring()
                stateSessionTerminated()
            }
            else -> return
        }
    }
    private fun eventExtendSession() {
        info( "[ParkingProgressComponent]: eventExtendSession")

        when (sessionState) {
            SessionState.terminated -> return
            SessionState.inProgress -> {
                // The state is set before the request is sent, so a status update reporting expiry
                // while the extension is pending moves to expiredWhileAwaitingCallback instead of
                // finishing the session.
                stateSessionExtending()
                // The callback decides by the state when the answer arrives. From extending, a new
                // transaction restarts through extended and a null returns to inProgress. From
                // expiredWhileAwaitingCallback, a null ends the session as expired with the stored
                // session's data. In any other state, for example terminated after a missing
                // parking, the answer is ignored. The returned transaction is only checked for
                // null here.
                invokeExtendParking(parkingTransaction, { newParkingTransaction ->
                    when (sessionState) {
                        SessionState.extending -> {
                            if (newParkingTransaction != null) eventExtendedSession()
                            else eventInitial()
                        }
                        SessionState.expiredWhileAwaitingCallback -> {
                            if (newParkingTransaction != null) eventExtendedSession()
                            else stateSessionExpired()
                        }
                        else -> {}
                    }
                })
            }
            else -> return
        }
    }

    // Reached from an extension callback in extending or expiredWhileAwaitingCallback;
    // stateSessionExtended then resubscribes through stateInitial, which sets inProgress again.
    private fun eventExtendedSession() {
        info("[ParkingProgressComponent]: eventExtendedSession")

        when (sessionState) {
            SessionState.terminated -> return
            else -> stateSessionExtended()
        }
    }

    // Runs at start-up and whenever a stop or extend request ends without a result, returning the
    // session to inProgress; each run subscribes to provider commands and status updates again.
    private fun eventInitial() {
        info("[ParkingProgressComponent]: eventInitial")

        when (sessionState) {
            SessionState.terminated -> return
            else -> stateInitial()
        }
    }

    // Shared end point for expiry and stop. The expired and stopped states are not terminated, so
    // this guard lets both through, and the method finishes by moving to terminated.
    private fun eventSessionCompleted(paymentTransaction: PaymentTransaction, sessionToken: String) {
        info("[ParkingProgressComponent]: eventSessionCompleted")

        when (sessionState) {
            SessionState.terminated -> return
            else -> {
                // The provider's sessionComplete result is waited for before the promise is
                // resolved, so the provider finishes before the transaction's receivers see the
                // outcome.
                parkingProgressProvider.sessionComplete().waitForResult()
                transaction.returnValue(
                    ParkingStartedTransaction.completedWithPaymentTransaction(
                        sessionToken, paymentTransaction))
                stateSessionTerminated()
            }
        }
    }

    // Status strings other than active and expired are ignored. An active update is acted on only
    // in inProgress; in the other live states a pending request or the end of the session decides
    // what happens next.
    private fun eventSessionStatusUpdate(update: ParkingProgressStatusUpdate) {
        debug("[ParkingProgressComponent]: eventSessionStatusUpdate")

        if (sessionState == SessionState.terminated) return

        when (update.session.status) {
            ParkingSessionStatus.active.rawValue -> {
                if (sessionState == SessionState.inProgress) {
                    parkingProgressProvider.sessionStatus(update)
                    // Replace current parking transaction with the updated session if it changed
                    if (update.session != parkingTransaction.parkingSession) {
                        // The new transaction takes its payment method token from the updated
                        // session but keeps the stored paymentMethodID and paymentMethodType.
                        // stateSessionExtended then passes through extended back to inProgress and
                        // subscribes again with the new session.
                        parkingTransaction = ParkingTransaction(
                            update.session.parkingSession.paymentExtra.paymentMethodToken,
                            parkingTransaction.paymentMethodID,
                            parkingTransaction.paymentMethodType,
                            parkingSession = update.session
                        )
                        stateSessionExtended()
                    }
                }
            }
            ParkingSessionStatus.expired.rawValue -> {
                // Expiry in inProgress finishes at once with the data from the update. While a
                // stop or extend request is pending, only monitoring stops and the request
                // callback settles the outcome. In any other state the update is ignored.
                when (sessionState) {
                    is SessionState.inProgress -> stateSessionExpired(update.session)
                    is SessionState.stopping, is SessionState.extending -> stateSessionExpiredWhileAwaitingCallback()
                    else -> {}
                }
            }
        }
    }

    // Reached from the stop callback only with a successful response whose isCancelled flag is
    // false.
    private fun eventSessionStopped(stopParkingSessionDetails: ParkingStopResponse) {
        info("[ParkingProgressComponent]: eventSessionStopped")

        when (sessionState) {
            SessionState.terminated -> return
            else -> {
                // Combines the stop response (token, vehicle, coordinates, price model, cancel
                // flag) with the stored session (payment transaction ID, payment method token,
                // price). Missing coordinates stay null, as does one given as the text "null" (a
                // parking started by its area code has none; the app sends it so).
                val paymentTransactionData = PaymentTransactionData.ParkingPaymentTransactionData(
                    sessionToken = stopParkingSessionDetails.parkingSessionToken,
                    transactionID = parkingTransaction.parkingSession.parkingSession.paymentExtra.transactionId,
                    paymentMethodToken = parkingTransaction.parkingSession.parkingSession.paymentExtra.paymentMethodToken,
                    vehicleRegistrationNumber = stopParkingSessionDetails.vehicleRegistrationNumber,
                    vehicleLocationLatitude = stopParkingSessionDetails.parkingWgs84Latitude?.toDoubleOrNull(),
                    vehicleLocationLongitude = stopParkingSessionDetails.parkingWgs84Longitude?.toDoubleOrNull(),
                    price = stopParkingSessionDetails.actualPriceModel,
                    originalPrice = parkingTransaction.parkingSession.parkingSession.price,
                    isCancelled = stopParkingSessionDetails.isCancelled
                )
                // The stopped state is not terminated, so the eventSessionCompleted call inside
                // stateSessionStopped goes on to resolve the promise.
                stateSessionStopped(paymentTransactionData)
            }
        }
    }

    private fun eventStopSession() {
        info("[ParkingProgressComponent]: eventStopSession")

        when (sessionState) {
            SessionState.terminated -> return
            SessionState.inProgress -> {
                // As with extend, stopping is set before the request, so an expiry reported in the
                // meantime is held in expiredWhileAwaitingCallback.
                stateSessionStopping()
                // A non-null result carries a stop response that was not cancelled; a null means
                // the request ended in an error, or in a cancellation the companion has already
                // handled. In stopping, a null returns to inProgress; in
                // expiredWhileAwaitingCallback it finishes as expired; once terminated, the
                // callback does nothing.
                invokeStopParkingRequest { result ->
                    when (sessionState) {
                        is SessionState.stopping -> {
                            if (result != null) {
                                eventSessionStopped(result.value.parkingSession)
                            } else {
                                eventInitial()
                            }
                        }
                        is SessionState.expiredWhileAwaitingCallback -> {
                            if (result != null) {
                                eventSessionStopped(result.value.parkingSession)
                            } else {
                                stateSessionExpired()
                            }
                        }
                        else -> {}
                    }
                }
            }
            else -> return
        }
    }

//!!! - Private handlers - !!!
    private fun invokeExtendParking(transaction: ParkingTransaction, responseHandler: (ParkingTransaction?) -> Unit) {
        // A new product selection component is created for every extension, bound to the same
        // payment authorization component, and the transaction passed in is extended.
        val extendProductSelectionComponent = parkingExtendCreator.create(paymentAuthorizationComponent)
        extendProductSelectionComponent.extend(transaction).onResult(
            { result ->
                    handleExtendParkingResult(
                        this,
                        responseHandler,
                        result
                    )
                },
            executor
        )
    }

    private fun invokeStopParkingRequest(responseHandler: (Result<ParkingStopRequestResponse, ParkingRequestError>?) -> Unit) {
        // Stops the session by the token of the current parkingTransaction, which may have been
        // replaced since start. The result is handled on executor by handleStopParkingResult,
        // which may call this method again with the same responseHandler to retry.
        parkingStopRequestComponent.stopParking(parkingTransaction.parkingSession.parkingSession.token).onResult(
            { result ->
                    handleStopParkingResult(
                        this,
                        responseHandler,
                        result
                    )
                },
            executor
        )
    }

    private fun monitorSessionStatusUpdates() {
        info("[ParkingProgressComponent] monitorSessionStatusUpdates")
        // Updates are delivered on executor and passed through handleSessionStatusUpdate to
        // eventSessionStatusUpdate.
        parkingProgressStatusComponent.monitorStatus().onNotification(
            executor,
            { update ->
                handleSessionStatusUpdate(
                    this,
                    update
                )
            }
        )
    }

    private fun notifyProviderSessionStarted(parkingSessionResponse: ParkingSessionResponse) {
        // The provider is given the session and the demo mode flag; each command it then emits is
        // dispatched on executor through handleProviderCommand.
        parkingProgressProvider.sessionProgress(
            parkingSessionResponse, isAppDemoMode).onValue(
            { command: ParkingProgressProviderCommand ->
                handleProviderCommand(
                    this,
                    command
                )
            },
            executor
        )
    }

//!!! - State - !!!
    private fun stateInitial() {
        // Sets inProgress itself, so callers coming from extended, stopping or extending all land
        // back in the one state that accepts stop, extend and cancel.
        info("[ParkingProgressComponent]: stateInitial")
        sessionState = SessionState.inProgress
        notifyProviderSessionStarted(parkingTransaction.parkingSession.parkingSession)
        monitorSessionStatusUpdates()
    }

    // session is the expired session from a status update; without it, as when an expiry was
    // noticed during a pending request, the stored session supplies the data. Either way, the
    // session token and paymentMethodID come from the stored transaction, and originalPrice is
    // null.
    private fun stateSessionExpired(session: LocalParkingSession? = null) {
        info("[ParkingProgressComponent]: stateSessionExpired")
        sessionState = SessionState.expired
        parkingProgressProvider.sessionExpired()
        parkingProgressStatusComponent.stopMonitoring()

        val completed: PaymentTransaction.completed = if (session != null) {
            PaymentTransaction.completed(
                PaymentTransactionData.ParkingPaymentTransactionData(

                    sessionToken = parkingTransaction.parkingSession.parkingSession.token,
                    transactionID = session.parkingSession.paymentExtra.transactionId,
                    paymentMethodToken = session.parkingSession.paymentExtra.paymentMethodToken,
                    vehicleRegistrationNumber = session.parkingSession.vehicleRegistrationNumber,
                    vehicleLocationLatitude = session.parkingSession.vehicleLocationLatitude?.toDoubleOrNull(),
                    vehicleLocationLongitude = session.parkingSession.vehicleLocationLongitude?.toDoubleOrNull(),
                    price = session.parkingSession.price,
                    originalPrice = null,
                    isCancelled = session.parkingSession.isCancelled
                ),
                parkingTransaction.paymentMethodID
            )
        } else {
            PaymentTransaction.completed(
                PaymentTransactionData.ParkingPaymentTransactionData(

                    sessionToken = parkingTransaction.parkingSession.parkingSession.token,
                    transactionID = parkingTransaction.parkingSession.parkingSession.paymentExtra.transactionId,
                    paymentMethodToken = parkingTransaction.parkingSession.parkingSession.paymentExtra.paymentMethodToken,
                    vehicleRegistrationNumber = parkingTransaction.parkingSession.parkingSession.vehicleRegistrationNumber,
                    vehicleLocationLatitude = parkingTransaction.parkingSession.parkingSession.vehicleLocationLatitude?.toDoubleOrNull(),
                    vehicleLocationLongitude = parkingTransaction.parkingSession.parkingSession.vehicleLocationLongitude?.toDoubleOrNull(),
                    price = parkingTransaction.parkingSession.parkingSession.price,
                    originalPrice = null,
                    isCancelled = parkingTransaction.parkingSession.parkingSession.isCancelled
                ),
                parkingTransaction.paymentMethodID
            )
        }
        // The expired state is not terminated, so eventSessionCompleted goes on to resolve the
        // promise and terminate.
        eventSessionCompleted(completed, parkingTransaction.parkingSession.parkingSession.token)
    }
    // Only marks the state and stops monitoring. The pending stop or extend callback completes the
    // session later: as stopped or extended on success, or as expired on null.
    private fun stateSessionExpiredWhileAwaitingCallback() {
        info("[ParkingProgressComponent]: stateSessionExpiredWhileAwaitingCallback")
        sessionState = SessionState.expiredWhileAwaitingCallback
        parkingProgressStatusComponent.stopMonitoring()
    }

    private fun stateSessionExtended() {
        info("[ParkingProgressComponent]: stateSessionExtended")
        // extended lasts only until stateInitial overwrites it with inProgress in the same call.
        sessionState = SessionState.extended
        stateInitial()
    }

    private fun stateSessionExtending() {
        info("[ParkingProgressComponent]: stateSessionExtending")
        sessionState = SessionState.extending
        parkingProgressProvider.sessionExtending()
    }

    private fun stateSessionStopped(
        paymentTransactionData: PaymentTransactionData.ParkingPaymentTransactionData
    ) {
        info("[ParkingProgressComponent]: stateSessionStopped")
        sessionState = SessionState.stopped
        parkingProgressProvider.sessionStopped()
        parkingProgressStatusComponent.stopMonitoring()
        eventSessionCompleted(
            PaymentTransaction.completed(
                paymentTransactionData,
                parkingTransaction.paymentMethodID
            ),
            paymentTransactionData.sessionToken
        )
    }

    private fun stateSessionStopping() {
        info("[ParkingProgressComponent]: stateSessionStopping")
        sessionState = SessionState.stopping
        parkingProgressProvider.sessionStopping()
    }

    // Final state: from here on every event method and status update returns early, and request
    // callbacks fall into their empty branches.
    private fun stateSessionTerminated() {
        info("[ParkingProgressComponent]: stateSessionTerminated")
        sessionState = SessionState.terminated
    }

    // Used when a stop request answers with isCancelled set; the promise resolves with
    // completedByCancellation instead of a payment transaction.
    private fun handleParkingAsCancelled() {
        info("[ParkingProgressComponent]: handleParkingAsCancelled")
        parkingProgressProvider.sessionCancelled()
        parkingProgressStatusComponent.stopMonitoring()
        transaction.returnValue(
            ParkingStartedTransaction.completedByCancellation(
                parkingTransaction.parkingSession.parkingSession.token
            )
        )
        stateSessionTerminated()
    }

    // Besides ending the session with completedWithError, it asks the refresh component to reload
    // the list of parking sessions.
    private fun handleParkingAsStoppedDueToConnectionError() {
        info("[ParkingProgressComponent]: handleParkingAsStoppedDueToConnectionError")
        parkingProgressProvider.sessionStoppedDueToConnectionError()
        parkingSessionsRefreshComponent.reloadParkingSessions()
        parkingProgressStatusComponent.stopMonitoring()
        transaction.returnValue(
            ParkingStartedTransaction.completedWithError(
                parkingTransaction.parkingSession.parkingSession.token
            )
        )
        stateSessionTerminated()
    }

    // Ends with completedWithoutPaymentTransaction. It is used for stop errors whose code is in
    // group one and for extension errors of kind parkingNotFound.
    private fun handleParkingAsStoppedDueToMissingParkingError() {
        info("[ParkingProgressComponent]: handleParkingAsStoppedDueToMissingParkingError")
        parkingProgressProvider.sessionStoppedDueToMissingParkingError()
        parkingProgressStatusComponent.stopMonitoring()
        transaction.returnValue(
            ParkingStartedTransaction.completedWithoutPaymentTransaction(
                parkingTransaction.parkingSession.parkingSession.token
            )
        )
        stateSessionTerminated()
    }
//!!! - Companion - !!!
    companion object {
        //Internal handlers
        private fun handleInitialEvent(component: ParkingProgressComponent) {
            // Companion handlers receive the component explicitly and call its private members,
            // which a companion object may do.
            component.eventInitial()
        }

        private fun handleProviderCommand(
            component: ParkingProgressComponent,
            command: ParkingProgressProviderCommand
        ) {
            // Each target method checks sessionState itself, so a command that arrives in the
            // wrong state is simply dropped there.
            when (command) {
                ParkingProgressProviderCommand.stop -> component.eventStopSession()
                ParkingProgressProviderCommand.extend -> component.eventExtendSession()
                ParkingProgressProviderCommand.cancelled -> component.eventCancelSession()
            }
        }

        private fun handleSessionStatusUpdate(
            component: ParkingProgressComponent,
            update: ParkingProgressStatusUpdate
        ) {
            component.eventSessionStatusUpdate(update)
        }

        //External handlers
        private fun handleStopParkingResult(
            component: ParkingProgressComponent,
            responseHandler: (Result<ParkingStopRequestResponse, ParkingRequestError>?) -> Unit,
            response: Result<ParkingStopRequestResponse, ParkingRequestError>
        ) {
            // Every error is tracked first. A defined error with a group one code ends the session
            // as a missing parking. One with another known code ends it as a connection error,
            // after the error is shown unless it is flagged as handled. One with any other code is
            // only shown, and the callback's null branch decides the state.
            if (response.error != null) {
                component.parkingTrackingProvider.trackParkingStopError(response.error!!)
                when (response.error) {
                    //Defined error handling
                    is ParkingRequestError.definedError -> {
                        when {
                            (response.error as ParkingRequestError.definedError).code.isCodeGroupOne() -> {
                                component.handleParkingAsStoppedDueToMissingParkingError()
                            }
                            (response.error as ParkingRequestError.definedError).code.isKnownErrorCode() -> {
                                if ((response.error as ParkingRequestError.definedError).isHandled.not()) {
                                    component.errorHandler.showError(response.error!!).waitForResult()
                                }
                                component.handleParkingAsStoppedDueToConnectionError()
                            }
                            else -> {
                                if ((response.error as ParkingRequestError.definedError).isHandled.not()) {
                                    component.errorHandler.showError(response.error!!).waitForResult()
                                }
                            }
                        }
                        // By now a group one or known code has terminated the component, so the
                        // callback ignores this null; for other codes it returns the session to
                        // inProgress or, after an expiry, finishes it.
                        responseHandler(null)
                    }
                    //Unknown error handling
                    is ParkingRequestError.unknownError -> {
                        // An unknown error already flagged as handled skips the dialog and goes
                        // straight to responseHandler(null).
                        if ((response.error as ParkingRequestError.unknownError).isHandled.not()) {
                            val error = component.errorHandler.showErrorMessage(
                                response.error!!
                            ).waitForResult()
                            when (error.value) {
                                is ErrorDecision.HandledWithDecision -> {
                                    // Only a HandledWithDecision whose decision is Dismissed
                                    // retries the stop. The state stays stopping or
                                    // expiredWhileAwaitingCallback, and responseHandler is passed
                                    // on so the retried answer reaches the same callback. Every
                                    // other outcome falls through to responseHandler(null).
                                    when ((error.value as ErrorDecision.HandledWithDecision).errorHandlerComponentDecision) {
                                        is ComponentDecision.Dismissed -> {
                                            //Handle parking error has been dismissed, retry stop parking
                                            component.invokeStopParkingRequest(responseHandler)
                                            return
                                        }
                                        else -> {}
                                    }
                                }
                                else -> {}
                            }
                        }
                        responseHandler(null)
                    }
                    else -> {}
                }
            } else {
                // A successful stop can still report the session as cancelled. The component then
                // terminates with completedByCancellation, and the null handed to the callback is
                // ignored because the state is terminated.
                if (response.value.parkingSession.isCancelled) {
                    component.handleParkingAsCancelled()
                    responseHandler(null)
                } else {
                    // Only a successful stop that was not cancelled is tracked as a stop and
                    // forwarded with its result.
                    component.parkingTrackingProvider.trackParkingStop()
                    responseHandler(response)
                }
            }
        }

        private fun handleExtendParkingResult(
            component: ParkingProgressComponent,
            responseHandler: (ParkingTransaction?) -> Unit,
            result: Result<ParkingTransaction, ParkingProductSelectionError>
        ) {
            // parkingNotFound and connectionError end the session through the matching handler;
            // after that the component is terminated, and the extension callback ignores any
            // responseHandler call. Other errors hand null to the callback and return.
            result.error?.let {
                when (it) {
                    is ParkingProductSelectionError.parkingNotFound -> {
                        component.handleParkingAsStoppedDueToMissingParkingError()
                    }
                    is ParkingProductSelectionError.connectionError -> {
                        component.handleParkingAsStoppedDueToConnectionError()
                    }
                    else -> {
                        responseHandler(null)
                        return
                    }
                }
            } ?: responseHandler(result.value)
            responseHandler(result.value)
        }
    }
}

fun ParkingProgressStatusUpdate.noTimeRemaining(): Boolean {
    // True only when both hoursLeft and minutesLeft convert to zero; for example, 0 hours and 5
    // minutes gives false, while 0 and 0 gives true.
    return hoursLeft.toInt() == 0 && minutesLeft.toInt() == 0
}
