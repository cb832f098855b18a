/*
 * Serializable request model carrying a single deviceId, keyed by that property name.
 */
package dk.brarono.okbilistkit.components.models.free_wash

import kotlinx.serialization.Serializable

@Serializable
data class VelteTecSubscriptionsRequest(
    val deviceId: String
)
