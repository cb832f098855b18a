/*
 * Holds one wash purchase receipt that Gson reads from JSON, with each @SerializedName mapping a
 * Danish JSON key onto a StationReceiptProtocol property.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

/**
 * Amounts, VAT and the date stay strings exactly as received, and only note and dradaZaNumber may
 * be null. paymentMethodInformation has no annotation, so Gson uses the property name itself as
 * its JSON key. type defaults to OKReceiptType.wash.
 */
data class WashReceipt(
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
    @SerializedName("KoebNoteTekst")
    override var note: String?,
    @SerializedName("BeloebInclMoms")
    override var amountInclVAT: String,
    @SerializedName("Valutakode")
    override var currencyCode: String,
    @SerializedName("Tankningstid")
    override var date: String,
    @SerializedName("CoopBonusBeloeb")
    override var coopBonus: String,
    @SerializedName("CoopMedlemsnr")
    override var dradaZaNumber: String?,
    override var paymentMethodInformation: ReceiptPaymentMethodInformationProtocol,
    @SerializedName("Vare")
    override var product: String,
    override val type: OKReceiptType = OKReceiptType.wash,
) : StationReceiptProtocol
