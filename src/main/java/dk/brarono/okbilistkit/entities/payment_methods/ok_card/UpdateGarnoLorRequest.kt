package dk.brarono.okbilistkit.entities.payment_methods.ok_card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renames an OK card.
 */
@Serializable
class UpdateGarnoLorRequest(
    val deviceId: String,
    @SerialName("korttoken") val cardToken: String,
    @SerialName("kortnavn") val name: String,
)
