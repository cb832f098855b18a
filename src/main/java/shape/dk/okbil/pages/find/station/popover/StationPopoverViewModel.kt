/*
 * Runs the station popover card: each time the card becomes visible it builds a
 * StationPopoverComponent with a new PurchaseComponent, starts or resumes a purchase for the
 * station's pumps, diesel pumps and wash halls, and starts observing the preferred payment method.
 * The observable stationPurchaseState moves through prePurchase, inPurchase and postPurchase. Each
 * change reloads the payment row and reruns the release check, which completes destroyResponse
 * once the card has been hidden and no purchase is in progress. Payment requests from the purchase
 * flow arrive through selectedPaymentId, which stores one pending promise. That promise is settled
 * from the preferred method, the recommended-method dialog or the preferred-method picker. Arrival
 * status is read from productLocationStatus and turned into stationState, which is forwarded to
 * productsNavigationStepViewModel, and itemViewSelector binds each navigation step view model to
 * its own layout.
 */
package shape.dk.okbil.pages.find.station.popover

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.dialog.NavigationElement
import app.di.AppComponentFactory as OKConfig
import navigation.DialogCategory
import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodProduct
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodTransactionDataUpdateComponent
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.purchase.policy.OKStationPolicyAuthorizationComponent
import dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization.OKStationLocationAuthorizationComponent
import dk.brarono.okbilistkit.components.models.station.RestartStationPopoverComponentInterface
import dk.brarono.okbilistkit.components.models.station.wash.WashEmergencyStopProviderComponent
import dk.brarono.okbilistkit.components.models.transaction.flow.ProductPurchaseErrorHandlerInformationProvider
import dk.brarono.okbilistkit.components.models.transaction.flow.ProductPurchaseErrorHandlerInformationProviderInterface
import dk.brarono.okbilistkit.components.models.transaction.flow.PurchaseComponent
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodError
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodProviderInterface
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationDaldaTraViewControllerInterface
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverComponentInterface
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.station.AtStationState
import dk.brarono.okbilistkit.entities.station.StationPopoverIdentifier
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okstationskit.entities.MegaStation
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import features.FeatureState
import java.io.IOException
import java.lang.ref.WeakReference
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.OnItemBind
import app.parking.flow.ViewControllerFactory as StationPopoverNavigationStepItemsCreator
import app.util.date.ObserverKey
import app.cardstate.PaymentCard2
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.popover.PaymentAndVehicleViewModel
import shape.dk.okbil.pages.find.parking.popover.PaymentMethodState
import shape.dk.okbil.pages.find.parking.popover.VehicleState
import shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.fuel.FuelProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.receipts.ReceiptNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.TaktWashProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashStartedProviderComponentFactory
import shape.dk.okbil.pages.messages.BiometricUIProviderComponentCreator
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import app.tracking2.TrackingComponentFactory
import torsaria.UIComponents.ProductPurchaseCoordinatorError
import torsaria.UIComponents.ProductSelectionProvider
import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.Product
import torsaria.flowcomponents.ProductSelectionProviderInterface
import kotlin.NoWhenBranchMatchedException

/**
 * A null stationTransaction makes beginPurchase start a new purchase, and a non-null one makes it
 * resume that transaction. currentFilterDelegate is invoked once, while productOrder is built, and
 * restartStationPopoverComponent is only handed on to the navigation step items creator.
 */
