package torsaria.pump

import com.google.gson.annotations.SerializedName

/**
 * Wrapper of the answer to opening a pump with a payment card.
 */
class OpenPumpResultResponsePaymentCard(
    @SerializedName("AabnStanderBetalingskortResult")
    val openPumpResponse: OpenPumpResponse? = null
)
