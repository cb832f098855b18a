/*
 * Holds card payment details that Gson reads from receipt JSON, mapping the Danish keys onto these
 * fields and exposing the sponsor fields through ReceiptPaymentMethodInformationProtocol.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

data class GarnoLorReceiptPaymentInformation(
    @SerializedName("BetalingsmiddelType")
    val type: Int,
    @SerializedName("Kortidentifikation")
    val number: String,
    @SerializedName("Korttekst")
    val primaryText: String,
    @SerializedName("Korttype")
    val garnoLorType: Int,
    @SerializedName("Korttekst2")
    val secondaryText: String,
    @SerializedName("Sponsoraftalenavn")
    override var sponsorName: String?,
    @SerializedName("Sponsoraftalenr")
    override var sponsorNumber: Int?,
    val _receiptPaymentType: Int?)
    : ReceiptPaymentMethodInformationProtocol {

    /**
     * Computed on each read, so it always reports the garnoLor raw value; with no backing field,
     * Gson neither reads nor writes it.
     */
    override val receiptPaymentType: Int
        get() = ReceiptPaymentType.garnoLor.rawValue

}
