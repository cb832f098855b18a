/*
 * Detail card for one shared subscription, shown inside the DaldaTra dialog. Its title,
 * description and remark are fixed at construction from the subscription info. On resume it sets
 * up the shared info popover: close icon, step image, content and action shown, buttons and close
 * hidden, not loading. A collapsed bottom sheet is routed to handleBackPressEvent, and the other
 * CardItem members return constants or do nothing.
 */
package shape.dk.okbil.pages.user.vehicles

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import torsaria.flowcomponents.station.wash.SharedVelteTecSubscriptionInfo

class VelteTecSubscriptionDetailViewModel(
    val velteTecSubscription: SharedVelteTecSubscriptionInfo
) : DaldaTraViewModel.CardItem {

    /**
     * These fields are set once from the subscription and never updated.
     */
    val title = ObservableField<String>(velteTecSubscription.descriptionTitle)
    val description = ObservableField<String>(velteTecSubscription.description)
    val remark = ObservableField<String>(velteTecSubscription.descriptionRemark)

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        // The safe calls make every step a no-op when no popover is passed or a field is null.
        infoPopoverViewModel?.iconResource?.set(R.drawable.close_icon_grey)
        infoPopoverViewModel?.stepIndex?.set(R.drawable.kort_ikon_fri_vask)
        infoPopoverViewModel?.contentVisible?.set(true)
        infoPopoverViewModel?.buttonVisible?.set(false)
        infoPopoverViewModel?.loading?.set(false)
        infoPopoverViewModel?.actionVisible?.set(true)
        infoPopoverViewModel?.primaryEnabled?.set(false)
        infoPopoverViewModel?.closeVisible?.set(false)
        infoPopoverViewModel?.secondaryEnabled?.set(false)

        trackScreenVisit()

    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Only CollapsedState is acted on; every other sheet state is ignored.
        if (dialogState is BottomSheetState.CollapsedState) {
            handleBackPressEvent(null)
        }
    }

    /**
     * Constant string that identifies this card in navigation.
     */
    override val navigationIdentifier: String
        get() = "VelteTecSubscriptionDetailViewModel"

    /**
     * Always returns false and never reads the argument, so the call from onDialogState has no
     * effect on the sheet.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean = false

    override val isCardItemIntermediate: Boolean get() = false

    override fun setPopoverVisibilityObservable(observable: ObservableBoolean?) = Unit

    private fun trackScreenVisit() = Unit


}
