package app.dialogs

import app.cardstate.PaymentCard2
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.PaymentCard
import torsaria.flowcomponents.PaymentCardType
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.GarnoLorType

/**
 * The payment method type that a purchase is made with, for a registered card.
 */
object PaymentMethodMapper {

    /**
     * An ØK card gives its kind, a Dankort and MobilePay their types; any other card gives null.
     */
    @JvmStatic
    fun toPaymentMethodType(paymentMethod: PaymentCard2): PaymentMethodType? = when (paymentMethod) {
        is GarnoLor -> PaymentMethodType.GarnoLor(
            when (paymentMethod.cardType) {
                GarnoLor.CardType.consumer -> GarnoLorType.Consumer
                GarnoLor.CardType.giftcard -> GarnoLorType.Giftcard
                GarnoLor.CardType.giftcardWash -> GarnoLorType.GiftcardWash
            }
        )
        is PaymentCard -> if (paymentMethod.cardType_ == PaymentCard.CardType.Dankort) PaymentMethodType.PaymentCard(PaymentCardType.DanCard) else null
        is MobilePayCard -> PaymentMethodType.MobilePay()
        else -> null
    }
}
