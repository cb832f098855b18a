/*
 * Gson request body asking for a parking price estimate in one parking area. It maps the Kotlin
 * property names to the service's JSON keys.
 */
package torsaria.parking

import com.google.gson.annotations.SerializedName

data class ParkingAreaPriceRequest(
    @SerializedName("parkeringStarttidTilPrisEstimat")
    val currentTime: String,
    @SerializedName("parkeringSluttid")
    val endTime: String,
    @SerializedName("parkeringService_ParkingAreaObjectId")
    val parkingAreaId: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("koeretoejToken")
    val vehicleId: String?,
    @SerializedName("erFriParkeringstidBrugt")
    val isFreeParkingTimeUsed: Boolean,
    @SerializedName("skalReservationBeloebBeregnes")
    val shouldCalculateReservationAmount: Boolean
)
