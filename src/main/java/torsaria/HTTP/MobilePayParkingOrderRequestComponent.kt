package torsaria.HTTP

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import retrofit2.Response
import torsaria.flowcomponents.MobilePayParkingOrderRequestError
import torsaria.flowcomponents.MobilePayParkingOrderRequestProtocol
import torsaria.flowcomponents.MobilePayParkingOrderResponse

/**
 * Component responsible for interacting with the Parking and MobilePay backend.
 * @param apiCreator the creator for the api controller
 */
class MobilePayParkingOrderRequestComponent(
        apiCreator: APIDictionaryComponentCreatorInterface
) : Component(), MobilePayParkingOrderRequestProtocol{
    private val apiComponent = apiCreator.create(true)

    /**
     * The token alone starts a new parking order. The two-token overload extends an existing
     * session.
     */
    override fun order(mobilePayToken: String): Promise<MobilePayParkingOrderResponse, MobilePayParkingOrderRequestError, Unit> {
        val promise = Promise<MobilePayParkingOrderResponse, MobilePayParkingOrderRequestError, Unit>()

        async {
            val request = ParkingStartMobilePayOrderRequest(mobilePayToken)

            // The mapper passes the body through unchanged as the success value.
            promise.returnResult(performRequest(apiComponent.mobilePayOrderStartParking(request)) {
                Result.success(it)
            })
        }

        return promise
    }

    override fun order(mobilePayToken: String, parkingSessionToken: String): Promise<MobilePayParkingOrderResponse, MobilePayParkingOrderRequestError, Unit> {
        val promise = Promise<MobilePayParkingOrderResponse, MobilePayParkingOrderRequestError, Unit>()

        async {
            val request = ParkingExtendMobilePayOrderRequest(mobilePayToken, parkingSessionToken)

            promise.returnResult(performRequest(apiComponent.mobilePayOrderExtendParking(request)) {
                Result.success(it)
            })
        }

        return promise
    }

    /**
     * Helper function for performing a request by using a promise of a response gotten from the actual api, then
     * mapping the result to a [MobilePayParkingOrderResponse] or a [MobilePayParkingOrderRequestError]
     * @param promise the promise to wait for
     * @param resultError the function to run if the result was ok
     */
    private fun <T> performRequest(
            promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>,
            resultError: (T) -> Result<MobilePayParkingOrderResponse, MobilePayParkingOrderRequestError>
    ): Result<MobilePayParkingOrderResponse, MobilePayParkingOrderRequestError> {
        // Called only inside async blocks, so order returns its promise without waiting here.
        val result = promise.waitForResult()

        return if (result.error == null) {
            val resultValue = result.value?.body()

            // A successful response with no body becomes an unknown error, so callers never
            // receive a null value.
            if (resultValue == null) {
                Result.error(MobilePayParkingOrderRequestError.unknown())
            } else {
                resultError(resultValue)
            }
        } else {
            // Only a definedApiError keeps its code as a defined error. Every other API error is
            // reported as unknown.
            val errorResult = when (result.error) {
                is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError ->
                    MobilePayParkingOrderRequestError.definedError(
                            (result.error as APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError).code)
                else -> MobilePayParkingOrderRequestError.unknown()
            }

            // The handled flag, message and code are copied onto the mapped error, so callers see
            // the same details whichever error type they get.
            errorResult.handled = result.error.isHandled
            errorResult.errorMessage = result.error.errorMessage
            errorResult.code = result.error.code

            Result.error(errorResult)
        }
    }
}
