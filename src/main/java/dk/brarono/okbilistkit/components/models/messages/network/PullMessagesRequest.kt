package dk.brarono.okbilistkit.components.models.messages.network

import com.google.gson.annotations.SerializedName

/**
 * Used in pull messages request for identifying the device with this id
 *
 * @property deviceId String
 *
 */
data class PullMessagesRequest(
    @SerializedName("deviceId")
    val deviceId: String
)
