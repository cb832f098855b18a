/*
 * Declares what a station popover can ask of its component: start a purchase, resume one for an
 * existing transaction, and observe or stop observing the preferred payment method. Both purchase
 * methods take the station, the products, a navigation controller, an error handler, a payment
 * method provider and a set of view controller creators. Each answers with a promise that ends in
 * a PurchaseComplete or a ProductPurchaseCoordinatorError. Observation is keyed by ObserverKey,
 * and the same key serves to start and to end it.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover

import app.dialog.NavigationController
import app.errorhandling.ErrorHandler
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.transaction.flow.PurchaseComponent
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
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.Product
import torsaria.flowcomponents.ProductSelectionProviderInterface

interface StationPopoverComponentInterface {

    /**
     * Callers supply no policy component here, so an implementation has to provide its own, as
     * StationPopoverComponent does with the one it was built with.
     */
    fun beginPurchase(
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
    ): Promise<PurchaseComponent.PurchaseComplete, ProductPurchaseCoordinatorError, Unit>

    /**
     * Differs from beginPurchase only by the StationTransaction to continue and by taking products
     * as a MutableList, so callers must hold a mutable list to call it.
     */
    fun resumePurchase(
            isResume: Boolean,
            transaction: StationTransaction,
            station: StationProtocol,
            products: MutableList<Product>,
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
    ): Promise<PurchaseComponent.PurchaseComplete, ProductPurchaseCoordinatorError, Unit>

    /**
     * The returned promise has Void as its result type and IOException as its error type, with
     * PreferredPaymentMethodStatus in its third slot.
     */
    fun observePreferredPaymentMethod(key: ObserverKey): Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus>

    /**
     * Takes the key that was given to observePreferredPaymentMethod. It returns nothing, so
     * callers get no sign of whether that key was registered.
     */
    fun removeObservers(key: ObserverKey)
}
