/*
 * Deserialized reply to a wash start that converts itself into a StartWashResponse. The server
 * sends times in seconds, and the getters scale them to milliseconds. Mapping first rejects a
 * missing status code or purchase token and treats a positive status as a defined error. Otherwise
 * it reports the transaction as pollable only when a positive polling interval was returned.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.Result.error
import dk.brarono.componentkit2.Result.success

import java.util.Date

import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.StartWashResponse
import torsaria.flowcomponents.station.wash.TimeInterval

class StartWashResult(
    @SerializedName("Statuskode")
    val statusCode: Int? = null,
    @SerializedName("VaskStatusPollingInterval")
    private val pollingInterval: Int = 0,
    @SerializedName("VaskStatusMaxPollingTime")
    private val maxPollingtime: Int = 0,
    @SerializedName("VaskLoebenr")
    val transactionID: Int = 0,
    @SerializedName("VaskMinimumAfviklingTid")
    private val minWashDurationInSeconds: Int? = 0,
    @SerializedName("Koebtoken")
    val purchaseToken: String? = null
) {
    /**
     * Each getter multiplies seconds by 1000, so an interval of 5 gives 5000.
     */
    val maxPollingtimeInMillis: Int get() = maxPollingtime * 1000
    val pollingIntervalInMillis: Int get() = pollingInterval * 1000
    /**
     * A null minimum duration counts as 0, so this getter never returns null despite its nullable
     * type.
     */
    val estimatedMaxTransactionLengthInMillis: Int? get() = (minWashDurationInSeconds ?: 0) * 1000

    fun mapToStartWashResponse(): Result<StartWashResponse, PumpRequestError> {
        statusCode ?: return error(PumpRequestError.unknownError())
        purchaseToken ?: return error(PumpRequestError.unknownError())

        // Zero and negative status codes both count as success.
        return if (statusCode > 0) {
            error(PumpRequestError.definedError(statusCode))
        } else {
            val transactionStatus = if (pollingIntervalInMillis > 0) {
                // The deadline is now plus the maximum polling time, for example 120 seconds ahead
                // when maxPollingtime is 120.
                val serverTime = Date(System.currentTimeMillis() + maxPollingtimeInMillis)
                val minWashDurationInSeconds = minWashDurationInSeconds
                StartWashResponse.TransactionStatus.available(
                    transactionID,
                    TimeInterval(pollingIntervalInMillis),
                    serverTime,
                    minWashDurationInSeconds?.let { TimeInterval(it) },
                    purchaseToken
                )
            } else {
                StartWashResponse.TransactionStatus.unavailable
            }
            success(StartWashResponse(transactionStatus))
        }
    }
}
