/*
 * Picks a car wash program for a purchase flow and settles the promise returned from washProduct.
 * A call to washProduct resets the promise and stores the token and request data. It then
 * subscribes to the preferred payment method and resolves the vehicle. The vehicle result, or null
 * on error, triggers loadPrograms, whose result fills items and requests the vehicle and
 * subscription row state. selectWashProduct asks whether payment methods can be recommended. A
 * value opens the recommendation card and the user's choice completes the promise; an error
 * completes it at once. Back or a drag to collapsed returns cancelled instead. Both completion and
 * cancelling stop the preferred-method observation.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.DiffUtil
import app.cardstate.PaymentCard2
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationController
import app.util.date.ObserverKey
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R as ArrivalR
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponent
import dk.brarono.okbilistkit.components.models.station.wash.select_program.WashSelectProgramPageComponentProtocol
import dk.brarono.okbilistkit.components.models.station.wash.select_program.WashSelectProgramState
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import navigation.DialogCategory
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.popover.PaymentMethodState
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import torsaria.UIComponents.WashProductSelectionProviderNavigationStepInterface
import torsaria.WashProductsError
import torsaria.flowcomponents.PaymentCardType
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct
import torsaria.flowcomponents.station.wash.WashProduct
import torsaria.flowcomponents.station.wash.WashProductData
import torsaria.flowcomponents.station.wash.WashProductProtocol
import torsaria.flowcomponents.station.wash.WashProductRequestData
import torsaria.flowcomponents.station.wash.WashProductSelection
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderError

/**
 * The wash program step of the station popover: lists the car wash's programs for the payment
 * method, with the vehicle and free-wash subscription row above them, and answers the purchase
 * flow's washProduct request with the program the user picks (through the recommended payment
 * card when a free-wash subscription covers it), or with cancelled on back.
 */
