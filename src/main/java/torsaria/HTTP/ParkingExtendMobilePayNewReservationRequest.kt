package torsaria.HTTP

import com.google.gson.annotations.SerializedName

/**
 * Extend parking session request model (With all the needed MobilePay info)
 * @param parkingSessionToken the session token of the session to extend
 * @param deviceId the device to extend the session for
 * @param priceJsonString the JSON string describing the price of the new order
 * @param newPrice the new price when the order is complete with the time added
 * @param orderId the MobilePay order ID of the order to extend with
 * @param transactionId the MobilePay transaction ID of the order
 */
data class ParkingExtendMobilePayNewReservationRequest(
        @SerializedName("parkeringToken")
        val parkingSessionToken: String,

        @SerializedName("deviceId")
        val deviceId: String,

        @SerializedName("parkeringService_ParkeringPrisBeregningVistTilKundeJson")
        val priceJsonString: String,

        @SerializedName("nytMobilePay_OrderID")
        val orderId: String,

        @SerializedName("nytMobilePay_TransactionID")
        val transactionId: String,

        @SerializedName("parkeringNySluttidPris")
        val newPrice: Double
)
