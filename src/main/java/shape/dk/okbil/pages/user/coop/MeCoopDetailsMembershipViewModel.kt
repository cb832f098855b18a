/*
 * Shows a card with an existing coop membership number and lets the user remove it.
 * deleteMembership opens a confirmation dialog whose delete button puts the dialog view model into
 * loading and calls handleDeletion. handleDeletion asks the coop component to delete and, whatever
 * the result, sends a tracking action, clears the header's exclusive mode and dismisses the
 * dialog. Only a successful result notifies the registered delete listener and hides the card
 * through the visibility observable the host passed in. The header view model is captured in
 * onCardItemResume, so header updates are skipped until that has run.
 */
package shape.dk.okbil.pages.user.coop

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.parking.payment2.PaymentComponent
import app.di.AppComponentFactory
import dk.brarono.componentkit2.Result
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import logging.Logger2
import app.dialog.MessageDialog
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel
import shape.dk.okbil.CustomApplication

class MeCoopDetailsMembershipViewModel(dradaZaNumber: Int) : DaldaTraViewModel.CardItem {

    var messageDialogViewModel: MessageDialogViewModel? = null
    private var isVisible: ObservableBoolean? = null
    /**
     * Holds the membership number as decimal text, so 1234 becomes "1234".
     */
    val number = ObservableField<String>(dradaZaNumber.toString())
    /**
     * Only one listener is kept; addOnDeleteListener replaces any earlier one.
     */
    var membershipDeleteListener: MembershipDeleteListener? = null
    private var daldaTraHeaderViewModel : InfoPopoverViewModel? = null
    var messageDialog : MessageDialog? = null

    interface MembershipDeleteListener {
        fun membershipDeleted()
    }


    fun deleteMembership(v: View) {
        showAlertDialog(CustomApplication.context.getString(R.string.coop_remove_card_title), CustomApplication.context.getString(R.string.coop_remove_card_description))
    }

    fun addOnDeleteListener(membershipDeleteListener: MembershipDeleteListener) {
        this.membershipDeleteListener = membershipDeleteListener
    }

    override val navigationIdentifier: String get() = MeCoopDetailsMembershipViewModel::class.java.simpleName

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.e("[DaldaTraDialog] %s", dialogState)
        // Only a drag to the collapsed state is handled, and it goes through handleBackPressEvent,
        // which just returns false.
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        // Until the host calls this, isVisible stays null and a successful deletion cannot hide
        // the card.
        isVisible = isCardVisible
    }

    override val isCardItemIntermediate get() = false

    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        // Kept so handleDeletion can later turn off the header's exclusive mode.
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.icon_coop)
        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        daldaTraHeaderViewModel?.contentVisible?.set(true)
        daldaTraHeaderViewModel?.buttonVisible?.set(false)
        daldaTraHeaderViewModel?.primaryText?.set(null)
        trackScreenVisit()
    }

    /**
     * Always reports the back press as not handled.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?) = false

    // region tracking
    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.DradaZa)
    }
    // endregion

    // region popover
    /**
     * Shows dialog to confirm deleting membership
     *
     */
    private fun showAlertDialog(title: String, description: String) {
        messageDialog = MessageDialog()
        // The cancel button only closes the dialog and deletes nothing.
        val buttonOk = MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
            override fun execute() {
                messageDialog?.dismiss()
            }
        }, "Annuller", false)
        val buttonDelete = MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
            override fun execute() {
                // messageDialogViewModel is assigned in showAlertDialog before the dialog is
                // shown, so it is set by the time this button can be pressed.
                messageDialogViewModel?.startLoading()
                handleDeletion(object : OnDeleteListener {
                    override fun onDelete() {
                        // This runs only when handleDeletion got a successful result, so the
                        // listener, for example one that resets the page's number text, is never
                        // told about a failed deletion.
                        membershipDeleteListener?.membershipDeleted()
                        messageDialog?.dismiss()
                    }
                })
            }
        }, "Fjern " + "Coop" + " medlemsskab", true)
        val buttonViewModels = listOf(buttonOk, buttonDelete)
        val dialogViewModel = MessageDialogViewModel(buttonViewModels.toMutableList(), buttonViewModels[0], true, 0, title, description, false, true)
        // Stored in a field so the delete button can put this dialog model into loading.
        messageDialogViewModel = dialogViewModel
        messageDialog?.show(dialogViewModel, false, null)
    }
    // endregion

    // region actions
    /**
     * Deletes the coop membership and tracks it, ends the header's exclusive mode and closes
     * the dialog. On success it notifies the listener and hides the popover.
     */
    private fun handleDeletion(deleteListener: OnDeleteListener) {
        // The tracking action, the exclusive-mode reset and the dismissal below run for both
        // success and failure.
        AppComponentFactory.dradaZaComponent.deleteDradaZa().onMainResult { result ->
            PaymentComponent.sendAction(PaymentComponent.Action.CoopAction(PaymentComponent.Action.DradaZaAction.Delete))

            daldaTraHeaderViewModel?.exclusiveMode?.set(false)
            messageDialog?.let {
                if (it.isShowing()) {
                    it.dismiss()
                }
            }

            // On failure the dialog is already closed, the listener is not called and the card
            // stays visible.
            if(result.resultType === Result.ResultType.SUCCESS) {
                deleteListener.onDelete()
                isVisible?.set(false)
            }
        }
    }

    interface OnDeleteListener {
        fun onDelete()
    }


    // endregion
}
