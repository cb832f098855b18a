/*
 * Defines a closed, serializable set of stateless singletons, each naming a place where a giftcard
 * campaign is presented.
 */
package dk.brarono.okbilistkit.entities.giftcard_campaigns

import kotlinx.serialization.Serializable

@Serializable
sealed class GiftcardCampaignPresenterType {
    @Serializable
    object map: GiftcardCampaignPresenterType()

    @Serializable
    object receipt: GiftcardCampaignPresenterType()

    @Serializable
    object parking: GiftcardCampaignPresenterType()

    @Serializable
    object messages: GiftcardCampaignPresenterType()
}
