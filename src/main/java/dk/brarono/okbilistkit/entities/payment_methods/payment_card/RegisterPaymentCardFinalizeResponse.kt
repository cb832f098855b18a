/*
 * Wraps the result of finishing card registration; paymentCard defaults to null, so a reply
 * without that key still decodes.
 */
package dk.brarono.okbilistkit.entities.payment_methods.payment_card

import dk.brarono.okdevicekit.entities.PaymentCard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterPaymentCardFinalizeResponse(

    @SerialName(value = "RegistrerBetalingskortResult")
    val paymentCard: PaymentCard? = null

)
