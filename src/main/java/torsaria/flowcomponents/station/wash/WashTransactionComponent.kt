/*
 * Runs one wash purchase as a chain of blocking steps, started asynchronously when the component
 * is built. The steps are: load the wash configuration, get a payment authorization and token,
 * select a product, check policy, authorize payment, confirm the start and any add-on, register
 * the activity item, start the wash and wait for the started transaction. Each step ends the chain
 * on error by returning, after handing a mapped error to errorHandler along with response; on
 * success it calls the next step. A failed start can re-enter the chain through reauthorization or
 * a full restart. The only mutable state the steps share is the retry flag.
 */
package torsaria.flowcomponents.station.wash

import torsaria.definitions.ProductType
import app.errorhandling.ErrorHandler
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import logging.Logger2 as DebugLog
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.UIComponents.WashConfirmStartProviderInterface
import torsaria.UIComponents.WashStartCommand
import torsaria.WashTrackingProviderInterface
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.StationProduct
import torsaria.extensions.setupWashAddonInfo
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerError
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.PaymentAuthorizationProviderInterface
import torsaria.flowcomponents.TransactionLedgerComponent
import torsaria.flowcomponents.TransactionLedgerComponentState
import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.WashConfiguration
import torsaria.flowcomponents.WashConfigurationProviderInterface
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.policy.PolicyAuthorizationComponentInterface

/**
 * transactionLedger is optional, so every ledger log below is skipped when it is null; the other
 * collaborators are used unconditionally.
 */
