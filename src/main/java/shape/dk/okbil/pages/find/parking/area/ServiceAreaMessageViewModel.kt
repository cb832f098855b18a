/*
 * Shows a service message for a parking area on a bottom-sheet card and returns the user's choice
 * through completion. onCardItemResume sets up the shared info popover and fills the labels only
 * when mapServiceArea is the serviceArea case, so other cases leave the labels empty. Both buttons
 * report their Decision and then hide the card. A back press or a collapse of the sheet reports
 * replacePin but does not hide the card.
 */
package shape.dk.okbil.pages.find.parking.area

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler

import shape.dk.okbil.pages.find.utilities.MapParkingServiceArea

class ServiceAreaMessageViewModel(val mapServiceArea: MapParkingServiceArea, val completion: (Decision) -> Unit) : DaldaTraViewModel.CardItem {

    /**
     * The result passed to completion. replacePin is also reported when the card is dismissed by
     * collapsing the sheet or by a back press.
     */
    sealed class Decision {
        object replacePin : Decision()
        object confirm : Decision()
    }

    // State
    private var isCardVisible: ObservableBoolean? = null

    // UI
    val icon = ObservableField<Int>()
    val titleLabel = ObservableField<String?>()
    val messageLabel = ObservableField<String?>()
    val replacePinButtonLabel = ObservableField<String?>()
    val confirmButtonLabel = ObservableField<String?>()

    val areaDescriptionLabel = ObservableField<String?>()
    val areaNameLabel = ObservableField<String?>()
    val providerNameLabel = ObservableField<String?>()
    val areaNameLabeltextColor = ObservableField<Int>()

    //<editor-fold desc="Page events">
    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun onCardItemResume(infoPopover: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        infoPopover?.contentVisible?.set(true)
        infoPopover?.iconResource?.set(R.drawable.logo_station_information_close_view)
        infoPopover?.stepIndex?.set(R.drawable.ic_kort_ikon_randzone_exclamation)
        infoPopover?.contentVisible?.set(true)
        infoPopover?.buttonVisible?.set(false)

        // Any other MapParkingServiceArea case leaves every label unset.
        when (mapServiceArea) {
            is MapParkingServiceArea.serviceArea -> {
                titleLabel.set("Servicebesked")
                messageLabel.set(mapServiceArea.serviceArea.serviceMessage)
                areaNameLabel.set(mapServiceArea.parkingArea.name)
                providerNameLabel.set(mapServiceArea.parkingArea.providerName)
            }
            else -> {}
        }
    }
    //</editor-fold>

    //<editor-fold desc="Action handlers">
    fun onReplacePinButtonPressed(v: View) {
        completion(Decision.replacePin)
        // Hiding depends on the observable given to setPopoverVisibilityObservable. If it was
        // never given, completion still fires but the card stays visible.
        isCardVisible?.set(false)
    }

    fun onConfirmButtonPressed(v: View) {
        completion(Decision.confirm)
        isCardVisible?.set(false)
    }
    //</editor-fold>

    //<editor-fold desc="Navigation">
    override val navigationIdentifier: String get() = "ServiceAreaMessageViewModel"

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) { this.isCardVisible = isCardVisible }

    override fun onDialogState(dialogState: BottomSheetState) {
        when (dialogState) {
            is BottomSheetState.CollapsedState -> {
                // A collapse counts as a dismissal. The null argument is ignored by
                // handleBackPressEvent, which only reports replacePin.
                handleBackPressEvent(null)
            }
            is BottomSheetState.ExpandedState,
            is BottomSheetState.SlidingUpState,
            is BottomSheetState.SlidingDownState,
            is BottomSheetState.UnknownState -> {

            }
            else -> {}
        }
    }

    /**
     * Always returns false after reporting replacePin. Unlike the button handlers, it does not
     * change the card's visibility.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        completion(Decision.replacePin)
        return false
    }
    //</editor-fold>
}
