package dk.brarono.okbilistkit.components.pages.find.station.popover

import androidx.annotation.StringRes
import dk.ok.android.findtank.business.R

/**
 * The rows after the payment methods of the station popover's payment method selection: add an
 * ØK card, add a payment card, or get the digital ØK card.
 */
enum class PaymentMethodHelperItem(@StringRes val title: Int) {
    addGarnoLor(R.string.payment_method_helper_add_garnolor),
    addPaymentCard(R.string.payment_method_helper_add_payment_card),
    digitalGarnoLor(R.string.payment_method_helper_digital_garnolor)
}
