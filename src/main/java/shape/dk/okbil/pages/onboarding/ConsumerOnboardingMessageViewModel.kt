package shape.dk.okbil.pages.onboarding

import android.view.View
import androidx.databinding.ObservableBoolean
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

/**
 * The consumer onboarding card: its action starts the onboarding (true), its text link or closing
 * the card skips it (false).
 *
 * (Not in the first commit; written from the view_onboarding_message binding
 * (ConsumerOnboardingMessageBinding2: onActionPressed, onTextPressed), AnyNavigationViewModel and
 * ConsumerOnboardingMessageFlowController, which presents it; the decision is handed back like its
 * sibling ConsumerPaymentMethodMessageViewModel's.)
 */
class ConsumerOnboardingMessageViewModel(
    private val decisionCallback: DaldaTraViewModel.DecisionCallback<Boolean>
) : DaldaTraViewModel.CardItem {

    private var decided = false

    override val navigationIdentifier: String = "ConsumerOnboardingMessageViewModel"

    override val isCardItemIntermediate: Boolean get() = false

    override fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?) {
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        decide(false)
        return false
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        hideSoftKeyboardForInfoCard: KeyboardHandler?,
        currentDialogState: BottomSheetState?
    ) {
    }

    override fun onDialogState(state: BottomSheetState) {
        if (state is BottomSheetState.DragToCollapsedState) decide(false)
    }

    fun onActionPressed(view: View) = decide(true)

    fun onTextPressed(view: View) = decide(false)

    private fun decide(start: Boolean) {
        if (decided) return
        decided = true
        decisionCallback.onDecision(start)
    }
}
