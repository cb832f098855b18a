/*
 * Shows and edits one payment method inside a bottom-sheet card. The constructor fills the
 * observable fields from the method's restrictions and subtype. It then starts three lookups: the
 * stored-PIN state, the authentication the stored PIN requires, and the device's biometric type.
 * Their results arrive on the main thread through the companion's callbacks. The PIN and
 * fingerprint switches share state: the fingerprint switch shows only while fingerprint is
 * available and the stored PIN is on, so both onPinStateLoaded and onBiometricTypeChanged
 * recompute it, whichever finishes last. Renames, deletes and switch changes go through
 * AppComponentFactory services, and their callbacks refresh the fields or close the card through
 * isCardVisible.
 */
package shape.dk.okbil.pages.user.payment.payment_method_details

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.cardstate.PaymentCard2
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog
import app.ui2.maskAndSpace
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationType
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.CustomApplication
import torsaria.UIComponents.RequirementType

/**
 * Card with the details of one payment method: name, number, expiry, receipt e-mail, the linked
 * vehicle, the stored-PIN and fingerprint switches, and deleting the method. A changed name is
 * saved from the header's action.
 *
 * (Not in the first commit; written from the view_page_me_details_ok_card binding
 * (PaymentDetailsBinding), the card rows that open it (ItemCardViewModel, ItemCardGiftViewModel,
 * ItemCreditAgreementViewModel, ItemPaymentCardViewModel) and the results its decompiled
 * dispatchers DetailsPaymentEventConsumer / DetailsPaymentAuthConsumer hand back.)
 */
class DetailsPaymentViewModel(private var paymentMethod: PaymentCard2) : DaldaTraViewModel.CardItem {

    /**
     * expiryMonth and expiryYear are set only for a PaymentCard; for a GarnoLor they stay null.
     */
    val cardName = ObservableField<String>()
    val cardNumber = ObservableField<String>()
    val cardType = ObservableField<String>()
    val expiryMonth = ObservableField<String>()
    val expiryYear = ObservableField<String>()
    val email = ObservableField<String>()
    val velteTecLicencePlate = ObservableField<String>()

    /**
     * All of these start hidden, and showFields sets them from the method's restrictions;
     * showPaymentCardInfo and showVelteTec are set per subtype.
     */
    val showName = ObservableBoolean(false)
    val showEditName = ObservableBoolean(false)
    val showCardNumber = ObservableBoolean(false)
    val showEmail = ObservableBoolean(false)
    val showEditEmail = ObservableBoolean(false)
    val showPaymentCardInfo = ObservableBoolean(false)
    val showVelteTec = ObservableBoolean(false)
    val canBeDeleted = ObservableBoolean(false)

    /**
     * The PIN switch is visible from the start, and its spinner runs until onPinStateLoaded
     * reports the stored state. That also happens when the lookup fails, and the switch then reads
     * as off.
     */
    val showPinCodeSwitch = ObservableBoolean(true)
    val switchCheckedPincode = ObservableBoolean(false)
    val progressBarPinCodeVisibility = ObservableBoolean(true)
    val showFingerPrintSwitch = ObservableBoolean(false)
    /**
     * The fingerprint switch's checked state, which biometricAuthenticationValueChanged compares
     * against to ignore the value already shown.
     */
    val switchCheckedInitial = ObservableBoolean(false)
    val progressBarFingerPrintVisibility = ObservableBoolean(false)

    private val registeredPaymentMethod = AppComponentFactory.registeredPaymentMethod
    private val storedPinSettings = AppComponentFactory.paymentMethodsWithStoredPin
    /**
     * Supplied by the popover and null until then; while it is null, every close request
     * (set(false)) is skipped by the safe call.
     */
    private var isCardVisible: ObservableBoolean? = null
    /**
     * True only when the device reports fingerprint as its biometric type; it is read each time
     * the fingerprint switch's visibility is recomputed.
     */
    private var fingerPrintAvailable = false

    override val navigationIdentifier: String = "DetailsPaymentViewModel"
    override val isCardItemIntermediate: Boolean get() = false

    init {
        // The fields are filled synchronously first, so cardType is ready as the header title when
        // the card resumes.
        showFields(paymentMethod)
        // A failed lookup counts as PIN off and still stops the PIN spinner, which nothing else in
        // this class turns off.
        storedPinSettings.isStorePinEnabled(paymentMethod.id)
            .onMainValue { enabled -> onPinStateLoaded(this, enabled) }
            .onMainError { onPinStateLoaded(this, false) }
        // Only a biometric requirement checks the fingerprint switch; any other RequirementType
        // leaves it off. No error handler is attached, so on failure the switch keeps false.
        storedPinSettings.requiredAuthenticationToAccessStoredPin(paymentMethod.id)
            .onMainValue { requirement -> onFingerPrintStateLoaded(this, requirement == RequirementType.biometric) }
        AppComponentFactory.biometricAuthentication.biometricAuthenticationType()
            .onMainValue { type -> onBiometricTypeChanged(this, type) }
    }