class StationPopoverViewModel(
    override val station: StationProtocol,
    private val stationTransaction: StationTransaction?,
    private val dialogPriority: DialogPriority?,
    private val currentFilterDelegate: () -> MapFilter,
    private val restartStationPopoverComponent: RestartStationPopoverComponentInterface
) : DaldaTraViewModel(),
    SelectedPaymentMethodProviderInterface,
    StationDaldaTraViewControllerInterface,
    PaymentMethodSelectionPopoverViewModel.OnPaymentMethodSelected
{

    // unknown is the starting value. beginPurchase sets prePurchase, resuming an existing
    // transaction sets inPurchase, and onCompleted sets postPurchase; only inPurchase counts as a
    // purchase in progress.
    enum class StationPurchaseState {
        unknown, prePurchase, inPurchase, postPurchase
    }

    // Declared by an implemented interface; nothing in this class reads or changes it.
    override var didUpdatePurchaseOngoing: Boolean = false

    // Becomes true the first time the card is hidden and is never reset. It is one of the three
    // conditions that must hold before destroyResponse is completed.
    private var hasBeenPresented: Boolean = false

    // Kept in step with the preferred-payment-method observer; null when no preferred method
    // exists. It answers pending payment id requests, decides between resolving and opening the
    // picker, and fills the payment row.
    private var preferredPaymentMethod: PaymentCard2? = null

    // Replaced each time the card becomes visible. beginPurchase starts nothing while this is
    // null, so it has to be assigned before beginPurchase runs.
    private var productPurchaseErrorHandlerInformationProvider: ProductPurchaseErrorHandlerInformationProviderInterface? = null

    // Holds the promise from the latest selectedPaymentId call; a new call replaces it. It is not
    // cleared after being settled, so selectedPaymentMethod, addedPreferredPaymentMethod and
    // onClosed all act on the same stored promise.
    private var selectedPaymentMethodIdResponse: Promise<String, SelectedPaymentMethodError, Unit>? = null

    // Null until the card first becomes visible; every call on it is a safe call, so purchases and
    // observation do nothing before then. A new instance is created on every show.
    private var stationPopoverComponent: StationPopoverComponentInterface? = null

    override val id: DialogCategory = DialogCategory.StationPopover
    override var identifier: StationPopoverIdentifier = StationPopoverIdentifier()

    // Starts as notAtStation, and that value is what the products step receives at construction.
    // Later values reach it only through newStationState in onArrivalStatusChanged.
    private var stationState: AtStationState = AtStationState.notAtStation

    // Every change fires the callback registered in init, which runs the release check and
    // rebuilds the payment row.
    private val stationPurchaseState: ObservableField<StationPurchaseState> = ObservableField(StationPurchaseState.unknown)

    // setup page navigation step items
    private val stationPopoverNavigationStepItemsCreator: StationPopoverNavigationStepItemsCreator =
        StationPopoverNavigationStepItemsCreator(
            this,
            this.station,
            restartStationPopoverComponent
        )

    // One key per view model, passed to observePreferredPaymentMethod so this observer can be
    // identified.
    private val preferredPaymentMethodObserverKey: ObserverKey = ObserverKey()
    // Public so that the creator of the popover can read it; this class only ever completes it
    // with true, from handlePurchaseOngoingChanged.
    var destroyResponse: Promise<Boolean, IOException, Void> = Promise<Boolean, IOException, Void>()

    // The same instance is passed to productsNavigationStepViewModel, so the payment row drawn
    // there reflects the states set in reloadPaymentAndVehicleView.
    val paymentAndVehicleViewModel: PaymentAndVehicleViewModel = PaymentAndVehicleViewModel()

    // The map filter is read once, at construction. With the evCharging filter the order is
    // evCharging, fuel, truckDiesel, wash; with any other filter evCharging moves to the end.
    private val productOrder: MutableList<ProductType> =
        if (currentFilterDelegate.invoke() is MapFilter.evCharging) {
            mutableListOf(
                ProductType.evCharging,
                ProductType.fuel,
                ProductType.truckDiesel,
                ProductType.wash,
            )
        } else {
            mutableListOf(
                ProductType.fuel,
                ProductType.truckDiesel,
                ProductType.wash,
                ProductType.evCharging,
            )
        }

    // Assigned in init before either callback is registered, because both callbacks and
    // beginPurchase use it.
    val productsNavigationStepViewModel: ProductsNavigationStepViewModel

    init {
        // The station popover feature configuration is read once, here, and handed to the products
        // step.
        val stationPopoverFeature = OKConfig.mAppFeature.current.stationPopover
        val headerModel = this.daldaTraHeaderViewModel
        // Receives the observable purchase state itself, so later sets of the state reach it
        // directly. stationState, by contrast, is passed as its current value.
        this.productsNavigationStepViewModel = ProductsNavigationStepViewModel(
            this.station,
            this.stationState,
            this.stationPurchaseState,
            stationPopoverFeature,
            headerModel,
            this.paymentAndVehicleViewModel,
            this,
            this.productOrder
        )

        // ObservableField notifies only when the new value differs from the old one. For example,
        // setting prePurchase again while the state is already prePurchase does not run this
        // callback.
        this.stationPurchaseState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val state = stationPurchaseState.get();
                Logger2.log(state?.name)
                this@StationPopoverViewModel.handlePurchaseOngoingChanged()
                this@StationPopoverViewModel.reloadPaymentAndVehicleView()
            }
        })

        // Hiding the card marks it as presented and checks whether it can be released. Showing it
        // builds the whole purchase component graph from the app component and starts the
        // purchase.
        this.isCardVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (!this@StationPopoverViewModel.isCardVisible.get()) {
                    hasBeenPresented = true
                    this@StationPopoverViewModel.handlePurchaseOngoingChanged()
                } else {
                    val appComponent = OKConfig

                    val stationsComponent = appComponent.okStations
                    // The error handler is created first because it is used twice: it is given to
                    // createStationPaymentFlow for the transaction service factory, and it is
                    // stored so that beginPurchase can build its own payment flow from it.
                    val emergencyStopProvider = WashEmergencyStopProviderComponent(stationsComponent)
                    val errorHandler = ProductPurchaseErrorHandlerInformationProvider(emergencyStopProvider)
                    productPurchaseErrorHandlerInformationProvider = errorHandler

                    // The !! on getTransactionServiceFactory throws a NullPointerException if no
                    // factory is returned for the payment flow.
                    stationPopoverComponent = StationPopoverComponent(
                        appComponent.productLocationStatus(),
                        PurchaseComponent(
                            appComponent.activityLedger(),
                            appComponent.registeredPaymentMethod(),
                            PaymentMethodTransactionDataUpdateComponent(appComponent.registeredPaymentMethod()),
                            appComponent.mobilePayReservationAmount,
                            appComponent.paymentAuthorizationToken,
                            appComponent.createMobilePayOrder(),
                            appComponent.createMobilePayTransaction(),
                            appComponent.serviceConfig,
                            appComponent.serviceFactory.defaultService.create(false),
                            appComponent.componentProvider.getTransactionServiceFactory(
                                appComponent.createStationPaymentFlow(errorHandler)
                            )!!.defaultServiceCreator,
                            appComponent.dradaZa(),
                            appComponent.appDemoComponent(),
                            appComponent.pinStorage,
                            appComponent.gdStateFlowCampaign(),
                            appComponent.componentProvider.washSuccessfulComponent,
                            appComponent.vehicles(),
                            TrackingComponentFactory(),
                            appComponent.paymentMethodsWithStoredPin,
                            BiometricUIProviderComponentCreator(),
                            appComponent.localNotificationComponent(),
                            appComponent.stationStore(),
                            appComponent.settingsCache,
                            WashStartedProviderComponentFactory(false),
                            appComponent.stationsCache
                        ),
                        appComponent.preferredPaymentMethod(),
                        appComponent.recommendedPaymentMethods(),
                        OKStationPolicyAuthorizationComponent(
                            appComponent.stationTransaction,
                            OKStationLocationAuthorizationComponent(
                                appComponent.productLocationStatus(),
                                false
                            ),
                            appComponent.errorHandler
                        )
                    )

                    // Must run after stationPopoverComponent and
                    // productPurchaseErrorHandlerInformationProvider are assigned above; otherwise
                    // beginPurchase sets prePurchase and then starts nothing.
                    beginPurchase(station, stationTransaction, productsNavigationStepViewModel)

                    // Started after the purchase, on the newly built component. Each notification
                    // updates preferredPaymentMethod and settles any pending payment id request.
                    setupObservingOnPreferredPaymentMethod()
                }
            }
        })
    }

    override fun isPresented(): Boolean {
        return this.isCardVisible.get()
    }

    // prePurchase, postPurchase and unknown all count as not ongoing, so a card hidden after
    // completion can be released.
    override fun purchaseOngoing(): Boolean {
        return stationPurchaseState.get() == StationPurchaseState.inPurchase
    }

    private fun isPurchaseInProgress(): Boolean {
        return stationPurchaseState.get() == StationPurchaseState.inPurchase
    }

    // Runs on every purchase state change and every time the card is hidden. Example: if the card
    // is hidden while the state is inPurchase, nothing happens; when the state later becomes
    // postPurchase, the callback runs this again and destroyResponse is completed.
    private fun handlePurchaseOngoingChanged() {
        Logger2.info(
            "StationPopoverCreatorComponent station: ${station.name} beenPresented: $hasBeenPresented, " +
                "purchaseOngoing: ${purchaseOngoing()}, presented: ${isPresented()}"
        )
        // the popover can be released once it was hidden and no purchase is running
        if (hasBeenPresented && !purchaseOngoing() && !isPresented()) {
            destroyResponse.returnValue(true)
        }
    }

    // Opens the preferred-method picker with the current preferred method and this view model as
    // its listener, so the choice comes back through this class. It always passes ProductType.fuel
    // and an empty list, whatever product asked for the payment method.
    private fun showPreferredPaymentCard() {
        val inputModel = AnyNavigationViewModel(DialogCategory.PaymentMethodPreferred)
        inputModel.wrapHeight.set(true)
        val navigationStepModel =
            PaymentMethodSelectionPopoverViewModel(
                this.preferredPaymentMethod,
                this,
                true,
                ProductType.fuel,
                emptyList()
            )
        DaldaTraCreator(inputModel).createNavigationControllerAndPresent(
            navigationStepModel,
            true
        )

    }

    // Opens the recommended-method card at full height. A card picked there goes through
    // selectedPaymentMethod, which resolves the pending promise.
    private fun showRecommendedPaymentCard(recommendedPaymentMethodProduct: RecommendedPaymentMethodProduct) {
        val inputModel = AnyNavigationViewModel(DialogCategory.PaymentMethodRecommended)
        inputModel.wrapHeight.set(false)
        val navigationStepModel =
            StationPopoverRecommendedPaymentMethodViewModel(
                this.preferredPaymentMethod,
                recommendedPaymentMethodProduct,
                { card ->
                    selectedPaymentMethod(card)
                }
            )

        DaldaTraCreator(inputModel)
            .createNavigationControllerAndPresent(navigationStepModel, true)
    }

    // Only GarnoLor, MobilePayCard and PaymentCard are offered as the current preference; any other
    // PaymentCard2 is passed as null. If the product type has no RecommendedPaymentMethodProduct,
    // nothing is called and the promise stays pending for selectedPaymentMethod,
    // addedPreferredPaymentMethod or onClosed.
    private fun selectPaymentMethod(productType: ProductType, promise: Promise<String, SelectedPaymentMethodError, Unit>) {
        val component = OKConfig.recommendedPaymentMethods()
        var preferedPaymentMethod = this.preferredPaymentMethod
        if (preferedPaymentMethod is GarnoLor ||
            preferedPaymentMethod is MobilePayCard ||
            preferedPaymentMethod is PaymentCard
        ) {} else {
            preferedPaymentMethod = null
        }

        val recommendedPaymentMethodProduct = RecommendedPaymentMethodProduct.createRecommendedPaymentMethodProduct(productType)
        recommendedPaymentMethodProduct?.let {
            // A loaded result only opens the recommended card; the promise is settled later, when
            // that card calls selectedPaymentMethod. A failure goes to the fallback, which uses
            // the promise directly.
            component
                .hasPaymentMethodsToRecommend(
                    it,
                    preferedPaymentMethod
                )
                .onMainValue { payload -> onRecommendedPaymentMethodsLoaded(it, payload) }
                .onMainError { error -> onRecommendedPaymentMethodsFailed(promise, error) }
        }
    }

    // Does nothing while stationPopoverComponent is null. Notifications are delivered on the main
    // thread through onMainNotification.
    private fun setupObservingOnPreferredPaymentMethod(): Unit {
        stationPopoverComponent?.observePreferredPaymentMethod(this.preferredPaymentMethodObserverKey)?.onMainNotification(::onPreferredPaymentMethodStatus)
    }

    // An exists status of one of the three known kinds yields its backing card; null or any other
    // status yields null. An exists status of any other kind throws NoWhenBranchMatchedException.
    private fun onPreferredPaymentMethodStatus(status: PreferredPaymentMethodComponent.PreferredPaymentMethodStatus?): Unit {
        var paymentMethod: PaymentCard2?
        when (status) {
            is PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.exists -> {
                when (val preferredPaymentMethod = status.preferredPaymentMethod) {
                    is PreferredPaymentMethodComponent.PreferredPaymentMethod.MobilePayPreferredPaymentMethod -> paymentMethod = preferredPaymentMethod.backingCard
                    is PreferredPaymentMethodComponent.PreferredPaymentMethod.PaymentCardPreferredPaymentMethod -> paymentMethod = preferredPaymentMethod.backingCard
                    is PreferredPaymentMethodComponent.PreferredPaymentMethod.GarnoLorPreferredPaymentMethod -> paymentMethod = preferredPaymentMethod.backingCard
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> paymentMethod = null
        }

        // Runs on every notification, even when the method has not changed, so every notification
        // also settles the stored pending request.
        updatePreferredPaymentMethod(paymentMethod)
    }

    /** Loads what the card shows again: the arrival status and the payment row. */
    fun fetchPopoverData() {
        // Location is evaluated first, so the payment row reload that follows sees the updated
        // stationState.
        evaluateLocationStatus()
        reloadPaymentAndVehicleView()
    }

    // Takes the stream's current value once instead of subscribing, so it must be called again,
    // through fetchPopoverData or transitionTo, to pick up a new arrival status.
    override fun evaluateLocationStatus() {
        val appComponent = OKConfig
        appComponent.productLocationStatus().stream.current().let(::onArrivalStatusChanged)
    }

    // A match is decided by station id. Only the atStation case touches the payment row: the row
    // is reloaded for this station and hidden for another station. Example: atMultipleStations
    // listing stations A and B, where this popover shows B, gives atStation. A null status or any
    // unlisted status gives notAtStation.
    private fun onArrivalStatusChanged(status: ProductArrivalStatus?) {
        when (status) {
            is ProductArrivalStatus.atStation ->
                if (status.station.id == this.station.id) {
                    this.stationState = AtStationState.atStation

                    reloadPaymentAndVehicleView()
                } else {
                    this.stationState = AtStationState.notAtStation

                    hidePaymentAndVehicleView()
                }
            is ProductArrivalStatus.atMegaStation ->
                if (status.station.id == this.station.id) {
                    this.stationState = AtStationState.atStation
                } else {
                    this.stationState = AtStationState.notAtStation
                }
            is ProductArrivalStatus.atMultipleStations -> {
                val foundStation = status.stations.firstOrNull { input ->
                    input.id == this.station.id
                }

                if (foundStation != null) {
                    this.stationState = AtStationState.atStation
                } else {
                    this.stationState = AtStationState.notAtStation
                }
            }
            is ProductArrivalStatus.atMultipleLocations -> {
                val foundStation = status.stations.firstOrNull { input ->
                    input.id == this.station.id
                }

                if (foundStation != null) {
                    this.stationState = AtStationState.atStation
                } else {
                    this.stationState = AtStationState.notAtStation
                }
            }
            else ->
                this.stationState = AtStationState.notAtStation
        }

        // Whichever branch ran, the final state is always forwarded to the products step.
        this.productsNavigationStepViewModel.newStationState(stationState)
    }

    // Builds the product list and then either resumes the given transaction or begins a new
    // purchase; it also serves as the retry path for both.
    private fun beginPurchase(
        station: StationProtocol,
        stationTransaction: StationTransaction?,
        productsNavigationStepViewModel: ProductsNavigationStepViewModel)
    {
        // Only inPurchase blocks a new start, so a call from prePurchase or postPurchase begins
        // again.
        if (isPurchaseInProgress()) {
            return
        }

        // Set before anything is started, so the payment row is reloaded and the release check
        // runs before the component is called.
        stationPurchaseState.set(StationPurchaseState.prePurchase)

        val productList = mutableListOf<Product>()
        // The list is ordered fuel pumps, then diesel pumps, then wash halls, whatever
        // productOrder says. Example: 2 pumps, 1 diesel pump and 1 wash hall give 4 products. For
        // wash products the third argument is displayNumber rather than number.
        val petrolProducts: List<Product> = station.pumps.map { value ->
            Product(value.number, station.id, value.number, ProductType.fuel)
        }
        productList.addAll(petrolProducts)

        // On a MegaStation, diesel products carry the id of the secondary station; every other
        // product carries the station's own id.
        val dieselProducts: List<Product> = station.dieselPumps.map { value ->
            when (station) {
                is MegaStation -> Product(value.number, station.secondary.id, value.number, ProductType.truckDiesel)
                else -> Product(value.number, station.id, value.number, ProductType.truckDiesel)
            }
        }
        productList.addAll(dieselProducts)

        val washProducts: List<Product> = station.washHalls.map { value ->
            Product(value.number, station.id, value.displayNumber, ProductType.wash)
        }
        productList.addAll(washProducts)

        // If no error handler exists yet, nothing is started and the state stays prePurchase.
        val errorHandler = productPurchaseErrorHandlerInformationProvider

        errorHandler?.let {
            if (stationTransaction != null) {
                // an existing transaction is resumed

                // set the state to: in purchase
                stationPurchaseState.set(StationPurchaseState.inPurchase)

                // The same step items creator object fills every creator role. The first argument
                // is true here, where the begin branch passes false.
                stationPopoverComponent?.resumePurchase(
                    true,
                    stationTransaction,
                    station,
                    productList,
                    ProductSelectionProvider(WeakReference(productsNavigationStepViewModel)),
                    this,
                    stationPopoverNavigationStepItemsCreator,
                    stationPopoverNavigationStepItemsCreator,
                    stationPopoverNavigationStepItemsCreator,
                    stationPopoverNavigationStepItemsCreator,
                    stationPopoverNavigationStepItemsCreator,
                    OKConfig.createStationPaymentFlow(it),
                    this,
                    stationPopoverNavigationStepItemsCreator
                )?.onMainValue(::onPurchaseCompletedAfterResume)?.onMainError {
                    // The error value is not read; the same arguments go back through
                    // beginPurchase, whose guard decides whether anything restarts.
                    retryBeginPurchaseAfterResumeError(
                        station,
                        stationTransaction,
                        productsNavigationStepViewModel,
                        it
                    )
                }
            } else {
                // without a transaction a new purchase is begun
                stationPopoverComponent?.beginPurchase(
                    false,
                    station,
                    productList,
                    ProductSelectionProvider(WeakReference(productsNavigationStepViewModel)),
                    this,
                    stationPopoverNavigationStepItemsCreator,
                    stationPopoverNavigationStepItemsCreator,
                    stationPopoverNavigationStepItemsCreator,
                    stationPopoverNavigationStepItemsCreator,
                    stationPopoverNavigationStepItemsCreator,
                    OKConfig.createStationPaymentFlow(it),
                    this,
                    stationPopoverNavigationStepItemsCreator
                )?.onMainValue(::onPurchaseCompletedAfterBegin)?.onMainError {
                    // At this point the state is prePurchase, so the guard passes and a new
                    // product list is built and a new purchase is begun.
                    retryBeginPurchaseAfterError(
                        station,
                        stationTransaction,
                        productsNavigationStepViewModel,
                        it
                    )
                }
            }
        }
    }

    private fun onPurchaseCompletedAfterBegin(completed: PurchaseComponent.PurchaseComplete) {
        onCompleted(completed)
    }

    // Setting postPurchase fires the state callback, which reloads the payment row and, if the
    // card is already hidden, completes destroyResponse.
    private fun onCompleted(completed: PurchaseComponent.PurchaseComplete): Unit {
        stationPurchaseState.set(StationPurchaseState.postPurchase)
    }

    private fun onPurchaseCompletedAfterResume(purchaseComplete: PurchaseComponent.PurchaseComplete) {
        onCompleted(purchaseComplete)
    }

    private fun retryBeginPurchaseAfterError(
        station: StationProtocol,
        stationTransaction: StationTransaction?,
        productsNavigationStepViewModel: ProductsNavigationStepViewModel,
        error: ProductPurchaseCoordinatorError?
    ) {
        beginPurchase(station, stationTransaction, productsNavigationStepViewModel)
    }

    private fun retryBeginPurchaseAfterResumeError(
        station: StationProtocol,
        stationTransaction: StationTransaction?,
        productsNavigationStepViewModel: ProductsNavigationStepViewModel,
        error: ProductPurchaseCoordinatorError?
    ) {
        beginPurchase(station, stationTransaction, productsNavigationStepViewModel)
    }

    private fun onRecommendedPaymentMethodsLoaded(
        recommendedPaymentMethodProduct: RecommendedPaymentMethodProduct,
        payload: Void?
    ) {
        this.showRecommendedPaymentCard(recommendedPaymentMethodProduct)
    }

    // Fallback when recommendations fail: an existing preferred method resolves the promise
    // straight away; without one, the picker is opened and the promise stays pending.
    private fun onRecommendedPaymentMethodsFailed(
        response: Promise<String, SelectedPaymentMethodError, Unit>,
        error: RecommendedPaymentMethodsError?
    ) {
        val preferredPaymentMethod = this.preferredPaymentMethod
        if (preferredPaymentMethod != null) {
            response.returnValue(preferredPaymentMethod.id)
        } else {
            showPreferredPaymentCard()
        }
    }

    // Stores the new method first, so that addedPreferredPaymentMethod reads it when settling the
    // pending request.
    private fun updatePreferredPaymentMethod(preferredPaymentMethod: PaymentCard2?): Unit {
        this.preferredPaymentMethod = preferredPaymentMethod
        addedPreferredPaymentMethod()
    }

    // With both a preferred method and a pending promise, the promise gets the method's id.
    // Otherwise a pending promise gets missingPaymentMethod. Example: the picker is closed without
    // a preferred method, so onClosed ends in that error. The row is reloaded either way.
    private fun addedPreferredPaymentMethod(): Unit {
        val resolution = selectedPaymentMethodIdResponse
        val preferredPaymentMethod = this.preferredPaymentMethod
        if (preferredPaymentMethod !== null && resolution !== null) {
            resolution.returnValue(preferredPaymentMethod.id)
            reloadPaymentAndVehicleView()
            return
        }

        resolution?.returnError(SelectedPaymentMethodError.missingPaymentMethod())
        reloadPaymentAndVehicleView()
    }

    // Closing runs the same settle step as a preferred-method update, so a pending request is
    // resolved or failed rather than left open.
    override fun onClosed(): Unit {
        addedPreferredPaymentMethod()
    }

    // The payment method can be changed only when the feature flag is enabled and no purchase is
    // in progress. The vehicle row is always set to nonRelevant, and the tap handler is reassigned
    // on every reload to open the picker.
    private fun reloadPaymentAndVehicleView(): Unit {
        val selectedPaymentMethodProvider = (preferredPaymentMethod
            ?.let { paymentMethod ->
                PaymentMethodState.selected(
                    paymentMethod,
                    allowsChangingPaymentMethod() && !isPurchaseInProgress()
                )
            }
            ?: PaymentMethodState.nonSelected)
        paymentAndVehicleViewModel.setPaymentMethodState(selectedPaymentMethodProvider)
        paymentAndVehicleViewModel.setVehicleState(VehicleState.nonRelevant)
        paymentAndVehicleViewModel.didTapPaymentMethod = { showPreferredPaymentCard() }
    }

    private fun hidePaymentAndVehicleView () {
        // Hides the section through the products step's own flag; reloadPaymentAndVehicleView does
        // not set that flag back.
        productsNavigationStepViewModel.getShowPaymentSection().set(false)
    }

    private fun hideVehicleSection () {
        paymentAndVehicleViewModel.setVehicleState(VehicleState.nonRelevant)
    }

    private fun showVehicleSection(vehicle: Vehicle) {
        paymentAndVehicleViewModel.setVehicleState(VehicleState.selected(vehicle, true))
    }

    private fun allowsChangingPaymentMethod(): Boolean {
        val stateFlow = OKConfig.mAppFeature.current
        // Returns true only when the nested owner state equals FeatureState.ENABLED.
        return stateFlow.stationPopover.current.secondary.current.owner == FeatureState.ENABLED
    }

    // A non-null card resolves the stored promise with the card's id and returns. Null falls back
    // to the preferred method's id, or opens the picker when there is none.
    fun selectedPaymentMethod(paymentCard: PaymentCard2?) {
        if (paymentCard != null) {
            this.selectedPaymentMethodIdResponse?.returnValue(paymentCard.id)
            return
        }

        paymentCard ?: run {
            val preferredPaymentMethod = this.preferredPaymentMethod
            if (preferredPaymentMethod !== null) {
                selectedPaymentMethodIdResponse?.returnValue(preferredPaymentMethod.id)
            } else {
                showPreferredPaymentCard()
            }
        }
    }

    // Returns a new promise at once. Storing it and starting the selection run later on the main
    // executor, so the field change and any dialog happen on the main thread. A later call
    // replaces a request that is still pending.
    override fun selectedPaymentId(productType: ProductType): Promise<String, SelectedPaymentMethodError, Unit> {
        val resolution = Promise<String, SelectedPaymentMethodError, Unit>()

        ComponentKit.getMainExecutor().execute(Runnable {
            selectedPaymentMethodIdResponse = resolution
            selectPaymentMethod(productType, resolution)
        })

        return resolution
    }

    // Each navigation step view model type is bound as BR.viewModel (the variable its layout declares) to its own layout. Any other item
    // type gets no layout set here.
    override val itemViewSelector: OnItemBind<Any> get() {
        // Types are tested in order and the first match wins; the order matters only where one of
        // these types extends another.
        return OnItemBind<Any> { itemBinding, _, it ->
            if (it is ProductsNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_products)
            } else if (it is WashSelectProgramViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_wash_products)
            } else if (it is PinCodeNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_pin_code)
            } else if (it is SharedVehicleListNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_shared_vehicle)
            } else if (it is OdometerNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_odometer)
            } else if (it is FuelProgressNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_fuel_progress)
            } else if (it is WashConfirmationNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_wash_confirmation)
            } else if (it is WashProgressNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_wash_progress)
            } else if (it is TaktWashProgressNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_taktwash_progress)
            } else if (it is ReceiptNavigationStepViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_receipt)
            } else if (it is FaqViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_faq)
            }
        }
    }

    override fun paymentSelectionError(error: SelectedPaymentMethodError) {
    }

    // The given state is stored, but evaluateLocationStatus then recomputes stationState from the
    // current arrival status. That recomputed value is the one forwarded to the products step.
    override fun transitionTo(state: AtStationState) {
        this.stationState = state
        evaluateLocationStatus()
    }

    // Combines product selection with a navigation element and requires a String
    // navigationIdentifier.
    interface ProductSelectionProviderNavigationStepInterface : ProductSelectionProviderInterface, NavigationElement {
        override val navigationIdentifier: String
    }
}
