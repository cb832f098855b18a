/*
 * Builds and launches the popover-based parking purchase flow, either as a new purchase in a
 * chosen area or by resuming an existing session at its extend or progress step. Both paths build
 * an outer popover headed by the area's name and code and an inner popover, assemble a
 * ParkingPurchaseComponent through createPurchaseComponent, and wrap it with a receipt step in a
 * ProductPurchaseCoordinator. That coordinator and both popovers are registered with the shared
 * purchaseCoordinator holder before the purchase starts. Every outcome resets the holder, and a
 * restarted purchase starts over for the same area.
 */
package app.parking.flow

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductFreeHoursComponent
import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductProviderComponent
import dk.brarono.okbilistkit.components.models.parking.ParkingProductParkingAreaMaxDurationComponent
import dk.brarono.okbilistkit.components.models.parking.ParkingProductSelectionMaxDurationExceededHandlerComponent
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionPaymentMethodMaxDurationComponent
import dk.brarono.okbilistkit.components.models.parking.PaymentAuthorizationProvider
import dk.brarono.okbilistkit.components.models.parking.UserLocationComponent
import dk.brarono.okbilistkit.components.models.parking.sessions.status.ParkingProgressStatusComponentCreator
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderComponent
import dk.brarono.okbilistkit.components.models.purchase.policy.ParkingPolicyAuthorizationComponent
import dk.brarono.okbilistkit.components.models.tracking.TrackingComponentCreatorInterface
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehicleListComponent
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingPurchaseFlowCreatorComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.VehicleLocationPoint
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

import app.actions2.GeoPoint
import app.di.AppComponentFactory
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import app.device.AppIdentityProvider
import app.devicecache.PublicDeviceIdProvider
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import app.dialogs.PaymentMethodMapper
import app.errorhandling.ErrorHandler
import app.parkingprice.ParkingExtendPriceRequestCreatorFactory
import app.parkingprice.ParkingProductSelectionCreatorFactory
import app.ui.clicks.Dismissible
import servertime.DateProvider
import navigation.DialogCategory
import location.LocationFactory
import app.globals.ComponentGlobals
import evcharging.ParkingPermissionComponent2

import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingPopoverNavigationStepItemsCreator
import shape.dk.okbil.pages.find.parking.popover.ParkingPopoverViewModel
import shape.dk.okbil.pages.messages.BiometricUIProviderComponentCreator

import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.ParkingExtendRequestComponent
import torsaria.UIComponents.ParkingExtendProductSelectionProviderComponent
import torsaria.UIComponents.ParkingProductEndTimeValidationProviderComponent
import torsaria.UIComponents.ParkingProductSelectionProviderComponent
import torsaria.UIComponents.ParkingProgressProviderComponent
import torsaria.UIComponents.ParkingPurchaseReceiptProviderComponent
import torsaria.UIComponents.PaymentAuthorizationInformationComponentInterface
import torsaria.UIComponents.ProductPurchaseCoordinator
import torsaria.UIComponents.ProductPurchaseCoordinatorTransaction
import torsaria.UIComponents.VehicleProviderComponent
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.MobilePayOrderComponentProtocol
import torsaria.flowcomponents.MobilePayReservationAmountComponentProtocol
import torsaria.flowcomponents.MobilePayTransactionComponentProtocol
import torsaria.flowcomponents.ParkingAreasInvalidationComponentProtocol
import torsaria.flowcomponents.ParkingExtendComponentCreator
import torsaria.flowcomponents.ParkingProgressCreator
import torsaria.flowcomponents.ParkingPurchaseComponent
import torsaria.flowcomponents.ParkingPurchaseReceiptComponent
import torsaria.flowcomponents.ParkingResumeStateSelection
import torsaria.flowcomponents.ParkingStartComponentCreator
import torsaria.flowcomponents.ParkingStartPriceValidationComponent
import torsaria.flowcomponents.ParkingStartRequestComponentProtocol
import torsaria.flowcomponents.ParkingStopRequestComponentProtocol
import torsaria.flowcomponents.ParkingTransactionCreator
import torsaria.flowcomponents.PaymentAuthorizationTokenProtocol
import torsaria.flowcomponents.PinStorageComponentInterface
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.Start.ParkingStartTypeTrackingComponent
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionComponentCreator
import torsaria.flowcomponents.parking.extend.ParkingExtendRequestComponentProtocol
import torsaria.flowcomponents.parking.extend.end_time_selection.ParkingProductExtendEndTimeSelectionComponent
import torsaria.flowcomponents.parking.extend.price.ParkingExtendPriceCreator
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionComponent
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionPriceCreator
import torsaria.flowcomponents.parking.product_selection.end_time_selection.ParkingProductEndTimeSelectionComponent
import torsaria.flowcomponents.parking.product_selection.end_time_selection.ParkingProductEndTimeSelectionThrottler
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationComponent
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationComponent
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductComponent
import torsaria.parking.ParkingTransaction

