package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

/**
 * Gson body asking for the wash products of a car wash, priced for the payment method.
 */
class WashProductsRequestV4(
    @SerializedName("konceptanlaegsnr") val stationId: Int,
    @SerializedName("standernr") val carwashId: Int,
    @SerializedName("korttoken") val paymentMethodToken: String
)
