/*
 * Declares fetching campaigns without arguments, with the GiftcardCampaign list as the promise
 * result.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaign

interface GiftcardCampaingsRequestComponentInterface {
    fun getCampaigns(): Promise<List<GiftcardCampaign>, Exception, Unit>
}
