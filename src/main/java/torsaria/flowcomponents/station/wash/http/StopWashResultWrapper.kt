/*
 * Unwraps the stop-wash reply envelope, delegating to StopWashResult and mapping an absent body to
 * an unknown error, as the start-wash wrappers do.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.Result.error

import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.StopWashResponse

class StopWashResultWrapper(
    @SerializedName("StopVaskehalResult")
    val stopWashResponse: StopWashResult?
) {
    fun mapToStopWashResponse(): Result<StopWashResponse, PumpRequestError> = stopWashResponse?.mapToStopWashResponse() ?: error(PumpRequestError.unknownError())
}
