/*
 * Runs a station product purchase, either a pump or a wash. Each begin or resume call builds a new
 * set of UI providers, request components, transaction creators and a payment authorization
 * provider, wraps them in a ProductPurchaseCoordinator and starts it. The public entry points
 * return a Promise at once and do the work inside async. The coordinator's callbacks run on
 * executor: success settles the promise with an empty PurchaseComplete and then passes any payment
 * transaction on for a data update, while errors go straight to the promise. Demo mode is read
 * synchronously during setup and decides whether request components come from app.fake or are
 * API-backed, and an activity ledger observer registered at construction logs ledger items as they
 * are published.
 */
package dk.brarono.okbilistkit.components.models.transaction.flow

import app.checkout.PaymentMethodState2
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import app.device.AppIdentityProvider
import app.dialog.NavigationController
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import app.errorhandling.ErrorHandler
import app.payment.PumpRequestComponent
import app.payment.TransactionRequestComponentCreator
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoEnabledInterface
import dk.brarono.okbilistkit.components.models.application.state.ApplicationStateComponent
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.parking.BiometricUIProviderComponentCreatorProtocol
import dk.brarono.okbilistkit.components.models.parking.PaymentAuthorizationProvider
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodsWithStoredPinEnabledComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.station.wash.WashConfigurationProviderComponent
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulComponentProtocol
import dk.brarono.okbilistkit.components.models.tracking.TrackingComponentCreatorInterface
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehicleListComponent
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okstationskit.entities.StationProtocol
import featureflags.AppStore
import features.ModelFeature
import logging.Logger2
import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.UIComponents.PinViewControllerCreatorInterface
import torsaria.UIComponents.ProductPurchaseCoordinator
import torsaria.UIComponents.ProductPurchaseCoordinatorError
import torsaria.UIComponents.ProductPurchaseCoordinatorInactiveApplicationNotificationProvider
import torsaria.UIComponents.ProductPurchaseCoordinatorTransaction
import torsaria.UIComponents.ProductPurchaseReceiptProviderComponent
import torsaria.UIComponents.ProductPurchaseReceiptViewControllerCreatorProtocol
import torsaria.UIComponents.PumpOpenProviderComponent
import torsaria.UIComponents.PumpOpenProviderViewControllerCreatorInterface
import torsaria.UIComponents.VehicleInformationViewControllerCreatorInterface
import torsaria.UIComponents.WashConfirmationProviderComponent
import torsaria.UIComponents.WashProductProviderComponent
import torsaria.UIComponents.WashStartViewControllerCreatorInterface
import torsaria.UIComponents.WashStartedProviderViewControllerCreatorInterface
import torsaria.definitions.ProductPurchaseTransaction
import torsaria.definitions.ProductType
import torsaria.definitions.StationProduct
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemInterface
import torsaria.flowcomponents.MobilePayOrderComponentProtocol
import torsaria.flowcomponents.MobilePayReservationAmountComponentProtocol
import torsaria.flowcomponents.MobilePayTransactionComponentProtocol
import torsaria.flowcomponents.PaymentAuthorizationProviderInterface
import torsaria.flowcomponents.PaymentAuthorizationTokenProtocol
import torsaria.flowcomponents.PinStorageComponentInterface
import torsaria.flowcomponents.Product
import torsaria.flowcomponents.ProductPurchaseComponent
import torsaria.flowcomponents.ProductPurchasePumpTransactionCreator
import torsaria.flowcomponents.ProductPurchaseReceiptComponent
import torsaria.flowcomponents.ProductPurchaseWashTransactionCreator
import torsaria.flowcomponents.ProductSelectionProviderInterface
import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface
import torsaria.flowcomponents.station.pump.PumpOpenCreator
import torsaria.flowcomponents.station.pump.PumpRequestComponentInterface
import torsaria.flowcomponents.station.wash.WashRequestComponentInterface
import torsaria.flowcomponents.station.wash.WashStartedCreator
import torsaria.flowcomponents.station.wash.WashStatusCreator
import torsaria.flowcomponents.station.wash.http.WashRequestComponent
import torsaria.flowcomponents.station.wash.http.WashStatusRequestComponentCreator
import torsaria.policy.PolicyAuthorizationComponentInterface

/**
 * Holds the long-lived dependencies shared by every purchase; per-purchase collaborators such as
 * navigation, view controller creators, the error handler and the policy arrive as method
 * arguments instead. The stored dependencies are handed into the per-purchase object graph, so the
 * same ledger, payment, vehicle and tracking-creator instances serve every purchase started
 * through this component.
 */
