/*
 * Wraps one integer in a serializable value type that compares by that integer.
 */
package dk.brarono.okbilistkit.entities.state

import kotlinx.serialization.Serializable

@Serializable
data class CardBadgeMigration(val rawValue: Int)
