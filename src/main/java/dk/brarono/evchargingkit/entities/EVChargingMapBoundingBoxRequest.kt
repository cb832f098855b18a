/*
 * Serialisable southwest and northeast corners of a map rectangle, each given as separate latitude
 * and longitude values.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.Serializable

@Serializable
data class EVChargingMapBoundingBoxRequest(
    private val swLat: Double,
    private val swLng: Double,
    private val neLat: Double,
    private val neLng: Double
)
