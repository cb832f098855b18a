package dk.brarono.okbilistkit.components.models.messages.network

import com.google.gson.annotations.SerializedName

/**
 * Read messages response
 *
 * @property messages [MessageResponseResult] Holds messages from network response
 *
 */
data class ReadMessageResponse(
    @SerializedName("MarkerBeskedSomLaestResult")
    val messages: MessageResponseResult
)
