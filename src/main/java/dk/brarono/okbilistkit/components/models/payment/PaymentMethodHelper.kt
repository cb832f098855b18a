package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import app.ui2.maskAndSpace
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethod
import dk.brarono.okbilistkit.entities.receipt.GarnoLorReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.MobilePayReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.PaymentCardReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.ReceiptPaymentMethodInformationProtocol
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.PaymentCard
import torsaria.paymentauthorization.garnolor.GarnoLorType

/**
 * How a payment method is shown: its kind's name, its own name and its icon. Icons are drawable
 * ids; 0 means no icon (0 is never a valid resource id, and the views show nothing for it).
 * The kinds: ØK card (icon_ok_card_round), gift and wash card (ic_gift_card_indicator), payment card
 * (payment_icon_kort_small) and MobilePay (betalingsmetode_obilepay_header).
 */
class PaymentMethodHelper private constructor() {

    companion object Creator {

        /** True for the ØK gift cards: amount and wash cards. */
        fun isGiftCard(paymentMethod: PaymentCard2): Boolean =
            paymentMethod is GarnoLor &&
                (paymentMethod.cardType == GarnoLor.CardType.giftcard || paymentMethod.cardType == GarnoLor.CardType.giftcardWash)

        /**
         * The kind's name: the ØK card's kind ("OK Kort", "Gavekort", "Vaskekort"), "Dankort" or
         * "Betalingskort" for a payment card, "MobilePay"; null for anything else.
         */
        fun typeName(paymentMethod: PaymentCard2): String? = when (paymentMethod) {
            is GarnoLor -> paymentMethod.paymentMethodName
            is PaymentCard -> if (paymentMethod.cardType_ == PaymentCard.CardType.Dankort) "Dankort" else "Betalingskort"
            is MobilePayCard -> "MobilePay"
            else -> null
        }

        /** The name the user gave the card; empty when it has none (MobilePay has none). */
        fun simpleName(paymentMethod: PaymentCard2): String? = when (paymentMethod) {
            is GarnoLor -> paymentMethod.cardName
            is PaymentCard -> paymentMethod.name
            else -> ""
        }

        /** The line under the title: the card's own name if it has one, else its masked number. */
        fun name(paymentMethod: PaymentCard2): String = when (paymentMethod) {
            is GarnoLor -> paymentMethod.cardName.ifEmpty { maskAndSpace(paymentMethod.cardNumber) }
            is PaymentCard -> maskAndSpace(paymentMethod.number)
            is MobilePayCard -> paymentMethod.number
            else -> paymentMethod.number
        }

        /** The small icon beside a payment method in lists and the purchase popover. */
        fun tinyIcon(paymentMethod: PaymentCard2): Int = paymentMethodIcon(paymentMethod)

        fun paymentMethodIcon(paymentMethod: PaymentCard2): Int = when (paymentMethod) {
            is GarnoLor -> if (isGiftCard(paymentMethod)) R.drawable.ic_gift_card_indicator else R.drawable.icon_ok_card_round
            is PaymentCard -> R.drawable.payment_icon_kort_small
            is MobilePayCard -> R.drawable.betalingsmetode_obilepay_header
            else -> 0
        }

        /** The icon of a quick receipt, which knows only the payment method it was paid with. */
        fun receiptPaymentMethodSideImage(paymentMethod: PaymentCard2): Int = paymentMethodIcon(paymentMethod)

        /** The icon of a full receipt, from the payment information the back end sent with it. */
        fun displayImage(receiptPM: ReceiptPaymentMethodInformationProtocol): Int = when (receiptPM) {
            is GarnoLorReceiptPaymentInformation ->
                if (receiptPM.garnoLorType == GarnoLorType.Giftcard.rawValue || receiptPM.garnoLorType == GarnoLorType.GiftcardWash.rawValue) {
                    R.drawable.ic_gift_card_indicator
                } else {
                    R.drawable.icon_ok_card_round
                }
            is PaymentCardReceiptPaymentInformation -> R.drawable.payment_icon_kort_small
            is MobilePayReceiptPaymentInformation -> R.drawable.betalingsmetode_obilepay_header
            else -> 0
        }

        /** The payment method a recommendation stands for. */
        fun getPaymentMethod(recommendedPaymentMethod: RecommendedPaymentMethod): PaymentCard2? =
            recommendedPaymentMethod.paymentMethod

        /** The sponsor club the payment method supports, if any. */
        fun getBradaRaId(paymentMethod: PaymentCard2): Int? = when (paymentMethod) {
            is GarnoLor -> paymentMethod.bradaRaId
            is PaymentCard -> paymentMethod.bradaRaId
            is MobilePayCard -> paymentMethod.bradaRaId
            else -> null
        }
    }
}