    /**
     * Runs again after a successful or failed rename to reset the fields to method. GarnoLor is
     * tested before PaymentCard. Each branch sets only its own subtype's fields, and any other
     * PaymentCard2 gets only the number and restriction flags.
     */
    private fun showFields(method: PaymentCard2) {
        val restrictions = method.restrictions
        cardNumber.set(maskAndSpace(method.number))
        showCardNumber.set(restrictions.canShowCardNumber)
        showName.set(restrictions.canShowName)
        showEditName.set(restrictions.canEditName)
        canBeDeleted.set(restrictions.canBeDeleted)
        when (method) {
            is GarnoLor -> {
                cardName.set(method.cardName)
                cardType.set(method.paymentMethodName)
                email.set(method.customerEmail)
                // The row needs both the permission and a non-empty address; an empty
                // customerEmail hides it even when canShowReceiptEmail is true.
                showEmail.set(restrictions.canShowReceiptEmail && method.customerEmail.isNotEmpty())
                velteTecLicencePlate.set(method.licensePlate)
                showVelteTec.set(method.hasLicensePlate())
            }
            is PaymentCard -> {
                cardName.set(method.name)
                cardType.set(method.cardType_.name)
                expiryMonth.set(method.expiryMonth)
                expiryYear.set(method.expiryYear)
                showPaymentCardInfo.set(true)
            }
        }
    }

    /**
     * Switching the stored PIN off forgets the PIN kept for this method (and with it the
     * fingerprint unlock); switching it on keeps the PIN entered at the next payment.
     */
    fun storePinValueChanged(checked: Boolean) {
        // Returns early when the switch already shows this value, so binding echoes of set() do
        // not clear the PIN twice.
        if (checked == switchCheckedPincode.get()) return
        switchCheckedPincode.set(checked)
        if (!checked) {
            AppComponentFactory.pinStorage.clearPin(paymentMethod.id)
            onStoredPinRemoved(this, null)
        } else {
            // Only shows the fingerprint switch when fingerprint is available; nothing is stored
            // at this point.
            onStorePinSaved(this, null)
        }
    }

    fun biometricAuthenticationValueChanged(checked: Boolean) {
        // The same guard as the PIN switch: a value equal to the shown state does nothing.
        if (checked == switchCheckedInitial.get()) return
        if (checked) {
            // The spinner runs only while enabling, and it is stopped by onBiometricEnabled or
            // onStorePinError.
            progressBarFingerPrintVisibility.set(true)
            storedPinSettings.setAllowsBiometricAuthentication(paymentMethod.id)
                .onMainValue { onBiometricEnabled(this, null) }
                .onMainError { error -> onStorePinError(this, error) }
        } else {
            // Only success is handled here, and it unchecks the switch.
            storedPinSettings.disallowBiometricAuthentication(paymentMethod.id)
                .onMainValue { onBiometricDisabled(this, null) }
        }
    }

    fun deleteButtonPressed(view: View) {
        val context = CustomApplication.context
        val dialog = MessageDialog()
        // Declared before the buttons so the delete lambda can reach the dialog model built below;
        // the lambda runs only on a tap, by which time the model is assigned.
        var dialogViewModel: MessageDialog? = null
        val cancel = MessageDialog.ButtonViewModel({ dialog.dismiss() }, context.getString(R.string.cancel), false)
        val delete = MessageDialog.ButtonViewModel({
            // The dialog shows loading until the delete has finished.
            dialogViewModel?.startLoading()
            // On success the dialog and the card both close. On failure the dialog closes and a
            // second dialog shows the error.
            registeredPaymentMethod.delete(paymentMethod)
                .onMainValue { onDeletionCompleted(dialog, this, null) }
                .onMainError { error -> onDeletionFailed(dialog, error) }
        }, context.getString(R.string.delete_card), true)
        dialogViewModel = MessageDialog(mutableListOf(cancel, delete), cancel, true, 0,
            context.getString(R.string.delete_card), context.getString(R.string.are_you_sure_delete_card), false, true)
        dialog.show(dialogViewModel, false, null)
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        hideSoftKeyboardForInfoCard: KeyboardHandler?,
        currentDialogState: BottomSheetState?
    ) {
        // Runs on every resume, so the title and the header action are rebound to this model each
        // time the card comes back.
        daldaTraHeaderViewModel?.title?.set(cardType.get())
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { handleAction(this) }
    }

