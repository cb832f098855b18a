/*
 * Turns one gift card into display strings and colours for a list row, all in the init block. The
 * expiry text is set first, and the empty-balance check then overwrites it. Taps open the payment
 * method details dialog for the same card.
 */
package shape.dk.okbil.pages.user.payment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import dk.brarono.okarrivalkit.R
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import app.support.formatDanishShortDate
import app.support.parseDanishDateTime
import java.util.Date
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel

/**
 * Builds a gift card row's display text and colours once, when constructed. Later changes to
 * garnoLor are not reflected.
 */
class ItemCardGiftViewModel(val garnoLor: GarnoLor) {

    val id: String
        get() = garnoLor.cardId
    val expirationDate = ObservableField<String>()
    val expirationDateTextColor = ObservableInt(ContextCompat.getColor(CustomApplication.context, R.color.typical_sub_text_color))
    val numberOfUsagesLeft = ObservableField<String>()
    val numberOfUsagesLeftTextColor = ObservableInt(ContextCompat.getColor(CustomApplication.context, R.color.typical_text_color))
    val cardNumber = ObservableField<String>()
    val giftcardName = ObservableField<String>()

    init {
        // If the expiry date cannot be parsed, endDate is taken just before currentDate. The card
        // then counts as expired, unless both Date() calls land in the same millisecond.
        val endDate: Date = garnoLor.expiryDate.parseDanishDateTime() ?: Date()
        val currentDate = Date()
        // before() is strict, so a card that ends exactly at currentDate still shows "Udløber"
        // with its date.
        if (endDate.before(currentDate)) {
            expirationDate.set(CustomApplication.context.getString(R.string.payment_giftcard_expired))
            expirationDateTextColor.set(ContextCompat.getColor(CustomApplication.context, R.color.dialog_text_red))
        } else {
            expirationDate.set("Udløber " + garnoLor.expiryDate.formatDanishShortDate())
        }
        // This check runs after the expiry check, so an empty card shows the empty text in red
        // even when it has also expired.
        if (garnoLor.isNoBalanceRemaining) {
            numberOfUsagesLeft.set("")
            expirationDate.set(CustomApplication.context.getString(R.string.payment_giftcard_empty))
            expirationDateTextColor.set(ContextCompat.getColor(CustomApplication.context, R.color.dialog_text_red))
        } else {
            // Only giftcard and giftcardWash set numberOfUsagesLeft. For any other card type, the
            // field stays null.
            if (garnoLor.cardType == GarnoLor.CardType.giftcard) {
                val remainingAmount = garnoLor.remainingAmount
                if (remainingAmount != null) {
                    numberOfUsagesLeft.set("$remainingAmount Kr.")
                } else {
                    // When the amount is null, a localized "unavailable" text is shown instead of
                    // a number.
                    ObservableStringHelper.setLocalizedString(CustomApplication.Companion, R.string.payment_giftcard_amount_unavailable, numberOfUsagesLeft)
                }
            } else if (garnoLor.cardType == GarnoLor.CardType.giftcardWash) {
                val remainingNumber = garnoLor.remainingNumber
                if (remainingNumber != null) {
                    numberOfUsagesLeft.set("$remainingNumber stk.")
                } else {
                    ObservableStringHelper.setLocalizedString(CustomApplication.Companion, R.string.payment_giftcard_number_unavailable, numberOfUsagesLeft)
                }
            }
        }
        cardNumber.set(garnoLor.shortCardNumber.toString())
        giftcardName.set(garnoLor.cardName)
    }

    /**
     * The view argument is unused. The details dialog gets this row's garnoLor, user-initiated
     * priority and the PaymentMethodDetails category.
     */
    fun onCardClicked(view: View) {
        val detailsPaymentViewModel = DetailsPaymentViewModel(garnoLor)
        val navigationViewModel = AnyNavigationViewModel(DialogCategory.PaymentMethodDetails)
        val dialog = DialogDaldaTraCreator(DialogPriority.userInitiated, navigationViewModel)
        dialog.createNavigationControllerAndPresent(detailsPaymentViewModel, true)
    }
}
