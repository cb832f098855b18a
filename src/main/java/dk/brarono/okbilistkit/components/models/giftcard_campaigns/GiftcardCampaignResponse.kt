/*
 * Wraps the campaign list that Gson reads from the HentKampagneoplysningerResult field.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import com.google.gson.annotations.SerializedName

data class GiftcardCampaignResponse (
    @SerializedName("HentKampagneoplysningerResult")
    val response: GiftcardCampaignListResponse
)
