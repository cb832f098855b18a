package shape.dk.okbil.pages.user.payment.ok_card.add

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

/**
 * The add-OK-card step: the user types the card number and the card's authentication (the
 * field's hint and the security text say which), and the card button hands both to the flow that
 * adds the card; closing the step cancels. Where the card can be ordered, the order section shows.
 *
 * (Not in the first commit; written from the view_page_me_create_ok_card binding
 * (AddGarnoLorBindingImpl: cardNumber, cardAuthentication (two-way), authenticationHint,
 * securityInformationText, showGarnoLorOrder, getCardButtonPressed, debugAddGarnoLorMenu),
 * AnyNavigationViewModel and the header action the NavigationStepCallback dispatcher calls. The add
 * flow that asks it for the card (the okbilistkit ok_card components) is not in the tree yet.)
 */
class AddGarnoLorViewModel : DaldaTraViewModel.CardItem {

    val cardNumber = ObservableField<String>("")
    val cardAuthentication = ObservableField<String>("")
    val authenticationHint = ObservableField<String>()
    val securityInformationText = ObservableField<String>()
    val showGarnoLorOrder = ObservableBoolean(false)

    private var cardDetails: Promise<Pair<String, String>, Exception, Unit>? = null

    override val navigationIdentifier: String = "AddGarnoLorViewModel"
    override val isCardItemIntermediate: Boolean get() = false

    /**
     * The card number and authentication the user enters next; settles when the card button is
     * pressed, fails when the step is closed.
     */
    fun cardDetails(authenticationHint: String?, securityInformationText: String?): Promise<Pair<String, String>, Exception, Unit> {
        this.authenticationHint.set(authenticationHint)
        this.securityInformationText.set(securityInformationText)
        val promise = Promise<Pair<String, String>, Exception, Unit>()
        cardDetails = promise
        return promise
    }

    fun getCardButtonPressed(view: View) {
        val promise = cardDetails ?: return
        cardDetails = null
        promise.returnValue(Pair(cardNumber.get() ?: "", cardAuthentication.get() ?: ""))
    }

    /**
     * The debug menu (test cards) of debug builds; its entries are not part of the first commit,
     * so nothing opens.
     */
    fun debugAddGarnoLorMenu() {
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        handleAction(this)
        return false
    }

    override fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?) {
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        hideSoftKeyboardForInfoCard: KeyboardHandler?,
        currentDialogState: BottomSheetState?
    ) {
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { handleAction(this) }
    }

    override fun onDialogState(state: BottomSheetState) {
        if (state is BottomSheetState.DragToCollapsedState) handleAction(this)
    }

    companion object {
        /**
         * The header's close action: the pending card request is cancelled.
         */
        @JvmStatic
        fun handleAction(model: AddGarnoLorViewModel) {
            val promise = model.cardDetails ?: return
            model.cardDetails = null
            promise.returnError(InterruptedException("cancelled"))
        }
    }
}
