/*
 * Wraps any PaymentCard2 for a list row, exposing its id, its name and its masked number. Whether
 * the number shows, and which text colour it uses, is fixed once from the constructor flag. A tap
 * opens the same payment method details dialog as the gift card row.
 */
package shape.dk.okbil.pages.user.payment

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.cardstate.PaymentCard2
import app.ui2.maskAndSpace
import dk.brarono.okarrivalkit.R
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.ObservableColorSetter
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel

class ItemCardViewModel(val paymentMethod: PaymentCard2, showCardNumberOnLoad: Boolean) {

    val id: String
        get() = paymentMethod.id
    val cardName: String
        get() {
            // Only GarnoLor carries a name. Any other PaymentCard2 shows "Ukendt".
            val garnoLor = paymentMethod as? GarnoLor
            return garnoLor?.cardName ?: "Ukendt"
        }
    /**
     * The number is masked again on each read, so it follows the current paymentMethod.number.
     */
    val cardNumber: String
        get() {
            return maskAndSpace(paymentMethod.number)
        }

    val showCardNumber = ObservableBoolean()
    val cardNumberTextColor = ObservableInt()


    /**
     * The colour is set only here. Changing showCardNumber later leaves cardNumberTextColor as it
     * was.
     */
    init {
        showCardNumber.set(showCardNumberOnLoad)
        if (showCardNumberOnLoad) {
            ObservableColorSetter.setObservableColor(CustomApplication.Companion, R.color.typical_sub_text_dark_color, cardNumberTextColor)
        } else {
            ObservableColorSetter.setObservableColor(CustomApplication.Companion, R.color.typical_text_color, cardNumberTextColor)
        }
    }

    /**
     * The view argument is unused. This dialog path matches the gift card row, except that it
     * passes the PaymentCard2 itself.
     */
    fun onCardClicked(view: View) {
        val detailsPaymentViewModel = DetailsPaymentViewModel(paymentMethod)
        val navigationViewModel = AnyNavigationViewModel(DialogCategory.PaymentMethodDetails)
        val dialog = DialogDaldaTraCreator(DialogPriority.userInitiated, navigationViewModel)
        dialog.createNavigationControllerAndPresent(detailsPaymentViewModel, true)
    }
}
