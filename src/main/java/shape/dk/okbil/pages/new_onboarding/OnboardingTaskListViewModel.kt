/*
 * Card item for the onboarding task list. It owns a task container view model built with the skip
 * action. On resume it reconfigures the shared info popover to show content only. It keeps no
 * visibility observable, never consumes back presses and ignores sheet state changes.
 */
package shape.dk.okbil.pages.new_onboarding

import androidx.databinding.ObservableBoolean
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import navigation.DialogCategory
import app.callbacks2.OnboardingTaskAction
import app.parking.payment2.PaymentComponent
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingTaskContainerViewmodel

class OnboardingTaskListViewModel: DaldaTraViewModel.CardItem {
    val onboardingViewModel = OnboardingTaskContainerViewmodel(OnboardingTaskAction.SkipAction)

    override val isCardItemIntermediate: Boolean get() = false

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {

    }

    override fun onDialogState(dialogState: BottomSheetState) {

    }

    override val navigationIdentifier: String
        get() = DialogCategory.OnBoardingTasks.name

    override fun onCardItemResume(infoPopover: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, sheetState: BottomSheetState?) {
        // All three button-related flags are turned off and content is turned on, so the popover
        // shows only the task content under the close-view icon.
        infoPopover?.secondaryEnabled?.set(false)
        infoPopover?.primaryEnabled?.set(false)
        infoPopover?.buttonVisible?.set(false)
        infoPopover?.contentVisible?.set(true)
        infoPopover?.iconResource?.set(R.drawable.logo_station_information_close_view)
        // Each resume also sends a Dismissed event to the payment component.
        PaymentComponent.sendEvent(PaymentComponent.Event.Dismissed)
    }
}
