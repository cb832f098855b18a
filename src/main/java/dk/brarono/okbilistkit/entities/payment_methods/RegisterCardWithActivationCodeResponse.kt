/*
 * Decodes the reply to registering a card with an activation code; card is null when the reply
 * lacks the result key.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import dk.brarono.okdevicekit.entities.GarnoLor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterCardWithActivationCodeResponse(
    @SerialName("RegistrerKortMedAktiveringskodeV3Result")
    val card: GarnoLor? = null
)
