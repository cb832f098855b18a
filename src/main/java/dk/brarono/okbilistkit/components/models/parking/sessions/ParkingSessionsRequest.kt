/*
 * Gson request body carrying only the device id, under key deviceId.
 */
package dk.brarono.okbilistkit.components.models.parking.sessions

import com.google.gson.annotations.SerializedName

data class ParkingSessionsRequest(
    @SerializedName("deviceId") val deviceId: String
)
