/*
 * Gson request body that prices a new end time for an existing parking session, which it
 * identifies by its session token.
 */
package torsaria.parking

import com.google.gson.annotations.SerializedName

data class ParkingExtendPriceRequest(
    @SerializedName("parkeringNySluttid")
    val endTime: String,
    @SerializedName("parkeringToken")
    val sessionToken: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("skalReservationBeloebBeregnes")
    val shouldCalculateReservationAmount: Boolean
)
