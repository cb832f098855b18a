/*
 * Runs a station product purchase as a chain of provider and component calls and reports the
 * outcome through a promise. purchase() starts a new flow. The consumer picks a product, the
 * choice is passed back to the provider, and the product type decides whether a pump or a wash
 * transaction component is built; fuel types fetch a payment authorization first. resumePurchase()
 * skips selection and builds a resume component from an existing station transaction. Both paths
 * end in pumpTransaction or washTransaction, which wait for the response, map it to a purchase
 * result or error, and reset the product selection.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.errorhandling.ErrorHandler
import logging.Logger2
import java.util.UUID
import torsaria.UIComponents.WashConfirmStartProviderInterface
import torsaria.definitions.ProductPurchaseError
import torsaria.definitions.ProductPurchaseTransaction
import torsaria.definitions.ProductType
import torsaria.definitions.StationProduct
import torsaria.definitions.StationProductSelection
import torsaria.definitions.StationTransaction
import torsaria.definitions.Transaction
import torsaria.flowcomponents.station.pump.FuelTransactionError
import torsaria.flowcomponents.station.pump.PumpOpenTransaction
import torsaria.flowcomponents.station.pump.PumpRequestComponentInterface
import torsaria.flowcomponents.station.pump.PumpTransactionActivityLedgerItem
import torsaria.flowcomponents.station.pump.PumpTransactionComponentInterface
import torsaria.flowcomponents.station.pump.PumpTransactionCreatorInterface
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderInterface
import torsaria.flowcomponents.station.wash.WashRequestComponentInterface
import torsaria.flowcomponents.station.wash.WashStartedTransaction
import torsaria.flowcomponents.station.wash.WashTransactionActivityLedgerItem
import torsaria.flowcomponents.station.wash.WashTransactionComponentInterface
import torsaria.flowcomponents.station.wash.WashTransactionCreatorInterface
import torsaria.flowcomponents.station.wash.WashTransactionError

/**
 * Holds every collaborator one purchase needs. The optional transactionLedger is handed to the
 * transaction creators as is, and local ledger events are skipped when it is null.
 */
