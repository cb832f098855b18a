/*
 * Serializable holder for a route's overview points, kept as a single string.
 */
package dk.brarono.okbilistkit.entities.map

import kotlinx.serialization.Serializable

@Serializable
data class OverviewPolyLine(
    var points: String
)
