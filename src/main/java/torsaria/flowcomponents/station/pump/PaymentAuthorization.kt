/*
 * Models a pump payment authorization as four variants, each holding a payment token and method ID
 * plus data for its way of paying. The accessors use exhaustive when expressions, so a new variant
 * won't compile until each accessor handles it, and callers can read the token and ID without
 * knowing the variant.
 */
package torsaria.flowcomponents.station.pump

import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.flowcomponents.PaymentCardType
import torsaria.paymentauthorization.garnolor.GarnoLorType

sealed class PaymentAuthorization {

    /**
     * The only variant with odometer and vehicle fields; both are nullable, unlike the non-null
     * PIN code.
     */
    data class GarnoLor(
        val paymentToken: String,
        val paymentMethodID: String,
        val garnoLorType: GarnoLorType,
        val pinCode: String,
        val odometer: Int?,
        val vehicle: String?,
        val dradaZaID: Int?,
        val bradaRaID: Int?
    ) : PaymentAuthorization()

    /**
     * Unlike GarnoLor, carries no PIN code, odometer, vehicle or sponsor club ID.
     */
    data class OKGiftCard(
        val paymentToken: String,
        val paymentMethodID: String,
        val garnoLorType: GarnoLorType,
        val dradaZaID: Int?
    ) : PaymentAuthorization()

    /**
     * Holds a MobilePayOrderAuthorisation instead of a PIN code, card type or GarnoLor type.
     */
    data class MobilePay(
            val paymentToken: String,
            val paymentMethodID: String,
            val orderAuthorisation: MobilePayOrderAuthorisation,
            val dradaZaID: Int?,
            val bradaRaID: Int?
    ) : PaymentAuthorization()

    /**
     * Identified by a PaymentCardType rather than a GarnoLorType.
     */
    data class PaymentCard(
            val paymentToken: String,
            val paymentMethodID: String,
            val paymentCardType: PaymentCardType,
            val pinCode: String,
            val dradaZaID: Int?,
            val bradaRaID: Int?
    ) : PaymentAuthorization()

    /**
     * Recomputed on every read. OKGiftCard maps to the same PaymentMethodType.GarnoLor as GarnoLor, so
     * this value alone cannot tell a gift card apart.
     */
    val paymentMethodType get() =
        when(this) {
            is GarnoLor -> PaymentMethodType.GarnoLor(garnoLorType)
            is OKGiftCard -> PaymentMethodType.GarnoLor(garnoLorType)
            is MobilePay -> PaymentMethodType.MobilePay()
            is PaymentCard -> PaymentMethodType.PaymentCard(paymentCardType)
        }

    /**
     * The base class declares no paymentMethodID property, so each branch reaches the variant's
     * own field through a smart cast.
     */
    fun paymentMethodID() =
        when(this) {
            is GarnoLor -> paymentMethodID
            is OKGiftCard -> paymentMethodID
            is MobilePay -> paymentMethodID
            is PaymentCard -> paymentMethodID
        }

    /**
     * Follows the same pattern as paymentMethodID() and returns the variant's token.
     */
    fun paymentToken() =
        when(this) {
            is GarnoLor -> paymentToken
            is OKGiftCard -> paymentToken
            is MobilePay -> paymentToken
            is PaymentCard -> paymentToken
        }
}
