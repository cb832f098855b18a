/*
 * Does the same mapping as OpenPumpResultDelegateMapper: invoke forwards the held component and
 * the response to the companion mapOpenPumpResult, so both classes return the same result for the
 * same input.
 */
package app.payment

import dk.brarono.componentkit2.Result
import torsaria.flowcomponents.station.pump.OpenPumpResponse
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.pump.OpenPumpResultResponse

internal class OpenPumpResultMapper(
    private val pumpComponent: PumpRequestComponent) :
    (@JvmSuppressWildcards OpenPumpResultResponse) -> @JvmSuppressWildcards Result<OpenPumpResponse, PumpRequestError> {
    override fun invoke(response: OpenPumpResultResponse): Result<OpenPumpResponse, PumpRequestError> {
        return PumpRequestComponent.mapOpenPumpResult(pumpComponent, response)
    }
}
