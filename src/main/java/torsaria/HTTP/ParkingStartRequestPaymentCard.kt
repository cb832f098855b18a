/*
 * Defines the JSON body for starting a card-paid parking session. Gson's SerializedName maps each
 * Kotlin property to the JSON key written above it.
 */
package torsaria.HTTP

import com.google.gson.annotations.SerializedName

/**
 * Coordinates are carried as strings rather than numbers. priceJsonString is itself JSON text, so
 * Gson sends it as one escaped string value. Only the user location pair and dradaZaId may be
 * null.
 */
data class ParkingStartRequestPaymentCard(
    @SerializedName("betalingskortKorttoken")
    val cardToken: String,
    @SerializedName("koeretoejToken")
    val vehicleId: String,
    @SerializedName("koeretoejPlaceringWgs84Breddegrad")
    val vehicleLocationLatitude: String,
    @SerializedName("koeretoejPlaceringWgs84Laengdegrad")
    val vehicleLocationLongitude: String,
    @SerializedName("parkeringInitieretWgs84Breddegrad")
    val userLocationLatitude: String?,
    @SerializedName("parkeringInitieretWgs84Laengdegrad")
    val userLocationLongitude: String?,
    @SerializedName("parkeringService_ParkeringPrisBeregningVistTilKundeJson")
    val priceJsonString: String,
    @SerializedName("erFriParkeringstidBrugt")
    val isFreeParkingTimeUsed: Boolean,
    @SerializedName("coopMedlemsnr")
    val dradaZaId: Int?
)
