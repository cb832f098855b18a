/*
 * Builds the rows of a bottom-sheet card for picking a parking area and reports the pick through
 * didSelectParkingArea. The constructor's ViewType decides the content: select lists every given
 * area, while showInformationAndSelect also fills the title and description, drops repeated areas
 * and adds a last row that reports null. Each row's tap calls the callback first and then hides
 * the card through the visibility observable the host passes to setPopoverVisibilityObservable. If
 * that observable was never set, the card stays as it is. onCardItemResume sets up the shared info
 * popover differently for each view type.
 */
package shape.dk.okbil.pages.find.parking.area

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import dk.brarono.okarrivalkit.R
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.parkingkit.entities.areas.ProhibitedParkingArea
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel


import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

import shape.dk.okbil.CustomApplication

class ParkingAreaSelectionViewModel(val type: ViewType,
                                    val didSelectParkingArea: (ParkingAreaProtocol?) -> Unit) : DaldaTraViewModel.CardItem {

    sealed class ViewType {
        data class select(val parkingAreas: List<ParkingAreaProtocol>): ViewType()
        data class showInformationAndSelect(val title: String, val description: String, val parkingAreas: List<ParkingAreaProtocol>): ViewType()
    }

    /**
     * Null until the host calls setPopoverVisibilityObservable. Row closures read this field when
     * tapped, not when built, so a value set after construction still takes effect.
     */
    private var isCardVisible: ObservableBoolean? = null

    // UI
    val titleLabel = ObservableField<String?>()
    val descriptionLabel = ObservableField<String?>()

    /**
     * Mixed row view models. itemView picks the layout by each row's class, so only the two
     * classes mapped below can be added here.
     */
    val items = ObservableArrayList<Any>()
    // 3 is the binding variable id for the item view models
    val itemView = OnItemBindClass<Any>()
            .map( ParkingAreaSelectionItemViewModel::class.java, 3, dk.ok.android.findtank.business.R.layout.item_parking_area_selection_item )
            .map( ParkingAreaNoSelectedItemViewModel::class.java, 3, dk.ok.android.findtank.business.R.layout.item_parking_area_not_selected_item )

    //<editor-fold desc="Initialization">
    init {
        // Runs during construction, so items and the labels are filled before anything binds to
        // them.
        setContent()
    }
    private fun setContent() {
        // The local val lets the smart cast reach type.parkingAreas, title and description in each
        // branch.
        when (val type = this.type) {
            is ViewType.select -> {
                type.parkingAreas.forEach {
                    items.add(ParkingAreaSelectionItemViewModel(it) {
                        didSelectParkingArea(it)
                        isCardVisible?.set(false)
                    })
                }
            }

            is ViewType.showInformationAndSelect -> {
                titleLabel.set(type.title)
                descriptionLabel.set(type.description)

                // Only this mode removes repeats. In select mode every area passed in becomes a
                // row, even if it appears twice.
                uniqueParkingAreas(type.parkingAreas).forEach {
                    items.add(ParkingAreaSelectionItemViewModel(it) {
                        didSelectParkingArea(it)
                        isCardVisible?.set(false)
                    })
                }

                // Added after the areas, so the null choice is always the last row.
                items.add(ParkingAreaNoSelectedItemViewModel() {
                    didSelectParkingArea(null)
                    isCardVisible?.set(false)
                })
            }
        }
    }
    //</editor-fold>

    private fun uniqueParkingAreas(parkingAreas: List<ParkingAreaProtocol>): List<ParkingAreaProtocol> {
        // Keys seen so far. set.add returns false for a key that is already present, and that is
        // what filters out repeats.
        val set = mutableSetOf<Any>()
        return parkingAreas.fold(ArrayList()) { acc, area ->
            val hashableIdentificationProtocol: Any = when (area) {
                is ParkingArea -> {
                    // Not-supported ParkingAreas and ProhibitedParkingAreas are keyed by their
                    // lowercased name, and all other areas by the object itself. For example,
                    // "Zone A" and "zone a" both become "zone a", so only the first one is kept,
                    // even if one is prohibited and the other is not supported.
                    if (area.areaType == ParkingArea.AreaTypes.notSupported.rawValue) area.name.lowercase(java.util.Locale.getDefault()) else area
                }
                is ProhibitedParkingArea -> area.name.lowercase(java.util.Locale.getDefault())
                else -> area
            }

            // Keeps the first of each key, and the kept areas stay in input order.
            if (set.add(hashableIdentificationProtocol)) acc.add(area)
            acc
        }
    }

    //<editor-fold desc="Page events">
    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun onCardItemResume(infoPopover: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        // The popover setup differs by mode. Only select shows a cancel message, and only
        // showInformationAndSelect hides the popover button.
        when (type) {
            is ViewType.select -> {
                infoPopover?.showCancelMessage(CustomApplication.context.getString(R.string.PARKING_AREA_SELECTION_POPUP_TITLE))
                infoPopover?.contentVisible?.set(true)
                infoPopover?.iconResource?.set(R.drawable.logo_station_information_close_view)
            }

            is ViewType.showInformationAndSelect -> {
                infoPopover?.stepIndex?.set(R.drawable.ic_kort_ikon_randzone_question)
                infoPopover?.contentVisible?.set(true)
                infoPopover?.iconResource?.set(R.drawable.logo_station_information_close_view)
                infoPopover?.buttonVisible?.set(false)
            }
        }
    }
    //</editor-fold>



    //<editor-fold desc="Navigation">
    override val navigationIdentifier: String get() = "ParkingAreaSelectionViewModel"

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) { this.isCardVisible = isCardVisible }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }
    //</editor-fold>
}
