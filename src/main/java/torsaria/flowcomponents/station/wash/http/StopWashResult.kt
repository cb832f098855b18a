/*
 * Maps a stop-wash reply status code to a result: only 0 is success, a missing code is an unknown
 * error, and any other value, negative included, becomes a defined error carrying that code.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.Result.error
import dk.brarono.componentkit2.Result.success

import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.StopWashResponse

class StopWashResult(
    @SerializedName("Statuskode")
    val statusCode: Int?
) {
    fun mapToStopWashResponse(): Result<StopWashResponse, PumpRequestError> {
        statusCode ?: return error(PumpRequestError.unknownError())

        return when (this.statusCode) {
            0 -> success(StopWashResponse(StopWashResponse.Status.success))
            else -> error(PumpRequestError.definedError(this.statusCode))
        }
    }
}
