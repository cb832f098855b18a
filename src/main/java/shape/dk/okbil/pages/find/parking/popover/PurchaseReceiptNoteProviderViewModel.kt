/*
 * A bottom-sheet card that lets the user type a note for a parking receipt and save it through the
 * receipt-note component. Call initialise first: it creates the promise handed back to the caller
 * and seeds the text and the save flag. onCardItemResume sets up the shared header view model,
 * whose action callback runs saveNote. The Data variant picks the quick or full save call. Success
 * resolves the promise with a Completed command, while an error only clears exclusive mode and
 * resets the header text.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.content.Context
import android.text.Editable
import android.view.inputmethod.InputMethodManager

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.adapters.TextViewBindingAdapter

import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler

import app.di.AppComponentFactory

import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.parking.ReceiptNoteComponentProtocol
import dk.brarono.okbilistkit.components.models.parking.ReceiptNoteRequestError
import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.setLocalizedField

class PurchaseReceiptNoteProviderViewModel(val data: Data) : DaldaTraViewModel.CardItem {

    /**
     * The two variants key the transaction differently: quickReceipt by a String id, fullReceipt
     * by a Long id.
     */
    sealed class Data {
        data class quickReceipt(val transactionId: String) : Data()
        data class fullReceipt(val transactionId: Long, val didAddedNote: (() -> Unit)?) : Data()
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override val navigationIdentifier: String
        get() {
            return PurchaseReceiptNoteProviderViewModel::class.java.name
        }

    /**
     * Supplied by the host through setPopoverVisibilityObservable; dismissCard sets it to false to
     * close the card, and does nothing while it is null.
     */
    private var isCardVisible: ObservableBoolean? = null

    /**
     * Created in initialise and resolved by the completion handlers, so a save that succeeds
     * before initialise has run throws UninitializedPropertyAccessException.
     */
    private lateinit var noteCompletePromise: Promise<PurchaseReceiptNoteProviderCompleteCommand, Exception, Unit>

    private val parkingReceiptNoteComponent: ReceiptNoteComponentProtocol = AppComponentFactory.receiptNote

    val noteText = ObservableField<String>()
    /**
     * A plain Boolean, not an observable, read only by the header's active callback to decide
     * whether tapping it saves.
     */
    var saveButtonEnabled: Boolean = false

    val textChangedListener = ObservableField<TextViewBindingAdapter.AfterTextChanged>(TextViewBindingAdapter.AfterTextChanged { editable ->
        onNoteTextChanged(editable)
    })

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    fun initialise(note: PurchaseReceiptNote): Promise<PurchaseReceiptNoteProviderCompleteCommand, Exception, Unit> {
        this.noteCompletePromise = Promise()

        if (note.note != null) {
            noteText.set(note.note)
        }

        // A null note gives false, an empty note gives false, and "abc" gives true.
        saveButtonEnabled = note.note?.isNotEmpty() ?: false

        return this.noteCompletePromise
    }

    private fun onNoteTextChanged(editable: Editable) {
        // Removes every literal "%0A" sequence, so "a%0Ab" is stored as "ab"; the save flag is
        // then worked out from the cleaned text.
        noteText.set(editable.toString().replace("%0A", ""))
        saveButtonEnabled = (noteText.get()?.isNotEmpty() ?: false)
    }

    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, dialogState: BottomSheetState?) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel

        daldaTraHeaderViewModel?.let {
            it.iconResource.set(R.drawable.logo_station_information_close_view)
            it.stepIndex.set(R.drawable.icon_kvitteringer)
            CustomApplication.setLocalizedField(R.string.parking_receipt_note_save_note, it.primaryText)

            it.contentVisible.set(true)
            it.buttonVisible.set(false)

            // Tapping the primary action does nothing until the text is non-empty. Otherwise it
            // sets exclusive mode before the request starts, and the completion or error handler
            // clears it again.
            it.activeCallback = InfoPopoverViewModel.ActionCallback {
                if (saveButtonEnabled) {
                    // Hide the keyboard before saving the note
                    keyboardHandler?.hideKeyboard(true)
                    it.exclusiveMode.set(true)
                    saveNote()
                }
            }
            // dismissCard lives in the companion object, so this instance is passed in to reach
            // its private visibility observable.
            it.callback = InfoPopoverViewModel.ActionCallback { dismissCard(keyboardHandler, this) }
        }

        // Show keyboard
        val inputMethodManager = CustomApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED opens the soft keyboard each time the card resumes, whatever view has focus.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Restores the header's save label and leaves the promise unresolved, so the user can retry.
     */
    private fun showQuickNoteSaveError(model: PurchaseReceiptNoteProviderViewModel, requestError: ReceiptNoteRequestError) {
        model.daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        model.daldaTraHeaderViewModel?.primaryText?.let {
            CustomApplication.setLocalizedField(R.string.parking_receipt_note_save_note, it)
        }
    }

    private fun completeQuickNoteSave(model: PurchaseReceiptNoteProviderViewModel, noteResponse: PurchaseReceiptNote) {
        model.daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        // Resolves with the note built locally in saveNote, because the save call's value is
        // ignored.
        model.noteCompletePromise.returnValue(PurchaseReceiptNoteProviderCompleteCommand.Completed(noteResponse))
    }

    private fun showFullNoteSaveError(model: PurchaseReceiptNoteProviderViewModel, requestError: ReceiptNoteRequestError) {
        model.daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        model.daldaTraHeaderViewModel?.primaryText?.let {
            CustomApplication.setLocalizedField(R.string.parking_receipt_note_save_note, it)
        }
    }

    private fun completeFullNoteSave(model: PurchaseReceiptNoteProviderViewModel, noteResponse: PurchaseReceiptNote) {
        model.daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        model.noteCompletePromise.returnValue(PurchaseReceiptNoteProviderCompleteCommand.Completed(noteResponse))
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Dragging the sheet toward collapsed is routed to handleBackPressEvent, which returns
        // false without changing any state.
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    private fun saveNote() {
        // With null text nothing is sent.
        noteText.get()?.let {
            val note = PurchaseReceiptNote().apply {
                this.note = it
            }
            // The variant of data decides which save endpoint is called and which pair of handlers
            // runs on the main thread.
            when (val currentData = this.data) {
                is Data.quickReceipt -> parkingReceiptNoteComponent.saveQuickReceiptNote(currentData.transactionId, note)
                    .onMainValue { _ -> completeQuickNoteSave(this, note) }
                    .onMainError { requestError -> showQuickNoteSaveError(this, requestError) }
                is Data.fullReceipt -> {
                    parkingReceiptNoteComponent.saveFullReceiptNote(currentData.transactionId, note)
                        .onMainValue {
                            completeFullNoteSave(this, note)
                        }
                        .onMainError {
                            showFullNoteSaveError(this, it)
                        }
                }
            }

        }
    }

    companion object {
        // Hides the keyboard and closes the card
        private fun dismissCard(keyboardHandler: KeyboardHandler?, model: PurchaseReceiptNoteProviderViewModel) {
            keyboardHandler?.hideKeyboard(true)
            model.isCardVisible?.set(false)
        }

    }
}
