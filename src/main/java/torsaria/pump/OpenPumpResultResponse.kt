package torsaria.pump

import com.google.gson.annotations.SerializedName

/**
 * Wrapper of the answer to opening a pump with an ØK card or gift card.
 */
class OpenPumpResultResponse(
    @SerializedName("AabnStanderV3Result")
    val openPumpResponse: OpenPumpResponse? = null
)
