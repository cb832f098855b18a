/*
 * View model for a card where the user types a membership number twice and saves it from the
 * card's header action. Both text fields share one change callback that shows the header text
 * "GEM" while either field has input. onCardItemResume must run first: it stores the header model
 * and binds its action to retrySave. retrySave checks that both fields are filled and equal and
 * that the text parses to an Int, then saves through the component. On success it notifies the
 * listener and hides the card, and on failure it shows an error dialog with a retry button.
 */
package shape.dk.okbil.pages.user.coop

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel
import dk.brarono.componentkit2.Result
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import logging.Logger
import app.dialog.MessageDialog
import app.parking.payment2.PaymentComponent

class MeDradaZaViewModel : DaldaTraViewModel.CardItem {

    var number: ObservableField<String> = ObservableField()
    var confirmNumber: ObservableField<String> = ObservableField()
    /**
     * Supplied through setPopoverVisibilityObservable; a successful save sets it to false to hide
     * the card, and nothing happens if it was never supplied.
     */
    private var isVisible: ObservableBoolean? = null
    /**
     * Null until onCardItemResume runs. Every use is null-safe except handleCompletion, so a
     * successful save requires onCardItemResume to have run.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    /**
     * Only one listener is kept: a second call to addOnChangeListener replaces the first.
     */
    private var membershipChangedListener: MembershipChangedListener? = null

    override val navigationIdentifier: String
        get() = MeDradaZaViewModel::class.java.simpleName

    init {
        // The save action is shown as soon as either field has input
        val onPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                // Null and the empty string both count as no input. For example, number "" with
                // confirmNumber "12" still shows "GEM".
                val breakNumbers: Boolean = number.get()?.isNotEmpty() == true
                val breakConfirmNumbers: Boolean = confirmNumber.get()?.isNotEmpty() == true
                if (breakNumbers || breakConfirmNumbers) {
                    daldaTraHeaderViewModel?.primaryText?.set("GEM")

                } else {
                    daldaTraHeaderViewModel?.primaryText?.set(null)
                }
            }
        }

        // The same callback is registered on both fields, so an edit to either one re-evaluates
        // both.
        number.addOnPropertyChangedCallback(onPropertyChangedCallback)
        confirmNumber.addOnPropertyChangedCallback(onPropertyChangedCallback)
    }

    override fun onCardItemResume(infoPopoverViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {

        infoPopoverViewModel?.apply {
            stepIndex?.set(R.drawable.icon_coop)
            iconResource?.set(R.drawable.logo_station_information_close_view)
            contentVisible?.set(true)
            buttonVisible?.set(false)
        }
        daldaTraHeaderViewModel = infoPopoverViewModel

        trackScreenVisit()

        // The text starts cleared even if the fields already hold text, and it reappears only on
        // the next change to either field.
        daldaTraHeaderViewModel?.primaryText?.set(null)

        // The header action (GEM) saves; NavigationStepCallback case 9 stood for this call.
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { retrySave() }
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    override val isDraggable: Boolean? get() {
        super.isDraggable
        return null
    }

    override val isFinishing: Boolean? get() {
        super.isFinishing
        return null
    }

    override fun onDialogState(bottomSheetState: BottomSheetState) {
        Logger.e("[DaldaTraDialog] %s", bottomSheetState)

        when (bottomSheetState) {
            is BottomSheetState.DragToCollapsedState -> {
                handleBackPressEvent(null)
            }
            else -> {}
        }
    }

    override fun setPopoverVisibilityObservable(isVisible: ObservableBoolean?) {
        this.isVisible = isVisible
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.DradaZa)
    }

    private fun handleCompletion() {
        val action = PaymentComponent.Action.CoopAction(PaymentComponent.Action.DradaZaAction.Added)
        PaymentComponent.sendAction(action)
        // Undoes the exclusive mode that retrySave switched on before saving.
        daldaTraHeaderViewModel!!.exclusiveMode.set(false)
        isVisible?.set(false)
    }

    private fun showErrorDialog(errorMessage: String, showRetry: Boolean) {
        // Leaves exclusive mode and puts "GEM" back, so the header action can start another save
        // after the dialog closes.
        daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        daldaTraHeaderViewModel?.primaryText?.set("GEM")
        val messageDialog = MessageDialog()
        val cancelButtonTitle = if (showRetry) "Annuller" else "OK"

        val params: Array<MessageDialogViewModel.ButtonViewModel?> = arrayOf(
                MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        messageDialog.dismiss()
                    }
                }, cancelButtonTitle, false),
                if (showRetry) MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        retrySave()
                    }
                }, "Retry", false) else null)
        // filterNotNull drops the missing retry button, leaving one or two buttons. Index 0 is
        // always the cancel or "OK" button.
        val dialogViewModels: List<MessageDialogViewModel.ButtonViewModel> = params.filterNotNull()
        messageDialog.show(
                MessageDialogViewModel(
                        dialogViewModels.toMutableList(),
                        dialogViewModels[0],
                        true,
                        0,
                        "Der skete en fejl",
                        errorMessage,
                        false,
                        true
                ), false, null
        )
    }

    fun addOnChangeListener(membershipChangedListener: MembershipChangedListener) {
        this.membershipChangedListener = membershipChangedListener
    }

    fun retrySave() {
        // Exclusive mode is on and the "GEM" text is cleared for the whole attempt; only
        // handleCompletion or showErrorDialog turns them back.
        daldaTraHeaderViewModel?.exclusiveMode?.set(true)
        daldaTraHeaderViewModel?.primaryText?.set(null)

        // The fields start as null, so a field that was never edited takes the "both fields"
        // error. Two empty strings pass this check and the equality check, then fail toIntOrNull.
        if (number.get() != null && confirmNumber.get() != null) {
            // The comparison is on the raw text, so "0123" and "123" count as different even
            // though they parse to the same Int.
            if (number.get() == confirmNumber.get()) {

                val cmci: DradaZaComponentInterface =
                        AppComponentFactory.dradaZa()

                // The number is sent as an Int. Text that is not an integer, or is above
                // 2147483647, shows an error dialog instead.
                val membershipNumber = number.get()!!.toIntOrNull()
                if (membershipNumber == null) {
                    showErrorDialog("Coop medlemsnummeret er ikke gyldigt.", false)
                    return
                }
                cmci.saveDradaZa(membershipNumber)
                        .onMainResult { result ->
                            if (result.resultType == Result.ResultType.SUCCESS) {
                                // The listener gets the text as typed, not the parsed Int. For
                                // example, "0042" is saved as 42 but reported as "0042".
                                membershipChangedListener?.membershipChanged(number.get())
                                handleCompletion()
                            } else {
                                // A failed save shows a dialog with retry and makes the header
                                // editable again so the user can save once more.
                                showErrorDialog("Medlemsnummeret blev ikke gemt.", true)
                            }
                        }
            } else {
                showErrorDialog("Coop medlemsnumre er ikke ens.", false)
            }
        } else {
            showErrorDialog("Der er ikke intastet medlemsnummer i begge felter", false)
        }
    }

    /**
     * Called with the entered text only after a save succeeds.
     */
    interface MembershipChangedListener {
        fun membershipChanged(membershipNumber: String?)
    }
}
