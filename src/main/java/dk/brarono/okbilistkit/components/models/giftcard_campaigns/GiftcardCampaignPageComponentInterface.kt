/*
 * Declares how a campaign dialog is dismissed for a presenter type, and how campaign status is
 * observed per presenter type through a promise that delivers statuses as notifications.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType
import app.util.date.ObserverKey

interface GiftcardCampaignPageComponentInterface {
    fun dismissGiftCardCampaignDialog(type: GiftcardCampaignPresenterType): Promise<Unit, Exception, Unit>

    fun observeGiftcardCampaign(observerKey: ObserverKey, presenterType: GiftcardCampaignPresenterType):
            Promise<Unit, Exception, GiftcardCampaignStatusType>
}
