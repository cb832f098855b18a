/*
 * Backs a bottom-sheet card that sends the user to the user tab. Both the popover's action
 * callback and onClick hide the card through the observable passed to
 * setPopoverVisibilityObservable, then navigate through the coordinator. onCardItemResume sets up
 * the popover each time the card resumes, and a drag toward collapsed is passed on to
 * handleBackPressEvent.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import androidx.databinding.ObservableBoolean
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import logging.Logger2
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.widgets.Screen as TabBarItem

class GiftcardActivationViewModel : DaldaTraViewModel.CardItem {


    private fun goToGiftCard() {
        tabBarController.navigateTo(TabBarItem.user)
    }

    override val navigationIdentifier: String get() {
        return GiftcardActivationViewModel::class.java.simpleName
    }

    var isCardVisible: ObservableBoolean? = null

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.error("[DaldaTraDialog] %s", dialogState)
        // Only a drag toward the collapsed state is acted on; every other state is just logged.
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    private val tabBarController = AppComponentFactory.rnCoordinator()

    override fun onCardItemResume(
        infoPopover: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        state: BottomSheetState?
    ) {
        infoPopover?.primaryEnabled?.set(false)
        infoPopover?.buttonVisible?.set(false)
        infoPopover?.iconResource?.set(R.drawable.logo_station_information_close_view)
        infoPopover?.contentVisible?.set(true)
        // The callback navigates before hiding the card, the reverse of onClick. If
        // setPopoverVisibilityObservable was never called, isCardVisible is null and only the
        // navigation happens.
        infoPopover?.callback = InfoPopoverViewModel.ActionCallback {
            goToGiftCard()
            isCardVisible?.set(false)
        }
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    fun onClick() {
        isCardVisible?.set(false)
        goToGiftCard()
    }
}
