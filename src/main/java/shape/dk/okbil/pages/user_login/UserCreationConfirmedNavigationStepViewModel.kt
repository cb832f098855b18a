/*
 * Shows the card that confirms a created user and completes a Unit promise when the user moves on.
 * confirm() creates the pending promise and clears the loading flag. The continue button, a back
 * press and a drag to collapse all resolve it with a value and never with an error.
 * onCardItemResume styles the shared header and sends a screen event picked by isNewOnboarding.
 */
package shape.dk.okbil.pages.user_login

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderNavigationStepInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.parking.payment2.PaymentComponent
import app.binding.ColorBindings
import logging.Logger2

class UserCreationConfirmedNavigationStepViewModel(private val isNewOnboarding: Boolean = false) : DaldaTraViewModel.CardItem,
    UserCreationConfirmedProviderNavigationStepInterface{

    /**
     * Null until confirm runs. The safe calls make continue and back do nothing before that.
     */
    private var response: Promise<Unit, Exception, Unit>? = null

    override val navigationIdentifier: String = "UserCreationConfirmedNavigationStepViewModel"

    /**
     * The loading flag is set before resolving and is cleared again only by the next confirm call.
     */
    fun onContinuePressed(view: View?) {
        showLoading.set(true)
        this.response?.returnValue(null)
    }

    /**
     * Leaving this card counts as success: the promise is resolved with a value and not failed,
     * and true marks the press as handled.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        this.response?.returnValue(null)
        return true
    }

    /**
     * Each call replaces the pending promise with a fresh one.
     */
    override fun confirm(): Promise<Unit, Exception, Unit> {
        this.response = Promise<Unit, Exception, Unit>()
        showLoading.set(false)
        return this.response ?: Promise()
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.e("[DaldaTraDialog] %s", dialogState)
        when(dialogState){
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override val isDraggable: Boolean? get() = super.isDraggable
    override val isCardItemIntermediate: Boolean get() = false
    override val isFinishing: Boolean? get() = super.isFinishing

    override fun onCardItemResume(headerViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
            // The whole block, including the screen event, runs only when a header is passed in.
            headerViewModel?.apply {
                ColorBindings.setColor(R.color.profile_red, backgroundColor)
                errorVisible.set(true)
                buttonVisible.set(false)
                contentVisible.set(true)
                closeVisible.set(false)
                tipVisible.set(false)
                iconResource.set(R.drawable.arrow_red)
                trackScreenVisit()
            }

    }

    private fun trackScreenVisit() {
        // If isNewOnboarding is true, OnboardingUserCreated is sent. Otherwise
        // UserCreationConfirmed is sent.
        PaymentComponent.sendEvent( if (isNewOnboarding) PaymentComponent.Event.OnboardingUserCreated else PaymentComponent.Event.UserCreationConfirmed)
    }

    var showLoading: ObservableField<Boolean> = ObservableField()

}
