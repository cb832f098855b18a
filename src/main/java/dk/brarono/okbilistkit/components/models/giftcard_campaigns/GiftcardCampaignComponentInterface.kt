/*
 * Defines the gift-card campaign component's contract: start a campaign refresh, record a
 * dismissed presenter dialog, and subscribe under an ObserverKey to a stream of campaign statuses.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType

import app.util.date.ObserverKey

interface GiftcardCampaignComponentInterface {
    fun checkForNewGiftcardCampaigns()
    fun dismissGiftCardCampaignDialog(type: GiftcardCampaignPresenterType): Promise<Unit, Exception, Unit>
    fun observeGiftcardCampaign(observerKey: ObserverKey)
            : Promise<Unit, Exception, GiftcardCampaignStatusType>
}
