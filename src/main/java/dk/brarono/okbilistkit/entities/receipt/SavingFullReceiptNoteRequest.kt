package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

/**
 * Saves the note of a receipt named by its purchase id.
 */
data class SavingFullReceiptNoteRequest(
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("KoebIdentifikation") val transactionId: Long,
    @SerializedName("KoebNoteTekst") val noteText: String
)
