/*
 * Drives a bottom-sheet step where the user picks a vehicle from a bindable list of header rows
 * and vehicle rows. vehicle(list, suggested) builds the rows, keeps the vehicle rows for searching
 * and returns a fresh promise that all those rows share. Tapping a row resolves that promise,
 * while a back press or dragging the sheet collapsed rejects it as cancelled. doSearch rebuilds
 * the list from the kept rows, and vehicle(vehicle, enabled) and resetVehicleSelection switch
 * clickability and the loading spinner while a choice is handled. Search does nothing until
 * vehicle(list, suggested) has given a non-empty list.
 */
package shape.dk.okbil.pages.find.station.popover.shared

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.parking.payment2.PaymentComponent
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationController
import app.search.SearchBarHandler
import dk.ok.android.findtank.business.BR
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import logging.Logger
import torsaria.UIComponents.GarnoLorVehicleSelectionProviderNavigationStepInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleInformationProviderError
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle

class SharedVehicleListNavigationStepViewModel(private val daldaTraNavigationInterface: NavigationController) : SearchBarHandler, GarnoLorVehicleSelectionProviderNavigationStepInterface, DaldaTraViewModel.CardItem {

    var items: ObservableArrayList<Any> = ObservableArrayList()
    /**
     * Maps each row type to its own layout, and both bind the row to the viewModel variable. Items
     * of any other type get no binding set.
     */
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        when(item) {
            is SharedVehicleListItemHeaderViewModel -> itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_shared_vehicle_header)
            is SharedVehicleListItemViewModel -> itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_shared_vehicle)
        }
    }
    /**
     * Set false and then true to signal a clear, so observers see a change even when the field was
     * already true.
     */
    override val clearSearch: ObservableBoolean = ObservableBoolean()
    override val navigationIdentifier: String
            get() = "SharedVehicleListNavigationStepViewModel"

    override val searchFieldHintLabel: ObservableField<String?> =
            ObservableField(CustomApplication.context.getString(R.string.search_hint_find_vehicle))

    private var selectedVehiclePromise: Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>? = null
    /**
     * Holds only the vehicle rows from the last vehicle(list, suggested) call, without headers or
     * the suggested row. It is null when that list was empty.
     */
    private var originalVehicleList : List<SharedVehicleListItemViewModel>? = null

    private fun trackScreenVisit() = PaymentComponent.sendEvent(PaymentComponent.Event.ScreenVisitEvent)

    /**
     * Returns without touching the list unless the latest vehicle list given was non-empty. A search
     * drops the suggested vehicle section.
     */
    override fun doSearch(searchString: String) {
        val originalVehicleList = this.originalVehicleList ?: return
        if (originalVehicleList.isEmpty()) return

        items.clear()
        // The header is added even when no row matches the search.
        items.add(
                SharedVehicleListItemHeaderViewModel(
                        CustomApplication.context.getString(R.string.vehicles_select_list_title)
                )
        )

        // Spaces are stripped and case is lowered on both sides, so "ab 12" matches a name "AB12".
        // An empty search keeps every row that has a name, and a row with a null name never
        // matches.
        val formattedSearchString = searchString.replace(" ", "").lowercase(java.util.Locale.getDefault())

        originalVehicleList.forEach {
            val searchValue = it.name.get()?.replace(" ", "")?.lowercase(java.util.Locale.getDefault())?.contains(formattedSearchString) ?: false

            if(searchValue) {
                items.add(it)
            }
        }
    }


    /**
     * Acts only when a popover is passed. It resets the popover, sets its drawables, hides its
     * content, wires its action to open the FAQ and sends a screen visit event.
     */
    override fun onCardItemResume(infoPopover: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, dialogState: BottomSheetState?) {
        infoPopover?.run {
            reset()
            stepIndex.set(R.drawable.ok_logo)
            iconResource.set(R.drawable.logo_station_information_close_view)
            contentVisible.set(false)
            secondaryValue.set(R.drawable.icon_info_icon)
            activeCallback = InfoPopoverViewModel.ActionCallback { faqButtonPressed() }
            enabled.set(true)
            trackScreenVisit()
        }
    }

    fun faqButtonPressed() {
        // Pushes the FAQ page onto the same navigation controller this step was built with.
        daldaTraNavigationInterface.push(FaqViewModel(daldaTraNavigationInterface), true)
    }

    /**
     * Rejects the pending selection as cancelled and always reports the event as handled. The
     * argument is not read. Before any vehicle(list, suggested) call, nothing is rejected.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        selectedVehiclePromise?.returnError(GarnoLorVehicleInformationProviderError.cancelled())
        return true

    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun onClearClicked(v: View) {
        clearSearch.set(false)
        clearSearch.set(true)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Every state change is logged at error level. Only dragging to the collapsed state counts
        // as a cancel, and it goes through the back press path.
        Logger.e("[DaldaTraDialog] %s", dialogState)
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?) {
    }

    override fun resetVehicleSelection() {
        // Only rows currently in items are changed, so rows hidden by a search keep their disabled
        // or loading state.
        val sharedVehicles = items.filterIsInstance(SharedVehicleListItemViewModel::class.java)
        sharedVehicles.forEach {
            it.clickable.set(true)
            if(it.showLoading.get()) {
                it.showLoading.set(false)
            }
        }

        clearSearch.set(false)
        clearSearch.set(true)
    }

    override fun vehicle(vehicles: List<GarnoLorVehicleProviderVehicle>, suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<GarnoLorVehicleProviderVehicle, Exception, Unit> {

        // Each call replaces the promise, so back press rejects only this newest one. The rows
        // built below capture it.
        selectedVehiclePromise = Promise()

        val list = mutableListOf<Any>()

        if (suggestedVehicle != null) {
            list.add(
                    SharedVehicleListItemHeaderViewModel(
                            CustomApplication.context.getString(R.string.vehicles_select_list_suggested_vehicle_title)
                    )
            )
            // The suggested row is marked both first and last because it sits alone in its
            // section.
            list.add(SharedVehicleListItemViewModel(suggestedVehicle, selectedVehiclePromise, true, true))
        }

        // Cleared first so that an empty list turns search off instead of searching earlier rows.
        originalVehicleList = null
        if (vehicles.isNotEmpty()) {
            // With three vehicles, index 0 is first, index 2 is last and index 1 is neither. A
            // single vehicle is both first and last.
            val mappedVehicleList = vehicles.mapIndexed { index, garnoLorVehicleProviderVehicle ->
                SharedVehicleListItemViewModel(garnoLorVehicleProviderVehicle, selectedVehiclePromise, index == vehicles.size - 1, index == 0)
            }

            list.add(
                    SharedVehicleListItemHeaderViewModel(
                            CustomApplication.context.getString(R.string.vehicles_select_list_title)
                    )
            )

            list.addAll(mappedVehicleList)
            originalVehicleList = mappedVehicleList
        }

        // The whole list is built before items is replaced with one clear and one addAll.
        items.clear()
        items.addAll(list)

        return selectedVehiclePromise as Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>
    }

    /**
     * With enabled true, every shown row becomes unclickable and the row whose name equals the
     * vehicle's shows the spinner. With false, rows become clickable again and that row's spinner
     * is hidden. Matching is by name, so rows that share a name all change together.
     */
    override fun vehicle(vehicle: GarnoLorVehicleProviderVehicle, enabled: Boolean) {
        val sharedVehicles = items.filterIsInstance(SharedVehicleListItemViewModel::class.java)
        sharedVehicles.forEach {
            val clickable = !enabled

            it.clickable.set(clickable)
            if(it.name.get() == vehicle.name) {
                it.showLoading.set(enabled)
            }
        }

    }
}
