/*
 * Backs a card that asks the user to confirm a parking spot that lies some distance from their
 * current position, or to move the pin instead. When the card resumes, it fills its observable
 * fields from the parking area and distance and sets up the shared info popover. Each button
 * reports a Decision through completion and then hides the card through the visibility flag passed
 * to setPopoverVisibilityObservable.
 */
package shape.dk.okbil.pages.find.parking.area

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.ui2.formatDistance
import com.google.android.gms.maps.model.LatLng
import dk.brarono.okarrivalkit.R
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

class ParkingAreaDistanceVerificationViewModel(
    val parkingArea: ParkingAreaProtocol,
    val parkedLocation: LatLng,
    val distance: Double,
    val completion: (decision: Decision) -> Unit,
) : DaldaTraViewModel.CardItem {

    /**
     * The two outcomes passed to completion; each is a singleton object, so callers can match them
     * with is or ==.
     */
    sealed class Decision {
        object replacePin : Decision()
        object confirm : Decision()
    }

    /**
     * Stays null until setPopoverVisibilityObservable runs; until then the buttons still call
     * completion but leave the card shown.
     */
    private var isCardVisible: ObservableBoolean? = null

    val parkingAreaNameAndCodeViewModel = ParkingAreaNameAndCodeViewModel()
    val parkingAreaIdLabel = ObservableField("")
    val distanceFromUserToParkedLocation = ObservableField("")

    //  User Interactions:
    @Suppress("UNUSED_PARAMETER")
    fun onConfirmButtonPressed(v: View) {
        completion(Decision.confirm)
        this.isCardVisible?.set(false)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onReplacePinButtonPressed(v: View) {
        completion(Decision.replacePin)
        this.isCardVisible?.set(false)
    }

    // Card item callbacks:
    override fun onDialogState(dialogState: BottomSheetState) {
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> {
                // handleBackPressEvent here only returns false, so collapsing the card by dragging
                // neither calls completion nor hides the card.
                handleBackPressEvent(null)
            }
            else -> {}
        }
    }

    override val navigationIdentifier: String get() = "ParkingAreaDistanceVerificationViewModel"

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?) = false

    override val isCardItemIntermediate get() = false

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        infoPopoverViewModel?.primaryEnabled?.set(false)
        infoPopoverViewModel?.stepIndex?.set(R.drawable.ic_kort_ikon_randzone_exclamation)
        infoPopoverViewModel?.contentVisible?.set(true)
        infoPopoverViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        infoPopoverViewModel?.buttonVisible?.set(false)

        // Refreshed on every resume, so the name and code always follow parkingArea.
        parkingAreaNameAndCodeViewModel.updateStateFromParkingArea(parkingArea)
        parkingAreaIdLabel.set(parkingArea.providerName)

        // distance is truncated, not rounded, before formatting, so 1234.9 is shown as 1234.
        distanceFromUserToParkedLocation.set(
            StringBuilder("Den valgte parkering er ")
                .append(formatDistance(distance.toInt()))
                .append(" fra din nuværende position. Bekræft din lokation for at starte parkeringen.")
                .toString()
        )
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

}
