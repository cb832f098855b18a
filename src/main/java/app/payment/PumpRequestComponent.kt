/*
 * Starts pump open and close requests as asynchronous jobs and holds the mapping helpers that the
 * result mappers share. Each public entry point builds a supplier, hands it this instance so it
 * can reach apiComponent and request, wraps it in async and casts it to the typed Supplier.
 * request settles an API promise, converts API errors into PumpRequestError, and passes a non-null
 * body to a mapper. toOpenPumpResult then turns an open-pump body into either success with polling
 * details or a defined error.
 */
package app.payment

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Component.Supplier
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import retrofit2.Response
import java.util.Date
import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.flowcomponents.station.pump.ClosePumpResponse
import torsaria.flowcomponents.station.pump.OpenPumpResponse
import torsaria.flowcomponents.station.pump.PumpRequestComponentInterface
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.TimeInterval
import torsaria.pump.OpenPumpResultResponse

@Suppress("unused", "MemberVisibilityCanBePrivate")
internal class PumpRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface) : Component(), PumpRequestComponentInterface {
    /**
     * Built once per component from the creator with the flag true, while
     * TransactionRequestComponent passes false instead.
     */
    @JvmField
    val apiComponent: APIDictionaryComponentInterface = apiCreator.create(true)

    /**
     * Closing is handled by GiftCardSupplier, which receives the token parameter as given; async
     * returns the promise at once, and the work happens inside the supplier.
     */
    override fun closePump(stationId: Int, pumpId: Int, paymentMethodToken: String): Promise<ClosePumpResponse, PumpRequestError, Unit> {
        return async(GiftCardSupplier(stationId, pumpId, paymentMethodToken, this) as Supplier<ClosePumpResponse, PumpRequestError, Unit>)
    }

    override fun openPump(stationId: Int, pumpId: Int, garnoLorToken: String, pincode: String, odometer: Int?, vehicle: String?, dradaZaID: Int?): Promise<OpenPumpResponse, PumpRequestError, Unit> {
        return async(OpenPumpSupplier(stationId, pumpId, garnoLorToken, pincode, odometer, vehicle, dradaZaID, this) as Supplier<OpenPumpResponse, PumpRequestError, Unit>)
    }

    override fun openPump(stationId: Int,
                          pumpId: Int,
                          okGiftCardToken: String,
                          dradaZaID: Int?): Promise<OpenPumpResponse, PumpRequestError, Unit> {
        return async(OpenGiftCardSupplier(stationId, pumpId, okGiftCardToken, dradaZaID, this) as Supplier<OpenPumpResponse, PumpRequestError, Unit>)
    }

    override fun openPump(stationId: Int,
                          pumpId: Int,
                          mobilePayToken: String,
                          mobilePayOrderID: String,
                          mobilePayTransactionID: String,
                          dradaZaID: Int?,
                          bradaRaId: Int?): Promise<OpenPumpResponse, PumpRequestError, Unit> {
        // Arguments reach OpenPumpSupplier by position, and here mobilePayTransactionID comes
        // before mobilePayOrderID, the reverse of this method's parameter order.
        return async(OpenPumpSupplier(stationId, pumpId, mobilePayToken, mobilePayTransactionID, mobilePayOrderID, dradaZaID, bradaRaId, this) as Supplier<OpenPumpResponse, PumpRequestError, Unit>)
    }

    override fun openPump(stationId: Int, pumpId: Int, paymentCardToken: String, pincode: String, dradaZaID: Int?, bradaRaId: Int?): Promise<OpenPumpResponse, PumpRequestError, Unit> {
        return async(PaymentCardSupplier(stationId, pumpId, paymentCardToken, pincode, dradaZaID, bradaRaId, this) as Supplier<OpenPumpResponse, PumpRequestError, Unit>)
    }

    // region Helpers

    fun <T : Any, Y : Any> request(response: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>,
                                   mapResponse: (T) -> Result<Y, PumpRequestError>): Result<Y, PumpRequestError> {

        // Settles the API promise before any mapping; if the result carries an error, that branch
        // wins and the body is never read.
        val result = response.waitForResult()
        val resultError = result.error

        return when {
            resultError != null -> {
                // Only definedApiError keeps its numeric code; every other API error becomes
                // unknownError.
                val pumpRequestError: PumpRequestError = when (resultError) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> PumpRequestError.definedError(resultError.code)
                    else -> PumpRequestError.unknownError()
                }
                // Copies the flag and message so callers see the same isHandled and errorMessage
                // as the underlying API error.
                pumpRequestError.isHandled = resultError.isHandled
                pumpRequestError.errorMessage = resultError.errorMessage
                Result.error(pumpRequestError)
            }
            else -> {
                // A missing value or a null body gives an unknown error, so mapResponse only ever
                // receives a non-null body.
                val body = result.value?.body()
                if (body != null) mapResponse(body)
                else Result.error(PumpRequestError.unknownError())
            }
        }
    }

    // endregion

    fun toOpenPumpResult(response: torsaria.pump.OpenPumpResponse): Result<OpenPumpResponse, PumpRequestError> {
        // For opening, status 0 means success; a null status gives an unknown error, and, for
        // example, status 5 gives definedError(5).
        if (response.statusCode == null) return Result.error(PumpRequestError.unknownError())
        if (response.statusCode != 0) return Result.error(PumpRequestError.definedError(response.statusCode))

        // A positive interval means the result can be polled; for example, an interval of 2000
        // with a max of 60000 polls every 2 s until 60 s after this call, while zero or a negative
        // interval gives unavailable.
        val transactionStatus = when {
            response.pollingIntervalInMillis > 0 -> OpenPumpResponse.TransactionStatus.available(
                response.transactionID,
                TimeInterval(response.pollingIntervalInMillis),
                Date(System.currentTimeMillis() + response.maxPollingTimeInMillis),
                response.purchaseToken
            )
            else -> OpenPumpResponse.TransactionStatus.unavailable
        }

        return Result.success(OpenPumpResponse(transactionStatus))
    }

    companion object {
        /**
         * Shared by OpenPumpResultMapper and OpenPumpResultDelegateMapper; a missing inner
         * response gives an unknown error before toOpenPumpResult runs.
         */
        fun mapOpenPumpResult(
            pumpComponent: PumpRequestComponent,
            response: OpenPumpResultResponse)
            : Result<OpenPumpResponse, PumpRequestError> {
            val request = response.openPumpResponse ?: return Result.error(PumpRequestError.unknownError())
            return pumpComponent.toOpenPumpResult(request)
        }
    }
}
