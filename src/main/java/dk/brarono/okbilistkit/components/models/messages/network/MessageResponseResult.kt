package dk.brarono.okbilistkit.components.models.messages.network

import com.google.gson.annotations.SerializedName
import dk.brarono.okbilistkit.entities.messages.Message

/**
 * Holds messages from network response
 *
 * @property messages List<[Message]> Lists different types of messages
 *
 */
data class MessageResponseResult(

    @SerializedName("BeskedListe")
    val messages: List<Message>
)
