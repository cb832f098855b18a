/*
 * Shows a card that lets the user choose to validate now or later. suggestValidation switches the
 * view to its content and hands out a promise. The now and later buttons settle it with true or
 * false, and a back press or a collapsing drag fails it as cancelled; each of these first switches
 * the view back to loading. The header model captured on resume lets the now button hide the
 * header content.
 */
package shape.dk.okbil.pages.user_login

import android.view.View
import androidx.annotation.IdRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import binding.bindColor
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.ValidationSuggestionProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationError
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.parking.payment2.PaymentComponent

class ValidationSuggestionStepViewModel : DaldaTraViewModel.CardItem,
    ValidationSuggestionProviderNavigationStepInterface {

    override val navigationIdentifier = "ValidationSuggestionStepViewModel"

    /**
     * Captured on each resume so validationNowPressed can hide the header content later; it is
     * null before the first resume.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    var isVisible: ObservableBoolean? = null
    val showLoading = ObservableBoolean()
    val viewState = ObservableField<State>()

    /**
     * Replaced by each suggestValidation call; until then it is the initial instance, which
     * suggestValidation never returned.
     */
    var choiceResponse = Promise<Boolean, UserValidationError, Unit>()

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        viewState.set(State.LOADING)
        choiceResponse.returnError(UserValidationError.cancelled())
        return true
    }

    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, daldaTraDialog: BottomSheetState?) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel

        daldaTraHeaderViewModel?.buttonVisible?.set(false)
        daldaTraHeaderViewModel?.contentVisible?.set(true)
        daldaTraHeaderViewModel?.errorVisible?.set(true)
        // Sets the secondary icon to 0, while the validation step sets it to a logo.
        daldaTraHeaderViewModel?.secondaryIconResource?.set(0)
        daldaTraHeaderViewModel?.backgroundColor?.let { it bindColor R.color.profile_red }
        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.arrow_red)
        daldaTraHeaderViewModel?.tipVisible?.set(false)
        daldaTraHeaderViewModel?.closeVisible?.set(false)

        PaymentComponent.sendEvent(PaymentComponent.Event.SuggestionScreen)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override fun setPopoverVisibilityObservable(isVisible: ObservableBoolean?) {
        this.isVisible = isVisible
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun suggestValidation(): Promise<Boolean, UserValidationError, Unit> {
        val choiceResultPromise = Promise<Boolean, UserValidationError, Unit>()

        viewState.set(State.CONTENT)
        choiceResponse = choiceResultPromise
        return choiceResultPromise
    }

    fun validationLaterPressed(view: View) {
        viewState.set(State.LOADING)
        choiceResponse.returnValue(false)
    }

    fun validationNowPressed(view: View) {
        // Only the now path hides the header content, before the view turns to loading and the
        // promise completes with true.
        daldaTraHeaderViewModel?.contentVisible?.set(false)
        viewState.set(State.LOADING)
        choiceResponse.returnValue(true)
    }

    /**
     * Each state carries the view IDs a ViewSwitcher should show, passed as varargs and exposed as
     * viewIds; LOADING and CONTENT carry one ID each.
     */
    sealed class State (@IdRes vararg viewId: Int) : ViewSwitcher.ViewState {
        override val viewIds: IntArray = viewId

        object LOADING : State(R.id.loading)
        object CONTENT : State(dk.brarono.cryptokid.R.id.content)

    }
}
