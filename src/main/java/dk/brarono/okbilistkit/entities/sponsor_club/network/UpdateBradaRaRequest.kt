package dk.brarono.okbilistkit.entities.sponsor_club.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sets the sponsor club that a payment card supports.
 */
@Serializable
class UpdateBradaRaRequest(
    val deviceId: String,
    @SerialName("korttoken") val cardToken: String,
    @SerialName("sponsoraftalenr") val bradaRaId: Int,
)
