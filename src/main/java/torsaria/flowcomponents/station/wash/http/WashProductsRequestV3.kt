package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

/**
 * Gson body of the older wash products call, priced for the payment method.
 */
class WashProductsRequestV3(
    @SerializedName("konceptanlaegsnr") val stationId: Int,
    @SerializedName("standernr") val carwashId: Int,
    @SerializedName("korttoken") val paymentMethodToken: String
)
