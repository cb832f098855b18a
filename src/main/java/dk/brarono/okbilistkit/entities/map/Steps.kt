/*
 * Holds one route step read with kotlinx.serialization: JSON keys start_location and end_location
 * fill the two locations, polyline the path.
 */
package dk.brarono.okbilistkit.entities.map

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Steps(
        @SerialName("start_location")
        val start_location: StepLocation,
        @SerialName("end_location")
        val end_location: StepLocation,
        val polyline: OverviewPolyLine)
