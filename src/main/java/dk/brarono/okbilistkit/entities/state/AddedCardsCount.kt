/*
 * Serializable counts of added OK cards and payment cards, both mutable.
 */
package dk.brarono.okbilistkit.entities.state

import kotlinx.serialization.Serializable

@Serializable
data class AddedCardsCount(
    var okCards: Int,
    var paymentCards: Int
)
