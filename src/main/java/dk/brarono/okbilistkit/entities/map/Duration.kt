/*
 * Serializable duration with optional text and an integer value; absent keys decode as null and 0.
 */
package dk.brarono.okbilistkit.entities.map

import kotlinx.serialization.Serializable

@Serializable
public data class Duration(
    var text: String? = null,
    var value: Int = 0,
)
