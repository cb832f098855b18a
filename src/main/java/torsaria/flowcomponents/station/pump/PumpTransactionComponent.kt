/*
 * Drives one fuel-pump transaction for a single station product as a chain of asynchronous steps.
 * The steps are policy check, payment authorization, activity-ledger registration, pump opening
 * and the pump-open transaction, whose outcome resolves the response promise. Each step runs
 * inside async, blocks on its collaborator's promise with waitForResult and passes the outcome
 * through the error handler. On success it schedules the next step; a null result stops the chain.
 * When opening the pump fails with a payment authorization error, the flow loops back through
 * reauthorization and reactivation of the ledger item before opening again; every step is also
 * recorded in the optional transaction ledger.
 */
package torsaria.flowcomponents.station.pump

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.errorhandling.ErrorHandler
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.PumpTrackingProviderInterface
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.StationProduct
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerError
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.TransactionLedgerComponent
import torsaria.flowcomponents.TransactionLedgerComponentState
import torsaria.policy.PolicyAuthorizationComponentInterface

/**
 * Constructing the component starts the transaction. The private pump child shares this
 * transaction ID, the product's station and product IDs, the pump request component, the error
 * handler and the pump tracking provider.
 */
class PumpTransactionComponent(
    private val policy: PolicyAuthorizationComponentInterface<StationProduct>,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val paymentAuthorization: PaymentAuthorizationComponentInterface,
    private val pumpOpenCreator: PumpOpenCreatorInterface,
    private val pumpRequest: PumpRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val product: StationProduct,
    private val transactionID: String,
    private val transactionLedger: TransactionLedgerComponent?,
    private val pumpTrackingProvider: PumpTrackingProviderInterface,
    private val paymentAuthorizationTrackingProvider: PaymentAuthorizationTrackingProviderInterface
) : Component(),
    PumpTransactionComponentInterface {

    /**
     * Set only when a failed pump open carries an unregisteredPaymentMethod error, after which
     * runOpenPump makes no further reauthorization retry. Other payment authorization errors leave
     * it false, so each of them can trigger another retry.
     */
    private var hasPerformedUnregisteredPaymentMethodRetry: Boolean = false

    // Public api

    override val response: Promise<PumpOpenTransaction, FuelTransactionError, Unit> = Promise()

    // Private api

    private val pump = PumpComponent(
        transactionID,
        product.stationID, product.id,
        pumpRequest, errorHandler, pumpTrackingProvider
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so keeping this
     * block after the pump property means pump already exists before the chain can reach it.
     */
    init {
        checkPolicy()
    }

    /**
     * Wraps the companion's policy step in the Component's async; the companion function gets the
     * component passed in explicitly.
     */
    private fun checkPolicy() {
        async { runCheckPolicy(this@PumpTransactionComponent) }
    }

    private fun authorizePayment() {
        async { runAuthorizePayment(this@PumpTransactionComponent) }
    }

    /**
     * Hands the payment to a PumpTransactionPerformer built with the value 2; the same performer
     * class is used with 0 and 1 by reactivateActivityItem and registerActivityItem.
     */
    private fun openPump(payment: PaymentAuthorization) {
        async(PumpTransactionPerformer(this, payment, 2))
    }

    /**
     * Each call builds a fresh ledger item with the same transaction, product and station IDs,
     * differing only in status; the name embeds the product's display ID.
     */
    private fun pumpTransactionActivityLedgerItem(status: ActivityLedgerItemStatus) = PumpTransactionActivityLedgerItem(
        transactionID,
        activityLedgerProductID = product.id,
        activityLedgerStationID = product.stationID,
        activityLedgerItemName = "Stander (${product.displayID})",
        activityLedgerItemStatus = status
    )

    private fun reactivateActivityItem(payment: PaymentAuthorization) {
        async(PumpTransactionPerformer(this, payment, 0))
    }

    /**
     * Serves both the first authorization (null argument) and reauthorization after a failed pump
     * open. The argument chooses the ledger event, the payment call and the follow-up step.
     */
    private fun performAuthorizePayment(
        reauthorizePayment: TransactionError.PaymentAuthorizationError?
    ) {
        val paymentAuthorizationParameters = if (reauthorizePayment != null) {
            transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    this@PumpTransactionComponent, "Reauthorize Payment", TransactionLedgerComponentState.reauthorizePayment()
                )
            )
            // Reauthorization hands the earlier error to the payment component and skips payment
            // method tracking.
            paymentAuthorization.reauthorizePayment(product, errorHandler, reauthorizePayment).waitForResult()
        } else {
            transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    this@PumpTransactionComponent, "Authorize Payment", TransactionLedgerComponentState.authorizePayment()
                )
            )

            // Only the first authorization looks up the payment method type, so it can be reported
            // to tracking before the authorization call.
            val paymentMethodType = paymentAuthorization.paymentMethodType().waitForResult()
            paymentAuthorizationTrackingProvider.trackPumpPaymentAuthorization(paymentMethodType)
            paymentAuthorization.authorizePayment(product, errorHandler).waitForResult()
        }

        // Cancellation and decline both become a cancelled fuel error, differing only in the
        // ledger event and state recorded. The handled flag and message are copied from the
        // payment error, and a null result ends the step here.
        val paymentAuthorizationResult = errorHandler.handleResult(paymentAuthorizationParameters, response) {
            when (it) {
                is PaymentAuthorizationError.cancelled ->
                    FuelTransactionError.cancelled().also { fuelTransactionError ->
                        transactionLedger?.add(
                            TransactionLedgerComponent.Event(
                                this@PumpTransactionComponent, "Payment Cancelled", TransactionLedgerComponentState.cancelled()
                            )
                        )
                        fuelTransactionError.isHandled = it.isHandled
                        fuelTransactionError.errorMessage = it.errorMessage
                    }
                is PaymentAuthorizationError.declined ->
                    FuelTransactionError.cancelled().also { fuelTransactionError ->
                        transactionLedger?.add(
                            TransactionLedgerComponent.Event(
                                this@PumpTransactionComponent, "Payment Declined", TransactionLedgerComponentState.error()
                            )
                        )
                        fuelTransactionError.isHandled = it.isHandled
                        fuelTransactionError.errorMessage = it.errorMessage
                    }
            }
        } ?: return

        // A first authorization registers a new activity item, while a reauthorization reactivates
        // the item that runOpenPump marked as failed.
        if (reauthorizePayment == null) {
            transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    this@PumpTransactionComponent, "Payment Authorized", null
                )
            )
            registerActivityItem(paymentAuthorizationResult)
        } else {
            transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    this@PumpTransactionComponent, "Payment Reauthorized", null
                )
            )
            reactivateActivityItem(paymentAuthorizationResult)
        }
    }

    private fun registerActivityItem(payment: PaymentAuthorization) {
        async(PumpTransactionPerformer(this, payment, 1))
    }

    /**
     * Takes the already-duplicated nested error built in runOpenPump, so the reauthorization sees
     * the outer error's handled flag, message and code.
     */
    private fun reauthorizePayment(error: TransactionError.PaymentAuthorizationError) {
        async { runReauthorizePayment(this@PumpTransactionComponent, error) }
    }

    /**
     * Step bodies take the component as a parameter and reach its private members, which the
     * companion object is allowed to access.
     */
    companion object {
        private fun runCheckPolicy(component: PumpTransactionComponent) {
            component.transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    component, "Check Policy", TransactionLedgerComponentState.policy()
                )
            )

            // Blocks until the policy decision for this product is available.
            val checkPolicyParameters = component.policy.checkPolicy(component.product).waitForResult()
            // A policy error becomes a checkPolicy fuel error with only the handled flag copied;
            // no message is carried over.
            val checkPolicyResult = component.errorHandler.handleResult(checkPolicyParameters, component.response) {
                component.transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        component, "Policy declined", TransactionLedgerComponentState.error()
                    )
                )
                FuelTransactionError.checkPolicy().also { fuelTransactionError ->
                    fuelTransactionError.isHandled = it.isHandled
                }
            }

            // Null means the policy step failed, so authorizePayment is never scheduled.
            when (checkPolicyResult) {
                null -> {
                    return
                }
            }

            component.transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    component, "Policy Authorized", TransactionLedgerComponentState.policy()
                )
            )
            component.authorizePayment()
        }

        @JvmStatic fun runAuthorizePayment(component: PumpTransactionComponent) {
            component.performAuthorizePayment(null)
        }

        @JvmStatic
        fun runReauthorizePayment(component: PumpTransactionComponent, reauthorizePayment: TransactionError.PaymentAuthorizationError) {
            component.performAuthorizePayment(reauthorizePayment)
        }

        @JvmStatic
        fun runRegisterActivityItem(component: PumpTransactionComponent, payment: PaymentAuthorization) {
            component.transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    component, "Registering Activity Item", TransactionLedgerComponentState.registerActivityItem()
                )
            )

            // The trailing lambda re-runs the policy check. A policy error becomes an
            // ActivityLedgerError.condition with the same handled flag, and a passing policy
            // yields null; when the ledger invokes it is decided by activityLedger.
            val registerActivityItemParameters = component.activityLedger.add(component.pumpTransactionActivityLedgerItem(ActivityLedgerItemStatus.initial)) {
                val policyError = component.policy.checkPolicy(component.product).waitForResult().error
                if (policyError != null) {
                    ActivityLedgerError.condition().also { condition ->
                        condition.isHandled = policyError.isHandled
                    }
                } else {
                    null
                }
            }.waitForResult()
            // A ledger failure is recorded and wrapped in a registerActivityItem fuel error that
            // keeps the ledger error's handled flag and message.
            val registerActivityItemResult = component.errorHandler.handleResult(registerActivityItemParameters, component.response) {
                component.transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        component, "Registering Activity Item", TransactionLedgerComponentState.error()
                    )
                )
                FuelTransactionError.registerActivityItem(it).also { fuelTransactionError ->
                    fuelTransactionError.isHandled = it.isHandled
                    fuelTransactionError.errorMessage = it.errorMessage
                }
            }

            when (registerActivityItemResult) {
                null -> {
                    return
                }
            }

            // Only a successfully registered item leads on to opening the pump.
            component.openPump(payment)
        }

        @JvmStatic
        fun runReactivateActivityItem(component: PumpTransactionComponent, payment: PaymentAuthorization) {
            component.transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    component, "Updating Activity Item", TransactionLedgerComponentState.registerActivityItem()
                )
            )

            // Reactivation updates the existing item back to initial status, guarded by the same
            // policy-based condition used during registration.
            val updateActivityItemParameters = component.activityLedger.update(component.pumpTransactionActivityLedgerItem(ActivityLedgerItemStatus.initial)) {
                val policyError = component.policy.checkPolicy(component.product).waitForResult().error
                if (policyError != null) {
                    ActivityLedgerError.condition().also { condition ->
                        condition.isHandled = policyError.isHandled
                    }
                } else {
                    null
                }
            }.waitForResult()
            // Update errors map to the same registerActivityItem fuel error and ledger event as
            // registration.
            val updateActivityItemResult = component.errorHandler.handleResult(updateActivityItemParameters, component.response) {
                component.transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        component, "Registering Activity Item", TransactionLedgerComponentState.error()
                    )
                )
                FuelTransactionError.registerActivityItem(it).also { fuelTransactionError ->
                    fuelTransactionError.isHandled = it.isHandled
                    fuelTransactionError.errorMessage = it.errorMessage
                }
            }

            when (updateActivityItemResult) {
                null -> {
                    return
                }
            }

            component.openPump(payment)
        }

        @JvmStatic
        fun runOpenPump(component: PumpTransactionComponent, payment: PaymentAuthorization) {
            component.transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    component, "Opening pump", TransactionLedgerComponentState.openingPump()
                )
            )

            // Blocks until the pump component reports a station transaction or an error.
            val stationTransactionParameters = component.pump.openPump(payment).waitForResult()
            // Two lambdas are passed. The first returns true only after scheduling a
            // reauthorization and false otherwise; the second records a pump error and yields
            // FuelTransactionError.pump().
            val stationTransactionResult = component.errorHandler.handlePropagatingError(
                stationTransactionParameters, component.response,
                {
                    component.transactionLedger?.add(
                        TransactionLedgerComponent.Event(
                            component, "Open Pump Error", TransactionLedgerComponentState.error()
                        )
                    )
                    val error = it.error
                    // A failed payment authorization is retried by reauthorizing the payment
                    if (error is TransactionError.Error.paymentAuthorization
                        && !component.hasPerformedUnregisteredPaymentMethodRetry
                    ) {
                        // Example: a first open failing with unregisteredPaymentMethod sets the
                        // flag and retries, and if the reopened pump fails again with any payment
                        // authorization error, the condition above is false and the lambda returns
                        // false. A different payment authorization error leaves the flag clear and
                        // retries each time.
                        if (error.error is TransactionError.PaymentAuthorizationError.unregisteredPaymentMethod) {
                            component.hasPerformedUnregisteredPaymentMethodRetry = true
                        }
                        // The item is marked failed before reauthorization is scheduled; this
                        // ledger update is not awaited.
                        component.activityLedger.update(
                            component.pumpTransactionActivityLedgerItem(ActivityLedgerItemStatus.failed), null
                        )
                        // A copy of the nested error is passed on, with the outer error's handled
                        // flag, message and code, as the reauthorization argument.
                        component.reauthorizePayment(
                            error.error.duplicate().also { authorizeError ->
                                authorizeError.isHandled = it.isHandled
                                authorizeError.errorMessage = it.errorMessage
                                authorizeError.code = it.errorCode
                            }
                        )
                        true
                    } else {
                        false
                    }
                }
            ) {
                component.transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        component, "Pump Error", TransactionLedgerComponentState.error()
                    )
                )
                FuelTransactionError.pump()
            }

            // A null result ends this run. If a reauthorization was scheduled above, the flow
            // continues from that step instead.
            val stationTransaction = when (stationTransactionResult) {
                null -> {
                    return
                }
                else -> {
                    stationTransactionResult
                }
            }

            // Once the pump is open, the item moves to started with the station transaction; these
            // ledger updates are not awaited.
            component.activityLedger.update(
                component.pumpTransactionActivityLedgerItem(ActivityLedgerItemStatus.started(stationTransaction)), null
            )
            component.activityLedger.update(
                component.pumpTransactionActivityLedgerItem(ActivityLedgerItemStatus.started(stationTransaction)), null
            )

            component.transactionLedger?.add(
                TransactionLedgerComponent.Event(
                    component, "pump Opened", TransactionLedgerComponentState.pumpOpen()
                )
            )
            // Tracking uses the payment method, station and stand IDs carried by the station
            // transaction, not the product.
            component.pumpTrackingProvider.trackPumpOpen(
                component.transactionID,
                stationTransaction.paymentMethodType,
                stationTransaction.stationID,
                stationTransaction.standID
            )

            // Blocks on the transaction promise of the component the pump-open creator builds for
            // this station transaction, so this step waits until that promise resolves.
            val pumpOpenTransactionParameters = component.pumpOpenCreator.pumpOpenComponent(stationTransaction).transaction.waitForResult()
            // Null is passed in place of the first lambda, so no reauthorization retry exists once
            // the pump has opened.
            val pumpOpenTransactionResult = component.errorHandler.handlePropagatingError(pumpOpenTransactionParameters, component.response, null) {
                component.transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        component, "Pump Open Error", TransactionLedgerComponentState.error()
                    )
                )
                FuelTransactionError.pump()
            }

            val pumpOpenTransaction = when (pumpOpenTransactionResult) {
                null -> {
                    return
                }
                else -> {
                    pumpOpenTransactionResult
                }
            }

            // Pumping-ended tracking is sent only for the completedWithPaymentTransaction outcome;
            // other outcomes still complete the ledger item and resolve the promise.
            if (pumpOpenTransaction is PumpOpenTransaction.completedWithPaymentTransaction) {
                component.pumpTrackingProvider.trackPumpingEnded()
            }

            component.activityLedger.update(
                component.pumpTransactionActivityLedgerItem(ActivityLedgerItemStatus.completedSuccessfully(stationTransaction)), null
            )
            // Resolving the promise with the pump-open transaction is the chain's only success
            // exit.
            component.response.returnValue(pumpOpenTransaction)
        }
    }
}
