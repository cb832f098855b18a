package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

/**
 * Gson body asking for the status of a running wash.
 */
class WashStatusRequest(
    @SerializedName("konceptanlaegsnr") val stationID: Int,
    @SerializedName("standernr") val carwashId: Int,
    @SerializedName("vaskLoebenr") val transactionId: Int,
    @SerializedName("korttoken") val paymentMethodToken: String
)
