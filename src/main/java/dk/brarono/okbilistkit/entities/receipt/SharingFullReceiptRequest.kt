package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

/**
 * Mails the receipt named by its purchase id.
 */
data class SharingFullReceiptRequest(
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("KoebIdentifikation") val transactionId: Long,
    @SerializedName("Email") val email: String
)
