/*
 * Declares the read-only view of a payment card: its status, identifiers, restrictions, number,
 * token, type and validity, with JSON handled by a nested serializer.
 */
package app.cardstate

import dk.brarono.okdevicekit.entities.PaymentCard as PlasticCard
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import json.JsonSerializerBase
import kotlinx.serialization.Serializable

@Serializable(with = PaymentCard2.PaymentCardSerializer::class)
interface PaymentCard2 {
    val cardStatus: CardStatus
    val id: String
    val restrictions: CardRestrictions2
    val number: String
    val token: String
    val type: PaymentMethodType2
    val isValid: Boolean

    /**
     * Hands the aliased PlasticCard class to the base serializer.
     */
    class PaymentCardSerializer protected constructor() : JsonSerializerBase<PaymentCard2>(PlasticCard::class)
}
