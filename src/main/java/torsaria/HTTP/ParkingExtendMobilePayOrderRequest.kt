package torsaria.HTTP

import com.google.gson.annotations.SerializedName

/**
 * Request model for ordering an extension of the parking session, only the initial part of the two part request
 * @param mobilePayToken The MobilePay token to perform the order with
 * @param parkingSessionToken the session token to extend
 */
data class ParkingExtendMobilePayOrderRequest(
        @SerializedName("korttoken")
        val mobilePayToken: String,

        @SerializedName("parkeringToken")
        val parkingSessionToken: String
)
