/*
 * Models a fuel pump receipt as a Gson-mapped data class that fills StationReceiptProtocol from
 * Danish JSON keys and adds pump-specific fields for quantity, liter price and stand name.
 * Amounts, rates and the date are kept as unparsed strings.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

data class PumpReceipt (
    @SerializedName("Konceptanlaegsnavn") override var stationName: String,

    @SerializedName("Adresselinje1") override var addressLine1: String,

    @SerializedName("Adresselinje2") override var addressLine2: String,

    @SerializedName("KoebIdentifikation") override var id: Long,

    @SerializedName("Moms") override var vat: String,

    @SerializedName("Momssats") override var vatRate: String,

    @SerializedName("BeloebExclMoms") override var amountExclVAT: String,

    @SerializedName("BeloebInclMoms") override var amountInclVAT: String,

    @SerializedName("Valutakode") override var currencyCode: String,

    @SerializedName("KoebNoteTekst") override var note: String?,

    @SerializedName("Tankningstid") override var date: String,

    @SerializedName("CoopBonusBeloeb") override var coopBonus: String,

    @SerializedName("CoopMedlemsnr") override var dradaZaNumber: String?,

    override var paymentMethodInformation: ReceiptPaymentMethodInformationProtocol,

    @SerializedName("KoebKvantum") val quantity: String,

    @SerializedName("Pris") val literPrice: String,

    @SerializedName("Vare") override var product: String,

    @SerializedName("Standernavn") val standName: String,

    override val type: OKReceiptType = OKReceiptType.fuel,
): StationReceiptProtocol
