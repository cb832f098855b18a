/*
 * Collects a postal address through data-bound text fields and hands it back through a promise.
 * address() creates the pending promise, clears the loading flag and returns it. The continue
 * button builds an Address from the fields and resolves that promise. A back press, or dragging
 * the sheet to collapsed, rejects it through PromiseErrors.returnIoError. If address() has not
 * been called yet, every resolve and reject is skipped because the promise is still null. Pressing
 * continue then only turns on loading.
 */
package shape.dk.okbil.pages.user_login

import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.binding.ColorBindings
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.UserAddressProviderInterface.Address
import dk.brarono.okbilistkit.components.models.user.UserAddressProviderNavigationStepInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel.CardItem
import logging.Logger
import app.parking.payment2.PaymentComponent
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.settings.PromiseErrors

class UserAddressNavigationStepViewModel : CardItem,
    UserAddressProviderNavigationStepInterface {
    /**
     * Stays null until address() runs. Every use goes through a safe call.
     */
    private var response: Promise<Address, Exception, Unit>? = null

    var addressText = ObservableField("")
    var numberText = ObservableField("")
    var letterText = ObservableField("")
    var floorText = ObservableField("")
    var sideText = ObservableField("")
    var postalText = ObservableField("")
    var cityText = ObservableField("")
    var showNewsLetter = ObservableBoolean(false)
    /**
     * Starts as null rather than false, until address() or saveAddress sets it.
     */
    var showLoading = ObservableField<Boolean>()

    /**
     * Always returns false, so the editor action is never marked as consumed.
     */
    var doneListener = TextView.OnEditorActionListener { v, actionId, event -> false }

    override fun address(): Promise<Address, Exception, Unit> {
        this.response = Promise()
        showLoading.set(false)
        // Cannot be null here, because the promise was assigned two lines above.
        return this.response!!
    }

    override val navigationIdentifier: String get() {
        return "UserAddressNavigationStepViewModel"
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        response?.let { PromiseErrors.returnIoError(it) }
        // Returns true, unlike the alternative login step, which returns false.
        return true
    }

    override fun onCardItemResume(
        infoPopover: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        sheetState: BottomSheetState?
    ) {
        // Unlike the other steps, the popover fields are reached without safe calls, and a hint
        // text is also set.
        infoPopover?.apply {
            buttonVisible.set(false)
            contentVisible.set(true)
            errorVisible.set(true)
            iconResource.set(R.drawable.arrow_red)
            ColorBindings.setColor(R.color.profile_red, backgroundColor)
            closeVisible.set(false)
            hint.set("Færdiggør din profil")
            tipVisible.set(true)
            // Runs inside apply, so the visit event is sent only when a popover is passed in.
            trackScreenVisit()
        }
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Logs every sheet state at error level, not only the collapse.
        Logger.e("[DaldaTraDialog] %s", dialogState)
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> {
                handleBackPressEvent(null)
            }
            else -> {}
        }
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    fun onContinuePressed(view: View) {
        saveAddress()
    }

    private fun saveAddress() {
        // Loading stays on after the promise resolves. Only the next address() call turns it off.
        showLoading.set(true)
        // Street, number and city fall back to "" when unset, while letter, floor and side left
        // empty are null. The postal code becomes null unless it is a whole number: "2100" gives 2100,
        // but "21a" or "" gives null.
        val address = Address(
            addressText.get().orEmpty(),
            numberText.get().orEmpty(),
            letterText.get()?.ifEmpty { null },
            floorText.get()?.ifEmpty { null },
            sideText.get()?.ifEmpty { null },
            postalText.get()?.toIntOrNull(),
            cityText.get().orEmpty(),
            showNewsLetter.get()
        )
        response?.returnValue(address)
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.UserAddressVisit)
    }

    override val isDraggable: Boolean? get() {
        return null
    }

    override val isFinishing: Boolean? get() {
        return null
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {

    }
}