class PurchaseComponent(
    private val activityLedgerComponent: ActivityLedgerComponentInterface,
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val paymentMethodTransactionDataUpdateComponent: PaymentMethodTransactionDataUpdateComponentInterface,
    private val mobilePayReservationAmount: MobilePayReservationAmountComponentProtocol,
    private val mobilePayToken: PaymentAuthorizationTokenProtocol,
    private val mobilePayOrderComponent: MobilePayOrderComponentProtocol,
    private val mobilePayTransactionComponent: MobilePayTransactionComponentProtocol,
    private val appIdentificationComponent: AppIdentityProvider,
    private val service: SharedVehicleListComponent.GetSharedVehicles,
    private val apiDictionaryComponentCreator: APIDictionaryComponentCreatorInterface,
    private val dradaZaComponent: DradaZaComponentInterface,
    private val appDemoEnabledProvider: AppDemoEnabledInterface,
    private val pinstorageComponent: PinStorageComponentInterface,
    private val mModelFeature: ModelFeature<PaymentMethodState2>,
    private val washSuccessfulComponent: WashSuccessfulComponentProtocol,
    private val vehiclesComponent: VehiclesComponentInterface,
    private val trackingComponentCreator: TrackingComponentCreatorInterface,
    private val paymentMethodsWithStoredPinEnabledComponent: PaymentMethodsWithStoredPinEnabledComponentInterface,
    private val biometricUIProviderComponentCreator: BiometricUIProviderComponentCreatorProtocol,
    private val notificationComponent: LocalNotificationComponentInterface,
    private val diskCacheComponent: CacheComponentInterface,
    private val serializationComponent: LocationMessagesStore,
    private val washStartedProviderComponentFactory: WashStartedProviderComponentFactoryInterface,
    private val featureFlagComponent: AppStore,

    ) : Component(), PurchaseComponentInterface {
    // Empty success marker for the returned promise; it carries no data, so callers learn only
    // that the flow finished, while the transaction itself goes only to handleCompletedPurchase.
    class PurchaseComplete

    // Track payment authorization state
    private var paymentAuthorizationProvider: PaymentAuthorizationProviderInterface? = null
    // Key passed to activityLedgerComponent.items when the ledger observation is registered.
    // Kotlin runs property initializers and init blocks in declaration order, so this must stay
    // above the init block; moved below it, the key would still be unset when
    // setupActivityLedgerMonitoring reads it.
    private val ledgerObserverKey = ObserverKey()

    // Starts ledger logging as soon as the component is constructed, independent of any purchase.
    init {
        setupActivityLedgerMonitoring()
    }

    // Builds a fresh coordinator and starts a new purchase with purchase(). Its only difference
    // from runResumePurchase is that call, which takes no transaction. The promise is settled only
    // from the callbacks below, so if the coordinator never reports back, the promise returned by
    // beginPurchase stays pending.
    private fun runBeginPurchase(
        isResumeFlow: Boolean,
        station: StationProtocol,
        products: List<Product>,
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
        policyComponent: PolicyAuthorizationComponentInterface<StationProduct>,
        promise: Promise<PurchaseComplete, ProductPurchaseCoordinatorError, Nothing>
    ) {
        setupPurchaseComponent(
            isResumeFlow,
            station,
            products,
            productSelectionProvider,
            navigationController,
            productPurchaseCoordinatorViewControllerCreator,
            washStartedProviderViewControllerCreator,
            washSelectProductViewControllerCreator,
            pinViewControllerCreator,
            pumpOpenViewControllerCreator,
            errorHandlerComponent,
            selectedPaymentMethodProvider,
            vehicleInformationViewControllerCreator,
            policyComponent
        ).purchase().onValue(
            {
                // The callbacks are registered with executor, so the promise is settled on that
                // executor rather than on whatever thread the coordinator finishes on.
                Logger2.log("ProductPurchase Completed Successfully \n\n $it")

                // Settles the promise and may update payment transaction data; see
                // handleCompletedPurchase for the order of those two steps.
                handleCompletedPurchase(it, promise)
            },
            executor
        ).onError(
            {
                Logger2.log("Something horrible happened!\n$it")
                // The coordinator's error is passed on unchanged, so callers receive the same
                // ProductPurchaseCoordinatorError type the coordinator produced.
                promise.returnError(it)
            },
            executor
        )
    }

    // Same construction as runBeginPurchase, but continues an existing StationTransaction through
    // resumePurchase(transaction) instead of starting over. isResumeFlow is still passed through
    // separately and only affects the provider arguments built in setupPurchaseComponent.
    private fun runResumePurchase(
        isResumeFlow: Boolean,
        transaction: StationTransaction,
        station: StationProtocol,
        products: List<Product>,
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
        policyComponent: PolicyAuthorizationComponentInterface<StationProduct>,
        promise: Promise<PurchaseComplete, ProductPurchaseCoordinatorError, Nothing>
    ) {
        // A new coordinator and navigation stack are built here too, so a resumed flow shares no
        // UI state with the flow that created the transaction.
        setupPurchaseComponent(
            isResumeFlow,
            station,
            products,
            productSelectionProvider,
            navigationController,
            productPurchaseCoordinatorViewControllerCreator,
            washStartedProviderViewControllerCreator,
            washSelectProductViewControllerCreator,
            pinViewControllerCreator,
            pumpOpenViewControllerCreator,
            errorHandlerComponent,
            selectedPaymentMethodProvider,
            vehicleInformationViewControllerCreator,
            policyComponent
        ).resumePurchase(transaction).onValue(
            {
                Logger2.log("ProductPurchase Completed Successfully \n\n $it")

                handleCompletedPurchase(it, promise)
            },
            executor
        ).onError(
            {
                Logger2.log("Something horrible happened!\n$it")
                promise.returnError(it)
            },
            executor
        )
    }

    // Assembles the whole per-purchase graph and returns an unstarted coordinator. Every UI
    // provider in this call shares one NavigationPresenterCreator backed by one new
    // NavigationStack, so all screens of a purchase push onto the same stack. The tracking
    // providers and the request components are likewise created once here and shared between the
    // open/started creators and the transaction creators.
    private fun setupPurchaseComponent(
        isResumeFlow: Boolean,
        station: StationProtocol,
        products: List<Product>,
        productSelectionProvider: ProductSelectionProviderInterface,
        navigationController: NavigationController,
        productPurchaseCoordinatorViewControllerCreator: ProductPurchaseReceiptViewControllerCreatorProtocol, //Receipt
        washStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
        washSelectProductViewControllerCreator: WashStartViewControllerCreatorInterface,
        pinViewControllerCreator: PinViewControllerCreatorInterface,
        pumpOpenViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface,
        errorHandlerComponent: ErrorHandler,
        selectedPaymentMethodProvider: SelectedPaymentMethodProviderInterface,
        vehicleInformationViewControllerCreator: VehicleInformationViewControllerCreatorInterface,
        policyComponent: PolicyAuthorizationComponentInterface<StationProduct>
    ): ProductPurchaseCoordinator {
        // A new stack on each call keeps one purchase's screens separate from any other
        // purchase's.
        val navigationStack = NavigationStack()
        val navigationPresenterCreator =
            NavigationPresenterCreator(navigationController, navigationStack, true)

        // Receives the inverse of isResumeFlow, so a resumed flow passes false and a new purchase
        // passes true. The wash-started provider below gets the same inverted flag.
        val pumpOpenProviderComponent = PumpOpenProviderComponent(
            navigationPresenterCreator,
            pumpOpenViewControllerCreator,
            !isResumeFlow
        )

        val washProductProviderComponent = WashProductProviderComponent(
            navigationPresenterCreator,
            washSelectProductViewControllerCreator
        )

        // Built from the same wash view controller creator as the product provider, so product
        // selection and confirmation screens come from one creator.
        val washConfirmationProviderComponent = WashConfirmationProviderComponent(
            navigationPresenterCreator,
            washSelectProductViewControllerCreator
        )

        // Built through the injected factory rather than constructed directly, and it is the only
        // provider here that also receives the station.
        val washStartedProviderComponent = washStartedProviderComponentFactory.create(
            navigationPresenterCreator,
            washStartedProviderViewControllerCreator,
            !isResumeFlow,
            station
        )

        val apiDictionaryComponentCreator = this.apiDictionaryComponentCreator

        val pumpRequestComponent: PumpRequestComponentInterface
        val washRequestComponent: WashRequestComponentInterface
        val transactionRequestComponentCreator: TransactionRequestComponentCreatorInterface
        val washStatusCreator: WashStatusCreator

        // Blocks until the demo flag resolves. This is acceptable only because every caller
        // reaches this method from inside async, so the wait does not happen on the thread that
        // called beginPurchase or resumePurchase.
        val isDemoModeEnabled = appDemoEnabledProvider.isDemoModeEnabled().waitForResult().value

        // Demo mode swaps the API-backed request components for the demo ones
        if (isDemoModeEnabled) {
            // Both branches log the chosen mode through logError, so the choice appears at error
            // level in the logs whichever way it goes.
            Logger2.logError("Demo mode enabled")
            pumpRequestComponent = app.fake.PumpRequestComponent()
            washRequestComponent = app.fake.WashRequestComponent2()
            transactionRequestComponentCreator = app.fake.TransactionRequestComponentCreator()

            val washStatusRequestComponentCreator =
                app.fake.WashStatusRequestComponentCreator2()

            washStatusCreator =
                WashStatusCreator(
                    washStatusRequestComponentCreator
                )
        } else {
            Logger2.logError("Demo mode disabled")
            // Each API-backed request component and creator is built on the same
            // apiDictionaryComponentCreator; only the wash request component also takes the
            // feature flag store.
            pumpRequestComponent = PumpRequestComponent(apiDictionaryComponentCreator)
            washRequestComponent =
                WashRequestComponent(apiDictionaryComponentCreator, featureFlagComponent)
            transactionRequestComponentCreator =
                TransactionRequestComponentCreator(apiDictionaryComponentCreator)

            val washStatusRequestComponentCreator =
                WashStatusRequestComponentCreator(apiDictionaryComponentCreator)

            // Both branches wrap their status request creator in the same WashStatusCreator type,
            // so the code after the if/else does not depend on the mode.
            washStatusCreator =
                WashStatusCreator(
                    washStatusRequestComponentCreator
                )
        }

        val washSuccessfulComponent = washSuccessfulComponent

        val washConfigurationProviderComponent =
            WashConfigurationProviderComponent(vehiclesComponent)

        // All three tracking providers are created per purchase. The pump provider is shared by
        // PumpOpenCreator and the pump transaction creator, and the wash provider by
        // WashStartedCreator and the wash transaction creator, so each side reports through one
        // instance.
        val pumpTrackingProvider = trackingComponentCreator.createPumpTrackingProvider()
        val washTrackingProvider = trackingComponentCreator.createWashTrackingProvider()
        val paymentAuthorizationTrackingProvider =
            trackingComponentCreator.createPaymentAuthorizationTrackingProvider()

        // Combines the wash-started UI, status polling, transaction requests and the wash request
        // component; the wash transaction creator below receives it as its started-wash step.
        val creator = WashStartedCreator(
            washStartedProviderComponent,
            washStatusCreator,
            transactionRequestComponentCreator,
            washRequestComponent,
            errorHandlerComponent,
            washTrackingProvider,
            washSuccessfulComponent
        )

        // Pump counterpart of the wash-started creator: it combines the pump-open UI with the
        // transaction and pump request components.
        val pumpOpenCreator =
            PumpOpenCreator(
                pumpOpenProviderComponent,
                transactionRequestComponentCreator,
                pumpRequestComponent,
                errorHandlerComponent,
                pumpTrackingProvider
            )

        // The pump and wash transaction creators share the policy, the ledger, the error handler
        // and the single payment authorization tracking provider, so both product types go through
        // the same policy check and ledger.
        val pumpPurchaseTransactionCreator =
            ProductPurchasePumpTransactionCreator(
                policyComponent,
                activityLedgerComponent,
                pumpOpenCreator,
                pumpRequestComponent,
                errorHandlerComponent,
                pumpTrackingProvider,
                paymentAuthorizationTrackingProvider
            )

        val washPurchaseTransactionCreator =
            ProductPurchaseWashTransactionCreator(
                washConfigurationProviderComponent,
                policyComponent,
                activityLedgerComponent,
                creator,
                errorHandlerComponent,
                washTrackingProvider,
                paymentAuthorizationTrackingProvider
            )

        // Stored in the field rather than a local, so the provider built by the most recent setup
        // call stays reachable after this method returns; each new purchase replaces it. It
        // gathers payment method selection, vehicle information, pin and biometric UI, MobilePay
        // components and the cache and serialization stores.
        paymentAuthorizationProvider = PaymentAuthorizationProvider(
            selectedPaymentMethodProvider,
            paymentMethodComponent,
            navigationPresenterCreator,
            vehicleInformationViewControllerCreator,
            service,
            appIdentificationComponent,
            dradaZaComponent,
            paymentMethodsWithStoredPinEnabledComponent,
            pinstorageComponent,
            mobilePayToken,
            mobilePayReservationAmount,
            mobilePayOrderComponent,
            mobilePayTransactionComponent,
            pinViewControllerCreator,
            errorHandlerComponent,
            biometricUIProviderComponentCreator,
            serializationComponent,
            diskCacheComponent
        )

        // A new application state component per purchase, used only by the receipt component below
        // together with the notification provider built on notificationComponent.
        val applicationStateComponent = ApplicationStateComponent()

        val productPurchaseCoordinatorInactiveNotificationProvider =
            ProductPurchaseCoordinatorInactiveApplicationNotificationProvider(notificationComponent)

        // The same pump and wash request components go into both the transaction creators and this
        // component, so the demo-mode choice applies to every request in the flow. The cast below
        // succeeds because the field was just assigned a PaymentAuthorizationProvider.
        val productPurchaseComponent = ProductPurchaseComponent(
            products,
            activityLedgerComponent,
            pumpPurchaseTransactionCreator,
            washPurchaseTransactionCreator,
            productSelectionProvider,
            washProductProviderComponent,
            washConfirmationProviderComponent,
            paymentAuthorizationProvider as PaymentAuthorizationProvider,
            pumpRequestComponent,
            washRequestComponent,
            errorHandlerComponent,
            null
        )

        val productPurchaseReceiptProviderComponent = ProductPurchaseReceiptProviderComponent(
            navigationPresenterCreator,
            productPurchaseCoordinatorViewControllerCreator
        )

        // Receipt display is kept separate from the purchase component; the coordinator links the
        // two.
        val productPurchaseReceiptComponent = ProductPurchaseReceiptComponent(
            productPurchaseReceiptProviderComponent,
            applicationStateComponent,
            productPurchaseCoordinatorInactiveNotificationProvider
        )

        // The coordinator receives the same presenter creator as every provider, so it drives the
        // shared navigation stack.
        return ProductPurchaseCoordinator(
            productPurchaseComponent,
            productPurchaseReceiptComponent,
            navigationPresenterCreator
        )
    }

    private fun setupActivityLedgerMonitoring() {
        async {
            // Logs the current ledger items whenever they are published
            activityLedgerComponent.items(ledgerObserverKey)
                .onNotification(executor) { items ->
                    Logger2.logError("=== Current Activity Ledger Items ===")

                    for (item in items) {
                        Logger2.log("${item.activityLedgerItemID} - ${item.activityLedgerItemName} - ${item.activityLedgerItemStatus}")
                    }
                }
        }
    }

    // Returns a new promise at once and runs setup and the purchase inside async, including the
    // blocking demo-mode check. The caller must observe the returned promise: it resolves with
    // PurchaseComplete on success or fails with the coordinator's error.
    override fun beginPurchase(
        isResumeFlow: Boolean,
        station: StationProtocol,
        products: List<Product>,
        productSelectionProvider: ProductSelectionProviderInterface,
        navigationController: NavigationController,
        productPurchaseCoordinatorViewControllerCreator: ProductPurchaseReceiptViewControllerCreatorProtocol, //Receipt
        washStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
        washSelectProductViewControllerCreator: WashStartViewControllerCreatorInterface,
        pinViewControllerCreator: PinViewControllerCreatorInterface,
        pumpOpenViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface,
        errorHandlerComponent: ErrorHandler,
        selectedPaymentMethodProvider: SelectedPaymentMethodProviderInterface,
        vehicleInformationViewControllerCreator: VehicleInformationViewControllerCreatorInterface,
        policyComponent: PolicyAuthorizationComponentInterface<StationProduct>
    ): Promise<PurchaseComplete, ProductPurchaseCoordinatorError, Nothing> {
        // The promise is created before async starts, so it can be returned to the caller before
        // any setup work runs.
        return Promise<PurchaseComplete, ProductPurchaseCoordinatorError, Nothing>()
            .also { promise ->
                async {
                    runBeginPurchase(
                        isResumeFlow,
                        station,
                        products,
                        productSelectionProvider,
                        navigationController,
                        productPurchaseCoordinatorViewControllerCreator,
                        washStartedProviderViewControllerCreator,
                        washSelectProductViewControllerCreator,
                        pinViewControllerCreator,
                        pumpOpenViewControllerCreator,
                        errorHandlerComponent,
                        selectedPaymentMethodProvider,
                        vehicleInformationViewControllerCreator,
                        policyComponent,
                        promise
                    )
                }
            }
    }

    // Entry point for continuing an existing transaction. It follows the same pattern as
    // beginPurchase and differs only in forwarding the transaction. isResumeFlow is taken as given
    // and not derived from this entry point; for example, calling this with isResumeFlow = true
    // passes false to the pump-open and wash-started providers.
    override fun resumePurchase(
        isResumeFlow: Boolean,
        transaction: StationTransaction,
        station: StationProtocol,
        products: List<Product>,
        productSelectionProvider: ProductSelectionProviderInterface,
        navigationController: NavigationController,
        productPurchaseCoordinatorViewControllerCreator: ProductPurchaseReceiptViewControllerCreatorProtocol, //Receipt
        washStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
        washSelectProductViewControllerCreator: WashStartViewControllerCreatorInterface,
        pinViewControllerCreator: PinViewControllerCreatorInterface,
        pumpOpenViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface,
        errorHandlerComponent: ErrorHandler,
        selectedPaymentMethodProvider: SelectedPaymentMethodProviderInterface,
        vehicleInformationViewControllerCreator: VehicleInformationViewControllerCreatorInterface,
        policyComponent: PolicyAuthorizationComponentInterface<StationProduct>
    ): Promise<PurchaseComplete, ProductPurchaseCoordinatorError, Nothing> {
        // As in beginPurchase, the promise is returned before runResumePurchase starts, and it is
        // settled later on executor.
        return Promise<PurchaseComplete, ProductPurchaseCoordinatorError, Nothing>()
            .also { promise ->
                async {
                    runResumePurchase(
                        isResumeFlow,
                        transaction,
                        station,
                        products,
                        productSelectionProvider,
                        navigationController,
                        productPurchaseCoordinatorViewControllerCreator,
                        washStartedProviderViewControllerCreator,
                        washSelectProductViewControllerCreator,
                        pinViewControllerCreator,
                        pumpOpenViewControllerCreator,
                        errorHandlerComponent,
                        selectedPaymentMethodProvider,
                        vehicleInformationViewControllerCreator,
                        policyComponent,
                        promise
                    )
                }
            }
    }

    // Settles the promise first and only then looks for a payment transaction to forward. A caller
    // reacting to PurchaseComplete may therefore run before handleCompleted has been called, and
    // anything that happens in handleCompleted cannot affect the already-settled promise.
    private fun handleCompletedPurchase(
        transaction: ProductPurchaseCoordinatorTransaction,
        promise: Promise<PurchaseComplete, ProductPurchaseCoordinatorError, Nothing>
    ) {
        promise.returnValue(PurchaseComplete())

        // Only the productPurchaseTransaction case that wraps completedWithPaymentTransaction
        // triggers a data update. Every other coordinator result, or a product purchase without a
        // payment transaction, still counts as success but updates nothing.
        when (transaction) {
            is ProductPurchaseCoordinatorTransaction.productPurchaseTransaction -> {
                when (val productPurchaseTransaction = transaction.productPurchaseTransaction) {
                    is ProductPurchaseTransaction.completedWithPaymentTransaction -> {
                        // Receives only the payment transaction extracted from the nested result,
                        // not the surrounding purchase transaction.
                        this.paymentMethodTransactionDataUpdateComponent.handleCompleted(
                            productPurchaseTransaction.paymentTransaction
                        )
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    // Counts ledger items that are not parking products and whose status reports didComplete() as
    // false. For example, a pending parking item, a completed pump item and a pending wash item
    // give 1, because parking is dropped first and the completed pump item is removed second.
    private fun filteredActivityLedgerItems(allItems: List<ActivityLedgerItemInterface>): Int {
        val items = allItems.filter {
            // Check if the product type is not a parking product type
            if (it.activityLedgerProductType !is ProductType.parking) {
                return@filter true
            }
            return@filter false
        }
            // Then, filter for items that are not in a completed state
            .filterNot { item ->
                val status = item.activityLedgerItemStatus
                // Return `true` if the item's status is one of the complete states.
                status.didComplete()
            }
        // An empty input list, or one holding only parking or completed items, gives 0.
        return items.count()
    }
}
