/*
 * Decodes the registration reply; a missing RegistrerKortV3Result leaves card null, so callers
 * must check it.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import dk.brarono.okdevicekit.entities.GarnoLor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterCardResponse(
    @SerialName("RegistrerKortV3Result")
    val card: GarnoLor? = null,
)
