/*
 * Drives one parking purchase through a fixed chain: validate the product's end time against the
 * payment method type, check the parking policy, authorize payment, register an activity-ledger
 * item, start parking, then write the progress component's outcome to the ledger and deliver it
 * through response. Each step passes failures to errorHandler with response, maps them to a
 * ParkingTransactionError, logs a transactionLedger event, and stops the chain when the handler
 * yields null. A payment-authorization failure while starting parking loops back to
 * reauthorization, which re-enters ledger registration under an "Updating" label, and
 * hasPerformedUnregisteredPaymentMethodRetry limits that loop. The file-level extensions turn a
 * ParkingStartedTransaction into the ledger key and the final ParkingTransaction.
 */
package torsaria.flowcomponents

import definitions.TransactionError

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result

import app.errorhandling.ErrorHandler

import torsaria.ParkingTrackingProviderInterface
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.ProductType
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.parking.ParkingTransaction
import torsaria.policy.PolicyAuthorization
import torsaria.policy.PolicyAuthorizationComponentInterface
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import torsaria.definitions.ParkingSessionStatus
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData

/**
 * Constructing the component starts the whole flow, because init calls verifyEndTime; no separate
 * start call exists. transactionID keys the activity item until parking has started.
 */
class ParkingTransactionComponent(
    private val product: ParkingProduct,
    private val paymentAuthorization: PaymentAuthorizationComponentInterface,
    private val parkingStartCreatorProtocol: ParkingStartCreatorProtocol,
    private val parkingProgressCreatorProtocol: ParkingProgressCreatorProtocol,
    private val parkingPolicyAuthorization: PolicyAuthorizationComponentInterface<ParkingProduct>,
    private val errorHandler: ErrorHandler,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val transactionID: String,
    private val transactionLedger: TransactionLedgerComponent?,
    private val paymentAuthorizationTrackingProvider: PaymentAuthorizationTrackingProviderInterface,
    private val parkingTrackingProvider: ParkingTrackingProviderInterface,
    private val parkingTransactionEndTimeValidationComponent: ParkingTransactionEndTimeValidationComponentInterface
) : Component(), ParkingTransactionComponentProtocol {

    /**
     * Single outcome channel: errorHandler writes every mapped failure into it, and
     * runStartParking returns the started transaction into it as its last step.
     */
    override val response: Promise<ParkingStartedTransaction, ParkingTransactionError, Unit> =
        Promise()

    /**
     * Property initializers run in declaration order before the init block, so this component
     * exists before verifyEndTime runs. runStartParking reuses it for every attempt, including
     * attempts after reauthorization.
     */
    private val startParkingComponent: ParkingStartComponentProtocol =
        parkingStartCreatorProtocol.startParkingComponent()

    /**
     * Set only when a start attempt fails with unregisteredPaymentMethod; once it is true,
     * runStartParking no longer reauthorizes on any payment-authorization error. Other
     * payment-authorization errors leave it false and trigger a reauthorization each time they
     * occur.
     */
    private var hasPerformedUnregisteredPaymentMethodRetry = false

    init {
        // Called from init, so the payment-method lookup and end-time validation run during
        // construction, and the rest of the chain is reached only through this call.
        verifyEndTime()
    }

    // Private functions

    private fun verifyEndTime() {
        // here we verify that the end time is valid
        val paymentMethodType: PaymentMethodType =
            this.errorHandler.handleResult(
                paymentAuthorization.paymentMethodType().waitForResult(),
                response
            ) {
                // This lambda runs only for a failed lookup. Its return value is the error that
                // gets reported, with isHandled copied from the source error so the handled flag
                // carries over.
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        this,
                        "Payment method type error",
                        TransactionLedgerComponentState.error()
                    )
                )
                ParkingTransactionError.unknown().apply {
                    isHandled = it.isHandled
                }
            } ?: return

        // Validation combines the product's end time, its price's parking area and the payment
        // method type just resolved, so the lookup above must succeed first.
        val endTimeValidationResult =
            parkingTransactionEndTimeValidationComponent.validateEndTime(
                this.product.endTime,
                paymentMethodType,
                parkingAreaId = this.product.parkingProductPrice.parkingAreaId,
                parkingPrice = this.product.parkingProductPrice
            ).waitForResult()

        // Only a null from the handler stops the chain here. The error path wraps the original
        // cause in invalidEndTime and copies its handled flag.
        val isValid: Boolean =
            this.errorHandler.handleResult(
                endTimeValidationResult,
                response
            ) {
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        this,
                        "End time validation failed",
                        TransactionLedgerComponentState.error()
                    )
                )
                ParkingTransactionError.invalidEndTime(it).apply {
                    isHandled = it.isHandled
                }
            } ?: return

        // Policy checking starts only after both the lookup and the validation have produced
        // values.
        checkPolicy()
    }

    /**
     * The policy check runs inside async. A declined policy logs "Policy declined" and reports
     * checkPolicy() with isHandled carried over, and return@async leaves only this block.
     */
    private fun checkPolicy() = async {
        transactionLedger?.add(
            TransactionLedgerComponent.Event(this, "Check Policy", TransactionLedgerComponentState.policy())
        )

        val policyAuthorization: PolicyAuthorization =
            errorHandler.handleResult(
                parkingPolicyAuthorization.checkPolicy(product).waitForResult(),
                response
            ) {
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(this, "Policy declined", TransactionLedgerComponentState.error())
                )
                ParkingTransactionError.checkPolicy().apply {
                    isHandled = it.isHandled
                }
            } ?: return@async

        transactionLedger?.add(
            TransactionLedgerComponent.Event(this, "Policy Authorized", TransactionLedgerComponentState.policy())
        )
        // Payment authorization is reached only after the policy has been authorized.
        authorizePayment()
    }

    /**
     * Public entry for first-time authorization. Passing null selects the authorize branch of
     * performAuthorizePayment rather than the reauthorize branch.
     */
    fun authorizePayment() = async {
        performAuthorizePayment(null)
    }

    /**
     * authorizeError selects the mode. Null means a first authorization, which also tracks the
     * payment method type and later registers a new activity item. A non-null error means
     * reauthorization after a failed parking start; that error goes to reauthorizePayment, and the
     * activity item is then reactivated. Both modes share the same cancelled/declined error
     * mapping.
     */
    private fun performAuthorizePayment(authorizeError: TransactionError.PaymentAuthorizationError?) {
        val paymentAuthorizationResult = when (authorizeError) {
            null -> {
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        this,
                        "Authorize Payment",
                        TransactionLedgerComponentState.authorizePayment()
                    )
                )
                // Tracking asks paymentAuthorization for the method type again instead of reusing
                // the value from verifyEndTime, and it passes the raw result rather than an
                // unwrapped value.
                paymentAuthorizationTrackingProvider.trackParkingPaymentAuthorization(
                    paymentAuthorization.paymentMethodType().waitForResult()
                )
                paymentAuthorization.authorizePayment(
                    product, errorHandler
                ).waitForResult()
            }
            else -> {
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        this,
                        "Reauthorize Payment",
                        TransactionLedgerComponentState.reauthorizePayment()
                    )
                )
                paymentAuthorization.reauthorizePayment(
                    product,
                    errorHandler,
                    authorizeError
                ).waitForResult()
            }
        }

        val result = errorHandler.handleResult(paymentAuthorizationResult, response) {
            // A cancellation is rebuilt as a fresh cancelled(), while a decline passes the
            // original error through. Both copy isHandled and errorMessage. Cancellation is logged
            // with the cancelled state and a decline with the error state.
            when (it) {
                is PaymentAuthorizationError.cancelled -> {
                    transactionLedger?.add(
                        TransactionLedgerComponent.Event(
                            this,
                            "Payment Cancelled",
                            TransactionLedgerComponentState.cancelled()
                        )
                    )
                    ParkingTransactionError.paymentAuthorization(PaymentAuthorizationError.cancelled())
                        .apply {
                            isHandled = it.isHandled
                            errorMessage = it.errorMessage
                        }
                }
                is PaymentAuthorizationError.declined -> {
                    transactionLedger?.add(
                        TransactionLedgerComponent.Event(
                            this,
                            "Payment Declined",
                            TransactionLedgerComponentState.error()
                        )
                    )
                    ParkingTransactionError.paymentAuthorization(it)
                        .apply {
                            isHandled = it.isHandled
                            errorMessage = it.errorMessage
                        }
                }
            }
        } ?: return

        // Reusing authorizeError keeps the follow-up aligned with the branch above: a first
        // authorization registers the item and a reauthorization updates it. Both pass the newly
        // obtained PaymentAuthorization on.
        when (authorizeError) {
            null -> {
                transactionLedger?.add(TransactionLedgerComponent.Event(this, "Payment Authorized", null))
                registerActivityItem(result)
            }
            else -> {
                transactionLedger?.add(TransactionLedgerComponent.Event(this, "Payment Reauthorized", null))
                reactivateActivityItem(result)
            }
        }
    }

    /**
     * Logs the registering event and hands off to the shared performer path.
     */
    private fun registerActivityItem(paymentAuthorization: PaymentAuthorization) {
        transactionLedger?.add(
            TransactionLedgerComponent.Event(
                this,
                "Registering Activity Item",
                TransactionLedgerComponentState.registerActivityItem()
            )
        )
        performRegisterActivityItem(paymentAuthorization)
    }

    /**
     * Uses the same state and the same performRegisterActivityItem call as registerActivityItem;
     * only the event text differs, so both go through addOrUpdate keyed by transactionID.
     */
    private fun reactivateActivityItem(paymentAuthorization: PaymentAuthorization) {
        transactionLedger?.add(
            TransactionLedgerComponent.Event(
                this,
                "Updating Activity Item",
                TransactionLedgerComponentState.registerActivityItem()
            )
        )
        performRegisterActivityItem(paymentAuthorization)
    }

    // Registers (or updates) the activity item, then starts the parking, on this component's
    // executor (ParkingTransactionPerformer kind 0 / other; the bodies are in the companion).
    private fun performRegisterActivityItem(paymentAuthorization: PaymentAuthorization) =
        async(ParkingTransactionPerformer(this, paymentAuthorization, 0))

    /**
     * Kind 1 of the performer. Its only caller is runPerformRegisterActivityItem, after the
     * activity item has been stored.
     */
    private fun startParking(paymentAuthorization: PaymentAuthorization) =
        async(ParkingTransactionPerformer(this, paymentAuthorization, 1))

    /**
     * Each reauthorization runs performAuthorizePayment in a new async block, so the chain
     * restarts at payment and continues through registration and start.
     */
    private fun reauthorizePayment(authorizeError: TransactionError.PaymentAuthorizationError) {
        async {
            performAuthorizePayment(authorizeError)
        }
    }

    companion object {
        /**
         * with(component) gives this static body access to the component's private members, and
         * return@with ends only this body. The item is keyed by transactionID with initial status,
         * so every pass, including one after reauthorization, uses the same key.
         */
        @JvmStatic
        fun runPerformRegisterActivityItem(component: ParkingTransactionComponent, paymentAuthorization: PaymentAuthorization): Unit = with(component) {
            val parkingTransactionActivityLedgerItem = ParkingTransactionActivityLedgerItem(
                activityLedgerItemID = transactionID,
                activityLedgerItemName = product.id,
                activityLedgerProductType = ProductType.parking,
                activityLedgerItemStatus = ActivityLedgerItemStatus.initial
            )
            val addItemResult = activityLedger.addOrUpdate(
                parkingTransactionActivityLedgerItem,
                {
                    // This condition re-runs the policy check at ledger time. A policy error
                    // becomes ActivityLedgerError.condition() with its isHandled flag, and a
                    // passing policy yields null.
                    parkingPolicyAuthorization.checkPolicy(product).waitForResult().error
                        ?.let { ActivityLedgerError.condition().apply { isHandled = it.isHandled } }
                }
            ).waitForResult()

            errorHandler.handleResult(addItemResult, response) {
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        this,
                        "Registering Activity Item",
                        TransactionLedgerComponentState.error()
                    )
                )
                // Keeps the ledger failure as the argument of registerActivityItem; parking is
                // never started after this failure.
                ParkingTransactionError.registerActivityItem(it).apply {
                    isHandled = it.isHandled
                    errorMessage = it.errorMessage
                }
            } ?: return@with

            startParking(paymentAuthorization)
        }

        /**
         * Starts parking, moves the activity item to the session token, waits for the progress
         * component, and records completion. Every failure is reported into response except a
         * payment-authorization failure that is still eligible for retry.
         */
        @JvmStatic
        fun runStartParking(component: ParkingTransactionComponent, paymentAuthorization: PaymentAuthorization): Unit = with(component) {
            transactionLedger?.add(
                TransactionLedgerComponent.Event(this, "Starting parking", TransactionLedgerComponentState.startingParking())
            )

            val startingTransactionResult: Result<ParkingTransaction, TransactionError> =
                startParkingComponent.start(product, paymentAuthorization)
                    .waitForResult()

            // shouldPropagateError returns true after scheduling a reauthorization and false
            // otherwise. mapError turns a parking error into cancelled() and anything else into
            // parking(). Example: a first unregisteredPaymentMethod failure sets the flag, marks
            // the item failed and reauthorizes, while a second one returns false.
            val transaction: ParkingTransaction = errorHandler.handlePropagatingError(
                with = startingTransactionResult,
                promise = response,
                shouldPropagateError = { transactionError ->
                    transactionLedger?.add(
                        TransactionLedgerComponent.Event(
                            this,
                            "Start Parking Error",
                            TransactionLedgerComponentState.error()
                        )
                    )
                    val error = transactionError.error
                    if (error is TransactionError.Error.paymentAuthorization && !hasPerformedUnregisteredPaymentMethodRetry) {
                        if (error.error is TransactionError.PaymentAuthorizationError.unregisteredPaymentMethod) {
                            hasPerformedUnregisteredPaymentMethodRetry = true
                        }

                        // Marks the transactionID item failed, with no condition, before
                        // reauthorization. The item is later re-registered under the same key.
                        activityLedger.update(
                            item = ParkingTransactionActivityLedgerItem(
                                activityLedgerItemID = transactionID,
                                activityLedgerItemName = product.id,
                                activityLedgerProductType = ProductType.parking,
                                activityLedgerItemStatus = ActivityLedgerItemStatus.failed
                            ),
                            condition = null
                        )

                        // The reauthorization receives a duplicate of the inner error, with the
                        // handled flag and message copied from the outer wrapper rather than kept
                        // from the duplicate.
                        reauthorizePayment(error.error.duplicate().apply {
                            isHandled = error.isHandled
                            errorMessage = error.errorMessage
                        })
                        true
                    } else {
                        false
                    }
                },
                mapError = {
                    transactionLedger?.add(
                        TransactionLedgerComponent.Event(this, "Parking Error", TransactionLedgerComponentState.error())
                    )
                    if (it.error is TransactionError.Error.parking)
                        ParkingTransactionError.cancelled()
                    else
                        ParkingTransactionError.parking()
                }
            ) ?: return@with

            // Replaces the transactionID item with one keyed by the parking session token, so from
            // here on the ledger tracks the started session under the new key.
            activityLedger.replaceActivityItemWith(
                transactionID,
                ParkingTransactionActivityLedgerItem(
                    activityLedgerItemID = transaction.parkingSession.parkingSession.token,
                    activityLedgerItemName = product.id,
                    activityLedgerProductType = ProductType.parking,
                    activityLedgerItemStatus = ActivityLedgerItemStatus.started(
                        transaction
                    )
                )
            )

            transactionLedger?.add(
                TransactionLedgerComponent.Event(this, "parking Started", TransactionLedgerComponentState.parkingStarted())
            )

            // Tracking is keyed by transactionID, not by the session token now used in the ledger.
            parkingTrackingProvider.trackParkingStarted(
                transactionID,
                transaction.paymentMethodType,
                transaction.parkingSession.parkingSession.price
            )

            // Inside with(component), this.paymentAuthorization is the component's
            // PaymentAuthorizationComponentInterface field, not this function's
            // PaymentAuthorization parameter.
            val result: Result<ParkingStartedTransaction, ParkingProgressError> =
                parkingProgressCreatorProtocol.parkingProgressComponent(
                    transaction,
                    this.paymentAuthorization
                ).transaction.waitForResult()

            // shouldPropagateError is null, so no retry happens at this stage. A cancelled
            // progress error becomes cancelled() forced to isHandled = true, and any other error
            // becomes parking().
            val startedTransaction: ParkingStartedTransaction =
                errorHandler.handlePropagatingError(
                    with = result,
                    promise = response,
                    shouldPropagateError = null,
                    mapError = { error ->
                        if (error !is ParkingProgressError.cancelled) {
                            transactionLedger?.add(
                                TransactionLedgerComponent.Event(
                                    this,
                                    "Parking Started Error",
                                    TransactionLedgerComponentState.error()
                                )
                            )
                            ParkingTransactionError.parking()
                        } else {
                            transactionLedger?.add(
                                TransactionLedgerComponent.Event(
                                    this,
                                    "Parking Started Cancelled",
                                    TransactionLedgerComponentState.error()
                                )
                            )
                            (ParkingTransactionError.cancelled()).apply {
                                isHandled = true
                            }
                        }
                    }
                ) ?: return@with

            // The key returned by completed() is the session token in every branch, which matches
            // the key set by replaceActivityItemWith.
            val (activityLedgerId, finalTransaction) = startedTransaction.completed(transaction)

            val item = ParkingTransactionActivityLedgerItem(
                activityLedgerItemID = activityLedgerId,
                activityLedgerItemName = product.id,
                activityLedgerProductType = ProductType.parking,
                activityLedgerItemStatus = ActivityLedgerItemStatus.completedSuccessfully(finalTransaction)
            )

            activityLedger.update(item, null)

            // The started transaction is returned only after the completed-item update has been
            // issued.
            response.returnValue(startedTransaction)
        }
    }
}

