/*
 * Fixes each payment method's rawValue (GarnoLor 1, MobilePay 2, PaymentCard 3); GarnoLor and
 * PaymentCard also carry their own subtype.
 */
package torsaria.flowcomponents.station.pump

import torsaria.flowcomponents.PaymentCardType
import torsaria.paymentauthorization.garnolor.GarnoLorType

sealed class PaymentMethodType(val rawValue: Int) {
    data class GarnoLor(val garnoLorType: GarnoLorType): PaymentMethodType(0x1)
    class MobilePay: PaymentMethodType(0x2)
    class PaymentCard(val paymentCardType: PaymentCardType): PaymentMethodType(0x3)
}
