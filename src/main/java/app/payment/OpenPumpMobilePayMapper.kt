/*
 * Unwraps the open-pump response from a MobilePay result and passes it to
 * PumpRequestComponent.toOpenPumpResult for the status and polling checks; if the inner response
 * is absent, the result is an unknown error and the component is not called.
 */
package app.payment

import dk.brarono.componentkit2.Result
import torsaria.flowcomponents.station.pump.OpenPumpResponse
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.pump.OpenPumpResultResponseMobilePay

internal class OpenPumpMobilePayMapper(
    private val pumpComponent: PumpRequestComponent) :
    (@JvmSuppressWildcards OpenPumpResultResponseMobilePay) -> @JvmSuppressWildcards Result<OpenPumpResponse, PumpRequestError> {
    override fun invoke(pay: OpenPumpResultResponseMobilePay): Result<OpenPumpResponse, PumpRequestError> {
        val response = pay.openPumpResponse ?: return Result.error(PumpRequestError.unknownError())
        return pumpComponent.toOpenPumpResult(response)
    }
}
