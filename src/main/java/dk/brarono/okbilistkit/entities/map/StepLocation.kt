/*
 * Serializable pair of latitude and longitude, both stored as Double values.
 */
package dk.brarono.okbilistkit.entities.map

import kotlinx.serialization.Serializable

@Serializable
data class StepLocation(
    val lat: Double,
    val lng: Double
)
