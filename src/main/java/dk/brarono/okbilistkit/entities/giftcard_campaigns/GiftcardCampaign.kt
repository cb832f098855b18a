package dk.brarono.okbilistkit.entities.giftcard_campaigns

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents an entry from the Gift card campaign service.
 *
 * @param campaignName The actual name of the campaign.
 * @param isUserEntitled This indicates whether the user is eligible to a certain feature.
 */
@Serializable
data class GiftcardCampaign(
    @SerializedName("Kampagnenavn")
    @SerialName("Kampagnenavn")
    val campaignName: String,

    @SerializedName("ErBrugerBerettiget")
    @SerialName("ErBrugerBerettiget")
    val isUserEntitled: Boolean
)
