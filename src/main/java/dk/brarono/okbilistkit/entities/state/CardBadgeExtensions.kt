/*
 * Maps each CardBadge to its drawable icon and display text. Each when covers every sealed
 * subclass, so a new badge won't compile until it is added here.
 */
package dk.brarono.okbilistkit.entities.state

import dk.brarono.okarrivalkit.R

fun CardBadge.getCardBadgeIcon(): Int {
    return when (this) {
        CardBadge.giftcard ->
            R.drawable.ic_gift_card_indicator
        CardBadge.newAddedCard ->
            R.drawable.ic_onboarding_icon_cards_added
    }
}

fun CardBadge.getCardBadgeText(): String {
    return when (this) {
        CardBadge.giftcard ->
            "Dit gavekort er tilføjet"
        CardBadge.newAddedCard ->
            "Dine kort er tilføjet"
    }
}
