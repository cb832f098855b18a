/*
 * Gson request body for a parking price; it matches ParkingAreaPriceRequest but carries no start
 * time for the estimate.
 */
package torsaria.parking

import com.google.gson.annotations.SerializedName

data class ParkingPriceRequest(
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
