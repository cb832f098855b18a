/*
 * Shows the given location and station pairs as lettered rows in a card and reports the chosen
 * location to a listener. Rows are built only when the card resumes, so the list stays empty until
 * then. Picking a row notifies the listener and then hides the card through the visibility flag
 * handed in by setPopoverVisibilityObservable. The NFC and QR buttons open popovers whose scanned
 * connector unit id also hides the card and opens the charging dialog for that id. If no flag has
 * been handed in, both paths skip the hiding.
 */
package shape.dk.okbil.pages.multiplestations.evcharging

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.ok.android.findtank.business.BR
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.find.ev_charging.popover.nfc.EVChargingNfcPopoverViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrPopoverViewModel
import shape.dk.okbil.pages.multiplestations.OnChargingLocationSelectedListener
import logging.Logger2
import app.di.AppComponentFactory
import app.components2.EVChargingDialogProvider
import app.evcharging.EVChargingDialogComponent

class MultipleChargingStationSelectionViewModel(
    val locationsAndStations: List<Pair<EVChargingLocation, EVChargingStation>>,
    val onChargingLocationSelectedListener: OnChargingLocationSelectedListener
) : DaldaTraViewModel.CardItem {
    override val navigationIdentifier: String = "MultipleChargingStationSelectionViewModel"

    /**
     * Rebuilt from the pairs on every read; nothing is cached.
     */
    private val stations: List<EVChargingStation>
        get() = locationsAndStations.map { it.second }

    /**
     * Stays null until setPopoverVisibilityObservable is called; the null-safe calls then skip
     * hiding the card.
     */
    private var isCardVisible: ObservableBoolean? = null

    /**
     * Each update is diffed with itemDiffCallback, so rows whose location id matches an earlier
     * row are matched to it rather than recreated.
     */
    val items = DiffObservableList(itemDiffCallback)

    /**
     * Row view models get the station row layout, and any other item gets the footer margin
     * layout; both bind to the viewModel variable.
     */
    val itemView = OnItemBind<Any> { itemBinding, _, item ->
        if (item is ItemMultipleChargingLocationViewModel) {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_multiple_charging_station)
        } else {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.footer_margin_layout)
        }
    }

    val locations: List<EVChargingLocation>
        get() = this.locationsAndStations.map { it.first }

    /**
     * The listener is notified before the card is hidden.
     */
    private fun onChargingLocationSelected(location: EVChargingLocation) {
        onChargingLocationSelectedListener.onChargingLocationSelected(location)
        isCardVisible?.set(false)
    }

    /**
     * Logs the scanned id, hides the card, then presents the charging dialog for that connector
     * unit.
     */
    private fun onConnectorUnitId(connectorUnitId: String) {
        Logger2.e("[QR/NFC] scanned url: $connectorUnitId")
        isCardVisible?.set(false)
        (EVChargingDialogProvider() as EVChargingDialogComponent).presentForConnectorUnitId(connectorUnitId)
    }

    private fun setupItemMultipleChargingLocationsViewModel() {
        // Each item is labelled with a letter by its position in the list
        val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZÆØÅ"
        // Letters follow list position: index 0 gets A and index 2 gets C. The string has 29
        // letters, so there must be at most 29 pairs.
        items.update(locationsAndStations.mapIndexed { index, (location, station) ->
            ItemMultipleChargingLocationViewModel(
                location = location,
                title = station.name,
                subTitle = station.prettyAddress,
                letter = letters[index].toString(),
                onSelected = ::onChargingLocationSelected
            )
        })
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    /**
     * The popover gets onConnectorUnitId as its callback, so a successful NFC read runs the same
     * path as a QR scan.
     */
    fun didPressNfcButton(view: View?) {
        val nfcPopoverViewModel = EVChargingNfcPopoverViewModel(::onConnectorUnitId)
        val daldaTraCreator = DaldaTraCreator(nfcPopoverViewModel)
        daldaTraCreator.createNavigationControllerAndPresent(null, true)
    }

    fun didPressQrButton(view: View?) {
        val qrPopoverViewModel = EVChargingQrPopoverViewModel(::onConnectorUnitId)
        val daldaTraCreator = DaldaTraCreator(qrPopoverViewModel)
        daldaTraCreator.createNavigationControllerAndPresent(null, true)
    }

    /**
     * Returns false, so this card never handles back presses itself.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean = false

    override val isCardItemIntermediate: Boolean get() = false

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        // Runs on every resume, and the diff keeps rows whose location id is unchanged.
        infoPopoverViewModel?.showCloseView(dk.brarono.okarrivalkit.R.drawable.ic_kort_ikon_randzone_question, 8)
        setupItemMultipleChargingLocationsViewModel()
    }

    override fun onDialogState(dialogState: BottomSheetState) {}

    /**
     * True only if some station has hasQRCode set to true; a null value counts as false.
     */
    val hasScannerSection: Boolean
        get() = stations.any { it.hasQRCode == true }

    companion object {
        /**
         * Rows match by location id; contents also compare location, title and subtitle, but not
         * the letter.
         */
        private val itemDiffCallback = object: DiffUtil.ItemCallback<ItemMultipleChargingLocationViewModel>() {
            override fun areItemsTheSame(
                oldItem: ItemMultipleChargingLocationViewModel,
                newItem: ItemMultipleChargingLocationViewModel
            ): Boolean = oldItem.location.id == newItem.location.id

            override fun areContentsTheSame(
                oldItem: ItemMultipleChargingLocationViewModel,
                newItem: ItemMultipleChargingLocationViewModel
            ): Boolean = oldItem.location == newItem.location &&
                    oldItem.title == newItem.title &&
                    oldItem.subTitle == newItem.subTitle
        }
    }
}
