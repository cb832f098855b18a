/*
 * Holds payment-card details for a receipt, mapped by Gson from Danish JSON keys, and serves them
 * through ReceiptPaymentMethodInformationProtocol.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

data class PaymentCardReceiptPaymentInformation(
    @SerializedName("BetalingsmiddelType") val type: Int,
    @SerializedName("Korttekst") val primaryText: String,
    @SerializedName("MaskeretPan") val number: String,

    @SerializedName("Sponsoraftalenavn") override var sponsorName: String?,
    @SerializedName("Sponsoraftalenr") override var sponsorNumber: Int?,

    val _receiptPaymentType: Int?
) : ReceiptPaymentMethodInformationProtocol {
    /**
     * Always the payment-card raw value, whatever _receiptPaymentType holds.
     */
    override val receiptPaymentType: Int get() = ReceiptPaymentType.paymentCard.rawValue
}