internal class WashTransactionComponent(private val transactionID: String,
                                        private val product: StationProduct,
                                        private val washConfigurationProvider: WashConfigurationProviderInterface,
                                        private val washProductProvider: WashProductSelectionProviderInterface,
                                        private val washConfirmStartProvider: WashConfirmStartProviderInterface,
                                        private val paymentAuthorizationProvider: PaymentAuthorizationProviderInterface,
                                        private val policy: PolicyAuthorizationComponentInterface<StationProduct>,
                                        private val washRequestComponent: WashRequestComponentInterface,
                                        private val errorHandler: ErrorHandler,
                                        private val transactionLedger: TransactionLedgerComponent?,
                                        private val activityLedger: ActivityLedgerComponentInterface,
                                        private val washStartedCreator: WashStartedCreatorInterface,
                                        private val washTrackingProvider: WashTrackingProviderInterface,
                                        private val paymentAuthorizationTrackingProvider: PaymentAuthorizationTrackingProviderInterface,
                                        private val selectedVehicle: Vehicle?) : Component(), WashTransactionComponentInterface {

    // Checked before it is set when starting the wash fails. After one unregisteredPaymentMethod
    // failure has been retried, any later payment authorization failure from starting is not
    // retried. Other payment authorization errors never set the flag, so they trigger a
    // reauthorization each time they occur.
    private var hasPerformedUnregisteredPaymentMethodRetry = false

    // Built once per component, so a reauthorization or restart reuses the same start component
    // with this transaction's IDs.
    private val wash = WashStartComponent(transactionID, product.stationID, product.id, washRequestComponent,
            errorHandler, washTrackingProvider)

    // Receives either the started transaction at the end of startWash or an error mapped by one of
    // the handlers below.
    override val response = Promise<WashStartedTransaction, WashTransactionError, Unit>()

    init {
        // The flow runs off the constructor's thread because every step blocks on waitForResult.
        async { beginWashFlow() }
    }

    // e is null on the first run. It is non-null only when startWash restarts the flow after a
    // VelteTec carwash error, and it travels inside WashProductRequestData to the product provider
    // and to the license plate decision in selectWashProduct.
    fun beginWashFlow(e: TransactionError? = null) {
        val washConfiguration = errorHandler.handlePropagatingError(washConfigurationProvider.washConfiguration().waitForResult(),
                response, { washConfigurationError ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this,
                    "Wash configuration error",
                    TransactionLedgerComponentState.error()))
            // Returning false means no alternative path takes over, so the error is mapped by the
            // next lambda.
            false
        }, {
            // Any configuration failure is reported as a products error.
            WashTransactionError.products()
        }) ?: return

        // A missing authorization component is reported as declined and marked handled. A missing
        // token below is also declined but not marked handled, so the two cases can be handled
        // differently downstream.
        val paci = paymentAuthorizationProvider.paymentAuthorization(product.type).waitForResult().value ?:
            return response.returnError(WashTransactionError.paymentAuthorization(PaymentAuthorizationError.declined()).apply { isHandled = true })
        val token = paci.paymentToken().waitForResult().value ?:
            return response.returnError(WashTransactionError.paymentAuthorization(PaymentAuthorizationError.declined()))
        selectWashProduct(token, selectedVehicle,
                washConfiguration,
                WashProductRequestData(product.stationID, product.id, e), paci)
    }

    private fun selectWashProduct(paymentToken: String,
                                  vehicle: Vehicle?,
                                  washConfiguration: WashConfiguration,
                                  data: WashProductRequestData,
                                  paci: PaymentAuthorizationComponentInterface) {

        // A failed selection becomes a cancelled error that keeps the provider error's handled
        // flag and message.
        val selection = errorHandler.handleResult(washProductProvider.washProduct(paymentToken, vehicle, data).waitForResult(), response) { e ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this,
                    "Wash product selection failed.",
                    TransactionLedgerComponentState.error()))
            WashTransactionError.cancelled().apply {
                isHandled = e.isHandled
                errorMessage = e.errorMessage
            }

        } ?: return
        // Starts as the authorization from beginWashFlow and is replaced only when the selection
        // chose another payment token.
        var modifiablePaci = paci

        // For example, token "A" with selected "B" fetches a new authorization for "B". A selected
        // value of null, "", or "A" keeps the original.
        if (!selection.selectedPaymentToken.isNullOrEmpty() && selection.selectedPaymentToken != paymentToken) {
            modifiablePaci = paymentAuthorizationProvider.paymentAuthorization(product.type, selection.selectedPaymentToken)
                    .waitForResult().value ?: return response.returnError(WashTransactionError.paymentAuthorization(PaymentAuthorizationError.declined()).apply { isHandled = true })

            // The payment method type value is discarded here; only a failure matters, and it ends
            // the flow with an unknown error.
            errorHandler.handleResult(modifiablePaci.paymentMethodType().waitForResult(), response) { e ->
                transactionLedger?.add(TransactionLedgerComponent.Event(this,
                        "Failed to get payment method type for selecting wash product.",
                        TransactionLedgerComponentState.error()))
                WashTransactionError.unknown().apply {
                    isHandled = e.isHandled
                    errorMessage = e.errorMessage
                }
            } ?: return
        }

        // On a first run the flag comes from isVelteTec. On a restart after a VelteTec error, the
        // value already on the product is kept.
        selection.washProduct.requiresLicensePlateVerification = if (data.transactionError != null) {
            selection.washProduct.requiresLicensePlateVerification
        } else {
            selection.isVelteTec
        }

        checkPolicy(selection, washConfiguration, modifiablePaci)
    }

    private fun checkPolicy(selection: WashProductSelection, washConfiguration: WashConfiguration, paci: PaymentAuthorizationComponentInterface) {
        // The policy step is logged both before and after the check, so a ledger with only "Check
        // Policy" shows a failure at this step.
        transactionLedger?.add(TransactionLedgerComponent.Event(this, "Check Policy", TransactionLedgerComponentState.policy()))
        // The check runs against the selected wash product, not the station product given to the
        // constructor.
        errorHandler.handleResult(policy.checkPolicy(selection.washProduct).waitForResult(), response) { e ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this,
                    "Wash product selection failed.",
                    TransactionLedgerComponentState.error()))
            WashTransactionError.unknown().apply {
                isHandled = e.isHandled
                errorMessage = e.errorMessage
            }
        } ?: return
        transactionLedger?.add(TransactionLedgerComponent.Event(this, "Policy Authorized", TransactionLedgerComponentState.policy()))
        authorizePayment(selection, washConfiguration, paci)
    }

    private fun authorizePayment(selection: WashProductSelection, washConfiguration: WashConfiguration,
                                 paci: PaymentAuthorizationComponentInterface) {
        // A null error marks a first authorization; reauthorizePayment enters the same method with
        // the start failure instead.
        performAuthorizePayment(null, selection, washConfiguration, paci)
    }


    private fun performAuthorizePayment(error: TransactionError.PaymentAuthorizationError?, selection: WashProductSelection,
                                        washConfiguration: WashConfiguration, paci: PaymentAuthorizationComponentInterface) {
        // With an error, the payment is reauthorized using that error and no tracking is done.
        // Without one, the payment method type is waited for and tracked before a normal
        // authorization.
        val authorization = errorHandler.handleResult(if (error != null) {

            transactionLedger?.add(TransactionLedgerComponent.Event(this, "Reauthorize Payment", TransactionLedgerComponentState.reauthorizePayment()))

            paci.reauthorizePayment(product, errorHandler, error)
                    .waitForResult()
        } else {
            transactionLedger?.add(TransactionLedgerComponent.Event(this, "Authorize Payment", TransactionLedgerComponentState.authorizePayment()))
            paymentAuthorizationTrackingProvider.trackWashPaymentAuthorization(paci.paymentMethodType().waitForResult(), selection)
            paci.authorizePayment(product, errorHandler)
                    .waitForResult()
        }, response) { e ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this,
                    "Wash product selection failed.",
                    TransactionLedgerComponentState.error()))

            // Cancelled and declined payments get an extra ledger entry. Every payment failure,
            // including these, is returned as a cancelled wash error.
            if(e is PaymentAuthorizationError.cancelled) {
                transactionLedger?.add(TransactionLedgerComponent.Event(this, "Payment Cancelled", TransactionLedgerComponentState.cancelled()))
            } else if(e is PaymentAuthorizationError.declined) {
                transactionLedger?.add(TransactionLedgerComponent.Event(this, "Payment Declined", TransactionLedgerComponentState.error()))
            }

            WashTransactionError.cancelled().apply {
                isHandled = e.isHandled
                errorMessage = e.errorMessage
            }
        } ?: return
        // The ledger state is left null here, unlike the other entries in this class, which all
        // pass a state.
        if (error == null) {
            transactionLedger?.add(TransactionLedgerComponent.Event(this, "Payment Authorized", null))
        } else {
            transactionLedger?.add(TransactionLedgerComponent.Event(this, "Payment Reauthorized", null))
        }
        // The error is passed on so that checkStartConfirmation can choose between registering a
        // new activity item and reactivating the existing one.
        checkStartConfirmation(authorization, error, selection, washConfiguration, paci)
    }

    private fun checkStartConfirmation(authorization: PaymentAuthorization,
                                       error: TransactionError.PaymentAuthorizationError?,
                                       selection: WashProductSelection, washConfiguration: WashConfiguration,
                                       paci: PaymentAuthorizationComponentInterface) {
        DebugLog.log("Waiting for start confirmation...")
        // The confirmation prompt receives add-on info built from the selection. Declining or
        // failing the prompt ends the flow as cancelled.
        val command = errorHandler.handleResult(washConfirmStartProvider
                .startConfirmationAndAddOnProductSelection(selection.setupWashAddonInfo(), product.id).waitForResult(), response) { e ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this,
                    "Confirmation Cancelled",
                    TransactionLedgerComponentState.cancelled()))
            WashTransactionError.cancelled().apply {
                isHandled = e.isHandled
                errorMessage = e.errorMessage
            }
        } ?: return

        when (command) {
            // selectedAddOnProduct is called only for this command. Any other command starts the
            // wash without the add-on.
            WashStartCommand.startWithAddOnProduct -> selection.washProduct.selectedAddOnProduct()
            else -> {
                // Don't add add on product to wash.
            }
        }

        // A null error means first authorization, so the item is added or updated. A non-null
        // error means startWash already marked the item failed and then reauthorized, so the item
        // is only updated back to initial.
        if (error == null) {
            registerActivityItem(authorization, selection, washConfiguration, paci)
        } else {
            reactivateActivityItem(authorization, selection, washConfiguration, paci)
        }
    }

    private fun registerActivityItem(authorization: PaymentAuthorization, selection: WashProductSelection, washConfiguration: WashConfiguration, paci: PaymentAuthorizationComponentInterface) {

        transactionLedger?.add(TransactionLedgerComponent.Event(this, "Registering Activity Item", TransactionLedgerComponentState.registerActivityItem()))
        // The trailing lambda is the ledger's condition. It checks policy again for the station
        // product and returns a condition error (keeping the handled flag) if that fails, or null
        // if it passes.
        errorHandler.handleResult(activityLedger.addOrUpdate(washTransactionActivityLedgerItem(selection, ActivityLedgerItemStatus.initial), ) {
            policy.checkPolicy(product).waitForResult().error?.let { e ->
                return@addOrUpdate ActivityLedgerError.condition().apply { isHandled = e.isHandled }
            }
            return@addOrUpdate null
        }.waitForResult(), response) { e ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this, "Registering Activity Item", TransactionLedgerComponentState.error()))
            // The ledger error is wrapped in a registerActivityItem error, keeping its handled
            // flag and message.
            WashTransactionError.registerActivityItem(e).apply {
                isHandled = e.isHandled
                errorMessage = e.errorMessage
            }
        } ?: return

        startWash(authorization, selection, washConfiguration, paci)
    }

    private fun reactivateActivityItem(authorization: PaymentAuthorization, selection: WashProductSelection, washConfiguration: WashConfiguration, paci: PaymentAuthorizationComponentInterface) {
        transactionLedger?.add(TransactionLedgerComponent.Event(this, "Updating Activity Item", TransactionLedgerComponentState.registerActivityItem()))
        // Mirrors registerActivityItem but calls update with the condition passed by name. Its
        // error entry reuses the "Registering Activity Item" text.
        errorHandler.handleResult(activityLedger.update(washTransactionActivityLedgerItem(selection, ActivityLedgerItemStatus.initial), condition = {
            policy.checkPolicy(product).waitForResult().error?.let { e ->
                return@update ActivityLedgerError.condition().apply { isHandled = e.isHandled }
            }
            return@update null
        }).waitForResult(), response) { e ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this, "Registering Activity Item", TransactionLedgerComponentState.error()))
            WashTransactionError.registerActivityItem(e).apply {
                isHandled = e.isHandled
                errorMessage = e.errorMessage
            }
        } ?: return

        startWash(authorization, selection, washConfiguration, paci)
    }

    private fun startWash(authorization: PaymentAuthorization,
                          selection: WashProductSelection,
                          washConfiguration: WashConfiguration,
                          paci: PaymentAuthorizationComponentInterface) {

        transactionLedger?.add(TransactionLedgerComponent.Event(this, "Starting wash", TransactionLedgerComponentState.startingWash()))
        // Here the first lambda decides whether a start failure is taken over by a retry path
        // (true) or mapped by the second lambda and passed on through response (false).
        val transaction = errorHandler.handlePropagatingError(
                wash.startWash(selection.washProduct, authorization, washConfiguration).waitForResult(),
                response, { transactionError ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this,
                    "Wash start error",
                    TransactionLedgerComponentState.error()))
            // Payment authorization failures are retried through reauthorization unless the
            // one-shot unregistered-payment-method retry has already been used.
            if (transactionError.error is TransactionError.Error.paymentAuthorization) {

                if (hasPerformedUnregisteredPaymentMethodRetry) {
                    return@handlePropagatingError false
                }

                if ((transactionError.error as? TransactionError.Error.paymentAuthorization)?.error is TransactionError.PaymentAuthorizationError.unregisteredPaymentMethod) {
                    hasPerformedUnregisteredPaymentMethodRetry = true
                }
                // Builds the same item as washTransactionActivityLedgerItem would, with status
                // failed, before reauthorizing.
                val washItem = WashTransactionActivityLedgerItem(transactionID, product.id, selection.washProduct.stationID,
                        "Vaskehal ${product.displayID}", ProductType.wash, ActivityLedgerItemStatus.failed)
                activityLedger.update(washItem)
                // Reauthorization receives a copy of the inner payment error, carrying the outer
                // error's isHandled, message and code. Returning true leaves completion of response
                // to that retry path.
                reauthorizePayment((transactionError.error as TransactionError.Error.paymentAuthorization).error.duplicate().apply {
                    isHandled = transactionError.isHandled
                    errorMessage = transactionError.errorMessage
                    code = transactionError.errorCode
                }, selection, washConfiguration, paci)
                return@handlePropagatingError true
            } else if (transactionError.error is TransactionError.Error.carwash &&
                    ((transactionError.error as TransactionError.Error.carwash).error is TransactionError.CarwashError.velteTecLicensePlateMismatch ||
                            (transactionError.error as TransactionError.Error.carwash).error is TransactionError.CarwashError.validVelteTecOutsideTimeFrame ||
                            (transactionError.error as TransactionError.Error.carwash).error is TransactionError.CarwashError.noVelteTecForCarInCarwash)) {
                // These three VelteTec license plate errors are shown first, and the code waits
                // for the display to finish. The item is then marked failed, and the whole flow
                // restarts with the error so that product selection sees it.
                errorHandler.showError(transactionError).waitForResult()
                val washItem = washTransactionActivityLedgerItem(selection, ActivityLedgerItemStatus.failed)
                activityLedger.update(washItem)

                beginWashFlow(transactionError)

                return@handlePropagatingError true
            }

            // Any other start failure, including a payment error once the retry flag is set, is
            // mapped to a wash error.
            false
        }, { transactionError ->
            transactionLedger?.add(TransactionLedgerComponent.Event(this,
                    "Wash Error",
                    TransactionLedgerComponentState.error()))
            WashTransactionError.wash(transactionError)
        }
        ) ?: return

        // The started status is written twice: once with an explicit null second argument, and
        // again with the default after washReadyToStart completes.
        activityLedger.update(washTransactionActivityLedgerItem(selection, ActivityLedgerItemStatus.started(transaction)), null)
        washConfirmStartProvider.washReadyToStart().waitForResult()
        activityLedger.update(washTransactionActivityLedgerItem(selection, ActivityLedgerItemStatus.started(transaction)))

        transactionLedger?.add(TransactionLedgerComponent.Event(this,
                "Wash started",
                TransactionLedgerComponentState.washStarted()))

        // Tracking uses the payment method type stored on the authorization, not a fresh query of
        // paci.
        washTrackingProvider.trackWashStarted(transactionID, selection, authorization.paymentMethodType, product.stationID, product.displayID)

        // The created component supplies the final transaction; this step blocks until it
        // resolves.
        val washStartedComponent = washStartedCreator
                .washStartedComponent(transaction, selection.washProduct.name)


        // No propagation lambda is given, so any failure here becomes an unknown wash error.
        val washStartedTransaction = errorHandler.handlePropagatingError(washStartedComponent.transaction.waitForResult(), response, null, {
            transactionLedger?.add(TransactionLedgerComponent.Event(this,
                    "Wash Started Error",
                    TransactionLedgerComponentState.error()))
            WashTransactionError.wash(TransactionError.createUnknownError())
        }) ?: return

        // The wash-ended event is tracked only for completedWithPaymentTransaction. Other outcomes
        // are still recorded as completed successfully below.
        if (washStartedTransaction is WashStartedTransaction.completedWithPaymentTransaction) {
            washTrackingProvider.trackWashEnded()
        }
        activityLedger.update(washTransactionActivityLedgerItem(selection, ActivityLedgerItemStatus.completedSuccessfully(transaction)), null)
        // This is the only place the flow completes response with a value.
        response.returnValue(washStartedTransaction)
    }

    private fun reauthorizePayment(error: TransactionError.PaymentAuthorizationError, selection: WashProductSelection, washConfiguration: WashConfiguration, paci: PaymentAuthorizationComponentInterface) {
        // Always runs with a non-null error, which makes performAuthorizePayment reauthorize and
        // later reactivate the activity item instead of registering it.
        performAuthorizePayment(error, selection, washConfiguration, paci)
    }

    // The label is the fixed prefix plus the display ID, so displayID "3" gives "Vaskehal 3". The
    // station ID comes from the selected wash product, not from the constructor's product.
    private fun washTransactionActivityLedgerItem(selection: WashProductSelection, status: ActivityLedgerItemStatus) =
            WashTransactionActivityLedgerItem(transactionID, product.id, selection.washProduct.stationID,
                    "Vaskehal ${product.displayID}", ProductType.wash, status)
}
