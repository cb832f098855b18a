/*
 * Unwraps the Gson-parsed start-wash response stored under the serialized result key; a missing or
 * null result becomes an unknown PumpRequestError, otherwise mapping is delegated to
 * StartWashResult.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName
import dk.brarono.componentkit2.Result
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.StartWashResponse

class StartWashMobilePayResultWrapper(
        @SerializedName("StartVaskehalMobilePayV2Result")
        val startWashResponse: StartWashResult?
) {
    fun mapToStartWashResponse(): Result<StartWashResponse, PumpRequestError> {
        if (startWashResponse == null) {
            return Result.error(PumpRequestError.unknownError())
        }
        return startWashResponse.mapToStartWashResponse()
    }
}
