package torsaria.HTTP

import com.google.gson.annotations.SerializedName

/**
 * Extend parking session request model (With all the needed MobilePay info)
 * @param parkingSessionToken the session token of the session to extend
 * @param deviceId the device to extend the session for
 * @param priceJsonString the JSON string describing the price of the new order
 * @param newPrice the new price when the order is complete with the time added
 */
data class ParkingExtendMobilePayRequest(
        @SerializedName("parkeringToken")
        val parkingSessionToken: String,

        @SerializedName("deviceId")
        val deviceId: String,

        @SerializedName("parkeringService_ParkeringPrisBeregningVistTilKundeJson")
        val priceJsonString: String,

        @SerializedName("parkeringNySluttidPris")
        val newPrice: Double
)
