/*
 * Request body carrying the device id, serialized by Gson under deviceId.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import com.google.gson.annotations.SerializedName

data class GiftcardCampaignRequest (
    @SerializedName("deviceId")
    val deviceId: String
)
