/*
 * Serializable route, with its overview line mapped to the serialized key overview_polyline, plus
 * its legs.
 */
package dk.brarono.okbilistkit.entities.map

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Route(
    @SerialName("overview_polyline")
    val overviewPolyLine: OverviewPolyLine,
    val legs: List<Legs>
)
