package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

/**
 * Mails the receipt named by its purchase token.
 */
data class SharingQuickReceiptRequest(
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("Koebtoken") val transactionId: String,
    @SerializedName("Email") val email: String
)
