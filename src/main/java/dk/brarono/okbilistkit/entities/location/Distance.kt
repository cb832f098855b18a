/*
 * Serializable pair of display text and an integer value; both keys must be present when decoding.
 */
package dk.brarono.okbilistkit.entities.location

import kotlinx.serialization.Serializable

@Serializable
class Distance(
    public val text: String,
    public val value: Int,
)