class ProductPurchaseComponent(
    private val products: List<Product>,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val pumpTransactionCreator: PumpTransactionCreatorInterface,
    private val washTransactionCreator: WashTransactionCreatorInterface,
    private val productProvider: ProductSelectionProviderInterface,
    private val washProductProvider: WashProductSelectionProviderInterface,
    private val washConfirmStartProvider: WashConfirmStartProviderInterface,
    private val paymentAuthorizationProvider: PaymentAuthorizationProviderInterface,
    private val pumpRequestComponent: PumpRequestComponentInterface,
    private val washRequestComponent: WashRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val transactionLedger: TransactionLedgerComponent?,
) : Component(), ProductPurchaseComponentInterface {

    /**
     * Generated once per instance, so every purchase and resume started on the same component
     * shares this ID in transaction components and activity ledger items.
     */
    private val transactionID: String = UUID.randomUUID().toString()

    companion object {
        // Kept in the companion and given the component explicitly, yet it can still reach the
        // component's private members. It waits for each step's result in turn, so it is meant to
        // run inside the component's async block started by purchase().
        private fun purchaseFlow(
            component: ProductPurchaseComponent,
            promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>,
        ) {
            // 1: Get the product selection from the consumer
            val maybeProductSelection: StationProductSelection? = component
                .productProvider
                .product(component.products)
                .waitForResult()

                .let {
                    // A null selection from handleResult ends the flow at the elvis return below.
                    // The lambda supplies the cancelled error used when the provider fails.
                    component.errorHandler
                        .handleResult(it, promise, { exception ->
                            // Any provider error is treated as a cancellation.
                            Logger2.log("Product Purchase Product Provider cancelled purchase")
                            // Whatever the exception, the consumer sees a cancellation, never an
                            // unknown error, for this step.
                            ProductPurchaseError.cancelled()
                        })
                }

            // Returns without touching the promise here; any failure reporting for this step is
            // left to the error handler.
            val productSelection = maybeProductSelection ?: return

            // 2: Inform the product provider that a product was selected
            component.productProvider.product(productSelection)
            // The safe call skips the event when no ledger is configured. Flows without a ledger
            // then run the same steps.
            component.transactionLedger?.add(TransactionLedgerComponent.Event(component, "Product Selected", null))

            // 3: Based on the product type, invoke the components as needed.
            when (productSelection.stationProduct.type) {
                is ProductType.fuel, is ProductType.truckDiesel -> {
                    // 3.1: Fetch the users preferred payment source for the purchase.
                    val maybePaymentAuthorizationComponent = component
                        .paymentAuthorizationProvider
                        .paymentAuthorization(productSelection.stationProduct.type)
                        .waitForResult()
                        .value

                    // Without a payment source the selection is reset and the purchase
                    // fails with an unknown error.
                    val paymentAuthorizationComponent = maybePaymentAuthorizationComponent
                    // Takes .value directly rather than going through the error handler, so any
                    // missing authorization lands in this branch.
                    if (paymentAuthorizationComponent == null) {
                        Logger2.log("Payment selection failed")
                        // Clears the selection made in step 1, so the provider does not keep a
                        // product whose purchase has already failed.
                        component.productProvider.resetProductSelection()
                        val unknownException = ProductPurchaseError.unknown()
                        // Sets the user-facing message text on the error before it is returned.
                        unknownException.errorMessage = "Der skete en ukendt fejl"
                        promise.returnError(unknownException)
                        // Stops before a pump component is created, so no pump transaction starts
                        // without an authorization.
                        return
                    }

                    // 3.3: Invoke the pump transaction component.
                    val pumpTransactionComponent = component
                        .pumpTransactionCreator
                        .pumpTransactionComponent(
                            component.transactionID,
                            productSelection.stationProduct,
                            paymentAuthorizationComponent,
                            component.pumpRequestComponent,
                            component.transactionLedger,
                        )

                    // 3.4: Run the pump transaction and report its result
                    component.pumpTransaction(productSelection.stationProduct, pumpTransactionComponent, promise)
                }

                is ProductType.wash -> {
                    // 3.3: Invoke the wash transaction component.
                    val washTransactionComponent = component
                        .washTransactionCreator
                        .washTransactionComponent(
                            component.transactionID,
                            productSelection.stationProduct,
                            component.washProductProvider,
                            component.washConfirmStartProvider,
                            component.washRequestComponent,
                            component.transactionLedger,
                            selectedVehicle = productSelection.selectedVehicle,
                            paymentAuthorizationProvider = component.paymentAuthorizationProvider)

                    // 3.4: Run the wash transaction and report its result
                    component.washTransaction(productSelection.stationProduct, washTransactionComponent, promise)
                }

                // Other product types are not purchased here.
                else -> {}
            }
        }

        // Resumes a transaction that is already under way. It skips product selection and payment
        // lookup and goes straight to a resume component built from the stored transaction, then
        // shares the same result handling as a new purchase.
        private fun resumePurchaseFlow(
            transaction: Transaction,
            component: ProductPurchaseComponent,
            promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>,
        ) {
            // Only StationTransaction carries the product type and product this flow needs. Any
            // other Transaction aborts the async block with an exception instead of an error on
            // the promise.
            if (transaction !is StationTransaction) {
                throw RuntimeException("Must be StationTransaction")
            }
            // The wash branch passes the payment provider into the wash creator instead of
            // fetching authorization here, unlike fuel in purchaseFlow.
            when (transaction.productType) {
                is ProductType.fuel, ProductType.truckDiesel -> {
                    // 3.1: Invoke the pump transaction component.
                    val pumpTransactionComponent = component
                        .pumpTransactionCreator
                        .pumpTransactionResumeComponent(transaction)

                    // 3.2: Run the pump transaction and report its result
                    component.pumpTransaction(transaction.product(), pumpTransactionComponent, promise)
                }

                is ProductType.wash -> {
                    // 3.1: Invoke the wash transaction component.
                    val washTransactionComponent = component
                        .washTransactionCreator
                        .washTransactionResumeComponent(transaction)

                    // 3.2: Run the wash transaction and report its result
                    component.washTransaction(transaction.product(), washTransactionComponent, promise)
                }

                is ProductType.parking, is ProductType.evCharging -> {
                    // Parking and EV charging have no transaction component here, so resuming one
                    // is treated as a programming error.
                    throw RuntimeException("ProductPurchaseComponent should never be able to begin a flow with a parking product.")
                }
            }
        }
    }

    // Pump Transactions
    private fun pumpTransaction(
        product: StationProduct,
        pumpTransactionComponent: PumpTransactionComponentInterface,
        promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>
    ) {
        // The first lambda runs the failure side effects: it marks the pump activity item failed
        // under this component's transactionID and clears the selection. The second maps each
        // FuelTransactionError to a ProductPurchaseError. That when has no else branch, so a new
        // error subtype needs its own case.
        val maybePumpTransaction = pumpTransactionComponent
            .response
            .waitForResult().let { result ->
                errorHandler.handleResultAndPropagateIfFailure(result, promise, { fuelError ->
                    activityLedger.update(
                        PumpTransactionActivityLedgerItem(
                            transactionID,
                            product.id,
                            product.stationID,
                            "Stander \n (${product.displayID})",
                            activityLedgerItemStatus = ActivityLedgerItemStatus.failed,
                        )
                    )
                    // Failure also clears the selection, matching the success path further down.
                    productProvider.resetProductSelection()

                    // The lambda's result goes back to handleResultAndPropagateIfFailure; this
                    // code never reads it.
                    false
                }, { fuelError ->
                    when (fuelError) {
                        is FuelTransactionError.unknown -> ProductPurchaseError.unknown()
                        is FuelTransactionError.cancelled -> ProductPurchaseError.cancelled()

                        // Custom error handling for ProductPurchase
                        is FuelTransactionError.paymentAuthorization,
                        is FuelTransactionError.pump,
                        is FuelTransactionError.timeout,
                        is FuelTransactionError.checkPolicy,
                        is FuelTransactionError.registerActivityItem -> ProductPurchaseError.pumpTransaction(
                            fuelError
                        )
                    }
                })
            }

        // A null here means the failure path above already ran, so no success value is returned.
        val pumpTransaction = maybePumpTransaction ?: return
        // map to the output type...
        val productPurchaseComponent: ProductPurchaseTransaction =
            when (pumpTransaction) {
                is PumpOpenTransaction.completedWithPaymentTransaction -> {
                    // Carries the payment transaction through unchanged. The without-payment case
                    // maps to a fixed object with no data.
                    ProductPurchaseTransaction
                        .completedWithPaymentTransaction(
                            paymentTransaction = pumpTransaction.paymentTransaction
                        )
                }
                is PumpOpenTransaction.completedWithoutPaymentTransaction -> {
                    ProductPurchaseTransaction.completedWithoutPaymentTransaction
                }
            }
        // The selection is cleared before the promise resolves, so a caller reacting to the result
        // sees no leftover product.
        productProvider.resetProductSelection()
        promise.returnValue(productPurchaseComponent)
    }


    // Wash Transactions
    private fun washTransaction(
        product: StationProduct,
        washTransactionComponent: WashTransactionComponentInterface,
        promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>
    ) {
        // Mirrors pumpTransaction for wash. On failure it records a wash ledger item and clears
        // the selection, and it maps the wash error subtypes to purchase errors. Wash adds a
        // products case that fuel lacks.
        val maybeWashTransaction = washTransactionComponent
            .response
            .waitForResult().let { result ->
                errorHandler.handleResultAndPropagateIfFailure(result, promise, { washError ->
                    activityLedger.update(
                        WashTransactionActivityLedgerItem(
                            transactionID,
                            product.id,
                            product.stationID,
                            "Vaskehal ${product.displayID}",
                            activityLedgerItemStatus = ActivityLedgerItemStatus.failed)
                    )
                    // Same reset as the pump failure path, so the selection is cleared on failure
                    // for both kinds of transaction.
                    productProvider.resetProductSelection()

                    // Unused by this code, as in the pump handler.
                    false
                }, { washError ->
                    when (washError) {
                        is WashTransactionError.unknown -> ProductPurchaseError.unknown()
                        is WashTransactionError.cancelled -> ProductPurchaseError.cancelled()

                        // Custom error handling for ProductPurchase
                        is WashTransactionError.paymentAuthorization,
                        is WashTransactionError.wash,
                        is WashTransactionError.products,
                        is WashTransactionError.timeout,
                        is WashTransactionError.checkPolicy,
                        is WashTransactionError.registerActivityItem -> ProductPurchaseError.washTransaction(
                            washError
                        )
                    }
                })
            }

        // Null means the failure lambdas have already run.
        val washTransaction = maybeWashTransaction ?: return
        // map to the output type...
        val productPurchaseComponent: ProductPurchaseTransaction =
            when (washTransaction) {
                is WashStartedTransaction.completedWithPaymentTransaction -> {
                    ProductPurchaseTransaction
                        .completedWithPaymentTransaction(
                            paymentTransaction = washTransaction.paymentTransaction
                        )
                }
                is WashStartedTransaction.completedWithoutPaymentTransaction -> {
                    ProductPurchaseTransaction.completedWithoutPaymentTransaction
                }
            }
        // Cleared on success as well, before the result is published.
        productProvider.resetProductSelection()
        promise.returnValue(productPurchaseComponent)
    }

    /**
     * Returns the promise at once. The whole flow runs later inside async, and the caller learns
     * the outcome only through the promise.
     */
    override fun purchase(): Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit> {
        val promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit> =
            Promise()
        // The label makes sure the component itself is passed, whatever the receiver of the async
        // lambda is.
        this.async { purchaseFlow(this@ProductPurchaseComponent, promise) }
        return promise
    }

    /**
     * Same pattern as purchase(), but for a transaction already started.
     */
    override fun resumePurchase(transaction: Transaction): Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit> {
        val promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit> =
            Promise()
        this.async { resumePurchaseFlow(transaction, this@ProductPurchaseComponent, promise) }
        return promise
    }
}
