/*
 * Same unwrapping as the payment-card wrapper but for the V4 reply key; the body defaults to null,
 * so a reply without that key maps to an unknown error.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.Result.error

import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.StartWashResponse

class StartWashResultWrapperV4(
    @SerializedName("StartVaskehalOkKortV4Result")
    val startWashResponse: StartWashResult? = null
) {
    fun mapToStartWashResponse(): Result<StartWashResponse, PumpRequestError> = startWashResponse?.mapToStartWashResponse() ?: error(PumpRequestError.unknownError())
}
