/*
 * Serializable wrapper that carries one already-serialized string payload.
 */
package dk.brarono.cachekit

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val serializedData: String,
)
