package dk.brarono.okbilistkit.components.models.payment

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodError
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodProviderInterface
import torsaria.definitions.ProductType

/**
 * Asks the payment method step on screen which payment method is selected for the product, and
 * tells it when the selection failed. The step is looked up on the main thread; its answer is
 * handed back through the component's executor.
 */
class SelectedPaymentMethodProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val viewControllerCreator: SelectedPaymentMethodProviderViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), SelectedPaymentMethodProviderInterface {

    override fun selectedPaymentId(productType: ProductType): Promise<String, SelectedPaymentMethodError, Unit> {
        val promise = Promise<String, SelectedPaymentMethodError, Unit>()
        async {
            ComponentKit.getMainExecutor().execute {
                step()?.selectedPaymentId(productType)
                    ?.onValue({ promise.returnValue(it) }, executor)
                    ?.onError({ promise.returnError(it) }, executor)
            }
        }
        return promise
    }

    override fun paymentSelectionError(selectedPaymentMethodError: SelectedPaymentMethodError) {
        async {
            ComponentKit.getMainExecutor().execute {
                step()?.paymentSelectionError(selectedPaymentMethodError)
            }
        }
    }

    private fun step(): SelectedPaymentMethodProviderNavigationStepInterface? =
        navigationPresenterCreator.presenter.present(
            viewControllerCreator.selectedPaymentMethodViewController(),
            true
        ) as SelectedPaymentMethodProviderNavigationStepInterface?
}
