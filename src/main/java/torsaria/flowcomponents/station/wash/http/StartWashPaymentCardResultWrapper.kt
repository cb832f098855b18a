/*
 * Unwraps the JSON envelope of a payment-card wash start reply: the body under its serialized key
 * is a StartWashResult, mapping is delegated to it, and a missing body becomes an unknown error.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.Result.error

import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.StartWashResponse

class StartWashPaymentCardResultWrapper(
    @SerializedName("StartVaskehalBetalingskortV2Result")
    val startWashResponse: StartWashResult?
) {
    fun mapToStartWashResponse(): Result<StartWashResponse, PumpRequestError> = startWashResponse?.mapToStartWashResponse() ?: error(PumpRequestError.unknownError())
}
