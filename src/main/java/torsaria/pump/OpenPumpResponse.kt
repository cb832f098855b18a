package torsaria.pump

import com.google.gson.annotations.SerializedName

/**
 * The back end's answer to opening a pump. Statuskode 0 means the pump is open; the polling
 * values come in seconds.
 */
class OpenPumpResponse(
    @SerializedName("Statuskode")
    val statusCode: Int? = null,
    @SerializedName("TankningLoebenr")
    val transactionID: Int = 0,
    @SerializedName("TankningStatusPollingInterval")
    private val pollingInterval: Int = 0,
    @SerializedName("TankningStatusMaxPollingTime")
    private val maxPollingTime: Int = 0,
    @SerializedName("Koebtoken")
    val purchaseToken: String = ""
) {
    val pollingIntervalInMillis: Int get() = pollingInterval * 1000
    val maxPollingTimeInMillis: Int get() = maxPollingTime * 1000
}