class WashSelectProgramViewModel(private val daldaTraNavigationInterface: NavigationController) :
    WashProductSelectionProviderNavigationStepInterface, SelectWashProductProtocol, DaldaTraViewModel.CardItem {

    /** The views the ViewSwitcher shows for each state. */
    sealed class State(override val viewIds: IntArray) : ViewSwitcher.ViewState {
        object LOADING : State(intArrayOf(R.id.products_loading))
        object CONTENT : State(intArrayOf(R.id.atStationScroll))
        object ERROR : State(intArrayOf(R.id.washText))
    }

    /**
     * The view state starts at LOADING and is reset to LOADING by each washProduct call. It
     * becomes CONTENT once programs are shown, or ERROR when loading fails.
     */
    val viewState = ObservableField<State>(State.LOADING)

    /**
     * Rows count as the same item when their products share an id. Their contents count as
     * unchanged only when the product and isWashFree are both equal.
     */
    val items = DiffObservableList(object : DiffUtil.ItemCallback<ItemWashProductViewModel>() {
        override fun areItemsTheSame(oldItem: ItemWashProductViewModel, newItem: ItemWashProductViewModel) =
            oldItem.washProduct.id == newItem.washProduct.id

        override fun areContentsTheSame(oldItem: ItemWashProductViewModel, newItem: ItemWashProductViewModel) =
            oldItem.washProduct == newItem.washProduct && oldItem.isWashFree == newItem.isWashFree
    })

    // 3 is the binding variable id of the program item
    val itemView = OnItemBindClass<Any>().apply {
        // Only ItemWashProductViewModel has a layout mapped here.
        map(ItemWashProductViewModel::class.java, 3, R.layout.item_wash_product)
    }

    val vehicleAndVelteTecInfoViewModel = PaymentAndVehicleInfoView()

    /**
     * The page component is created once per view model and serves every request this step makes.
     */
    private val pageComponent: WashSelectProgramPageComponentProtocol =
        AppComponentFactory.instance.createWashSelectProgramPage()

    /**
     * The same key is used to start observing and to stop observing in complete and in back
     * handling.
     */
    private val preferredPaymentMethodObserverKey = ObserverKey()
    /**
     * This promise is handed to the caller and replaced on every washProduct call.
     */
    private var promise = Promise<WashProductSelection, WashProductSelectionProviderError, Unit>()
    /**
     * The token is empty until washProduct sets it; loadPrograms passes it on to washProducts.
     */
    private var paymentToken: String = ""
    /**
     * The request data is null until washProduct runs, and loadPrograms does nothing while it is
     * null.
     */
    private var requestData: WashProductRequestData? = null
    /**
     * This is written only by the preferred-method observer. It is null when there is no preferred
     * method or it is of another kind.
     */
    private var preferredPaymentMethod: PaymentCard2? = null
    /**
     * The list is replaced on each successful program load and read by selectWashProduct and by
     * the recommendation card.
     */
    private var velteTecSubscriptionProducts: List<VelteTecSubscriptionProduct> = emptyList()
    /**
     * This keeps the last picked program so that showRecommendedPaymentMethods, which runs later,
     * can read it.
     */
    private var selectedProduct: WashProductSelection? = null

    //WashProductSelectionProviderInterface
    override fun washProduct(
        paymentToken: String,
        selectedVehicle: torsaria.flowcomponents.Vehicle?,
        washProductRequestData: WashProductRequestData
    ): Promise<WashProductSelection, WashProductSelectionProviderError, Unit> {
        // Each request gets a fresh promise; an earlier one is no longer answered.
        promise = Promise()
        this.paymentToken = paymentToken
        this.requestData = washProductRequestData
        viewState.set(State.LOADING)

        // The notification updates preferredPaymentMethod and the payment row whenever the
        // preferred method changes.
        pageComponent.observePreferredPaymentMethod(preferredPaymentMethodObserverKey)
            .onMainNotification { handlePreferredPaymentMethodStatus(this, it) }
        // A failed resolve still loads the programs, only without a vehicle.
        pageComponent.resolveVehicle(selectedVehicle)
            .onMainValue { handleVehicle(this, it) }
            .onMainError { handleVehicle(this, null) }
        return promise
    }

    private fun loadPrograms(vehicle: Vehicle?) {
        // Without request data nothing is requested and the view stays LOADING.
        val data = requestData ?: return
        pageComponent.washProducts(data.stationId, data.carWashId, paymentToken, data.transactionError)
            .onMainValue { onWashProgramsLoaded(this, vehicle, it) }
            .onMainError { handleWashProductsError(this, it) }
    }

    private fun showPrograms(vehicle: Vehicle?, products: List<WashProductProtocol>) {
        // The response holds either plain products or products with the payment method's
        // free-wash subscriptions.
        val productData = products.filterIsInstance<WashProductData>()
        // Plain products come first, followed by the products nested in WashProductData, in list
        // order. For example, [A, Data(B, C)] gives [A, B, C].
        val washProducts = products.filterIsInstance<WashProduct>() + productData.flatMap { it.washProducts }
        // Subscriptions come only from WashProductData entries; the list is empty when there are
        // none.
        velteTecSubscriptionProducts = productData.flatMap { it.velteTecSubscriptionProducts }

        // The type uses whatever preferred method is stored at this moment. With none stored, it
        // falls back to PaymentCard(DanCard).
        val paymentMethodType = paymentMethodType(preferredPaymentMethod)
        // update diffs the new rows against the current ones, using the callback above.
        items.update(washProducts.map { ItemWashProductViewModel(it, paymentMethodType, false, this) })

        // The vehicle and subscription row is filled asynchronously and may arrive after CONTENT
        // is shown. Only a value is handled here; an error leaves the row unchanged.
        pageComponent.velteTecSubscriptionAndVehicleInfo(velteTecSubscriptionProducts, vehicle)
            .onMainValue { handleState(this, it) }
        viewState.set(State.CONTENT)
    }

    private fun updateState(state: WashSelectProgramState) {
        // Allow shows the vehicle from state.data.vehicleInfo as selected, while Disallow marks
        // the vehicle as not relevant.
        when (state) {
            is WashSelectProgramState.Allow ->
                vehicleAndVelteTecInfoViewModel.setVehicleState(
                    PaymentAndVehicleInfoView.VehicleState.Selected(state.data.vehicleInfo, false)
                )
            WashSelectProgramState.Disallow ->
                vehicleAndVelteTecInfoViewModel.setVehicleState(PaymentAndVehicleInfoView.VehicleState.NonRelevant)
        }
    }

    private fun updatePreferredPaymentMethod(status: PreferredPaymentMethodComponent.PreferredPaymentMethodStatus?) {
        // Only the backing card of the three known preferred kinds is kept. Any other kind, or a
        // status other than exists, clears it to null.
        preferredPaymentMethod = when (status) {
            is PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.exists ->
                when (val preferred = status.preferredPaymentMethod) {
                    is PreferredPaymentMethodComponent.PreferredPaymentMethod.MobilePayPreferredPaymentMethod -> preferred.backingCard
                    is PreferredPaymentMethodComponent.PreferredPaymentMethod.PaymentCardPreferredPaymentMethod -> preferred.backingCard
                    is PreferredPaymentMethodComponent.PreferredPaymentMethod.GarnoLorPreferredPaymentMethod -> preferred.backingCard
                    else -> null
                }
            else -> null
        }
        // The payment method is chosen before this step, so it is shown but can't be changed here.
        vehicleAndVelteTecInfoViewModel.setPaymentMethodState(
            preferredPaymentMethod?.let { PaymentMethodState.selected(it, false) } ?: PaymentMethodState.nonSelected
        )
    }

    /** The kind of the payment method, which decides how the programs show their prices. */
    private fun paymentMethodType(paymentMethod: PaymentCard2?): PaymentMethodType = when (paymentMethod) {
        is GarnoLor -> RegisteredPaymentMethodTypeComponent.garnoLorTypes(listOf(paymentMethod)).first()
            .let { PaymentMethodType.GarnoLor(it) }
        is MobilePayCard -> PaymentMethodType.MobilePay()
        else -> PaymentMethodType.PaymentCard(PaymentCardType.DanCard)
    }

    //SelectWashProductProtocol
    override fun selectWashProduct(selection: WashProductSelection) {
        // For example, an available subscription listing ids [7, 9] covers program 9. The same
        // subscription would not cover it if its availability were anything but available.
        selectedProduct = selection
        val covered = velteTecSubscriptionProducts.any {
            it.availability == VelteTecSubscriptionProduct.Availability.available &&
                it.productIdentifiers.contains(selection.washProduct.id)
        }
        // A free-wash subscription that covers the program is offered first; without one the
        // program is bought with the chosen payment method.
        pageComponent.hasPaymentMethodsToRecommendForWash(preferredPaymentMethod, covered)
            .onMainValue { handleUpdate(this, Unit) }
            .onMainError { complete(selection) }
    }

    /**
     * This runs only after hasPaymentMethodsToRecommendForWash yields a value, and it returns when
     * no program has been picked.
     */
    private fun showRecommendedPaymentMethods() {
        val selection = selectedProduct ?: return
        // Without a preferred method, the picked selection completes unchanged and no card is
        // shown.
        val paymentMethod = preferredPaymentMethod ?: return complete(selection)
        val inputModel = AnyNavigationViewModel(DialogCategory.PaymentMethodRecommended)
        inputModel.wrapHeight.set(true)
        // The first callback ignores its argument. The second closes the card and then completes
        // with the choice.
        val recommended = RecommendedWashPaymentMethodsViewModel(
            selection.washProduct,
            paymentMethod,
            velteTecSubscriptionProducts,
            { _ -> },
            { token, isVelteTec ->
                inputModel.dismiss()
                // The program is kept, but the isVelteTec flag and token come from the
                // recommendation card's choice.
                complete(WashProductSelection(selection.washProduct, isVelteTec, token))
            }
        )
        DaldaTraCreator(inputModel).createNavigationControllerAndPresent(recommended, true)
    }

    private fun complete(selection: WashProductSelection) {
        // Observation stops before the promise is settled.
        pageComponent.stopObserving(preferredPaymentMethodObserverKey)
        // This settles the promise of the latest washProduct call only.
        promise.returnValue(selection)
    }

    fun faqButtonPressed() {
        with(daldaTraNavigationInterface) {
            // The FAQ page is pushed onto the controller given in the constructor, and that
            // controller is passed to the FAQ page.
            push(FaqViewModel(this), true)
        }
    }

    // Navigation
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Back is consumed, and the caller gets a cancelled error already marked as handled.
        pageComponent.stopObserving(preferredPaymentMethodObserverKey)
        val error = WashProductSelectionProviderError.cancelled()
        // The cancelled error is marked handled before it is returned.
        error.setHandled(true)
        promise.returnError(error)
        // Returning true reports the back press as consumed.
        return true
    }

    /**
     * Every other sheet state is ignored.
     */
    override fun onDialogState(state: BottomSheetState) {
        // Dragging the card to collapsed cancels the same way as back.
        when (state) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        hideSoftKeyboardForInfoCard: KeyboardHandler?,
        currentDialogState: BottomSheetState?
    ) {
        // The header is reset before its icons are set, and nothing happens when there is no
        // header.
        daldaTraHeaderViewModel?.let { headerViewModel ->
            headerViewModel.reset()
            headerViewModel.stepIndex.set(ArrivalR.drawable.ok_logo)
            headerViewModel.secondaryValue.set(ArrivalR.drawable.icon_info_icon)
            headerViewModel.iconResource.set(ArrivalR.drawable.logo_station_information_close_view)
            // The header's content section is hidden.
            headerViewModel.contentVisible.set(false)
            // The header's action opens the FAQ through handleAction.
            headerViewModel.activeCallback = InfoPopoverViewModel.ActionCallback { handleAction(this) }
        }
    }

    override fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?) {
    }

    override val isCardItemIntermediate: Boolean = false

    override val navigationIdentifier: String
        get() = "WashSelectProgramViewModel"

    /**
     * These static forwarders take the view model explicitly and serve as the promise and
     * notification callbacks above.
     */
    companion object {
        @JvmStatic
        fun handlePreferredPaymentMethodStatus(viewModel: WashSelectProgramViewModel, status: PreferredPaymentMethodComponent.PreferredPaymentMethodStatus?) =
            viewModel.updatePreferredPaymentMethod(status)

        @JvmStatic
        fun handleVehicle(viewModel: WashSelectProgramViewModel, vehicle: Vehicle?) = viewModel.loadPrograms(vehicle)

        /**
         * The error's contents are not read; every error shows the ERROR view.
         */
        @JvmStatic
        fun handleWashProductsError(viewModel: WashSelectProgramViewModel, error: WashProductsError?) =
            viewModel.viewState.set(State.ERROR)

        @JvmStatic
        fun handleState(viewModel: WashSelectProgramViewModel, state: WashSelectProgramState) = viewModel.updateState(state)

        @JvmStatic
        fun handleUpdate(viewModel: WashSelectProgramViewModel, unit: Unit) = viewModel.showRecommendedPaymentMethods()

        @JvmStatic
        fun onWashProgramsLoaded(viewModel: WashSelectProgramViewModel, vehicle: Vehicle?, products: List<WashProductProtocol>) =
            viewModel.showPrograms(vehicle, products)

        @JvmStatic
        fun handleAction(viewModel: WashSelectProgramViewModel) = viewModel.faqButtonPressed()
    }
}
