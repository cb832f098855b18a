package dk.brarono.okbilistkit.components.models.messages.network

import com.google.gson.annotations.SerializedName

/**
 * Request for changing status of read messages to read
 *
 * @property deviceId String
 * @property messageId String
 *
 */
data class ReadMessageRequest(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("beskedId")
    val messageId: String?
)
