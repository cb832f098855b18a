/*
 * Shows a receipt by pushing a receipt view controller onto the navigation presenter and handing
 * it the transaction. transaction first enters the component's async context. dispatchTransaction
 * then posts applyTransaction to the main executor, so the push and the hand-off run on the main
 * thread.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.ComponentKit

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator

import torsaria.definitions.PaymentTransactionData

class ProductPurchaseReceiptProviderComponent constructor(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val productPurchaseReceiptViewControllerCreator: ProductPurchaseReceiptViewControllerCreatorProtocol
) : NavigationComponent(navigationPresenterCreator), ProductPurchaseReceiptProviderComponentProtocol
{
    companion object {

        @JvmStatic
        private fun applyTransaction(
            component: ProductPurchaseReceiptProviderComponent,
            paymentTransactionData: PaymentTransactionData.ProductPaymentTransactionData,
            paymentMethodID: String
        ) {
            // A null push result skips forwarding, but a non-null element that does not implement
            // the step protocol makes this as T? cast throw ClassCastException.
            val navigationStep = component.navigationPresenterCreator.presenter.push(component.productPurchaseReceiptViewControllerCreator.productPurchaseReceiptViewController(), true)
                    as ProductPurchaseReceiptProviderNavigationStepProtocol?

            navigationStep?.transaction(paymentTransactionData, paymentMethodID)
        }

        @JvmStatic
        private fun dispatchTransaction(
            component: ProductPurchaseReceiptProviderComponent,
            paymentTransactionData: PaymentTransactionData.ProductPaymentTransactionData,
            paymentMethodID: String
        ) {
            // Because the work is posted, applyTransaction runs some time after transaction has
            // already returned.
            ComponentKit.getMainExecutor().execute { applyTransaction(component, paymentTransactionData, paymentMethodID) }
        }
    }

    override fun transaction(
        paymentTransactionData: PaymentTransactionData.ProductPaymentTransactionData,
        paymentMethodID: String
    ) {
        async { dispatchTransaction(this, paymentTransactionData, paymentMethodID) }
    }
}
