/*
 * Runs a parking purchase from product selection through payment authorization to a started
 * parking transaction, and settles one promise with the outcome. purchase() gets an initial
 * product, and then the private purchase() repeats by calling itself: select a product, authorize
 * payment, build a transaction component and await its response. Recoverable failures reset the
 * selection and call purchase again, sometimes with a moved start time. resumePurchase() skips
 * selection and attaches payment authorization to an existing ParkingTransaction. Both paths end
 * in parkingTransaction(), which maps errors and started-transaction outcomes onto the promise and
 * the transaction ledger, and records failed starts in the activity ledger.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import logging.Logger2
import torsaria.definitions.ProductPurchaseError
import torsaria.definitions.ProductPurchaseTransaction
import torsaria.definitions.ProductType
import torsaria.definitions.Transaction
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationError
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductComponentProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.parking.ParkingTransaction
import java.util.Date
import java.util.UUID

/**
 * transactionLedger is optional, and every ledger event is skipped with ?. when it is null.
 */
class ParkingPurchaseComponent(
    private val activityLedger: ActivityLedgerComponentInterface,
    private val parkingProductInitialProductComponent: ParkingProductInitialProductComponentProtocol,
    private val parkingProductSelectionComponent: ParkingProductSelectionComponentProtocol,
    private val parkingTransactionCreator: ParkingTransactionCreatorProtocol,
    private val paymentAuthorizationProvider: PaymentAuthorizationProviderInterface,
    private val transactionLedger: TransactionLedgerComponent?
) : Component(), ProductPurchaseComponentInterface {

    /**
     * The promise is returned at once while the work runs in async, so callers must observe it
     * rather than expect a result on return.
     */
    override fun purchase(): Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit> {
        val promise = Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>()
        async {
            val product = parkingProductInitialProductComponent.initialProduct().waitForResult().value
            // A missing initial product ends the flow as a cancellation already marked isHandled =
            // true, and no selection is shown.
            if (product == null) {
                promise.returnError(
                    ProductPurchaseError.parkingTransaction(
                        ParkingTransactionError.cancelled().apply { isHandled = true }
                    )
                )
                return@async
            }
            // A fresh purchase starts with parkingRestarted = false, and the retries in the
            // private purchase pass that value through unchanged.
            purchase(
                initialProduct = product,
                promise = promise,
                parkingRestarted = false
            )
        }
        return promise
    }

    override fun resumePurchase(transaction: Transaction): Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit> {
        val promise = Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>()
        async {
            // Only a ParkingTransaction can be resumed; any other Transaction fails with
            // illegalTransactionArgument before payment is touched.
            val parkingTransaction = transaction as? ParkingTransaction
            if (parkingTransaction == null) {
                promise.returnError(ProductPurchaseError.illegalTransactionArgument())
                return@async
            }
            resumePurchase(
                transaction = parkingTransaction,
                promise = promise,
            )
        }
        return promise
    }

    // region Promises

    private fun purchase(
        initialProduct: ParkingProductInitialProduct,
        promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>,
        parkingRestarted: Boolean,
    ) {
        // waitForResult makes the whole chain sequential inside the async block that started it,
        // so each retry runs on that same block and settles the same promise.
        val productResult: Result<ParkingProduct, ParkingProductSelectionError> =
            parkingProductSelectionComponent.product(initialProduct).waitForResult()
        // A new id is drawn on every attempt, including each retry, and it serves as both the
        // transaction component's transactionID and the activity ledger item id.
        val id = UUID.randomUUID().toString()

        val productError = productResult.error
        if (productError != null) {
            // Of the selection errors, only cancelled settles the promise, and it keeps the
            // selection error's isHandled flag. Every other error resets the selection and calls
            // purchase again.
            when (productError) {
                is ParkingProductSelectionError.cancelled -> {
                    promise.returnError(
                        ProductPurchaseError.parkingTransaction(
                            ParkingTransactionError.cancelled().apply { isHandled = productError.isHandled }
                        )
                    )
                }

                is ParkingProductSelectionError.maxDurationExceeded -> {
                    // maxDurationExceeded moves the start time to the reported maxAllowedEndTime
                    // before retrying. This local shadows the parameter only inside this branch.
                    val initialProduct = initialProduct.updateStartTime(productError.maxAllowedEndTime)
                    parkingProductSelectionComponent.resetProductSelection()
                    purchase(
                        initialProduct = initialProduct,
                        promise = promise,
                        parkingRestarted = parkingRestarted
                    )
                }

                else -> {
                    parkingProductSelectionComponent.resetProductSelection()
                    purchase(
                        initialProduct = initialProduct,
                        promise = promise,
                        parkingRestarted = parkingRestarted
                    )
                }
            }
            return
        }

        // A result with neither error nor value is treated like a failed selection and retried
        // with the unchanged initial product.
        val product = productResult.value
        if (product == null) {
            parkingProductSelectionComponent.resetProductSelection()
            purchase(
                initialProduct = initialProduct,
                promise = promise,
                parkingRestarted = parkingRestarted
            )
            return
        }

        // Later retries in this attempt (payment failure, end-time changes, failed start) start
        // from this product's end time rather than the original start time.
        val initialProductUpdated = initialProduct.updateStartTime(product.endTime)

        // The chosen product is reported back to the selection component with didUseFreeMinutes
        // taken from parkingRestarted.
        parkingProductSelectionComponent.product(
            parkingProduct = product,
            didUseFreeMinutes = parkingRestarted
        )

        // The selection event is logged before payment authorization, so it is recorded even when
        // authorization later fails.
        transactionLedger?.add(
            TransactionLedgerComponent.Event(
                obj = this,
                event = "Parking product Selected",
                state = null
            )
        )

        val paymentAuthorizationResult: Result<PaymentAuthorizationComponentInterface, Exception> =
            paymentAuthorizationProvider.paymentAuthorization(
                productType = ProductType.parking
            ).waitForResult()
        val paymentAuthorizationComponent = paymentAuthorizationResult.value
        // Only a missing value counts here; whatever the error, the flow logs, resets the
        // selection and retries from initialProductUpdated.
        if (paymentAuthorizationComponent == null) {
            Logger2.log("Payment selection failed")
            parkingProductSelectionComponent.resetProductSelection()
            purchase(
                initialProduct = initialProductUpdated,
                promise = promise,
                parkingRestarted = parkingRestarted
            )
            return
        }
        // The same id names the transaction component and, on a failed start, the activity ledger
        // item. The product's id becomes the item's name.
        parkingTransaction(
            id = id,
            areaId = product.id,
            promise = promise,
            parkingTransactionComponent = parkingTransactionCreator.parkingTransactionComponent(
                transactionID = id,
                product = product,
                paymentAuthorization = paymentAuthorizationComponent),
            onEndTimeChanged = {
                parkingProductSelectionComponent.resetProductSelection()
                if (it != null) {
                    // A non-null date is a max allowed end time from end-time validation and
                    // shifts the start once more. A null date retries from initialProductUpdated.
                    purchase(
                        initialProductUpdated.updateStartTime(it),
                        promise,
                        parkingRestarted,
                    )
                    // This leaves only the lambda, so the fallback call below it is skipped.
                    return@parkingTransaction
                }
                purchase(
                    initialProductUpdated,
                    promise,
                    parkingRestarted,
                )
            }
        )
    }

    private fun resumePurchase(
        transaction: ParkingTransaction,
        promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>,
    ) {
        val paymentAuthorizationResult =
            paymentAuthorizationProvider.paymentAuthorization(transaction).waitForResult()
        // Unlike a new purchase, a resume never retries a payment failure: any error ends with
        // ParkingTransactionError.unknown.
        if (paymentAuthorizationResult.error != null) {
            promise.returnError(
                ProductPurchaseError.parkingTransaction(
                    ParkingTransactionError.unknown()
                )
            )
            return
        }
        val component = paymentAuthorizationResult.value
        // A result carrying neither error nor value also ends with unknown, after logging.
        if (component == null) {
            Logger2.log("Payment selection failed")
            promise.returnError(
                ProductPurchaseError.parkingTransaction(
                    ParkingTransactionError.unknown()
                )
            )
            return
        }
        // The resumed session's token stands in for the generated id, and its areaId names any
        // failed-attempt ledger item.
        parkingTransaction(
            id = transaction.parkingSession.parkingSession.token,
            areaId = transaction.parkingSession.parkingSession.areaId(),
            promise = promise,
            parkingTransactionComponent = parkingTransactionCreator.parkingTransactionResumeComponent(
                transaction = transaction,
                paymentAuthorization = component
            ),
            onEndTimeChanged = {
                resumePurchase(
                    transaction = transaction,
                    promise = promise,
                )
            }
        )
    }

    private fun parkingTransaction(
        id: String,
        areaId: String,
        promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>,
        parkingTransactionComponent: ParkingTransactionComponentProtocol,
        onEndTimeChanged: (date: Date?) -> Unit,
    ) {
        val parkingTransactionResult =
            parkingTransactionComponent.response.waitForResult()
        // A cancellation settles the promise. Three end-time validation errors hand their
        // maxAllowedEndTime to onEndTimeChanged and stop. Any other error falls through to the
        // value check below.
        when (val error = parkingTransactionResult.error) {
            is ParkingTransactionError.cancelled -> {
                promise.returnError(
                    ProductPurchaseError.parkingTransaction(
                        ParkingTransactionError.cancelled().apply { isHandled = error.isHandled }
                    )
                )
                return
            }

            is ParkingTransactionError.invalidEndTime -> {
                when (val validationError = error.parkingTransactionEndTimeValidationError) {
                    is ParkingTransactionEndTimeValidationError.maxDurationExceededPaymentMethod -> {
                        onEndTimeChanged(validationError.maxAllowedEndTime)
                        return
                    }

                    is ParkingTransactionEndTimeValidationError.maxDurationExceededParkingArea -> {
                        onEndTimeChanged(validationError.maxAllowedEndTime)
                        return
                    }

                    is ParkingTransactionEndTimeValidationError.maxPriceExceededPaymentMethod -> {
                        onEndTimeChanged(validationError.maxAllowedEndTime)
                        return
                    }

                    else -> {}
                }
            }

            else -> Unit
        }

        // Without a started transaction the attempt is logged as failed and selection starts over
        val startedTransaction = parkingTransactionResult.value
        if (startedTransaction == null) {
            val activityLedgerItem = ParkingTransactionActivityLedgerItem(
                activityLedgerItemID = id,
                activityLedgerItemName = areaId,
                activityLedgerItemStatus = ActivityLedgerItemStatus.failed,
            )
            activityLedger.addOrUpdate(activityLedgerItem)
            // A null date tells the caller there is no new end time. Purchase retries from
            // initialProductUpdated and resume restarts itself.
            onEndTimeChanged(null)
            return
        }

        // completedByCancellation and completedWithoutPaymentTransaction both log
        // completedWithoutTransaction and fail with cancelledAfterCompletedTransaction.
        // completedWithPaymentTransaction logs completedWithTransaction and resolves with the
        // payment transaction.
        when (startedTransaction) {
            is ParkingStartedTransaction.completedByCancellation -> {
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        obj = this,
                        event = "Parking purchase Completed",
                        state = TransactionLedgerComponentState.completedWithoutTransaction())
                )
                promise.returnError(
                    ProductPurchaseError.cancelledAfterCompletedTransaction()
                )
            }

            is ParkingStartedTransaction.completedWithPaymentTransaction -> {
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        obj = this,
                        event = "Parking purchase Completed",
                        state = TransactionLedgerComponentState.completedWithTransaction())
                )
                promise.returnValue(
                    ProductPurchaseTransaction.completedWithPaymentTransaction(
                        startedTransaction.paymentTransaction,
                    )
                )
            }

            is ParkingStartedTransaction.completedWithError -> {
                // An error completion resolves the promise as a value without a payment
                // transaction and writes no ledger event.
                promise.returnValue(
                    ProductPurchaseTransaction.completedWithoutPaymentTransaction
                )
            }

            is ParkingStartedTransaction.completedWithoutPaymentTransaction -> {
                transactionLedger?.add(
                    TransactionLedgerComponent.Event(
                        obj = this,
                        event = "Parking purchase Completed",
                        state = TransactionLedgerComponentState.completedWithoutTransaction())
                )
                promise.returnError(
                    ProductPurchaseError.cancelledAfterCompletedTransaction()
                )
            }

            else -> {}
        }
    }

    // endregion

}
