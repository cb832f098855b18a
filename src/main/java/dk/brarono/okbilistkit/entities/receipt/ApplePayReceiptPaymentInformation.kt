/*
 * Gson-mapped Apple Pay receipt payment details that expose sponsor data through the shared
 * receipt payment protocol.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

data class ApplePayReceiptPaymentInformation(
        @SerializedName("Sponsoraftalenavn")
        override var sponsorName: String?,
        @SerializedName("Sponsoraftalenr")
        override var sponsorNumber: Int?,
        val _receiptPaymentType: Int?
) : ReceiptPaymentMethodInformationProtocol {
    /**
     * Computed on each read as the Apple Pay raw value.
     */
    override val receiptPaymentType: Int
        get() = ReceiptPaymentType.applePay.rawValue
}
