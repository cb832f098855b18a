/*
 * Carries the nullable sponsor fields of a MobilePay payment under the same Gson keys as the card
 * variant, and always reports the mobilepay raw value.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

data class MobilePayReceiptPaymentInformation(
    @SerializedName("Sponsoraftalenavn")
    override var sponsorName: String?,
    @SerializedName("Sponsoraftalenr")
    override var sponsorNumber: Int?,
    val _receiptPaymentType: Int?)
    : ReceiptPaymentMethodInformationProtocol {

        override val receiptPaymentType: Int
        get() = ReceiptPaymentType.mobilepay.rawValue

    }
