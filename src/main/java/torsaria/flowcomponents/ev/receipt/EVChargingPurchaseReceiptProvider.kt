/*
 * Presents the EV charging receipt by pushing a newly created receipt step onto the navigation
 * presenter, then forwarding that step's result to the caller's promise. The push is posted to
 * ComponentKit's main executor inside an async block. The step's own transaction call supplies the
 * completion command or error.
 */
package torsaria.flowcomponents.ev.receipt

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import torsaria.definitions.PaymentTransactionData

/**
 * Subclass of NavigationComponent displays a product purchase receipt.
 */
class EVChargingPurchaseReceiptProvider(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val productPurchaseReceiptViewControllerCreator: EVChargingPurchaseReceiptViewControllerCreatorProtocol
) : NavigationComponent(navigationPresenterCreator),
    EVChargingPurchaseReceiptProviderProtocol {

    /**
     * Get EVChargingPurchaseReceiptProviderProtocol with arguments
     *
     * For paymentTransactionData pass: EVChargingPaymentTransactionData
     * For paymentMethodID pass: String
     * @return Promise<EVChargingPurchaseReceiptProviderCompleteCommand, Exception, Unit>
     */
    override fun transaction(
        paymentTransactionData: PaymentTransactionData.EVChargingPaymentTransactionData,
        paymentMethodID: String
    ): Promise<EVChargingPurchaseReceiptProviderCompleteCommand, Exception, Unit> {
        val promise = Promise<EVChargingPurchaseReceiptProviderCompleteCommand, Exception, Unit>()

        async {
            ComponentKit.getMainExecutor().execute {
                // The receipt step is pushed and then cast, so that its transaction method can be
                // called with the same charging data and payment method ID.
                val viewController = navigationPresenterCreator.presenter.push(
                    productPurchaseReceiptViewControllerCreator.evChargingPurchaseReceiptViewController(),
                    true
                ) as EVChargingPurchaseReceiptProviderNavigationStepProtocol?

                viewController?.let { vc ->
                    val receiptPromise = vc.transaction(paymentTransactionData, paymentMethodID)
                    // The step's result, whether value or error, is passed unchanged to the
                    // returned promise on this component's executor.
                    receiptPromise.onResult({ result ->
                        promise.returnResult(result)
                    }, executor)
                }
            }
        }
        return promise
    }
}
