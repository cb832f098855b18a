/*
 * Holds one EV charging receipt that Gson fills from JSON with Danish keys, and exposes it through
 * ReceiptProtocol with its type set to ev by default. It also offers two computed views, the
 * parsed purchase date and a display address, which are worked out again on each read.
 */
package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName
import dk.brarono.okarrivalkit.R
import app.util.date.StrictDateSerializer
import json.DateParsers
import app.bootstrap.AppState
import java.util.Date

/**
 * paymentMethodInformation has no SerializedName, so Gson matches it by its own property name. The
 * four address parts are nullable and may be missing.
 */
data class EVChargingReceipt(
        @SerializedName("BeloebExclMoms") override var amountExclVAT: String,
        @SerializedName("BeloebInclMoms") override var amountInclVAT: String,
        @SerializedName("CoopBonusBeloeb") override var coopBonus: String,
        @SerializedName("CoopMedlemsnr") override var dradaZaNumber: String?,
        @SerializedName("KoebIdentifikation") override var id: Long,
        @SerializedName("Koebstid") override var date: String,
        @SerializedName("Moms") override var vat: String,
        @SerializedName("Momssats") override var vatRate: String,
        @SerializedName("Valutakode") override var currencyCode: String,
        @SerializedName("Vejnavn") var streetName: String?,
        @SerializedName("Husnr") var streetNumber: Int?,
        @SerializedName("Postnr") var zipCode: Int?,
        @SerializedName("By") var cityName: String?,
        @SerializedName("KoebNoteTekst") override var note: String?,
        override var paymentMethodInformation: ReceiptPaymentMethodInformationProtocol,
        @SerializedName("Koebsted") var chargingLocationName: String,
        @SerializedName("ElLadestandernr") var connectorDisplayId: Int,
        @SerializedName("Starttid") var startTime: String,
        @SerializedName("Sluttid") var endTime: String,
        @SerializedName("Pris") var price: String,
        @SerializedName("Kvantum") var quantity: String,
        @SerializedName("Priskvantumsenhed") var quantityUnit: String,
        @SerializedName("VisPrisPaaKvittering") var showPrice: Boolean,
        override val type: OKReceiptType = OKReceiptType.ev

) : ReceiptProtocol{

    // Wraps date in quotes so the serializer decodes it as a JSON string literal; for example,
    // 2024 becomes "2024".
    val dateParsed: Date?
        get() = DateParsers.Default.decodeFromString(StrictDateSerializer,"\"$date\"")

    // Falls back to the charger label when no address parts are known
    val prettyAddress: String
    get() {
        // Drops missing parts before joining; streetName Main, zipCode 8000 and the rest null give
        // "Main, 8000".
        var address = listOf(streetName, streetNumber, zipCode, cityName).filterNotNull().joinToString(", ")
        if (address.isEmpty()) {
            // Reads the label through AppState.appContext; connector 3 gives the label, a space,
            // then 3.
            address = AppState.appContext.getString(R.string.EV_CHARGER) + " " + connectorDisplayId
        }
        return address
    }

}
