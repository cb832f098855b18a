/*
 * Shows a login card as a bottom sheet and returns, through present(), a promise resolved with a
 * UserFlowState. login resolves with Initial and cancel with Completed. Both then mark the card
 * finishing and hide it. Calls must come in this order: present(), then
 * setPopoverVisibilityObservable with a non-null flag, then login or cancel. Both properties are
 * lateinit. On resume the popover's primary button is disabled and hidden.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import androidx.databinding.ObservableBoolean
import app.promise.UserFlowState
import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import logging.Logger2
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingLoginProviderNavigationStepInterface
import java.io.IOException

class OnboardingUserLoginPageViewModel() : DaldaTraViewModel.CardItem, OnboardingLoginProviderNavigationStepInterface
{
    // Assigned only when a non-null argument arrives. login or cancel before that throws
    // UninitializedPropertyAccessException.
    private lateinit var isCardVisible: ObservableBoolean
    private var finishing: Boolean = false

    override val isDraggable: Boolean?
        get() = super<DaldaTraViewModel.CardItem>.isDraggable

    override val isFinishing: Boolean
        get() = finishing

    // Replaced by each present(), so only the latest promise is resolved.
    private lateinit var promise: Promise<UserFlowState, IOException, Unit>

    override fun onCardItemResume(infoPopoverViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        infoPopoverViewModel?.primaryEnabled?.set(false)
        infoPopoverViewModel?.buttonVisible?.set(false)
    }

    fun login() {
        // The caller of present() can tell login from cancel only by this value: Initial here,
        // Completed in cancel.
        promise.returnValue(UserFlowState.Initial)
        finishing = true
        isCardVisible.set(false)
    }

    fun cancel() {
        promise.returnValue(UserFlowState.Completed)
        finishing = true
        isCardVisible.set(false)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.e("[DaldaTraDialog] %s", dialogState)
        // Only a drag to the collapsed state is passed to the back-press handler, after logging.
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return true
    }

    override val navigationIdentifier: String = "OnboardingUserLoginPageViewModel"

    override val isCardItemIntermediate: Boolean = false

    override fun present(): Promise<UserFlowState, IOException, Unit> {
        promise = Promise()
        return promise
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        // A null argument is ignored and keeps any observable set earlier.
        isCardVisible?.let {
            this.isCardVisible = it
        }
    }
}
