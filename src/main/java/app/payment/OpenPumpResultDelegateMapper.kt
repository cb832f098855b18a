/*
 * Maps a generic open-pump result by delegating entirely to
 * PumpRequestComponent.mapOpenPumpResult, which unwraps the inner response and runs
 * toOpenPumpResult on the held component.
 */
package app.payment

import dk.brarono.componentkit2.Result
import torsaria.flowcomponents.station.pump.OpenPumpResponse
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.pump.OpenPumpResultResponse

internal class OpenPumpResultDelegateMapper(
    private val pumpComponent: PumpRequestComponent) :
    (@JvmSuppressWildcards OpenPumpResultResponse) -> @JvmSuppressWildcards Result<OpenPumpResponse, PumpRequestError> {
    override fun invoke(response: OpenPumpResultResponse): Result<OpenPumpResponse, PumpRequestError> {
        return PumpRequestComponent.mapOpenPumpResult(pumpComponent, response)
    }
}
