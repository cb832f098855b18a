/*
 * Defines the closed set of states a giftcard campaign can be in, as stateless singletons that a
 * when expression can match exhaustively.
 */
package dk.brarono.okbilistkit.entities.giftcard_campaigns

sealed class GiftcardCampaignStatusType {
    object notLoggedIn: GiftcardCampaignStatusType()
    object loggedIn: GiftcardCampaignStatusType()

    object giftcardRequirmentsAreMet: GiftcardCampaignStatusType()

    object dontShowCampaign: GiftcardCampaignStatusType()

    object giftcardReceived: GiftcardCampaignStatusType()
}
