package shape.dk.okbil.pages.onboarding

import android.view.View
import androidx.databinding.ObservableBoolean
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

/**
 * Card that lets a consumer pick the payment method to add: OK card, payment card (Dankort) or
 * MobilePay. The choice goes to the decision callback; closing the card without a choice reports
 * none.
 *
 * (Not in the first commit; written from MessageDisplayComponent, which presents it and switches
 * over ActionSelection, AnyNavigationViewModel and the view_paymentmethod_message binding.)
 */
class ConsumerPaymentMethodMessageViewModel(
    private val decisionCallback: DaldaTraViewModel.DecisionCallback<ActionSelection>
) : DaldaTraViewModel.CardItem {

    enum class ActionSelection { none, mobilepay, garnoLor, paymentCard }

    /**
     * The payment card option; nothing in the app hides it, so it shows.
     */
    @JvmField
    val showPaymentCard: ObservableBoolean = ObservableBoolean(true)

    private var decided = false

    override val navigationIdentifier: String = "ConsumerPaymentMethodMessageViewModel"

    override val isCardItemIntermediate: Boolean get() = false

    override fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?) {
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        decide(ActionSelection.none)
        return false
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        hideSoftKeyboardForInfoCard: KeyboardHandler?,
        currentDialogState: BottomSheetState?
    ) {
    }

    override fun onDialogState(state: BottomSheetState) {
        if (state is BottomSheetState.DragToCollapsedState) {
            decide(ActionSelection.none)
        }
    }

    fun onMobilePayPressed(view: View) = decide(ActionSelection.mobilepay)

    fun onDankortPressed(view: View) = decide(ActionSelection.paymentCard)

    fun onGarnoLorPressed(view: View) = decide(ActionSelection.garnoLor)

    // One decision per card: the callback dismisses the card and starts the chosen flow.
    private fun decide(selection: ActionSelection) {
        if (decided) return
        decided = true
        decisionCallback.onDecision(selection)
    }
}
