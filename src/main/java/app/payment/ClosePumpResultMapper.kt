/*
 * Converts a close-pump API result into a Result: a missing inner response or missing status code
 * gives an unknown error, any status other than 1 gives a defined error carrying that code, and
 * status 1 gives success with ClosePumpResponse.
 */
package app.payment

import dk.brarono.componentkit2.Result
import torsaria.flowcomponents.station.pump.ClosePumpResponse
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.pump.ClosePumpResultResponse

internal class ClosePumpResultMapper(
    private val pumpComponent: PumpRequestComponent
) : (ClosePumpResultResponse) -> Result<ClosePumpResponse, PumpRequestError> {
    override fun invoke(response: ClosePumpResultResponse): Result<ClosePumpResponse, PumpRequestError> {
        val closePumpResponse = response.closePumpResponse ?: return Result.error(PumpRequestError.unknownError())
        val statusCode = closePumpResponse.statusCode ?: return Result.error(PumpRequestError.unknownError())
        // Success here is status 1, whereas toOpenPumpResult treats 0 as success; for example,
        // status 3 becomes definedError(3).
        if (statusCode != 1) return Result.error(PumpRequestError.definedError(statusCode))
        return Result.success(ClosePumpResponse)
    }
}
