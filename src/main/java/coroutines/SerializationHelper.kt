/*
 * Wires one EV charging purchase from the dialog component, navigation, popover model, charging
 * target and payment factory, and returns it as a ProductPurchaseCoordinator. Construction runs
 * from the leaves up. The start, stop and receipt request wrappers come first. The progress
 * creator takes the stop and receipt requests. The transaction creator takes the progress creator.
 * The purchase combines the transaction creator, the payment authorization provider and the start
 * and stop requests. A single step factory, error handler and tracking component are built or
 * fetched once and passed to several parts, so those parts share them.
 */
package coroutines

import app.carderror.ConfiguredErrorHandler
import app.carderror.ErrorHandlingComponent
import app.di.AppComponentFactory
import app.dialog.NavigationPresenterCreator
import app.evcharging.ChargingTarget
import app.evcharging.EVChargingDialogComponent
import app.evcharging.EVChargingProductSelectionProviderComponent
import app.evcharging.EVChargingProgressProviderComponent
import app.evcharging.EVChargingViewControllerFactory
import app.tracking2.ChargingTrackingComponent
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingReceiptRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopRequestComponent
import dk.brarono.okbilistkit.components.models.parking.PaymentAuthorizationProvider
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderComponent
import dk.brarono.okbilistkit.components.models.purchase.policy.EVChargingPolicyAuthorizationComponent
import dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization.EVChargingLocationAuthorizationComponent
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugReceiptRequestComponent
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugReceiptRequestComponentWrapper
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugStartRequestComponent
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugStartRequestComponentWrapper
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugStopRequestComponent
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugStopRequestComponentWrapper
import shape.dk.okbil.pages.find.ev_charging.popover.EVPopoverViewModel
import shape.dk.okbil.pages.find.ev_charging.status.AppEVChargingProgressStatusComponent
import shape.dk.okbil.pages.messages.BiometricUIProviderComponentCreator
import torsaria.UIComponents.ProductPurchaseCoordinator
import torsaria.flowcomponents.ev.EVChargingPurchaseComponent
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptComponent
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptProvider
import torsaria.flowcomponents.ev.receipt.EVQuickReceiptComponent
import torsaria.flowcomponents.ev.transaction.creator.EVChargingProgressCreator
import torsaria.flowcomponents.ev.transaction.creator.EVChargingTransactionCreator

/**
 * Builds the EV charging purchase shown in one popover: the station page (product and payment
 * method), payment authorization, start, progress and receipt. The requests go through the debug
 * wrappers, which use the real endpoint unless the EV debug screen turned emulation on.
 */
object SerializationHelper {

    /**
     * Each call constructs new wrappers, creators and tracking here, so two coordinators do not
     * share the objects created in this method.
     */
    @JvmStatic
    fun createPurchaseCoordinator(
        component: EVChargingDialogComponent,
        navigation: NavigationPresenterCreator,
        model: EVPopoverViewModel,
        target: ChargingTarget,
        paymentFlow: AppComponentFactory
    ): ProductPurchaseCoordinator {
        // This one step factory serves as the view provider for payment method selection, product
        // selection and the receipt, and PaymentAuthorizationProvider receives it in two argument
        // positions.
        val steps = EVChargingViewControllerFactory(component.flag, target, model)
        // This handler is passed to policy authorization, progress, transaction, payment
        // authorization and the purchase, so they all report errors through the same object.
        val errorHandler = paymentFlow.errorHandler
        val evChargingComponent = component.evChargingComponent
        // The real start request is built from a fresh API client, the shared storage and the EV
        // endpoint wrapper, and the debug component is paired with it inside the wrapper.
        val startRequest = EVChargingDebugStartRequestComponentWrapper(
            EVChargingDebugStartRequestComponent(),
            EVChargingStartRequestComponent(paymentFlow.createApiClient(), AppComponentFactory.ComponentFactory.storage, paymentFlow.evEndpointWrapper)
        )
        // The same stop wrapper goes to both the progress creator and the purchase, so stopping
        // from the progress screen and from the purchase uses one object.
        val stopRequest = EVChargingDebugStopRequestComponentWrapper(
            EVChargingDebugStopRequestComponent(),
            EVChargingStopRequestComponent(paymentFlow.evEndpointWrapper)
        )
        // Within this method the receipt request is used only through the quick receipt shown
        // during progress; the final receipt step goes through EVChargingPurchaseReceiptProvider
        // instead.
        val receiptRequest = EVChargingDebugReceiptRequestComponentWrapper(
            EVChargingDebugReceiptRequestComponent(),
            EVChargingReceiptRequestComponent(paymentFlow.evEndpointWrapper)
        )
        // The progress and transaction creators share this tracking component, but its error
        // handling is a new ConfiguredErrorHandler, not the errorHandler above.
        val tracking = ChargingTrackingComponent(ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))
        // This must be built before the transaction creator, which takes it as an argument.
        val progressCreator = EVChargingProgressCreator(
            EVChargingProgressProviderComponent(navigation, model),
            AppEVChargingProgressStatusComponent(evChargingComponent),
            stopRequest,
            EVQuickReceiptComponent(receiptRequest),
            errorHandler,
            tracking
        )
        // Policy authorization checks the charging component and the product location status;
        // createMobilePayOrder is called here and again for the payment authorization provider.
        val transactionCreator = EVChargingTransactionCreator(
            EVChargingPolicyAuthorizationComponent(
                evChargingComponent,
                EVChargingLocationAuthorizationComponent(paymentFlow.productLocationStatus),
                errorHandler
            ),
            paymentFlow.activityLedger,
            tracking,
            errorHandler,
            paymentFlow.createPaymentAuthorizationTrackingProvider(),
            progressCreator,
            paymentFlow.createMobilePayOrder()
        )
        // The default service is created with false, and navigation and steps are passed alongside
        // the payment settings, PIN storage, MobilePay values and station store.
        val paymentAuthorizationProvider = PaymentAuthorizationProvider(
            SelectedPaymentMethodProviderComponent(navigation, steps),
            component.paymentMethodComponent,
            navigation,
            steps,
            paymentFlow.serviceFactory.defaultService.create(false),
            paymentFlow.serviceConfig,
            paymentFlow.dradaZa,
            paymentFlow.paymentMethodsWithStoredPin,
            paymentFlow.pinStorage,
            paymentFlow.paymentAuthorizationToken,
            paymentFlow.mobilePayReservationAmount,
            paymentFlow.createMobilePayOrder(),
            paymentFlow.createMobilePayTransaction(),
            steps,
            errorHandler,
            BiometricUIProviderComponentCreator(),
            paymentFlow.settingsCache,
            paymentFlow.stationStore
        )
        // The activity ledger passed here is the same one the transaction creator received.
        val purchase = EVChargingPurchaseComponent(
            paymentFlow.activityLedger,
            transactionCreator,
            EVChargingProductSelectionProviderComponent(navigation, steps),
            paymentAuthorizationProvider,
            errorHandler,
            startRequest,
            stopRequest,
            evChargingComponent
        )
        val receipt = EVChargingPurchaseReceiptComponent(EVChargingPurchaseReceiptProvider(navigation, steps))
        // The coordinator gets the same navigation as the steps inside it.
        return ProductPurchaseCoordinator(purchase, receipt, navigation)
    }
}
