/*
 * Holds one parking purchase receipt as read from JSON. Each annotated property takes its value
 * from the Danish key named in its SerializedName annotation. The class fills the shared
 * ReceiptProtocol fields plus parking-only ones such as fee, vehicle registration and start and
 * end times. Amounts, rates and times stay as strings, with no parsing or arithmetic here.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

/**
 * paymentMethodInformation has no SerializedName, so Gson matches it by its property name. Only
 * four properties are nullable and so allow an absent value. The type property defaults to parking
 * unless a caller passes another value.
 */
data class ParkingReceipt(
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
    @SerializedName("Koebstid")
    override var date: String,
    @SerializedName("CoopBonusBeloeb")
    override var coopBonus: String,
    @SerializedName("CoopMedlemsnr")
    override var dradaZaNumber: String?,
    override var paymentMethodInformation: ReceiptPaymentMethodInformationProtocol,
    @SerializedName("KoebNoteTekst")
    override var note: String?,
    @SerializedName("GebyrInclMoms")
    var feeInclVat: String,
    @SerializedName("GebyrExclMoms")
    var fee: String,
    @SerializedName("Pris")
    var priceWithoutFee: String,
    @SerializedName("Registreringsnr")
    var vehicleRegistrationNumber: String,
    @SerializedName("Starttid")
    var startTime: String,
    @SerializedName("Sluttid")
    var endTime: String,
    @SerializedName("Parkeringsudbyder")
    var parkingAreaProvider: String,
    @SerializedName("Parkeringszone")
    var parkingAreaName: String,
    @SerializedName("ParkeringPrsId")
    var transactionId: String?,
    @SerializedName("ParkeringsomraadeFysiskId")
    var parkingAreaPhysicalId: String?,

    override val type: OKReceiptType = OKReceiptType.parking

    ) : ReceiptProtocol
