/*
 * Holds a station receipt that Gson builds from JSON with Danish keys, mapping each key onto the
 * English property that StationReceiptProtocol requires. Amounts, VAT and the date are kept as the
 * strings received.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

data class OtherReceipt(
    @SerializedName("Konceptanlaegsnavn")
    override var stationName: String,
    @SerializedName("Adresselinje1")
    override var addressLine1: String,
    @SerializedName("Adresselinje2")
    override var addressLine2: String,
    @SerializedName("KoebIdentifikation")
    override var id: Long,
    @SerializedName("Moms")
    override var vat: String,
    @SerializedName("Momssats")
    override var vatRate: String,
    @SerializedName("BeloebExclMoms")
    override var amountExclVAT: String,
    @SerializedName("BeloebInclMoms")
    override var amountInclVAT: String,
    @SerializedName("Valutakode")
    override var currencyCode: String,
    @SerializedName("KoebNoteTekst")
    override var note: String?,
    @SerializedName("Tankningstid")
    override var date: String,
    @SerializedName("CoopBonusBeloeb")
    override var coopBonus: String,
    @SerializedName("CoopMedlemsnr")
    override var dradaZaNumber: String?,
    override var paymentMethodInformation: ReceiptPaymentMethodInformationProtocol,
    @SerializedName("Vare")
    override var product: String,
    override val type: OKReceiptType = OKReceiptType.other
) : StationReceiptProtocol
