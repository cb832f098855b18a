package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

/**
 * Saves the note of a receipt named by its purchase token.
 */
data class SavingQuickReceiptNoteRequest(
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("Koebtoken") val transactionId: String,
    @SerializedName("KoebNoteTekst") val noteText: String
)
