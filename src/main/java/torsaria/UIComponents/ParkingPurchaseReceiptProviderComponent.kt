/*
 * Shows a parking purchase receipt step and relays the transaction to it. transaction returns a
 * new promise at once. Inside async, and then on ComponentKit's main executor, it presents the
 * step built by the creator and chains that step's result into the promise.
 */
package torsaria.UIComponents

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransactionData

class ParkingPurchaseReceiptProviderComponent(navigationPresenterCreator: NavigationPresenterCreator, private val productPurchaseReceiptViewControllerCreator: ParkingPurchaseReceiptViewControllerCreatorProtocol) : NavigationComponent(navigationPresenterCreator), ParkingPurchaseReceiptProviderComponentProtocol {
    override fun transaction(paymentTransactionData: PaymentTransactionData.ParkingPaymentTransactionData, paymentMethodID: String): Promise<ParkingPurchaseReceiptProviderCompleteCommand, Exception, Unit> {
        val promise = Promise<ParkingPurchaseReceiptProviderCompleteCommand, Exception, Unit>()
        async {
            // The cast is nullable: a null from present skips the call, so nothing is chained to
            // the promise. Otherwise the step's result is passed on through onResult and
            // returnResult on this component's executor.
            ComponentKit.getMainExecutor().execute {
                (navigationPresenterCreator.presenter.present(productPurchaseReceiptViewControllerCreator.parkingPurchaseReceiptViewController(), true) as ParkingPurchaseReceiptProviderNavigationStepProtocol?)?.transaction(paymentTransactionData, paymentMethodID)?.onResult({ promise.returnResult(it) }, executor)
            }
        }
        return promise
    }
}
