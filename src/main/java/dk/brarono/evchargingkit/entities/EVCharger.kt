/*
 * A serializable charger with its connectors. The serialized field chargingStationId maps to id,
 * and connectors defaults to an empty list when absent.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EVCharger(
    @SerialName("chargingStationId") val id: EVIdentifier,
    val connectors: List<EVConnector> = emptyList(),
)
