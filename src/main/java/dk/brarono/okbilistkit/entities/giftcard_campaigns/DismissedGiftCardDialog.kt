/*
 * Pairs a gift card presenter type with a mutable dismissed flag, serializable with
 * kotlinx.serialization.
 */
package dk.brarono.okbilistkit.entities.giftcard_campaigns

import kotlinx.serialization.Serializable

@Serializable
data class DismissedGiftCardDialog(
    val type: GiftcardCampaignPresenterType,
    var dismissed: Boolean
)
