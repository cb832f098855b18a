/*
 * Serializable sealed set of card badges, each with a fixed rawValue: giftcard is 1 and
 * newAddedCard is 2.
 */
package dk.brarono.okbilistkit.entities.state

import kotlinx.serialization.Serializable

@Serializable
sealed class CardBadge(val rawValue: Int) {
    @Serializable
    object giftcard: CardBadge(1)

    @Serializable
    object newAddedCard: CardBadge(2)
}
