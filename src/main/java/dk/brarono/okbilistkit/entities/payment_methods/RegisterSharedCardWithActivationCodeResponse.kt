/*
 * Decodes the reply to registering a shared card; card is read from its own result key and
 * defaults to null when absent.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import dk.brarono.okdevicekit.entities.GarnoLor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterSharedCardWithActivationCodeResponse(
    @SerialName("RegistrerDeltKortMedAktiveringskodeV3Result")
    val card: GarnoLor? = null
)
