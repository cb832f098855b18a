/*
 * Serializable pairing of a location ID and a device ID, both plain strings.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.Serializable

@Serializable
data class EVChargingStationRequest(
    val locationId: String,
    val deviceId: String
)
