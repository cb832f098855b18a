package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

/**
 * Gson body of the emergency stop of a running wash.
 */
class StopWashRequest(
    @SerializedName("konceptanlaegsnr") val stationID: Int,
    @SerializedName("standernr") val carwashId: Int,
    @SerializedName("vaskLoebenr") val transactionId: Int,
    @SerializedName("korttoken") val paymentMethodToken: String
)