/**
 * Copies the transaction for a parking that ended by cancellation. All session and payment fields
 * are kept, the slot that completed() fills from isCancelled is set to true, and the status
 * becomes expired's rawValue.
 */
private fun ParkingTransaction.cancelled() : ParkingTransaction {
    return ParkingTransaction(
        paymentToken, paymentMethodID, paymentMethodType,
        parkingSession = LocalParkingSession(
            ParkingSessionResponse(
                parkingSession.parkingSession.token,
                parkingSession.parkingSession.vehicleRegistrationNumber,
                parkingSession.parkingSession.vehicleLocationLatitude,
                parkingSession.parkingSession.vehicleLocationLongitude,
                parkingSession.parkingSession.price,
                ParkingPaymentExtra(
                    parkingSession.parkingSession.paymentExtra.transactionId,
                    parkingSession.parkingSession.paymentExtra.paymentMethodToken
                ),
                true
            ),
            ParkingSessionStatus.expired.rawValue
        )
    )
}

/**
 * Builds the final transaction from payment data: price and the cancellation flag come from
 * transactionData, everything else comes from the original, and the status is expired's rawValue,
 * as in cancelled().
 */
private fun ParkingTransaction.completed(transactionData: PaymentTransactionData.ParkingPaymentTransactionData) : ParkingTransaction {
    return ParkingTransaction(
        paymentToken, paymentMethodID, paymentMethodType,
        parkingSession = LocalParkingSession(
            ParkingSessionResponse(
                parkingSession.parkingSession.token,
                parkingSession.parkingSession.vehicleRegistrationNumber,
                parkingSession.parkingSession.vehicleLocationLatitude,
                parkingSession.parkingSession.vehicleLocationLongitude,
                transactionData.price,
                ParkingPaymentExtra(
                    parkingSession.parkingSession.paymentExtra.transactionId,
                    parkingSession.parkingSession.paymentExtra.paymentMethodToken
                ),
                transactionData.isCancelled
            ),
            ParkingSessionStatus.expired.rawValue
        )
    )
}