/**
 * Takes every collaborator the flow needs through its constructor and passes them down into the
 * per-purchase components. Nothing here is built once and reused: each call to
 * createPurchaseComponent builds a fresh component graph.
 */
class ParkingPurchaseFlowCreator(
    val parkingSessions: ParkingSessionsComponentProtocol,
    val activityLedger: ActivityLedgerComponentInterface,
    val notifications: LocalNotificationComponentInterface,
    val apiDictionary: APIDictionaryComponentCreatorInterface,
    val parkingServerTime: DateProvider,
    val errorHandler: ErrorHandler,
    val parkingStartRequest: ParkingStartRequestComponentProtocol,
    val tracking: TrackingComponentCreatorInterface,
    val parkingStopRequest: ParkingStopRequestComponentProtocol,
    val paymentMethod: RegisteredPaymentMethodComponentInterface,
    val appIdentification: AppIdentityProvider,
    val dradaZa: DradaZaComponentInterface,
    val mobilePayToken: PaymentAuthorizationTokenProtocol,
    val mobilePayReservationAmount: MobilePayReservationAmountComponentProtocol,
    val mobilePayOrder: MobilePayOrderComponentProtocol,
    val mobilePayTransaction: MobilePayTransactionComponentProtocol,
    val sharedVehicles: SharedVehicleListComponent.GetSharedVehicles,
    val parkingStore: PublicDeviceIdProvider,
    val location: LocationComponentInterface,
    val parkingAreasInvalidation: ParkingAreasInvalidationComponentProtocol,
    val paymentAuthorizationInformation: PaymentAuthorizationInformationComponentInterface,
    val pinStorage: PinStorageComponentInterface,
    val parkingSessionsRefresh: ParkingSessionsRefreshComponentInterface,
    val diskCache: CacheComponentInterface,
    val serialization: LocationMessagesStore,
    val parkingAreas: ParkingAreasComponentProtocol
) : Component(), ParkingPurchaseFlowCreatorComponentProtocol {

    // Shared by every purchase this creator starts. showParkingSession checks its isReady before
    // opening a session, and every purchase result resets it through ProductPopoverHolder.reset.
    val purchaseCoordinator = ProductPopoverHolder()

    // Resolves the session's stored payment method token into a ParkingTransaction, then hands it
    // to presentResumePurchase. A failed lookup still opens the flow, with a transaction that has
    // no payment method.
    fun resumeWithPaymentMethod(
        session: LocalParkingSession,
        selection: ParkingResumeStateSelection
    ) {
        // Both callbacks run on this component's executor. Exactly one of them leads to
        // presentResumePurchase for a given lookup.
        paymentMethod.paymentMethodWithToken(session.parkingSession.paymentExtra.paymentMethodToken)
            .onValue({ method ->
                val type = PaymentMethodMapper.toPaymentMethodType(method)
                // PaymentMethodMapper returns null for a method it cannot map to a type. For
                // example, a token that resolves to such a method yields the same missing-method
                // transaction as a failed lookup.
                val transaction = if (type != null) {
                    ParkingTransaction(method.token, method.id, type, parkingSession = session)
                } else {
                    ParkingTransaction.withMissingPaymentMethod(session)
                }
                presentResumePurchase(session, transaction, selection)
            }, executor)
            .onError({
                // A lookup error is not shown to the user. The flow simply resumes without a
                // payment method.
                presentResumePurchase(session, ParkingTransaction.withMissingPaymentMethod(session), selection)
            }, executor)
    }

    // Opens the purchase popovers for an existing session and resumes the coordinator at the given
    // selection. Resumed flows use showProgress = true and fromStation = false, while new
    // purchases use false and the caller's flag.
    fun presentResumePurchase(
        session: LocalParkingSession,
        transaction: ParkingTransaction,
        selection: ParkingResumeStateSelection
    ) {
        // The area header is filled only if the session's area can be found. Otherwise the popover
        // opens with a default ParkingAreaNameAndCodeViewModel.
        val areaNameAndCodeViewModel = ParkingAreaNameAndCodeViewModel()
        // The area is fetched by the session's areaId through waitForResult, and its value is used
        // directly. A null value skips the header update and the font size change.
        parkingAreas.parkingAreaWithId(session.parkingSession.areaId())
            .waitForResult()
            .value
            .let {
                if (it != null) {
                    areaNameAndCodeViewModel.updateStateFromParkingArea(
                        it
                    )
                    // Same header font size as startPurchaseForArea uses, but applied here only
                    // when the area was found.
                    areaNameAndCodeViewModel.fontSize.set(22f)
                }
            }
        val navigationViewModel =
            ParkingPopoverViewModel(areaNameAndCodeViewModel)
        // The outer popover carries the area header. Its presenterCreator is used by nearly every
        // step of the purchase and by the receipt.
        val popoverContainer = DialogDaldaTraCreator(DialogPriority.userInitiated, navigationViewModel)
        val presenterCreator = NavigationPresenterCreator(popoverContainer, NavigationStack(), true)
        // The inner popover is used only by the initial product step inside
        // createPurchaseComponent. Its dismissible is registered with the holder so reset can
        // close it too.
        val (innerPresenterCreator, innerDismissible) = createPopoverPair()

        // The session supplies both the area id and the vehicle location. The outer and inner
        // presenters are passed in that order, matching createPurchaseComponent's presenterCreator
        // and secondPresenterCreator parameters.
        val purchase = createPurchaseComponent(
            session.parkingSession.areaId(),
            session.parkingSession.vehicleLocation(),
            presenterCreator,
            innerPresenterCreator,
            selection,
            showProgress = true,
            fromStation = false
        )
        // Built with fromStation false, matching the fromStation passed to the purchase component
        // above.
        val navigationStepItemsCreator =
            ParkingPopoverNavigationStepItemsCreator(false)
        val receiptProvider =
            ParkingPurchaseReceiptProviderComponent(presenterCreator, navigationStepItemsCreator)
        val receipt = ParkingPurchaseReceiptComponent(receiptProvider)
        // The receipt step shares the outer presenter with the purchase, so both appear in the
        // same popover stack.
        val productPurchaseCoordinator =
            ProductPurchaseCoordinator(purchase, receipt, presenterCreator)
        // Registration happens before resumePurchase is called. As a result, the holder already
        // holds this coordinator and both containers when any result callback resets it.
        purchaseCoordinator.setup(
            productPurchaseCoordinator,
            popoverContainer,
            innerDismissible
        )
        // A finished resume goes to purchaseFinished with a null geoPoint, so a restart after
        // resuming starts without a point. Errors and cancellation only reset the holder.
        productPurchaseCoordinator.resumePurchase(transaction)
            .onValue({ purchaseFinished(it, session.parkingSession.areaId(), null) }, executor)
            .onError({ ProductPopoverHolder.reset(purchaseCoordinator) }, executor)
            .onCancel({ ProductPopoverHolder.reset(purchaseCoordinator) }, executor)
    }

    // Builds the second popover container and its presenter. The pair is returned as the presenter
    // and the same container, seen as Dismissible.
    fun createPopoverPair(): Pair<NavigationPresenterCreator, Dismissible> {
        val navigationViewModel = AnyNavigationViewModel(DialogCategory.ParkingPopover)
        // wrapHeight is set only on this inner popover. The outer ParkingPopoverViewModel is left
        // as constructed.
        navigationViewModel.wrapHeight.set(true)
        val popoverContainer = DialogDaldaTraCreator(DialogPriority.userInitiated, navigationViewModel)
        val presenterCreator = NavigationPresenterCreator(popoverContainer, NavigationStack(), true)

        // popoverContainer is returned as the Dismissible half. Closing it is therefore left to
        // whoever holds the pair, which here is purchaseCoordinator.
        return presenterCreator to popoverContainer
    }


    // Looks up the session by its token inside async and resumes it at the extend step. An unknown
    // token yields a null value, and then nothing happens.
    override fun extendParkingSession(sessionID: String) {
        async {
            parkingSessions.parkingSessionWithToken(sessionID).waitForResult().value?.let { session ->
                resumeWithPaymentMethod(session, ParkingResumeStateSelection.extend)
            }
        }
    }

    // Assembles the full component graph for one purchase: initial product, product and end-time
    // selection, start, progress, extend, policy authorization and payment authorization. Some
    // pieces are shared on purpose: endTimeValidationComponent serves both start and extend
    // selection, and one parkingStartTypeTrackingComponent is passed to start, extend, progress
    // and the transaction creator.
    fun createPurchaseComponent(
        areaId: String,
        vehicleLocation: VehicleLocationPoint?,
        presenterCreator: NavigationPresenterCreator,
        secondPresenterCreator: NavigationPresenterCreator,
        resumeStateSelection: ParkingResumeStateSelection?,
        showProgress: Boolean,
        fromStation: Boolean
    ): ParkingPurchaseComponent {
        val isDemoModeEnabled = AppComponentFactory.instance.appDemoComponent().isDemoModeEnabled()
        // Demo mode is read once per build. A null result counts as not demo. The flag then
        // decides where the start, stop and extend requests go, and it is passed into several
        // components.
        val isDemoMode = isDemoModeEnabled.waitForResult().value ?: false
        val parkingTrackingProvider = tracking.createParkingTrackingProvider()
        // fromStation is fixed into this tracking component for the whole purchase. Every
        // component that reports the start type shares this one instance.
        val parkingStartTypeTrackingComponent = ParkingStartTypeTrackingComponent(
            fromStation, parkingTrackingProvider
        )
        val navigationStepItemsCreator =
            ParkingPopoverNavigationStepItemsCreator(fromStation)
        val parkingProductSelectionProviderComponent = ParkingProductSelectionProviderComponent(
            presenterCreator,
            navigationStepItemsCreator,
            isDemoMode,
            fromStation
        )

        // A separate ParkingProductSelectionCreatorFactory instance is created here and another
        // for startPriceValidation. The two share no instance.
        val productSelectionPriceCreator = ParkingProductSelectionPriceCreator(ParkingProductSelectionCreatorFactory())
        val initialVehicleProviderComponent =
            VehicleProviderComponent(presenterCreator, navigationStepItemsCreator)
        val endTimeValidationProviderComponent =
            ParkingProductEndTimeValidationProviderComponent(
                presenterCreator,
                navigationStepItemsCreator
            )
        // Validates end times against the purchase's areaId and server time. This same instance is
        // reused by the extend end-time selection below.
        val endTimeValidationComponent =
            ParkingProductEndTimeValidationComponent(
                areaId,
                endTimeValidationProviderComponent,
                parkingServerTime
            )
        // Start selection and extend selection each get their own throttler. Throttling in one
        // does not affect the other.
        val endTimeThrottler = ParkingProductEndTimeSelectionThrottler()

        val endTimeSelection = ParkingProductEndTimeSelectionComponent(
            parkingProductSelectionProviderComponent, endTimeThrottler, endTimeValidationComponent
        )
        val startPriceValidation = ParkingStartPriceValidationComponent(ParkingProductSelectionCreatorFactory())
        // Receives errorHandler and parkingAreas, and is passed to the product selection below.
        val maxDurationExceededHandler =
            ParkingProductSelectionMaxDurationExceededHandlerComponent(
                errorHandler,
                parkingAreas
            )
        // The initial vehicle step uses the outer presenter. Price creation, start price
        // validation and area invalidation are all injected here alongside the demo flag.
        val parkingProductSelection = ParkingProductSelectionComponent(
            areaId,
            endTimeSelection,
            initialVehicleProviderComponent,
            productSelectionPriceCreator,
            errorHandler,
            startPriceValidation,
            parkingAreasInvalidation,
            isDemoMode,
            maxDurationExceededHandler
        )

        val userLocationComponent = UserLocationComponent(location)
        // In demo mode the start request goes to AppComponentFactory.instance.productStore()
        // instead of the injected parkingStartRequest. The vehicle location may be null.
        val parkingStartCreator = ParkingStartComponentCreator(
            userLocationComponent,
            vehicleLocation,
            activityLedger,
            if (!isDemoMode) parkingStartRequest else AppComponentFactory.instance.productStore(),
            parkingStartTypeTrackingComponent,
            errorHandler,
            parkingAreasInvalidation,
            parkingSessionsRefresh
        )
        // showProgress comes from the caller: true when resuming a session, false for a new
        // purchase.
        val parkingProgressProviderComponent =
            ParkingProgressProviderComponent(
                presenterCreator,
                navigationStepItemsCreator,
                showProgress
            )

        val extendProductSelectionProviderComponent =
            ParkingExtendProductSelectionProviderComponent(
                presenterCreator,
                navigationStepItemsCreator,
                fromStation
            )

        val extendEndTimeThrottler = ParkingProductEndTimeSelectionThrottler()

        // Unlike start selection, extend end-time selection also receives isDemoMode.
        val extendParkingProductEndTimeSelectionComponent =
            ParkingProductExtendEndTimeSelectionComponent(
                extendProductSelectionProviderComponent,
                extendEndTimeThrottler,
                endTimeValidationComponent,
                isDemoMode
            )

        val priceCreator = ParkingExtendPriceRequestCreatorFactory()
        // Area and payment method max durations are read from AppComponentFactory.instance
        // components, not from this class's constructor parameters.
        val parkingAreaMaxDuration = ParkingProductParkingAreaMaxDurationComponent(
            AppComponentFactory.instance.parkingAreas()
        )
        val paymentMethodMaxDuration = ParkingTransactionPaymentMethodMaxDurationComponent(
            AppComponentFactory.instance.appConfiguration()
        )

        // Combines both max-duration limits with server time. The same instance is used for extend
        // requests and by the transaction creator.
        val transactionEndTimeValidationComponent =
            ParkingTransactionEndTimeValidationComponent(
                parkingAreaMaxDuration,
                paymentMethodMaxDuration,
                errorHandler,
                parkingServerTime
            )

        // Demo mode swaps the network extend request for the product store, in the same way as
        // start and stop.
        val parkingExtendRequestComponent: ParkingExtendRequestComponentProtocol = if (!isDemoMode)
            ParkingExtendRequestComponent(
                apiDictionary,
                parkingStore
            )
        else
            AppComponentFactory.instance.productStore()
        // Extend requests share the start-type tracking component and the end-time validation
        // component with the rest of the flow.
        val parkingExtendComponentCreator = ParkingExtendComponentCreator(
            parkingExtendRequestComponent,
            activityLedger,
            errorHandler,
            parkingStartTypeTrackingComponent,
            transactionEndTimeValidationComponent,
            parkingSessionsRefresh
        )

        val parkingExtendPriceCreatorComponent = ParkingExtendPriceCreator(
            priceCreator
        )
        // The extend selection creator is passed both to progress and to the transaction creator.
        // A resumed transaction can therefore reach extend from either path.
        val extendProductSelectionComponentCreator =
            ParkingExtendProductSelectionComponentCreator(
                extendParkingProductEndTimeSelectionComponent,
                parkingExtendPriceCreatorComponent,
                parkingExtendComponentCreator,
                errorHandler,
                parkingSessionsRefresh,
                isDemoMode
            )
        val parkingProgressStatusComponentCreator =
            ParkingProgressStatusComponentCreator(
                this.parkingSessions,
                parkingServerTime
            )
        // In demo mode the stop request also goes to the product store.
        val parkingProgressCreator = ParkingProgressCreator(
            parkingProgressProviderComponent,
            if (!isDemoMode) parkingStopRequest else AppComponentFactory.instance.productStore(),
            extendProductSelectionComponentCreator,
            parkingProgressStatusComponentCreator,
            errorHandler,
            parkingStartTypeTrackingComponent,
            parkingSessionsRefresh,
            isDemoMode
        )
        val appComponentFactory = ComponentGlobals.instance
        val parkingPermissionComponent = ParkingPermissionComponent2()
        // Combines parking sessions with a freshly built ParkingPermissionComponent2 and reports
        // problems through errorHandler.
        val parkingPolicyAuthorizationComponent =
            ParkingPolicyAuthorizationComponent(
                parkingSessions,
                parkingPermissionComponent,
                errorHandler
            )
        val paymentAuthorizationTrackingProvider = tracking.createPaymentAuthorizationTrackingProvider()
        // resumeStateSelection is null for a new purchase. For a resumed purchase it is the extend
        // or progress selection chosen by the caller.
        val parkingTransactionCreator = ParkingTransactionCreator(
            parkingStartCreator,
            parkingProgressCreator,
            parkingPolicyAuthorizationComponent,
            resumeStateSelection,
            extendProductSelectionComponentCreator,
            errorHandler,
            activityLedger,
            null,
            paymentAuthorizationTrackingProvider,
            parkingStartTypeTrackingComponent,
            transactionEndTimeValidationComponent
        )
        val selectedPaymentMethodProviderComponent =
            SelectedPaymentMethodProviderComponent(presenterCreator, navigationStepItemsCreator)
        // Payment authorization uses the outer presenter and the injected payment, MobilePay, PIN,
        // DradaZa, cache and message store collaborators. It also gets a newly created
        // BiometricUIProviderComponentCreator.
        val paymentAuthorizationProvider = PaymentAuthorizationProvider(
            selectedPaymentMethodProviderComponent,
            this.paymentMethod,
            presenterCreator,
            navigationStepItemsCreator,
            this.sharedVehicles,
            this.appIdentification,
            dradaZa,
            paymentAuthorizationInformation,
            pinStorage,
            mobilePayToken,
            mobilePayReservationAmount,
            mobilePayOrder,
            mobilePayTransaction,
            null,
            errorHandler,
            BiometricUIProviderComponentCreator(),
            serialization,
            diskCache
        )
        val initialProductFreeHoursComponent =
            ParkingProductInitialProductFreeHoursComponent(
                parkingAreas
            )
        // This is the only step built on secondPresenterCreator, so the initial product is
        // presented in the inner popover.
        val initialProductProviderComponent =
            ParkingProductInitialProductProviderComponent(secondPresenterCreator, navigationStepItemsCreator)
        // Built from the area id, its presentation provider, server time, and the area's
        // free-hours lookup.
        val parkingProductInitialProductComponent = ParkingProductInitialProductComponent(
            areaId, initialProductProviderComponent, parkingServerTime, initialProductFreeHoursComponent
        )
        return ParkingPurchaseComponent(
            activityLedger,
            parkingProductInitialProductComponent,
            parkingProductSelection,
            parkingTransactionCreator,
            paymentAuthorizationProvider,
            null
        )
    }

    // Starts a brand-new purchase for the given area. The area's name and code head the outer
    // popover, and the caller's point becomes the vehicle location.
    fun startPurchaseForArea(
        parkingArea: ParkingAreaProtocol,
        geoPoint: GeoPoint?,
        fromStation: Boolean
    ) {
        val areaNameAndCodeViewModel = ParkingAreaNameAndCodeViewModel()
        areaNameAndCodeViewModel.updateStateFromParkingArea(parkingArea)
        areaNameAndCodeViewModel.fontSize.set(22f)
        val navigationViewModel = ParkingPopoverViewModel(areaNameAndCodeViewModel)
        val popoverContainer = DialogDaldaTraCreator(DialogPriority.userInitiated, navigationViewModel)
        val presenterCreator = NavigationPresenterCreator(popoverContainer, NavigationStack(), true)
        val (innerPresenterCreator, innerDismissible) = createPopoverPair()
        // geoPoint may be null, in which case null latitude and longitude are passed to
        // LocationFactory.
        val location = LocationFactory.createRoadsPoint(geoPoint?.latitude, geoPoint?.longitude)
        // resumeStateSelection is null and progress display is off, so the purchase starts from
        // product selection rather than a resumed step.
        val parkingPurchase: ParkingPurchaseComponent = createPurchaseComponent(
            parkingArea.id,
            vehicleLocation = location,
            presenterCreator,
            innerPresenterCreator,
            resumeStateSelection = null,
            showProgress = false,
            fromStation
        )
        val navigationStepItemsCreator =
            ParkingPopoverNavigationStepItemsCreator(fromStation)
        val receiptProvider =
            ParkingPurchaseReceiptProviderComponent(presenterCreator, navigationStepItemsCreator)
        val receipt = ParkingPurchaseReceiptComponent(receiptProvider)
        val productPurchaseCoordinator =
            ProductPurchaseCoordinator(parkingPurchase, receipt, presenterCreator)
        // As in the resume path, the holder is set before purchase() is called.
        purchaseCoordinator.setup(
            productPurchaseCoordinator,
            popoverContainer,
            innerDismissible
        )
        val purchaseVoidResult = productPurchaseCoordinator.purchase()
        // geoPoint is kept so that a restarted purchase reopens at the same point. Errors and
        // cancellation only reset the holder.
        purchaseVoidResult.onValue({ purchaseFinished(it, parkingArea.id, geoPoint) }, executor)
            .onError({ ProductPopoverHolder.reset(purchaseCoordinator) }, executor)
            .onCancel({ ProductPopoverHolder.reset(purchaseCoordinator) }, executor)
    }

    // Opens an existing session at its progress step, but only when purchaseCoordinator does not
    // report isReady.
    override fun showParkingSession(sessionID: String) {
        if (purchaseCoordinator.isReady) {
            return
        }
        // No error or cancel handler is attached here, so a failed lookup opens nothing.
        val parkingSessionResult = parkingSessions.parkingSessionWithToken(sessionID)
        parkingSessionResult.onValue({ session ->
            resumeWithPaymentMethod(session, ParkingResumeStateSelection.progress)
        }, executor)
    }

    override fun startParking(parkingArea: ParkingAreaProtocol, geoPoint: GeoPoint?) {
        // Runs inside async. Purchases started this way are never from a station.
        async { startPurchaseForArea(parkingArea, geoPoint, false) }
    }

    // A finished purchase closes its popovers; a restarted one opens a new purchase for the same
    // area (at the given point, when the session had one).
    private fun purchaseFinished(result: ProductPurchaseCoordinatorTransaction, areaId: String, geoPoint: GeoPoint?) {
        // Reset runs for every result, so the old popovers are closed before a restart opens new
        // ones.
        ProductPopoverHolder.reset(purchaseCoordinator)
        if (result is ProductPurchaseCoordinatorTransaction.productPurchaseRestarted) {
            // The area is looked up again by id. If the value is null, the restart does nothing.
            // The new purchase always uses fromStation false.
            parkingAreas.parkingAreaWithId(areaId).waitForResult().value?.let {
                startPurchaseForArea(it, geoPoint, false)
            }
        }
    }
}
