/*
 * Gson maps the response fields ParkeringToken and MobilePay_OrderID onto these properties.
 */
package torsaria.flowcomponents

import com.google.gson.annotations.SerializedName

data class MobilePayParkingOrderResponse (
    @SerializedName("ParkeringToken") val sessionToken: String,
    @SerializedName("MobilePay_OrderID") val orderId: String,
)
