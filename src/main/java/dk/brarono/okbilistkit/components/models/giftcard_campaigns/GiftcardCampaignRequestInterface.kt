/*
 * Declares how campaigns are fetched for a device request, returning a RetroPromise of the parsed
 * response.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.okbilistkit.network.RetroPromise

interface GiftcardCampaignRequestInterface {
    fun getCampaigns(giftcardCampaignRequest: GiftcardCampaignRequest): RetroPromise<GiftcardCampaignResponse>
}
