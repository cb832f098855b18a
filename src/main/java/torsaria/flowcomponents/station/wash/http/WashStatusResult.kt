/*
 * Turns the status code read from the JSON key Statuskode into a Result that holds a
 * WashStatusResponse wrapping a WashProgress, or else an unknown error.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result

import torsaria.flowcomponents.station.wash.WashProgress
import torsaria.flowcomponents.station.wash.WashStatusResponse

class WashStatusResult(
    @SerializedName("Statuskode") val statusCode: Int? = null
) {

    fun mapToWashStatusResponse(): Result<WashStatusResponse, WashStatusRequestError> {
        val status = statusCode ?: return Result.error(WashStatusRequestError.unknownError())
        // Any code that WashProgress.State.fromInt cannot map ends here, with the same
        // unknownError as a missing code.
        val washState = WashProgress.State.fromInt(status) ?: return Result.error(WashStatusRequestError.unknownError())
        return Result.success(
            WashStatusResponse(WashProgress(washState))
        )
    }
}
