package shape.dk.okbil.pages.user.payment.payment_card

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ui2.maskAndSpace
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel

/**
 * Row for one payment card on the payment page; a tap opens the card's details.
 *
 * (Not in the first commit; written from the viewmodel_item_payment_card binding and its OK card
 * sibling ItemCardViewModel.)
 */
class ItemPaymentCardViewModel(val paymentCard: PaymentCard) {

    val cardName = ObservableField<String>(paymentCard.name)
    val cardNumber: String
        get() = maskAndSpace(paymentCard.number)
    val showCardNumber = ObservableBoolean(paymentCard.restrictions.canShowCardNumber)

    fun onCardClicked(view: View) {
        val detailsPaymentViewModel = DetailsPaymentViewModel(paymentCard)
        val navigationViewModel = AnyNavigationViewModel(DialogCategory.PaymentMethodDetails)
        DialogDaldaTraCreator(DialogPriority.userInitiated, navigationViewModel)
            .createNavigationControllerAndPresent(detailsPaymentViewModel, true)
    }
}
