/*
 * Request body holding the device id and parking token, sent under the keys shown.
 */
package torsaria.HTTP

import com.google.gson.annotations.SerializedName

data class ParkingStopRequest(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("parkeringToken")
    val parkingSessionToken: String
)
