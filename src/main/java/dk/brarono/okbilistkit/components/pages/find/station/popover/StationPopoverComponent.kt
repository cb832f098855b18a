/*
 * Gives a station popover one object through which it starts or resumes a purchase and follows the
 * preferred payment method, by forwarding each call to a component received in the constructor.
 * The two purchase methods pass their many arguments unchanged to the purchase component and add
 * the policy component, which the caller never supplies. Each then waits for the purchase
 * component's outcome inside an async block and returns a promise of its own. The observe and
 * remove methods pass the same ObserverKey straight to the preferred payment method component, so
 * a caller that observes with a key should remove with that same key.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover

import app.dialog.NavigationController
import app.errorhandling.ErrorHandler
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsComponentInterface
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.transaction.flow.PurchaseComponent
import dk.brarono.okbilistkit.components.models.transaction.flow.PurchaseComponentInterface
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodProviderInterface
import dk.brarono.okstationskit.entities.StationProtocol
import java.io.IOException
import torsaria.UIComponents.PinViewControllerCreatorInterface
import torsaria.UIComponents.ProductPurchaseCoordinatorError
import torsaria.UIComponents.ProductPurchaseReceiptViewControllerCreatorProtocol
import torsaria.UIComponents.PumpOpenProviderViewControllerCreatorInterface
import torsaria.UIComponents.VehicleInformationViewControllerCreatorInterface
import torsaria.UIComponents.WashStartViewControllerCreatorInterface
import torsaria.UIComponents.WashStartedProviderViewControllerCreatorInterface
import torsaria.definitions.StationProduct
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.Product
import torsaria.flowcomponents.ProductSelectionProviderInterface
import torsaria.policy.PolicyAuthorizationComponentInterface

/**
 * Only the purchase, preferred payment method and policy components are kept as properties. The
 * policy component, typed to StationProduct, is the one argument that both purchase calls add on
 * their own.
 */
internal class StationPopoverComponent(
        productLocationStatusComponent: ProductLocationStatusComponentInterface,
        private val purchaseComponent: PurchaseComponentInterface,
        private val preferredPaymentMethodComponent: PreferredPaymentMethodComponentInterface,
        recommendedPaymentMethodsComponent: RecommendedPaymentMethodsComponentInterface,
        private val policyComponent: PolicyAuthorizationComponentInterface<StationProduct>
) : Component(), StationPopoverComponentInterface {

    /**
     * Starts a fresh purchase. isResume, station, products, the error handler, the payment method
     * provider and the view controller creators keep the caller's order, and policyComponent is
     * appended last. waitForResult is called inside the async block rather than by the caller, and
     * the value of the block becomes the outcome of the promise that is returned.
     */
    override fun beginPurchase(
            isResume: Boolean,
            station: StationProtocol,
            products: List<Product>,
            productSelectionProvider: ProductSelectionProviderInterface,
            navigationController: NavigationController,
            productPurchaseCoordinatorViewControllerCreator: ProductPurchaseReceiptViewControllerCreatorProtocol,
            WashStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
            washSelectProductViewControllerCreator: WashStartViewControllerCreatorInterface,
            pinViewControllerCreator: PinViewControllerCreatorInterface,
            pumpOpenViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface,
            errorHandlerComponent: ErrorHandler,
            selectedPaymentMethodProvider: SelectedPaymentMethodProviderInterface,
            vehicleInformationViewControllerCreator: VehicleInformationViewControllerCreatorInterface
    ): Promise<PurchaseComponent.PurchaseComplete, ProductPurchaseCoordinatorError, Unit> =

            // runs the purchase flow in the background and waits for its result
            async { _ ->
                purchaseComponent.beginPurchase(
                        isResume,
                        station,
                        products,
                        productSelectionProvider,
                        navigationController,
                        productPurchaseCoordinatorViewControllerCreator,
                        WashStartedProviderViewControllerCreator,
                        washSelectProductViewControllerCreator,
                        pinViewControllerCreator,
                        pumpOpenViewControllerCreator,
                        errorHandlerComponent,
                        selectedPaymentMethodProvider,
                        vehicleInformationViewControllerCreator,
                        policyComponent
                ).waitForResult()
            }

    /**
     * Uses the same forwarding as beginPurchase, but for an existing StationTransaction, which
     * goes to the purchase component right after isResume. products is passed on as the caller's
     * own MutableList object, with no copy made here.
     */
    override fun resumePurchase(
            isResume: Boolean,
            transaction: StationTransaction,
            station: StationProtocol,
            products: MutableList<Product>,
            productSelectionProvider: ProductSelectionProviderInterface,
            navigationController: NavigationController, productPurchaseCoordinatorViewControllerCreator: ProductPurchaseReceiptViewControllerCreatorProtocol,
            WashStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
            washSelectProductViewControllerCreator: WashStartViewControllerCreatorInterface,
            pinViewControllerCreator: PinViewControllerCreatorInterface,
            pumpOpenViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface,
            errorHandlerComponent: ErrorHandler,
            selectedPaymentMethodProvider: SelectedPaymentMethodProviderInterface,
            vehicleInformationViewControllerCreator: VehicleInformationViewControllerCreatorInterface
    ): Promise<PurchaseComponent.PurchaseComplete, ProductPurchaseCoordinatorError, Unit> =

            // runs the purchase flow in the background and waits for its result
            async { _ ->
                purchaseComponent.resumePurchase(
                        isResume,
                        transaction,
                        station,
                        products,
                        productSelectionProvider,
                        navigationController,
                        productPurchaseCoordinatorViewControllerCreator,
                        WashStartedProviderViewControllerCreator,
                        washSelectProductViewControllerCreator,
                        pinViewControllerCreator,
                        pumpOpenViewControllerCreator,
                        errorHandlerComponent,
                        selectedPaymentMethodProvider,
                        vehicleInformationViewControllerCreator,
                        policyComponent
                ).waitForResult()
            }

    /**
     * Delegates with the same key. In this promise Void fills the result slot, IOException the
     * error slot, and PreferredPaymentMethodStatus values come in the third slot, where the
     * purchase promises have Unit.
     */
    override fun observePreferredPaymentMethod(key: ObserverKey): Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus> =
            preferredPaymentMethodComponent.observePreferredPaymentMethod(key)

    /**
     * Ends observation by calling removeObserver with this key on the same component that
     * observePreferredPaymentMethod calls, so the key must match the one used there.
     */
    override fun removeObservers(key: ObserverKey) =
            preferredPaymentMethodComponent.removeObserver(key)
}