    override fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?) {
        isCardVisible = popoverVisibilityObservable
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean = false

    override fun onDialogState(state: BottomSheetState) {
    }

    companion object {

        /**
         * The header's action: a changed name is saved, then the card closes.
         */
        @JvmStatic
        fun handleAction(model: DetailsPaymentViewModel) {
            // Builds a renamed copy only when the name differs, and a null field counts as empty.
            // For example, a card named "Work" with cardName "Work" gives null, so the card just
            // closes.
            val method = model.paymentMethod
            val name = model.cardName.get() ?: ""
            val updated: PaymentCard2? = when (method) {
                is GarnoLor -> if (name != method.cardName) method.copy(cardName = name) else null
                is PaymentCard -> if (name != method.name) method.copy(name = name) else null
                else -> null
            }
            // With no change, the card closes without any service call.
            if (updated == null) {
                model.isCardVisible?.set(false)
                return
            }
            // A payment card's new name is saved on the back end first (PaymentCardComponent).
            if (updated is PaymentCard) AppComponentFactory.paymentCard.update(updated)
                .onMainValue { onPaymentMethodUpdated(model, it ?: updated) }
                .onMainError { error -> onUpdateGarnoLorFailed(model, error) }
            else model.registeredPaymentMethod.update(updated)
                .onMainValue { onPaymentMethodUpdated(model, updated) }
                .onMainError { error -> onUpdateGarnoLorFailed(model, error) }
        }

        @JvmStatic
        fun onPaymentMethodUpdated(model: DetailsPaymentViewModel, method: PaymentCard2) {
            // Keeps the saved method so a later rename compares against the new name. For a
            // payment card, the back end's returned card is used, or the local copy if it returns
            // null.
            model.paymentMethod = method
            model.showFields(method)
            model.isCardVisible?.set(false)
        }

        @JvmStatic
        fun onUpdateGarnoLorFailed(model: DetailsPaymentViewModel, error: Exception?) {
            // Restores the fields from the unchanged paymentMethod, which undoes the typed name,
            // and the card stays open. This runs for failed renames of both subtypes.
            model.showFields(model.paymentMethod)
        }

        @JvmStatic
        fun onPinStateLoaded(model: DetailsPaymentViewModel, enabled: Boolean?) {
            // A null result counts as off.
            model.switchCheckedPincode.set(enabled == true)
            model.progressBarPinCodeVisibility.set(false)
            // The switch needs both conditions. If the PIN is on but the biometric type has not
            // loaded yet, this gives false, and onBiometricTypeChanged shows the switch later.
            model.showFingerPrintSwitch.set(model.fingerPrintAvailable && enabled == true)
        }

        @JvmStatic
        fun onBiometricTypeChanged(model: DetailsPaymentViewModel, type: BiometricAuthenticationType?) {
            // Any other type, or null, makes fingerprint unavailable.
            model.fingerPrintAvailable = type == BiometricAuthenticationType.fingerPrint
            model.showFingerPrintSwitch.set(model.fingerPrintAvailable && model.switchCheckedPincode.get())
        }

        @JvmStatic
        fun onStorePinSaved(model: DetailsPaymentViewModel, ignored: Void?) {
            // Shows the fingerprint switch without checking it.
            model.showFingerPrintSwitch.set(model.fingerPrintAvailable)
        }

        @JvmStatic
        fun onStoredPinRemoved(model: DetailsPaymentViewModel, ignored: Void?) {
            // Unchecks before hiding, so the switch reads off if it appears again once a PIN is
            // stored.
            model.switchCheckedInitial.set(false)
            model.showFingerPrintSwitch.set(false)
        }

        @JvmStatic
        fun onBiometricEnabled(model: DetailsPaymentViewModel, ignored: Void?) {
            model.progressBarFingerPrintVisibility.set(false)
            model.switchCheckedInitial.set(true)
        }

        @JvmStatic
        fun onBiometricDisabled(model: DetailsPaymentViewModel, ignored: Void?) {
            model.switchCheckedInitial.set(false)
        }

        @JvmStatic
        fun onStorePinError(model: DetailsPaymentViewModel, error: Exception?) {
            // A failed enable stops the spinner and turns the switch back off.
            model.progressBarFingerPrintVisibility.set(false)
            model.switchCheckedInitial.set(false)
        }

        @JvmStatic
        fun onDeletionCompleted(dialog: MessageDialog, model: DetailsPaymentViewModel, ignored: Void?) {
            dialog.dismiss()
            model.isCardVisible?.set(false)
        }

        @JvmStatic
        fun onDeletionFailed(dialog: MessageDialog, error: Exception?) {
            // The confirmation dialog is dismissed before the error dialog opens. The error dialog
            // reuses the delete title and has only a close button.
            dialog.dismiss()
            val context = CustomApplication.context
            val errorDialog = MessageDialog()
            val close = MessageDialog.ButtonViewModel({ errorDialog.dismiss() }, context.getString(R.string.cancel), false)
            // A message-less error shows an empty body.
            errorDialog.show(MessageDialog(mutableListOf(close), close, true, 0,
                context.getString(R.string.delete_card), error?.localizedMessage ?: "", false, true), false, null)
        }

        @JvmStatic
        fun onPinSettingLoaded(model: DetailsPaymentViewModel, shown: Boolean?) {
            // Only true shows the PIN switch; false or null hides it.
            model.showPinCodeSwitch.set(shown == true)
        }

        @JvmStatic
        fun onFingerPrintStateLoaded(model: DetailsPaymentViewModel, enabled: Boolean?) {
            // Only true checks the switch; false or null leaves it off.
            model.switchCheckedInitial.set(enabled == true)
        }
    }
}
