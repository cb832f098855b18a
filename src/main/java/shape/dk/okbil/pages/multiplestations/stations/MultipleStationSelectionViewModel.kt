/*
 * Builds the lettered, colour-coded rows of a station-choice card from a fixed station list, plus
 * a trailing footer item. A tap on a row resolves the id back to its station. It then passes that
 * station to the listener and hides the card through the visibility observable handed in by the
 * host. Rows are rebuilt on each resume.
 */
package shape.dk.okbil.pages.multiplestations.stations

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import me.tatarka.bindingcollectionadapter2.OnItemBind
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import shape.dk.okbil.pages.multiplestations.OnStationSelectedListener
import stationcolor.defaultBackgroundColor

class MultipleStationSelectionViewModel(
        val stations: List<StationProtocol>,
        val currentFilter: StationFacility,
        val onStationSelectedListener: OnStationSelectedListener
) : DaldaTraViewModel.CardItem {

    /**
     * Holds ItemMultipleStationViewModel rows followed by one plain footer object; it stays empty
     * until the first onCardItemResume.
     */
    val items = ObservableArrayList<Any>()
    /**
     * Any item that is not a station row, such as the trailing footer, gets the footer layout;
     * both layouts use the viewModel binding variable.
     */
    val itemView = OnItemBind<Any> { itemBinding, _, item ->
        if (item is ItemMultipleStationViewModel) {
            itemBinding.set(BR.viewModel, R.layout.item_multiple_station)
        } else {
            itemBinding.set(BR.viewModel, R.layout.footer_margin_layout)
        }
    }
    /**
     * Stays null until setPopoverVisibilityObservable is called; a selection made before then
     * notifies the listener but hides nothing.
     */
    private var isCardVisible: ObservableBoolean? = null

    /**
     * The single callback object shared by every row built in setupItemMultipleStationViewModel.
     */
    val onStationSelected = object: OnStationSelectedProtocol {
        override fun onStationSelected(stationId: Int) {
            // The ids come from the same stations list, so a match exists; when ids repeat, the
            // first station with that id wins. The listener is notified before the card is hidden.
            stations.first { it.id == stationId }.let {

                onStationSelectedListener.onStationSelected(it)

                isCardVisible?.set(false)
            }
        }
    }

    private fun setupItemMultipleStationViewModel() {
        // Clearing first keeps repeated resumes from stacking duplicate rows and footers.
        items.clear()
        stations.forEachIndexed { index, station ->

            val id = station.id
            val name = station.name

            val address = station.address1

            // The string has 29 letters, so index 0 gets "A" and index 28 gets "Å"; the list must
            // hold at most 29 stations for this lookup.
            val letter = ("ABCDEFGHIJKLMNOPQRSTUVWXYZÆØÅ")[index].toString()

            // The filter colour is used only when the station offers the filtered facility.
            // Example: with filter wash, a station offering wash gets the wash colour, while one
            // without it keeps its default colour.
            val bgColor = if (currentFilter in station.facilities) {
                when (currentFilter) {
                    StationFacility.fuel -> dk.brarono.okarrivalkit.R.color.station_number_background_fuel
                    StationFacility.wash -> dk.brarono.okarrivalkit.R.color.station_number_background_wash
                    StationFacility.shop -> dk.brarono.okarrivalkit.R.color.station_number_background_shop
                    StationFacility.changingTable -> dk.brarono.okarrivalkit.R.color.station_number_background_pulseplads
                    StationFacility.adBlue -> dk.brarono.okarrivalkit.R.color.station_number_background_adblue
                    else -> station.defaultBackgroundColor
                }
            } else {
                station.defaultBackgroundColor
            }

            // Every row shares onStationSelected, so all taps go through one path.
            val itemViewModel = ItemMultipleStationViewModel(id, name, address, letter, bgColor, onStationSelected)
            items.add(itemViewModel)
        }
        // Footer item
        items.add(Any())
    }



    override val navigationIdentifier: String
        get() = "MultipleStationSelectionViewModel"

    override fun onCardItemResume(infoPopover: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, sheetState: BottomSheetState?) {
        infoPopover?.showCloseView(dk.brarono.okarrivalkit.R.drawable.kort_ikon_confirm_position, 0)

        infoPopover?.sectionIndex?.set(20)

        // Rows are built from the constructor's station list, which never changes, so each resume
        // produces the same rows.
        setupItemMultipleStationViewModel()
    }

    override val isCardItemIntermediate: Boolean get() = false

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    /**
     * Stores the observable that onStationSelected later sets to false.
     */
    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    override fun onDialogState(dialogState: BottomSheetState) {

    }
}
