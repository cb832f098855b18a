/*
 * Serializable record tying one connector's charging status to the charger and location
 * identifiers it belongs to.
 */
package dk.brarono.evchargingkit.models.connector_status

import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVIdentifier

import kotlinx.serialization.Serializable

@Serializable
data class EVConnectorStatus(
    val connectorId: Int,
    val chargerId: EVIdentifier,
    val locationId: EVIdentifier,
    val status: EVChargingStatus.ConnectorStatus
)
