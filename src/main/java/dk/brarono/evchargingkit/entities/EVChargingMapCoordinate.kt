/*
 * Serialisable latitude and longitude pair that marks a single map point.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.Serializable

@Serializable
data class EVChargingMapCoordinate(
    val latitude: Double,
    val longitude: Double,
)
