package dk.brarono.okbilistkit.entities.payment_methods.ok_card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sets the sponsor club that an OK card supports.
 */
@Serializable
class UpdateGarnoLorSponsorRequest(
    val deviceId: String,
    @SerialName("korttoken") val cardToken: String,
    @SerialName("sponsoraftalenr") val bradaRaId: Int,
)