/**
 * Maps each ParkingStartedTransaction case to a ledger key and a final transaction. The when
 * expression covers all four cases, so parkingTransaction is assigned exactly once on every path.
 */
internal fun ParkingStartedTransaction.completed(originalParkingTransaction: ParkingTransaction): Pair<String, ParkingTransaction> {
    val parkingTransaction: ParkingTransaction

    // We set the payment related info only when payment has gotten far enough
    // to generate a payment transaction which is not unavailable or cancelled

    val completedSessionToken = when (this) {
        is ParkingStartedTransaction.completedWithPaymentTransaction -> {
            val paymentTransaction = paymentTransaction
            val sessionToken = sessionToken

            // Only a completed payment transaction changes the price and the flag; an unavailable
            // one keeps the original transaction as it is.
            parkingTransaction = when (paymentTransaction) {
                is PaymentTransaction.completed -> {
                    (paymentTransaction.transactionData as? PaymentTransactionData.ParkingPaymentTransactionData).let {
                        it
                            ?: throw IllegalArgumentException("transactionData must be of type arkingPaymentTransactionData")
                    }
                    // This cast cannot fail, because the safe-cast check above has already thrown
                    // IllegalArgumentException for any other data type.
                    originalParkingTransaction.completed(paymentTransaction.transactionData as PaymentTransactionData.ParkingPaymentTransactionData)
                }
                is PaymentTransaction.unavailable -> {
                    originalParkingTransaction
                }
            }
            sessionToken
        }
        is ParkingStartedTransaction.completedWithoutPaymentTransaction -> {
            parkingTransaction = originalParkingTransaction
            val sessionToken = sessionToken
            sessionToken
        }
        is ParkingStartedTransaction.completedByCancellation -> {
            // Cancellation is the only case that rewrites the session, using cancelled().
            // completedWithoutPaymentTransaction and completedWithError keep the original
            // transaction unchanged.
            parkingTransaction = originalParkingTransaction.cancelled()
            val sessionToken = sessionToken
            sessionToken
        }
        is ParkingStartedTransaction.completedWithError -> {
            val sessionToken = this.sessionToken
            parkingTransaction = originalParkingTransaction
            sessionToken
        }
    }

    // Example: completedByCancellation carrying token "S1" yields ("S1", a copy with the flag set
    // and status expired).
    return Pair(completedSessionToken, parkingTransaction)
}
