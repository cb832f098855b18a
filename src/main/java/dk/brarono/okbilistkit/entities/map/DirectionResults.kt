/*
 * Serializable wrapper around a list of Route values; the routes key has no default, so decoding
 * needs it.
 */
package dk.brarono.okbilistkit.entities.map

import kotlinx.serialization.Serializable

@Serializable
data class DirectionResults(
    val routes: List<Route>,
)
