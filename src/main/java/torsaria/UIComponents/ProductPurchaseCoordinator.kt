/*
 * Runs a new or resumed product purchase, then shows its receipt, and turns the outcome into a
 * coordinator transaction or error. purchase and resumePurchase each return a task promise at once
 * and complete it in async through handlePurchase. handlePurchase waits first for the purchase and
 * then for the receipt step. Some purchase errors also reset the navigation stack on the main
 * executor before the task fails.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise


import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator

import logging.Logger

import torsaria.definitions.ProductPurchaseError
import torsaria.definitions.ProductPurchaseTransaction
import torsaria.definitions.Transaction
import torsaria.flowcomponents.ProductPurchaseComponentInterface
import torsaria.flowcomponents.PurchaseReceiptCompletedAction
import torsaria.flowcomponents.PurchaseReceiptComponentProtocol

class ProductPurchaseCoordinator(
    private val productPurchaseComponent: ProductPurchaseComponentInterface,
    private val purchaseReceiptComponent: PurchaseReceiptComponentProtocol,
    navigationPresenterCreator: NavigationPresenterCreator,
) : NavigationComponent(navigationPresenterCreator) {

    /**
     * Starts a new purchase. The task is resolved by handlePurchase, not here.
     */
    fun purchase(): Promise<ProductPurchaseCoordinatorTransaction, ProductPurchaseCoordinatorError, Unit> {
        val task = Promise<ProductPurchaseCoordinatorTransaction, ProductPurchaseCoordinatorError, Unit>()
        async {
            handlePurchase(task, productPurchaseComponent.purchase())
        }
        return task
    }

    fun resumePurchase(transaction: Transaction): Promise<ProductPurchaseCoordinatorTransaction, ProductPurchaseCoordinatorError, Unit> {
        val task = Promise<ProductPurchaseCoordinatorTransaction, ProductPurchaseCoordinatorError, Unit>()
        async {
            handlePurchase(task, productPurchaseComponent.resumePurchase(transaction = transaction))
        }
        return task
    }

    /**
     * The steps run in order: purchase errors, a missing result, the receipt, then mapping the
     * receipt action. Every early return follows a returnError, so the later steps run only on a
     * purchase value.
     */
    private fun handlePurchase(
        task: Promise<ProductPurchaseCoordinatorTransaction, ProductPurchaseCoordinatorError, Unit>,
        purchaseTransaction: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>,
    ) {
        val purchaseResult = purchaseTransaction.waitForResult()
        val purchaseError = purchaseResult.error

        if (purchaseError != null) {

            // Picks the navigation side effect by error kind. Cancelled, unknown, pump and wash
            // errors reset the presenter to its root. Parking, EV charging and illegal-argument
            // errors leave the screen as it is.
            when (purchaseError) {
                is ProductPurchaseError.cancelled,
                is ProductPurchaseError.unknown,
                is ProductPurchaseError.pumpTransaction,
                is ProductPurchaseError.washTransaction,
                -> {
                    ComponentKit.getMainExecutor().execute {
                        // Drop queued presentations and go back to the root navigation element.
                        // The controller is held weakly; if it is gone, popping to the root is
                        // skipped.
                        navigationPresenterCreator.presenter.reset(true)
                    }
                }

                is ProductPurchaseError.cancelledAfterCompletedTransaction -> {
                    task.returnError(ProductPurchaseCoordinatorError.cancelledAfterCompletedTransaction())
                }

                is ProductPurchaseError.parkingTransaction,
                is ProductPurchaseError.evChargingTransaction,
                is ProductPurchaseError.illegalTransactionArgument,
                -> {
                    // Do nothing.
                }
            }

            // Every purchase error reaches this point and is wrapped here, with isHandled and
            // errorMessage copied so that callers can read them from the coordinator error.
            task.returnError(
                ProductPurchaseCoordinatorError.productPurchaseError(purchaseError).apply {
                    isHandled = purchaseError.isHandled
                    errorMessage = purchaseError.errorMessage
                },
            )
            return
        }

        val purchaseReceiptResult = purchaseResult.value

        // A result with no error and no value is treated as an unknown failure.
        if (purchaseReceiptResult == null) {
            task.returnError(ProductPurchaseCoordinatorError.unknown())
            return
        }

        Logger.info("[EVProgressFlow] calling receipt")
        // The receipt step is reached only after a successful purchase, and its completed action
        // decides the task's outcome.
        val purchaseReceiptCompletedAction = purchaseReceiptComponent
            .receipt(purchaseReceiptResult)
            .waitForResult()
            .value

        // A receipt with no completed action also ends in an unknown error.
        if (purchaseReceiptCompletedAction == null) {
            task.returnError(ProductPurchaseCoordinatorError.unknown())
            return
        }

        // purchaseReceipt passes the receipt's transaction on, while purchaseRestarted yields the
        // restarted marker without a transaction.
        when (purchaseReceiptCompletedAction) {
            is PurchaseReceiptCompletedAction.purchaseReceipt -> {
                task.returnValue(
                    ProductPurchaseCoordinatorTransaction.productPurchaseTransaction(
                        productPurchaseTransaction = purchaseReceiptCompletedAction.productPurchaseTransaction,
                    ),
                )
            }

            is PurchaseReceiptCompletedAction.purchaseRestarted -> {
                task.returnValue(
                    ProductPurchaseCoordinatorTransaction.productPurchaseRestarted,
                )
            }
        }
    }
}
