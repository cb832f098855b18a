package utils

import app.parking.payment2.PaymentComponent

/**
 * The name an analytics line gives a payment method: CARD, INVOICE, PHONE or CASH.
 */
fun getPaymentMethodName(method: PaymentComponent.PaymentMethod): String = when (method) {
    PaymentComponent.PaymentMethod.Card -> "CARD"
    PaymentComponent.PaymentMethod.Invoice -> "INVOICE"
    PaymentComponent.PaymentMethod.Phone -> "PHONE"
    PaymentComponent.PaymentMethod.Cash -> "CASH"
}

fun PaymentComponent.PaymentMethod.paymentTypeName(): String = getPaymentMethodName(this)

/**
 * The name an analytics line gives a card type: PRIVATE, BUSINESS, TRUCK, FLEET or GIFTCARD.
 */
fun getCardTypeName(cardType: PaymentComponent.CardType): String = when (cardType) {
    PaymentComponent.CardType.Private -> "PRIVATE"
    PaymentComponent.CardType.Business -> "BUSINESS"
    PaymentComponent.CardType.Truck -> "TRUCK"
    PaymentComponent.CardType.Fleet -> "FLEET"
    PaymentComponent.CardType.GiftCard -> "GIFTCARD"
}
