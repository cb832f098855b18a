/*
 * Reply to a payment card update, carrying the card under one serialized key.
 */
package dk.brarono.okbilistkit.entities.payment_methods.payment_card

import dk.brarono.okdevicekit.entities.PaymentCard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The card defaults to null, so a body without that key still decodes.
 */
@Serializable
class UpdatePaymentCardResponse(
    @SerialName("OpdaterBetalingskortResult")
    val paymentCard: PaymentCard? = null,
)
