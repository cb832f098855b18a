package dk.brarono.okbilistkit.components.models.messages.network

import com.google.gson.annotations.SerializedName

/**
 * Holds response from pull messages request
 *
 * @property messageResponseResult [MessageResponseResult] Holds messages from network response
 *
 */
data class PullMessagesResponse(
    @SerializedName("HentDeviceBeskederResult")
    val messageResponseResult: MessageResponseResult
)
