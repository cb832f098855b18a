/*
 * Sends car-wash start and stop requests through an API dictionary component and turns each reply
 * into a Result. Every public method builds a request object from its arguments, calls the
 * matching apiComponent method inside async, and then blocks in the shared request extension until
 * that call's promise settles. The extension turns an API error into a PumpRequestError, passes a
 * present response body to the given mapper, and reports a missing body as an unknown error.
 * stopWash goes through the companion's runStopWash, which reaches the private apiComponent and
 * extension by running with the given component as receiver.
 */
package torsaria.flowcomponents.station.wash.http

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result

import featureflags.AppStore

import retrofit2.Response

import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.StartWashResponse
import torsaria.flowcomponents.station.wash.StopWashResponse
import torsaria.flowcomponents.station.wash.WashRequestComponentInterface

internal class WashRequestComponent(
        apiCreator: APIDictionaryComponentCreatorInterface,
        private val featureFlagComponent: AppStore
) : Component(), WashRequestComponentInterface {
    /**
     * Created once per component with the flag true, while WashStatusRequestComponent passes
     * false, so the two components hold differently configured API components.
     */
    private val apiComponent: APIDictionaryComponentInterface = apiCreator.create(true)

    /**
     * waitForResult blocks until the API promise settles, which is why every caller invokes this
     * extension inside an async block.
     */
    private fun <T : Any, Y : Any> Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>.request(l: (response: T) -> Result<Y, PumpRequestError>): Result<Y, PumpRequestError> {
        // An error takes precedence over any value; with no error, a null response or a null body
        // (Retrofit gives null for a non-2xx reply) skips the mapper and yields unknownError.
        return waitForResult().let { result ->
            result.error?.let {
                // Only definedApiError keeps its server code; any other API error type becomes a
                // code-less unknownError.
                val error = when (it) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> PumpRequestError.definedError(it.code)
                    else -> PumpRequestError.unknownError()
                }
                // The handled flag and the message are carried over from the API error so neither
                // is lost in the conversion.
                error.isHandled = it.isHandled
                error.errorMessage = it.errorMessage

                Result.error(error)
            } ?: result.value?.body()?.let(l)
            ?: Result.error(PumpRequestError.unknownError())
        }
    }

    /**
     * The request is built with mobilePayTransactionID in the slot ahead of mobilePayOrderID,
     * which is the reverse of this signature's order.
     */
    override fun startWashMobilePay(stationID: Int, carwashId: Int, productId: Int, mobilePayToken: String, mobilePayOrderID: String, dradaZaID: Int?, mobilePayTransactionID: String, isUndercarriageRinseDisabled: Boolean): Promise<StartWashResponse, PumpRequestError, Unit> {
        return async { promise ->
            val request = StartWashMobilePayRequest(stationID, carwashId, productId, mobilePayToken, mobilePayTransactionID, mobilePayOrderID, isUndercarriageRinseDisabled, dradaZaID)
            apiComponent.startWashMobilePay(request).request { it.mapToStartWashResponse() }
        }
    }

    /**
     * This is the only start method here that takes the license-plate check flag from its caller;
     * odometer and vehicle may be null and are forwarded unchanged.
     */
    override fun startWashGarnoLor(stationID: Int, carwashId: Int, productId: Int, garnoLorToken: String, pincode: String, dradaZaID: Int?, shouldCheckVelteTecLicensePlate: Boolean, isUndercarriageRinseDisabled: Boolean, odometer: Int?, vehicle: String?): Promise<StartWashResponse, PumpRequestError, Unit> {
        return async { promise ->
            val request = StartWashGarnoLorRequestV4(stationID, carwashId, productId, garnoLorToken, pincode, isUndercarriageRinseDisabled, dradaZaID, shouldCheckVelteTecLicensePlate, odometer, vehicle)
            apiComponent.startWashGarnoLor(request).request { it.mapToStartWashResponse() }
        }
    }

    override fun startWashOKGiftCard(stationID: Int, carwashId: Int, productId: Int, dradaZaID: Int?, okGiftCardToken: String, isUndercarriageRinseDisabled: Boolean): Promise<StartWashResponse, PumpRequestError, Unit> {
        // Gift card starts always send shouldCheckVelteTecLicensePlate as false, since this method
        // has no parameter for it.
        return async { promise ->
            val request = StartWashOKGiftCardRequestV4(stationID, carwashId, productId, okGiftCardToken, isUndercarriageRinseDisabled = isUndercarriageRinseDisabled, dradaZaID = dradaZaID, shouldCheckVelteTecLicensePlate = false)
            apiComponent.startWashOKGiftCard(request).request { it.mapToStartWashResponse() }
        }
    }

    /**
     * Takes the same token and pincode as startWashGarnoLor but builds
     * StartWashPaymentCardRequest, which gets no license-plate flag, odometer or vehicle.
     */
    override fun startWashPaymentCard(stationID: Int, carwashId: Int, productId: Int, garnoLorToken: String, pincode: String, dradaZaID: Int?, isUndercarriageRinseDisabled: Boolean): Promise<StartWashResponse, PumpRequestError, Unit> {
        return async { promise ->
            val request = StartWashPaymentCardRequest(stationID, carwashId, productId, garnoLorToken, pincode, isUndercarriageRinseDisabled, dradaZaID)
            apiComponent.startWashPaymentCard(request).request { it.mapToStartWashResponse() }
        }
    }

    override fun stopWash(stationID: Int, carwashId: Int, transactionId: Int, paymentMethodToken: String): Promise<StopWashResponse, PumpRequestError, Unit> {
        // Passing this component lets the static helper reach its private members.
        return async { promise -> runStopWash(stationID, carwashId, transactionId, paymentMethodToken, this, promise) }
    }

    // The stop request, under the name the package's WashRequestSupplier (branch 0) calls.
    companion object {
        @JvmStatic
        fun runStopWash(stationID: Int, carwashId: Int, transactionId: Int, paymentMethodToken: String, component: WashRequestComponent, promise: Promise<StopWashResponse, PumpRequestError, Unit>): Result<StopWashResponse, PumpRequestError> = with(component) {
            val request = StopWashRequest(stationID, carwashId, transactionId, paymentMethodToken)
            apiComponent.stopWash(request).request { it.mapToStopWashResponse() }
        }
    }

}
