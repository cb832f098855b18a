/*
 * Presents a bottom-sheet card that hands its caller a promise and resolves it when the user
 * clicks. present() must run before onClick, because the promise is lateinit.
 * setPopoverVisibilityObservable supplies the flag that onClick clears to hide the card. On each
 * resume the popover's primary button is disabled and hidden, and a Dismissed event is sent to the
 * payment component.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import androidx.databinding.ObservableBoolean
import app.parking.payment2.PaymentComponent
import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import logging.Logger2
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingGiftcardProviderNavigationStepInterface
import java.io.IOException

class OnboardingGiftcardProviderViewModel : OnboardingGiftcardProviderNavigationStepInterface, DaldaTraViewModel.CardItem {

    /**
     * Stays null until setPopoverVisibilityObservable runs. In that case onClick still resolves
     * the promise but leaves visibility untouched.
     */
    private var isCardVisible: ObservableBoolean? = null

    /**
     * Set to true only in onClick and never reset, so a later present() does not clear
     * isFinishing.
     */
    private var finishing: Boolean = false

    override val isDraggable: Boolean?
        get() = super<DaldaTraViewModel.CardItem>.isDraggable

    override val isFinishing: Boolean
        get() = finishing

    /**
     * Replaced by each present(). Calling onClick before any present() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var promise: Promise<Unit, IOException, Unit>

    override fun onCardItemResume(infoPopoverViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        infoPopoverViewModel?.primaryEnabled?.set(false)
        infoPopoverViewModel?.buttonVisible?.set(false)

        PaymentComponent.instance.sendEvent(PaymentComponent.Event.Dismissed)
    }

    fun onClick() {
        // Resolves the latest promise before setting finishing and hiding the card, so isFinishing
        // is already true when visibility observers react.
        promise.returnValue(Unit)
        finishing = true
        isCardVisible?.set(false)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.e("[DaldaTraDialog] %s", dialogState)
        // Every state is logged, but only a drag to the collapsed state is passed on to the
        // back-press handler.
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return true
    }

    override val navigationIdentifier: String = "OnboardingGiftcardProviderViewModel"

    override val isCardItemIntermediate: Boolean = false

    /**
     * Each call replaces the stored promise, so onClick resolves only the most recently returned
     * one.
     */
    override fun present(): Promise<Unit, IOException, Unit> {
        promise = Promise()
        return promise
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }
}
