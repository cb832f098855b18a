/*
 * Declares the two entry points of the station purchase flow, which share one long list of
 * collaborators: the station, its products, the product selection provider, navigation, the
 * receipt, wash, PIN, pump-open and vehicle view controller creators, the error handler, the
 * selected payment method provider and the policy component. Both return a promise that resolves
 * with PurchaseComponent.PurchaseComplete or fails with ProductPurchaseCoordinatorError. Its third
 * type argument is Nothing, so no value of that type can ever be delivered through it.
 */
package dk.brarono.okbilistkit.components.models.transaction.flow

import app.dialog.NavigationController
import app.errorhandling.ErrorHandler

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.StationProtocol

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
 * Interface to start transaction flow
 */
interface PurchaseComponentInterface {

    /**
     * Starts a purchase at the given station without an existing transaction. The caller must
     * supply every creator and helper the flow may need up front, and the outcome arrives only
     * through the returned promise, which settles after the flow has ended.
     */
    fun beginPurchase(
        isResumeFlow: Boolean,
        station: StationProtocol,
        products : List<Product>,
        productSelectionProvider: ProductSelectionProviderInterface,
        navigationController: NavigationController,
        productPurchaseCoordinatorViewControllerCreator: ProductPurchaseReceiptViewControllerCreatorProtocol,
        washStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
        washSelectProductViewControllerCreator: WashStartViewControllerCreatorInterface,
        pinViewControllerCreator: PinViewControllerCreatorInterface,
        pumpOpenViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface,
        errorHandlerComponent: ErrorHandler,
        selectedPaymentMethodProvider: SelectedPaymentMethodProviderInterface,
        vehicleInformationViewControllerCreator: VehicleInformationViewControllerCreatorInterface,
        policyComponent: PolicyAuthorizationComponentInterface<StationProduct>
    ): Promise<PurchaseComponent.PurchaseComplete, ProductPurchaseCoordinatorError, Nothing>

    /**
     * Takes the same arguments as beginPurchase plus a StationTransaction, placed second, which is
     * the transaction the flow continues from, so the two calls differ only in that parameter.
     */
    fun resumePurchase(
        isResumeFlow: Boolean,
        transaction: StationTransaction,
        station: StationProtocol,
        products : List<Product>,
        productSelectionProvider: ProductSelectionProviderInterface,
        navigationController: NavigationController,
        productPurchaseCoordinatorViewControllerCreator: ProductPurchaseReceiptViewControllerCreatorProtocol,
        washStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
        washSelectProductViewControllerCreator: WashStartViewControllerCreatorInterface,
        pinViewControllerCreator: PinViewControllerCreatorInterface,
        pumpOpenViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface,
        errorHandlerComponent: ErrorHandler,
        selectedPaymentMethodProvider: SelectedPaymentMethodProviderInterface,
        vehicleInformationViewControllerCreator: VehicleInformationViewControllerCreatorInterface,
        policyComponent: PolicyAuthorizationComponentInterface<StationProduct>
    ): Promise<PurchaseComponent.PurchaseComplete, ProductPurchaseCoordinatorError, Nothing>
}
