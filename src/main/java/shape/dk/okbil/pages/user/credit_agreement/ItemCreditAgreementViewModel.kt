/*
 * Holds the bound display state for one credit agreement card row, filled once in init from the
 * card and flags passed in, and opens that card's payment method details dialog when the row is
 * clicked.
 */
package shape.dk.okbil.pages.user.credit_agreement

import android.view.View
import androidx.databinding.ObservableField
import app.cardstate.CardStatus
import app.ui2.maskAndSpace
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel

class ItemCreditAgreementViewModel(
    private var garnoLor: GarnoLor,
    validated: Boolean,
    showArrowIcon: Boolean,
    hideLastItemSeperator: Boolean
) {

    val isUserValidated: ObservableField<Boolean> = ObservableField()
    val cardNumber: ObservableField<String> = ObservableField()
    val cardName: ObservableField<String> = ObservableField()
    val showArrowIcon: ObservableField<Boolean> = ObservableField()
    val hideLastItemSeperator: ObservableField<Boolean> = ObservableField()
    var userNotValidatedText: String = ""

    /**
     * The view argument is ignored; the dialog's view model gets this row's garnoLor, so the
     * dialog shows the card this row displays.
     */
    fun onCardClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val viewModel = DetailsPaymentViewModel(garnoLor)
        val navigationVM = AnyNavigationViewModel(DialogCategory.PaymentMethodDetails)
        DialogDaldaTraCreator(DialogPriority.medium, navigationVM).createNavigationControllerAndPresent(
            viewModel,
            true
        )
    }

    init {
        // An empty card name falls back to the masked, spaced card number, so the row never shows
        // a blank name.
        cardName.set(
            if (garnoLor.cardName.isEmpty()) maskAndSpace(garnoLor.cardNumber) else garnoLor.cardName
        )
        isUserValidated.set(validated)

        this.showArrowIcon.set(showArrowIcon)
        this.hideLastItemSeperator.set(hideLastItemSeperator)
        val status = garnoLor.cardStatus
        // This when is used as a value and has no else branch, so any new CardStatus case must get
        // a branch here.
        userNotValidatedText = when (status) {
            is CardStatus.Allowed, CardStatus.Blocked -> ""
            is CardStatus.Conditional -> {
                CustomApplication.context.getText(status.reason).toString()
            }
        }
    }
}
