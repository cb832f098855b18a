/*
 * Gson request body that sends the session token, device id and price JSON string under fixed
 * keys.
 */
package torsaria.HTTP

import com.google.gson.annotations.SerializedName

data class ParkingExtendRequest(
        @SerializedName("parkeringToken") val parkingSessionToken: String,
        @SerializedName("deviceId") val deviceId: String,
        @SerializedName("parkeringService_ParkeringPrisBeregningVistTilKundeJson") val priceJsonString: String
)
