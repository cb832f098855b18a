/*
 * Drives a bottom-sheet card where the user picks a vehicle. The constructor builds a page
 * component from the app component factory and loads vehicles right away. A successful load
 * resizes the card through viewHeight and rebuilds items with one view model per row. A
 * create-vehicle row may follow, and itemView maps each row type to its layout. Rows report a pick
 * through completed, which hands the VehicleInfo to didSelectVehicle and then hides the card using
 * the ObservableBoolean passed to setPopoverVisibilityObservable.
 */
package shape.dk.okbil.pages.find.station.popover.vehicle_selection

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.cardstate.VehicleType
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R as BusinessR
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.station.wash.select_program.VehicleInfo
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverVehicle
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverVehicleSelectionComponentInterface
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverVehicleSelectionPageComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.VehicleSelectionSetupData
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import me.tatarka.bindingcollectionadapter2.OnItemBind
import app.parking.payment2.PaymentComponent
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverPaymentMethodItemCreateVehicleViewModel
import vehiclename.VehicleTitleFormatter

class StationPopoverVehicleSelectionViewModel(
    didSelectVehicle: ((VehicleInfo) -> Unit)?,
    val viewHeight: ObservableInt,
    private val verificationRequested: Boolean,
    private val completesAfterAddingNewVehicle: Boolean = false,
    private val allowsAddingNewVehicle: Boolean = true,
    private val vehicleSelectionSetupData: VehicleSelectionSetupData
) : DaldaTraViewModel.CardItem {

    /**
     * Stays null until setPopoverVisibilityObservable supplies it. Until then the ?.set(false)
     * calls in completed and in the add-vehicle callback do nothing, so the card stays open.
     */
    private var isCardVisible: ObservableBoolean? = null
    /**
     * Holds the last successfully loaded list. setupContent returns early while this is null, so
     * rows appear only after a load has succeeded.
     */
    private var stationPopoverVehicles: List<StationPopoverVehicle>? = null

    /**
     * Called by completed with the picked vehicle. It is a var, so it can be replaced after
     * construction.
     */
    var didSelectVehicle: ((info: VehicleInfo) -> Unit)? = didSelectVehicle

    var errorTitle = R.string.error_receipt_list_title
    var errorIcon = R.drawable.icon_recepipt_empty
    var errorButtonText = R.string.error_try_again_text

    /**
     * Picks which view ViewSwitcher shows, using the ids each State carries. It starts at CONTENT.
     */
    val viewState = ObservableField<State>(State.CONTENT)

    /**
     * Holds vehicle rows and at most one create-vehicle row. setupContent clears and refills it on
     * every reload.
     */
    var items = ObservableArrayList<Any>()

    /**
     * Tells the binding adapter which layout each row type uses. An item of any other type gets no
     * binding set.
     */
    val itemView = OnItemBind<Any> { itemBinding, _, item ->
        when (item) {
            is StationPopoverVehicleItemViewModel -> {
                itemBinding.set(BR.viewModel, BusinessR.layout.item_preferred_vehicle)
            }
            is StationPopoverPaymentMethodItemCreateVehicleViewModel -> {
                itemBinding.set(BR.viewModel, BusinessR.layout.item_preferred_create_vehicle)
            }
        }
    }

    /**
     * These size the card in reloadVehicles: one step per row, plus the extra padding.
     */
    private val INITIAL_VIEW_HEIGHT = 100
    private val PADDING = 50

    private val vehicleSelectionComponent: StationPopoverVehicleSelectionComponentInterface
    /**
     * The default handler ignores the error, so failed loads are silent unless a caller assigns a
     * handler.
     */
    var didFailToReloadVehicles = { it: Exception -> }

    /**
     * The component must be assigned before reloadVehicles runs, because the load goes through it.
     */
    init {
        vehicleSelectionComponent = AppComponentFactory.instance.run {
            val preferredVehicleComponent = preferredVehicle()
            val vehiclesComponent = vehicles()
            val velteTecSubscriptionsComponent = velteTecSubscriptions()
            StationPopoverVehicleSelectionPageComponent(
                preferredVehicleComponent,
                velteTecSubscriptionsComponent,
                vehiclesComponent,
                vehicleSelectionSetupData
            )
        }
        reloadVehicles()
    }

    override val navigationIdentifier: String get() {
        return "StationPopoverVehicleSelectionViewModel"
    }

    /**
     * Dragging the sheet down to collapsed is routed to handleBackPressEvent, which here only
     * returns false.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    /**
     * The callback runs before the card is hidden.
     */
    private fun completed(info: VehicleInfo) {
        didSelectVehicle?.invoke(info)
        isCardVisible?.set(false)
    }

    /**
     * With a brand name, the title is brand and model and the subtitle is the registration number.
     * Without one (a Limited vehicle, or a null from the formatter), the registration number
     * becomes the title and there is no subtitle.
     */
    private fun getTitleAndSubTitleBasedOnModelBrand(stationVehicle: StationPopoverVehicle): Pair<String, String?> {
        val brandName = stationVehicle.brandName()
        val title = brandName ?: stationVehicle.vehicleInfo.registrationNumber()
        val subTitle = if (brandName != null) {
            stationVehicle.vehicleInfo.vehicle()?.registrationNumber
        } else {
            null
        }
        return Pair(title, subTitle)
    }

    fun onErrorButtonClicked(view: View) {
    }

    /**
     * Loads vehicles through the page component. On success it caches the list, resizes the card
     * and rebuilds the rows. On failure it passes the exception to didFailToReloadVehicles and
     * leaves the current rows as they are.
     */
    private fun reloadVehicles() {
        vehicleSelectionComponent.stationPopoverVehicles()
            .onMainValue { stationPopoverVehicles ->
                this.stationPopoverVehicles = stationPopoverVehicles
                // Short lists get a card height that fits their rows
                if (stationPopoverVehicles.size < 3) {
                    // For 0 to 2 vehicles the height is size times 100 plus 50 plus 100: 0 gives
                    // 150 and 2 gives 350.
                    viewHeight.set(
                        stationPopoverVehicles.size * INITIAL_VIEW_HEIGHT + PADDING + INITIAL_VIEW_HEIGHT
                    )
                } else if (stationPopoverVehicles.size < 5) {
                    // For 3 or 4 vehicles the height is size times 100 plus 100, so 4 gives 500.
                    // With 5 or more, viewHeight keeps its previous value.
                    viewHeight.set(
                        stationPopoverVehicles.size * INITIAL_VIEW_HEIGHT + INITIAL_VIEW_HEIGHT
                    )
                }
                setupContent()
            }
            .onMainError { error ->
                didFailToReloadVehicles(error)
            }
    }

    private fun setupContent() {
        val vehicles = stationPopoverVehicles ?: return
        // Clearing first keeps a reload from adding a second copy of every row.
        items.clear()
        // In VelteTec mode, vehicles with a subscription come first, each showing its subscription
        // title and products. After them comes at most one vehicle without a subscription, under a
        // generic label.
        if (vehicleSelectionSetupData is VehicleSelectionSetupData.ShowVelteTecInfo) {
            val itemsWithWashSub = arrayListOf<StationPopoverVehicleItemViewModel>()
            val itemsWithoutWashSub = arrayListOf<StationPopoverVehicleItemViewModel>()
            vehicles.filter { it.velteTecSubscriptionTitle != null }.forEach { vehicle ->
                val iconResId = when (vehicle.vehicleInfo) {
                    is VehicleInfo.Full -> R.drawable.payment_icon_car_small
                    is VehicleInfo.Limited -> R.drawable.vehicle_icon_plate_small
                }
                // Both calls compute the same pair. One supplies the title, the other the
                // subtitle.
                val title = getTitleAndSubTitleBasedOnModelBrand(vehicle).first
                val subTitle = getTitleAndSubTitleBasedOnModelBrand(vehicle).second
                // A row starts selected only when its registration matches the setup data's
                // vehicle and no verification was requested. If the setup vehicle is null, the
                // comparison is false.
                itemsWithWashSub.add(
                    StationPopoverVehicleItemViewModel(
                        vehicle.vehicleInfo,
                        iconResId,
                        title,
                        subTitle,
                        vehicleSelectionSetupData.vehicleInfo?.registrationNumber() ==
                            vehicle.vehicleInfo.registrationNumber() &&
                            !verificationRequested,
                        vehicle.velteTecSubscriptionTitle,
                        { completed(it) },
                        vehicleSelectionSetupData.velteTecSubscriptionProducts
                    )
                )
            }
            // Only the first vehicle without a subscription is used. Any other unsubscribed
            // vehicles get no row.
            val vehicleWithoutVelteTecSubscription =
                vehicles.firstOrNull { it.velteTecSubscriptionTitle == null }
            // The when covers both VehicleInfo subtypes, so any vehicle found here gets a row with
            // the plate icon.
            vehicleWithoutVelteTecSubscription?.let { vehicle ->
                when (vehicle.vehicleInfo) {
                    is VehicleInfo.Full, is VehicleInfo.Limited -> {
                        itemsWithoutWashSub.add(
                            StationPopoverVehicleItemViewModel(
                                vehicle.vehicleInfo,
                                R.drawable.vehicle_icon_plate_small,
                                CustomApplication.context.getString(R.string.FREE_WASH_VEHICLE_WITHOUT_FREE_WASH),
                                null,
                                vehicleSelectionSetupData.vehicleInfo?.registrationNumber() ==
                                    vehicle.vehicleInfo.registrationNumber() &&
                                    !verificationRequested,
                                null,
                                { completed(it) }
                            )
                        )
                    }
                }
            }
            (itemsWithWashSub + itemsWithoutWashSub).forEach {
                // Subscribed rows are added ahead of the single unsubscribed row.
                items.add(it)
            }
        } else {
            // Outside VelteTec mode, every loaded vehicle gets a row, in the order the component
            // returned them.
            vehicles.forEach { vehicle ->
                val iconResId: Int
                val vehicleInfo = vehicle.vehicleInfo
                iconResId = when (vehicleInfo) {
                    is VehicleInfo.Full -> {
                        // A Full vehicle with a brand gets the icon for its type code from
                        // VehicleType.fromCode. Without a brand it falls back to the plate icon.
                        if (vehicle.brandName() != null) {
                            VehicleType
                                .fromCode(vehicleInfo.vehicle.type)
                                .paymentIconResId
                        } else {
                            R.drawable.vehicle_icon_plate_small
                        }
                    }
                    is VehicleInfo.Limited -> R.drawable.vehicle_icon_plate_small
                }
                val title = getTitleAndSubTitleBasedOnModelBrand(vehicle).first
                val subTitle = getTitleAndSubTitleBasedOnModelBrand(vehicle).second
                items.add(
                    StationPopoverVehicleItemViewModel(
                        vehicle.vehicleInfo,
                        iconResId,
                        title,
                        subTitle,
                        vehicleSelectionSetupData.selectedVehicle()?.registrationNumber ==
                            vehicle.vehicleInfo.registrationNumber() &&
                            !verificationRequested,
                        null,
                        { completed(it) }
                    )
                )
            }
        }
        // When allowed, the create-vehicle row is always appended last.
        if (allowsAddingNewVehicle) {
            items.add(
                StationPopoverPaymentMethodItemCreateVehicleViewModel(
                    { vehicle ->
                        if (completesAfterAddingNewVehicle) {
                            completed(VehicleInfo.Full(vehicle))
                        } else {
                            isCardVisible?.set(false)
                        }
                        reloadVehicles()
                    }
                )
            )
        }
    }

    /**
     * Each state carries the view ids that ViewSwitcher shows for it.
     */
    sealed class State(vararg id: Int) : ViewSwitcher.ViewState {
        override val viewIds: IntArray = id

        object ERROR : State(BusinessR.id.list_paymentcard_error)

        object LOADING : State(BusinessR.id.view_loading)

        object CONTENT : State(BusinessR.id.list_vehicles)
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.VehicleSelectionScreenVisit)
    }

    /**
     * Every time the card resumes, it shows the cancel message text and sends a screen-visit
     * event.
     */
    override fun onCardItemResume(
        infoPopover: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        infoPopover?.showCancelMessage(CustomApplication.context.getString(R.string.VEHICLES_ADD_VEHICLE_HEADER))
        trackScreenVisit()
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }
    /**
     * Always returns false and does nothing else, so back presses are not consumed here.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?) = false
    override val isCardItemIntermediate get() = true
}

/**
 * Formats brand and model for a Full vehicle. A Limited vehicle has no brand, so it returns null.
 */
private fun StationPopoverVehicle.brandName(): String? {
    val vehicleInfo = vehicleInfo
    return when (vehicleInfo) {
        is VehicleInfo.Full -> {
            val vehicle = vehicleInfo.vehicle
            VehicleTitleFormatter.brandAndModel(vehicle, vehicle.brand, vehicle.model)
        }
        is VehicleInfo.Limited -> null
    }
}
