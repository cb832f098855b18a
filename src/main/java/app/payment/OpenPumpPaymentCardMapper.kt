/*
 * Unwraps the open-pump response from a payment-card result and passes it to
 * PumpRequestComponent.toOpenPumpResult for the status and polling checks; if the inner response
 * is absent, the result is an unknown error and the component is not called.
 */
package app.payment

import dk.brarono.componentkit2.Result
import torsaria.flowcomponents.station.pump.OpenPumpResponse
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.pump.OpenPumpResultResponsePaymentCard

internal class OpenPumpPaymentCardMapper(
    private val pumpComponent: PumpRequestComponent) :
    (@JvmSuppressWildcards OpenPumpResultResponsePaymentCard) -> @JvmSuppressWildcards Result<OpenPumpResponse, PumpRequestError> {
    override fun invoke(card: OpenPumpResultResponsePaymentCard): Result<OpenPumpResponse, PumpRequestError> {
        val response = card.openPumpResponse ?: return Result.error(PumpRequestError.unknownError())
        return pumpComponent.toOpenPumpResult(response)
    }
}
