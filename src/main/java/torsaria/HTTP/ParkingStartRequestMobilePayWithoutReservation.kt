/*
 * Request body for starting a MobilePay parking session without the MobilePay transaction and
 * order identifiers, serialized by Gson under the same Danish JSON keys.
 */
package torsaria.HTTP

import com.google.gson.annotations.SerializedName

/**
 * Unlike ParkingStartRequestMobilePay, both vehicle coordinates are non-null here and so always
 * appear in the JSON. The user coordinates and dradaZaId are still left out when null under Gson's
 * defaults.
 */
data class ParkingStartRequestMobilePayWithoutReservation(
        @SerializedName("parkeringToken") val sessionToken: String,
        @SerializedName("mobilePayKorttoken") val mobilePayToken: String,
        @SerializedName("parkeringPris") val priceTotal: Double,
        @SerializedName("koeretoejToken") val vehicleId: String,
        @SerializedName("koeretoejPlaceringWgs84Breddegrad") val vehicleLocationLatitude: String,
        @SerializedName("koeretoejPlaceringWgs84Laengdegrad") val vehicleLocationLongitude: String,
        @SerializedName("parkeringInitieretWgs84Breddegrad") val userLocationLatitude: String?,
        @SerializedName("parkeringInitieretWgs84Laengdegrad") val userLocationLongitude: String?,
        @SerializedName("parkeringService_ParkeringPrisBeregningVistTilKundeJson") val priceJsonString: String,
        @SerializedName("erFriParkeringstidBrugt") val isFreeParkingTimeUsed: Boolean,
        @SerializedName("coopMedlemsnr") val dradaZaId: Int?
)
