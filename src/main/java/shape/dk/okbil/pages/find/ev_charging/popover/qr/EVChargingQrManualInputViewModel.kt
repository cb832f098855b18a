/*
 * Manual entry card for a connector unit id. Typed text lives in the observable input field, and
 * every change enables or disables the popover header's submit action. A valid id is passed to the
 * callback given at construction. The header and keyboard handler arrive through onCardItemResume,
 * and header updates before that are skipped by null checks. The header action and the keyboard's
 * Done key both submit through onSubmitInput.
 */
package shape.dk.okbil.pages.find.ev_charging.popover.qr

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationElement
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.ev_charging.popover.ObservableColorSetter

class EVChargingQrManualInputViewModel(
        private val onConnectorUnitId: (String) -> Unit
) : DaldaTraViewModel.CardItem, NavigationElement {

    /**
     * The Done key reaches this whatever the header state, so validity is checked again here. A
     * null input counts as empty and is never forwarded.
     */
    private fun onSubmitInput() {
        val input = input.get() ?: ""
        if (isValidConnectorUnitId(input)) {
            onConnectorUnitId(input)
        }
    }

    /**
     * The header stored here is the one the input callback later enables or disables. Edits made
     * before this call change nothing in the header.
     */
    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, hideSoftKeyboard: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        setUpPopoverHeader(daldaTraHeaderViewModel)

        this.hideSoftKeyboard = hideSoftKeyboard
    }

    override val isFinishing: Boolean? get() = super.isFinishing

    override fun onDialogState(dialogState: BottomSheetState) {
        // Only the sliding-down state closes the keyboard, so it does not stay open over a sheet
        // that is leaving.
        if (dialogState is BottomSheetState.SlidingDownState) {
            hideSoftKeyboard?.hideKeyboard(false)
        }
    }

    override val isDraggable: Boolean? get() = super.isDraggable

    override val navigationIdentifier: String = EVChargingQrManualInputViewModel::class.java.name

    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    private var hideSoftKeyboard: KeyboardHandler? = null

    val input = ObservableField<String>()

    /**
     * Only the length is checked: "A1B2C3" passes and "12345" fails, and the characters themselves
     * are not inspected.
     */
    private fun isValidConnectorUnitId(value: String): Boolean {
        return value.length == 6
    }

    init {
        // Runs on every change to input. For example, typing the sixth character enables submit,
        // and deleting one disables it again.
        input.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = input.get() ?: ""
                if (isValidConnectorUnitId(value)) {
                    enableHeaderSubmitButton()
                } else {
                    disableHeaderSubmitButton()
                }
            }
        })
    }

    private fun disableHeaderSubmitButton() {
        daldaTraHeaderViewModel?.saveTextColor?.let {
            ObservableColorSetter.setObservableColor(CustomApplication, R.color.typical_save_text_color_65, it)
        }
        // The submit action does nothing while the input is invalid
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { }
    }

    private fun enableHeaderSubmitButton() {
        daldaTraHeaderViewModel?.saveTextColor?.let {
            ObservableColorSetter.setObservableColor(CustomApplication, R.color.typical_save_text_color, it)
        }
        // Submitting still goes through onSubmitInput, so the same length rule decides whether the
        // callback fires.
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { onSubmitInput() }
    }

    private fun setUpPopoverHeader(daldaTraHeaderViewModel: InfoPopoverViewModel?) {
        daldaTraHeaderViewModel ?: return

        daldaTraHeaderViewModel.stepIndex.set(R.drawable.ev_icon_input)
        daldaTraHeaderViewModel.primaryText.set("FÆRDIG")
        // The header starts in the dimmed colour, the same one disableHeaderSubmitButton uses, to
        // match the empty input.
        ObservableColorSetter.setObservableColor(CustomApplication, R.color.typical_save_text_color_65, daldaTraHeaderViewModel.saveTextColor)
    }

    val editTextActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Returning true marks the Done action as handled. Other actions return false and fall
            // through to the default handling.
            onSubmitInput()
            true
        } else {
            false
        }
    }

    val editTextOnLayoutAction: (View) -> Unit = { view ->
        val context = view.context
        if (context != null && view.requestFocus()) {
            // The view must take focus before the input method is asked to show the keyboard for
            // it.
            val inputMethodService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val couldShow = inputMethodService.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            // If showSoftInput reports failure, the current activity's window is asked to keep the
            // soft input visible instead.
            if (!couldShow) {
                AppState.currentActivity.get()!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
        }
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {

    }

    override val isCardItemIntermediate: Boolean get() = false

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Returning false leaves the back press unconsumed, so it is handled further up after the
        // keyboard is hidden.
        hideSoftKeyboard?.hideKeyboard(true)
        return false
    }
}
