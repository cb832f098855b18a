/*
 * Parking-area message read through Gson: each annotated property takes the named JSON key,
 * filling the LocationMessage contract plus a payment-support flag and a raw integer type code.
 */
package dk.brarono.okbilistkit.entities.location_messages

import app.actions2.GeoPoint

import com.google.gson.annotations.SerializedName

/**
 * location has no annotation, so Gson matches it by its property name; nothing here keeps it in
 * step with latitude and longitude.
 */
data class ParkingAreaLocationMessage(

    @SerializedName("LokationMeddelelseId")
    override var id: String,

    @SerializedName("LokationMeddelelseNavn")
    override var title: String,

    @SerializedName("LokationMeddelelseTekst")
    override var body: String,

    @SerializedName("Breddegrad")
    var latitude: Double,

    @SerializedName("Laengdegrad")
    var longitude: Double,

    @SerializedName("RadiusIMeter")
    override var interestRadiusInMeters: Double,

    override var location: GeoPoint,

    @SerializedName("ErUnderstoettet")
    var areaSupportedForPayment: Boolean,

    @SerializedName("LokationMeddelelseType")
    var typeRawValue: Int,

    ) : LocationMessage
