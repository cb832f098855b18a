/*
 * Serializable leg of a route, holding its steps plus reassignable distance and duration.
 */
package dk.brarono.okbilistkit.entities.map

import dk.brarono.okbilistkit.entities.location.Distance
import kotlinx.serialization.Serializable

@Serializable
data class Legs(
    val steps: List<Steps>,
    var distance: Distance,
    var duration: Duration
)
