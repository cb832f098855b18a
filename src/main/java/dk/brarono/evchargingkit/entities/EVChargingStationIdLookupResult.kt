/*
 * Holds a charging station lookup result decoded from JSON with kotlinx serialization.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key locationId fills chargingStationId, chargingStationId fills chargerId, and globalEvseId
 * fills uniqueConnectorId.
 */
@Serializable
data class EVChargingStationIdLookupResult(
    @SerialName("locationId")
    val chargingStationId: EVIdentifier,
    @SerialName("chargingStationId")
    val chargerId: EVIdentifier,
    val connectorId: Int,
    @SerialName("globalEvseId")
    val uniqueConnectorId: String
)
