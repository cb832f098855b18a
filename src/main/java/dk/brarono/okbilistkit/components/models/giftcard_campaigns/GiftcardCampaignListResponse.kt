/*
 * Gson model for the campaign list response, which reads the campaigns from the KampagneListe JSON
 * field.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import com.google.gson.annotations.SerializedName

import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaign

data class GiftcardCampaignListResponse(
    @SerializedName("KampagneListe")
    val campaignList: List<GiftcardCampaign>
)
